package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's initialisation listener (no ad service is used here).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
