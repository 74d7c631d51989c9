/*
 * Settings screen that shows stored on/off preferences as check boxes, flips each one on tap, lets
 * the user pick an auto-off duration from a popup, and opens the app's store page. Every handler
 * reads and writes the shared mPrefs store rather than trusting the check box's own state, so the
 * stored value is what drives the display. Taps give feedback first: a 50 ms vibration when
 * VIBRATION is set and a click sound when CHECK_SOUND is set. The duration choice is stored as a
 * string code, and checkTextForTimeOff turns that code into the label text. onCreate must assign
 * mPrefs and mTvSwitchAutoTurnOff before it calls setQuickAction.
 */
package com.landevia.aumflashlight;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landevia.aumflashlight.data.CONST;
import com.landevia.aumflashlight.data.PREFS;
import com.landevia.aumflashlight.popuplibrary.ActionItem;
import com.landevia.aumflashlight.popuplibrary.QuickAction;
import com.landevia.aumflashlight.utils.MediaUtils;
import com.landevia.aumflashlight.utils.MyUtils;

public class SettingActivity extends AppCompatActivity{
    /**
     * Action ids given to the popup items and compared in onItemClick; ID_1_HOURS is never tested
     * directly, because the final else branch handles it.
     */
    private static final int ID_2_MINUTE = 1;
    private static final int ID_5_MINUTE = 2;
    private static final int ID_10_MINUTE = 3;
    private static final int ID_1_HOURS = 4;
    public static boolean mFlagChangeActivity;
    private CheckBox mSwitchOpenApplication;
    private CheckBox mSwitchAutoTurnOff;
    private TextView mTvSwitchAutoTurnOff;
    private Context mContext;
    /**
     * timer_auto opens the duration popup; rlItemFive opens the store listing.
     */
    private LinearLayout timer_auto,rlItemFive;
    /**
     * Built once by setQuickAction and shown, anchored to the tapped row, whenever timer_auto is
     * clicked.
     */
    private QuickAction mQuickAction;
    /**
     * Handlers read this store on every tap, so a toggle always flips the stored value, whatever
     * the box currently shows.
     */
    private PREFS mPrefs;
    private CheckBox mVibration;
    private CheckBox backmode;

    private AdView mAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.setting_layout);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("64DACE8268A868DEC44D7E5A8CBA756E")
                .build();
        mAdView.loadAd(adRequest);
        // Must be assigned before setQuickAction, because checkTextForTimeOff reads TIME_TURN_OFF
        // through it.
        mPrefs = PREFS.getInstance(this);
        mSwitchOpenApplication = (CheckBox) findViewById(R.id.imgbtnSwitchOpenApplication);
        mSwitchAutoTurnOff = (CheckBox) findViewById(R.id.check4);
        mVibration = (CheckBox) findViewById(R.id.check3);
        backmode = (CheckBox) findViewById(R.id.check2);
        mTvSwitchAutoTurnOff = (TextView) findViewById(R.id.tvSwitchAutoTurnOff);
        timer_auto = (LinearLayout) findViewById(R.id.timer_auto);
        rlItemFive = (LinearLayout) findViewById(R.id.rlItemFive);

        // Runs after the findViewById calls, since checkTextForTimeOff writes into
        // mTvSwitchAutoTurnOff; calling it earlier would hit a null view.
        setQuickAction();

        // Each block sets a box from its stored flag and then writes the same flag back, so after
        // onCreate each key holds an explicit value.
        if (mPrefs.getBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH)) {
            backmode.setChecked(true);
            mPrefs.putBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH, true);
        } else {
            backmode.setChecked(false);
            mPrefs.putBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH, false);
        }
        // The AUTO_TURNON_FLASH value is copied into the separate CHECK_TURNON_FLASH key, not
        // back into itself.
        if (mPrefs.getBooleanParams(CONST.AUTO_TURNON_FLASH)) {
            mSwitchOpenApplication.setChecked(true);
            mPrefs.putBooleanParams(CONST.CHECK_TURNON_FLASH, true);

        } else {
            mSwitchOpenApplication.setChecked(false);
            mPrefs.putBooleanParams(CONST.CHECK_TURNON_FLASH, false);

        }
        if (mPrefs.getBooleanParams(CONST.AUTO_TURN_OFF_TIME)) {
            mSwitchAutoTurnOff.setChecked(true);
            mPrefs.putBooleanParams(CONST.AUTO_TURN_OFF_TIME, true);
        } else {
            mSwitchAutoTurnOff.setChecked(false);
            mPrefs.putBooleanParams(CONST.AUTO_TURN_OFF_TIME, false);
        }
        if (mPrefs.getBooleanParams(CONST.VIBRATION)) {
            mVibration.setChecked(true);
            mPrefs.putBooleanParams(CONST.VIBRATION, true);
        } else {
            mVibration.setChecked(false);
            mPrefs.putBooleanParams(CONST.VIBRATION, false);
        }
        // A CheckBox toggles itself before onClick runs, so the handler then forces it to match
        // the flipped preference. Example: stored true, the tap unchecks the box, the handler
        // reads true, stores false and sets the box unchecked.
        mSwitchOpenApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrefs.getBooleanParams(CONST.VIBRATION)) {
                    Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v1.vibrate(50);
                }

                if (mPrefs.getBooleanParams(CONST.CHECK_SOUND)) {
                    MediaUtils.clickSoundEffect();
                }
                if (mPrefs.getBooleanParams(CONST.AUTO_TURNON_FLASH)) {
                    mSwitchOpenApplication.setChecked(false);
                    mPrefs.putBooleanParams(CONST.AUTO_TURNON_FLASH, false);
                } else {
                    mSwitchOpenApplication.setChecked(true);
                    mPrefs.putBooleanParams(CONST.AUTO_TURNON_FLASH, true);
                }
            }
        });
        mSwitchAutoTurnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrefs.getBooleanParams(CONST.VIBRATION)) {
                    Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v1.vibrate(50);
                }
                if (mPrefs.getBooleanParams(CONST.CHECK_SOUND)) {
                    MediaUtils.clickSoundEffect();
                }
                if (mPrefs.getBooleanParams(CONST.AUTO_TURN_OFF_TIME)) {
                    mSwitchAutoTurnOff.setChecked(false);
                    mPrefs.putBooleanParams(CONST.AUTO_TURN_OFF_TIME, false);
                } else {
                    mSwitchAutoTurnOff.setChecked(true);
                    mPrefs.putBooleanParams(CONST.AUTO_TURN_OFF_TIME, true);
                }
            }
        });
        MyUtils.setTypeFont(mContext,mTvSwitchAutoTurnOff);
        // Feedback is checked before the flag flips, so switching vibration off still vibrates
        // once, while switching it on gives no vibration on that tap.
        mVibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrefs.getBooleanParams(CONST.VIBRATION)) {
                    Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v1.vibrate(50);
                }
                if (mPrefs.getBooleanParams(CONST.CHECK_SOUND)) {
                    MediaUtils.clickSoundEffect();
                }
                if (mPrefs.getBooleanParams(CONST.VIBRATION)) {
                    mVibration.setChecked(false);
                    mPrefs.putBooleanParams(CONST.VIBRATION, false);
                } else {
                    mVibration.setChecked(true);
                    mPrefs.putBooleanParams(CONST.VIBRATION, true);
                }
            }
        });
        // Plays the sound before the vibration, unlike the other handlers, then shows the popup
        // under the tapped row.
        timer_auto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPrefs.getBooleanParams(CONST.CHECK_SOUND)) {
                    MediaUtils.clickSoundEffect();
                }
                if (mPrefs.getBooleanParams(CONST.VIBRATION)) {
                    Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v1.vibrate(50);
                }
                mQuickAction.show(v);
            }
        });
        rlItemFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPrefs.getBooleanParams(CONST.VIBRATION)) {
                    Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v1.vibrate(50);
                }
                if (mPrefs.getBooleanParams(CONST.CHECK_SOUND)) {
                    MediaUtils.clickSoundEffect();
                }
                // The market: URI is handled by an installed store app; if nothing can handle it,
                // ActivityNotFoundException sends the same package id to the web listing instead.
                // The fallback startActivity has no catch of its own.
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        backmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPrefs.getBooleanParams(CONST.VIBRATION)) {
                    Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v1.vibrate(50);
                }
                if (mPrefs.getBooleanParams(CONST.CHECK_SOUND)) {
                    MediaUtils.clickSoundEffect();
                }
                if (mPrefs.getBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH)) {
                    backmode.setChecked(false);
                    mPrefs.putBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH, false);
                } else {
                    backmode.setChecked(true);
                    mPrefs.putBooleanParams(CONST.CHECK_WIDGET_TURNON_FLASH, true);
                }

            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Refreshes the label first, then builds four vertical items with transparent icons; a pick
     * stores its string code and refreshes the label again, so the text follows the choice at
     * once.
     */
    public void setQuickAction() {
        checkTextForTimeOff();
        ActionItem itemOne = new ActionItem(ID_2_MINUTE, getString(R.string.two_minutes), getResources()
                .getDrawable(R.drawable.ic_transparent));

        ActionItem itemTwo = new ActionItem(ID_5_MINUTE, getString(R.string.five_minutes),
                getResources().getDrawable(R.drawable.ic_transparent));

        ActionItem itemThree = new ActionItem(ID_10_MINUTE, getString(R.string.ten_minutes),
                getResources().getDrawable(R.drawable.ic_transparent));

        ActionItem itemFive = new ActionItem(ID_1_HOURS, getString(R.string.one_hour),
                getResources().getDrawable(R.drawable.ic_transparent));

        mQuickAction = new QuickAction(this, QuickAction.VERTICAL);
        mQuickAction.addActionItem(itemOne);
        mQuickAction.addActionItem(itemTwo);
        mQuickAction.addActionItem(itemThree);
        mQuickAction.addActionItem(itemFive);
        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                mQuickAction.getActionItem(pos);
                if (actionId == ID_2_MINUTE) {
                    mPrefs.putStringParams(CONST.TIME_TURN_OFF, "2MINUTES");
                } else if (actionId == ID_5_MINUTE) {
                    mPrefs.putStringParams(CONST.TIME_TURN_OFF, "5MINUTES");
                } else if (actionId == ID_10_MINUTE) {
                    mPrefs.putStringParams(CONST.TIME_TURN_OFF, "10MINUTES");
                } else {
                    mPrefs.putStringParams(CONST.TIME_TURN_OFF, "1HOURS");
                }
                checkTextForTimeOff();
            }
        });
    }
    /**
     * Compares without regard to case, and the stored value must be non-null because
     * equalsIgnoreCase is called on it. Anything other than the three minute codes, including
     * "1HOURS", shows the hour text. Example: "5MINUTES" gives text_auto_turnon + " 5 " + minutes.
     */
    public void checkTextForTimeOff() {
        if (mPrefs.getStringParams(CONST.TIME_TURN_OFF).equalsIgnoreCase("2MINUTES")) {
            mTvSwitchAutoTurnOff.setText(getString(R.string.text_auto_turnon)
                    + " 2 " + getString(R.string.minutes));
        } else if (mPrefs.getStringParams(CONST.TIME_TURN_OFF).equalsIgnoreCase("5MINUTES")) {
            mTvSwitchAutoTurnOff.setText(getString(R.string.text_auto_turnon)
                    + " 5 " + getString(R.string.minutes));
        } else if (mPrefs.getStringParams(CONST.TIME_TURN_OFF).equalsIgnoreCase("10MINUTES")) {
            mTvSwitchAutoTurnOff.setText(getString(R.string.text_auto_turnon)
                    + " 10 " + getString(R.string.minutes));
        } else {
            mTvSwitchAutoTurnOff.setText(getString(R.string.text_auto_turnon)
                    + " 1 " + getString(R.string.hour));
        }
    }
}
