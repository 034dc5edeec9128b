package app.ui.ads;

import android.app.Activity;

import b.b.b.a.a.AdRequest;
import b.b.b.a.a.InterstitialAd;

import com.fenrania.square.fit.R;

/**
 * Loads one interstitial for its screen as it is built; showAd shows it once it has loaded.
 */
public class InterstitialHelper {
    public final InterstitialAd interstitial;

    public InterstitialHelper(Activity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.a(activity.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
        interstitial.a(new AdRequest.Builder().a());
    }

    public void showAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
