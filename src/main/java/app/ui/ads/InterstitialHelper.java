package app.ui.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.fenrania.square.fit.R;

/**
 * Loads one interstitial for its screen as it is built; showAd shows it once it has loaded.
 */
public class InterstitialHelper {
    public final InterstitialAd interstitial;

    public InterstitialHelper(Activity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
