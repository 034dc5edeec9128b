package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's initialisation status (no ad service is used here); it carries nothing.
 */
public interface InitializationStatus {
}
