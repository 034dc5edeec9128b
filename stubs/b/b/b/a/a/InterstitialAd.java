package b.b.b.a.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK's full-screen interstitial (the SDK is not served here). A load request
 * marks it ready at once and show() uses it up; it serves no ads and calls no network.
 */
public class InterstitialAd {
    public String adUnitId;
    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void a(String adUnitId) {
	this.adUnitId = adUnitId;
    }

    public void a(AdRequest request) {
	loaded = true;
    }

    public boolean isLoaded() {
	return loaded;
    }

    public void show() {
	loaded = false;
    }
}
