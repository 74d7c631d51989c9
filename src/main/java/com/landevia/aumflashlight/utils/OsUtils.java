/*
 * Reports the device's API level and whether it is at least Lollipop or Marshmallow; both flags
 * are computed once when the class loads and are only read afterwards.
 */
package com.landevia.aumflashlight.utils;

import android.os.Build;

public class OsUtils {
    private static boolean sIsAtLeastL;
    private static boolean sIsAtLeastM;

    static {
        // Computed once when the class loads.
        final int apiVersion = getApiVersion();
        sIsAtLeastL = apiVersion >= Build.VERSION_CODES.LOLLIPOP;
        sIsAtLeastM = apiVersion >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastM() {
        return sIsAtLeastM;
    }

    public static boolean isAtLeastL() {
        return sIsAtLeastL;
    }

    public static int getApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
