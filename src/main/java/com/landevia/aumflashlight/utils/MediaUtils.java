/*
 * Plays the system key-click sound. It needs FlashlightApp.onCreate to have stored the application
 * context first.
 */
package com.landevia.aumflashlight.utils;

import android.content.Context;
import android.media.AudioManager;

import com.landevia.aumflashlight.FlashlightApp;

public class MediaUtils {

    /**
     * Plays the system click sound through the application context.
     */
    public static void clickSoundEffect() {
        AudioManager audioManager = (AudioManager) FlashlightApp.getmContext()
                .getSystemService(Context.AUDIO_SERVICE);
        // Whether the click is heard also depends on the device's sound settings.
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
