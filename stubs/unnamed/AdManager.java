package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's interstitials: no ad is shown here, so each call reports at once that
 * the ad is over, unshown.
 */
public class AdManager {
    public interface OnAdOverListener {
        void onAdOver(boolean shown);
    }

    public AdManager(Activity activity) {
    }

    public void showInterstitial(OnAdOverListener listener) {
        listener.onAdOver(false);
    }

    public void showAd(OnAdOverListener listener) {
        showInterstitial(listener);
    }
}
