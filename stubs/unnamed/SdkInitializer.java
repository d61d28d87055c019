package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start: no ad services are here. It keeps the configuration it is given.
 */
public final class SdkInitializer {
    private static SdkConfig config;

    private SdkInitializer() {
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static SdkConfig getConfig() {
        return config;
    }
}
