package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view, as no ad service is used here: a plain view that takes the
 * layout's place and the load calls, serves no ads and calls no network.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
