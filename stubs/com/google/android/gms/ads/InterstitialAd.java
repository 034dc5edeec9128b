package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's full-screen interstitial (no ad service is used here). A load request
 * marks it ready at once and show() uses it up; it serves no ads and calls no network.
 */
public class InterstitialAd {
    public String adUnitId;
    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
	this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
	loaded = true;
    }

    public boolean isLoaded() {
	return loaded;
    }

    public void show() {
	loaded = false;
    }
}
