package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request (no ad service is used here); it carries nothing.
 */
public class AdRequest {
    public static class Builder {
	public AdRequest build() {
	    return new AdRequest();
	}
    }
}
