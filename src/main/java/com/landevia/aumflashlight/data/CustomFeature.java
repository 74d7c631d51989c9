package com.landevia.aumflashlight.data;

/**
 * Holds app-wide feature switches, each a constant fixed at build time.
 */
public class CustomFeature {
    public static final boolean ENABLE_ALERTS_NOTIFICATION_FEATURE = false; // set to true if you want notification feature in your app
}
