/*
 * Holds app-wide constants: a debug switch, an incoming-call code, the string keys under which
 * settings are saved and read through PREFS, and a device id string.
 */
package com.landevia.aumflashlight.data;

public class CONST {
    public final static boolean DEBUG = true;

    public final static int INCOMING_CALL_STARTED = 10;

    // tag's object use to store data via Prefs
    public final static String KEY_IS_THE_FIRST_OPEN_APP
            = "key_is_the_first_open_app";
    public final static String CHECK_TURNON_FLASH = "CheckTurnOnFlash";
    public final static String CHECK_SOS = "CheckSOS";
    public final static String CHECK_SOUND = "CheckSound";
    public final static String VIBRATION = "Vibration";
    public final static String AUTO_SMSCALL = "AutoTurnOnFlashWhenSMSCall";
    public final static String TIME_TURN_OFF = "TimeTurnOff";
    public final static String AUTO_TURN_OFF_TIME = "AutoTurnOff";
    /**
     * The widget provider reads and writes this key; stored values are found only under this exact
     * string, so changing it drops saved settings.
     */
    public final static String CHECK_WIDGET_TURNON_FLASH = "widget_turn_on_flash";
    public final static String BACK_ON = "back_on_flash";
    public final static String AUTO_TURNON_FLASH="AutoTurnOnFlashWhenOpenApp";

    public final static String TEST_DEVICE_ID = "AB5792906BFC4D9C7E87B0459E10FB59";
}
