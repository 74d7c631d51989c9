package com.landevia.aumflashlight;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;

/**
 * Holds the application context and the torch that FlashActivity and the widget share.
 */
public class FlashlightApp extends Application {
    private static Context mContext;
    private static Camera mCamera;
    private static boolean mFlashOn;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getmContext() {
        return mContext;
    }

    public static boolean isFlashOn() {
        return mFlashOn;
    }

    /**
     * Camera.open throws a RuntimeException when the camera is busy or missing; the torch then
     * stays off.
     */
    public static void turnOnFlash() {
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            Camera.Parameters params = mCamera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(params);
            mCamera.startPreview();
            mFlashOn = true;
        } catch (RuntimeException e) {
            mFlashOn = false;
        }
    }

    /**
     * Releases the camera so that other users, such as LedAlertService, can open it.
     */
    public static void turnOffFlash() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mFlashOn = false;
    }
}
