package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's banners and native ads: no ad is shown here, so each container stays
 * as it is.
 */
public final class AdUtils {
    private AdUtils() {
    }

    public static void showBanner(Activity activity, ViewGroup container) {
    }

    public static void showNative(Activity activity, ViewGroup container) {
    }

    public static void loadBanner(Activity activity, ViewGroup container) {
    }

    public static void loadNative(Activity activity, ViewGroup container) {
    }
}
