package com.landevia.aumflashlight.receiver;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * Blinks the camera flash for about two seconds each time the service is started.
 */
public class LedAlertService extends Service {
    private boolean isFlashOn;
    private Camera mCamera;
    private Camera.Parameters mParams;
    private CountDownTimer cdCallIsComming;

    /**
     * The camera is opened once, at construction. If that fails, mCamera stays null, the start does
     * nothing and the service stops, so that the next start opens the camera again.
     */
    public LedAlertService() {
        getCamera();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        binkLed();
        // A start while an earlier blink is still running cancels that blink's timer.
        return super.onStartCommand(intent, flags, startId);
    }

    private void binkLed() {
        // camera could not be opened
        if (mCamera == null) {
            stopSelf();
            return;
        }
        if (cdCallIsComming != null) {
            cdCallIsComming.cancel();
        }
        // A 2000 ms run with ticks every 300 ms gives roughly six or seven toggles. onFinish turns
        // the light off if the last toggle left it on, then stops the service, which frees the camera.
        cdCallIsComming = new CountDownTimer(2000, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isFlashOn) {
                    turnOffFlash();
                } else {
                    turnOnFlash();
                }
            }

            @Override
            public void onFinish() {
                if (isFlashOn) {
                    turnOffFlash();
                }
                stopSelf();
            }
        };
        cdCallIsComming.start();
    }

    @Override
    public void onDestroy() {
        if (cdCallIsComming != null) {
            cdCallIsComming.cancel();
        }
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        super.onDestroy();
    }


    private void getCamera() {
        if (mCamera == null) {
            // Camera.open throws a RuntimeException when the camera is busy or missing; the catch
            // leaves mCamera null.
            try {
                mCamera = Camera.open();
                mParams = mCamera.getParameters();

            } catch (RuntimeException e) {
            }
        }
    }

    private void turnOnFlash() {
        mParams = mCamera.getParameters();
        mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(mParams);
        mCamera.startPreview();
        isFlashOn = true;
    }

    private void turnOffFlash() {
        mParams = mCamera.getParameters();
        mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(mParams);
        mCamera.stopPreview();
        isFlashOn = false;
    }

}
