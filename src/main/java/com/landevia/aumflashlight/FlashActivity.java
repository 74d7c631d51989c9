/*
 * Runs the torch screen. onCreate matches the toggle to FlashlightApp's static torch state, wires
 * the switch and settings buttons, and may turn the torch on at once. turnOnFlash and turnOffFlash
 * are this screen's only way to the torch. Each sets the toggle back from the real torch state and
 * manages a single delayed auto-off task on the main Handler. The delay comes from stored
 * preferences.
 */
package com.landevia.aumflashlight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.landevia.aumflashlight.data.CONST;
import com.landevia.aumflashlight.data.PREFS;
import com.landevia.aumflashlight.utils.MediaUtils;

/**
 * The flashlight screen: a switch for the torch and a button to the settings.
 */
public class FlashActivity extends AppCompatActivity {
    private ToggleButton mBtnSwitch;
    private Button mBtnSetting;
    private PREFS mPrefs;
    private final Handler mHandler = new Handler();
    /**
     * Posted with the auto-off delay. removeCallbacks cancels by this same instance, so it must
     * not be replaced.
     */
    private final Runnable mAutoTurnOff = new Runnable() {
        @Override
        public void run() {
            turnOffFlash();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        mPrefs = PREFS.getInstance(this);
        mBtnSwitch = (ToggleButton) findViewById(R.id.btnSwitch);
        mBtnSetting = (Button) findViewById(R.id.btnSetting);
        // The torch may already be on, for example from the widget, so the toggle starts from the
        // torch state and not unchecked.
        mBtnSwitch.setChecked(FlashlightApp.isFlashOn());

        // As in SettingActivity, the torch's state decides, and setChecked overrides the toggle.
        mBtnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrefs.getBooleanParams(CONST.VIBRATION)) {
                    Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v1.vibrate(50);
                }
                if (mPrefs.getBooleanParams(CONST.CHECK_SOUND)) {
                    MediaUtils.clickSoundEffect();
                }
                // Decides by the torch flag and not the toggle's own state, so a torch that failed
                // to open is tried again on the next tap.
                if (FlashlightApp.isFlashOn()) {
                    turnOffFlash();
                } else {
                    turnOnFlash();
                }
            }
        });
        mBtnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FlashActivity.this, SettingActivity.class));
            }
        });

        if (mPrefs.getBooleanParams(CONST.AUTO_TURNON_FLASH)) {
            turnOnFlash();
        }
    }

    private void turnOnFlash() {
        FlashlightApp.turnOnFlash();
        // If Camera.open failed, the flag stays false and this unchecks the toggle that the tap
        // had just checked.
        mBtnSwitch.setChecked(FlashlightApp.isFlashOn());
        // Clears any earlier timer first, so repeated turn-ons leave at most one pending auto-off,
        // counted from the latest.
        mHandler.removeCallbacks(mAutoTurnOff);
        if (FlashlightApp.isFlashOn() && mPrefs.getBooleanParams(CONST.AUTO_TURN_OFF_TIME)) {
            // With "5MINUTES" stored, the delay is 5 × 60 × 1000 = 300000 ms.
            mHandler.postDelayed(mAutoTurnOff, getTimeTurnOff());
        }
    }

    private void turnOffFlash() {
        // Cancelled first, so a stale timer does not fire after a manual turn-off.
        mHandler.removeCallbacks(mAutoTurnOff);
        FlashlightApp.turnOffFlash();
        mBtnSwitch.setChecked(false);
    }

    /**
     * Reads the values that SettingActivity saves; any other value gives one hour, as there.
     */
    private long getTimeTurnOff() {
        String time = mPrefs.getStringParams(CONST.TIME_TURN_OFF);
        // Kept when the stored value is empty, which is what PREFS returns for a missing key: 60 ×
        // 60 × 1000 = 3600000 ms.
        int minutes = 60;
        if (time.equalsIgnoreCase("2MINUTES")) {
            minutes = 2;
        } else if (time.equalsIgnoreCase("5MINUTES")) {
            minutes = 5;
        } else if (time.equalsIgnoreCase("10MINUTES")) {
            minutes = 10;
        }
        return minutes * 60 * 1000L;
    }

    /**
     * The torch stays on after leaving only when the back-mode setting, which the widget also
     * sets, asks for it.
     */
    @Override
    protected void onDestroy() {
        // Keeps the timer from calling turnOffFlash after the screen is gone.
        mHandler.removeCallbacks(mAutoTurnOff);
        if (!mPrefs.getBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH)) {
            FlashlightApp.turnOffFlash();
        }
        super.onDestroy();
    }
}
