/*
 * Entry gate that forwards to FlashActivity, copying any incoming extras, once camera permission
 * is granted, then finishes itself. On API 23 and above the permission is checked at runtime and
 * requested if missing. The result comes back in onRequestPermissionsResult. Below API 23 it
 * forwards straight away. After a denial it shows a dialog whose OK button requests again and
 * whose Cancel button closes the screen. If the system will not show a rationale, it shows a toast
 * instead.
 */
package com.landevia.aumflashlight;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class wppMainActivity1 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results with any
     * other code are ignored.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before API 23 permissions are granted at install time, so no runtime check is needed.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        }else{
            Intent intent  = new Intent(wppMainActivity1.this, FlashActivity.class);
            // Extras are copied so FlashActivity gets the same launch data; finish keeps Back from
            // returning to this gate.
            if (getIntent() != null && getIntent().getExtras()!=null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Returns false when a request was started and the answer will arrive in
     * onRequestPermissionsResult. Returns true when the camera is already granted and the forward
     * has happened.
     */
    private  boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }else{
            Intent intent  = new Intent(wppMainActivity1.this, FlashActivity.class);
            if (getIntent() != null && getIntent().getExtras()!=null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            finish();
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
                // CAMERA is pre-filled as granted and then overwritten by the real result. If
                // grantResults is empty, as when the request is interrupted, nothing runs and this
                // activity stays open.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    // Pairs each permission with its result by position, using the permissions
                    // array length as the bound.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if ( perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ) {
                        Intent intent  = new Intent(wppMainActivity1.this, FlashActivity.class);
                        if (getIntent() != null && getIntent().getExtras()!=null) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        startActivity(intent);
                        finish();
                    }else {
                        // This is true after a plain denial and false once the user has chosen not
                        // to be asked again; in that case only the toast appears.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                            showDialogOK(  "Storage Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // Starts the request again, so OK can repeat the
                                                    // deny-then-dialog cycle until the user grants the
                                                    // permission or presses Cancel.
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    finish();
                                                    break;
                                            }
                                        }
                                    });
                        }
                        else {
                            Toast.makeText(this, R.string.per_requirer, Toast.LENGTH_LONG).show();
                        }
                    }
                }
        }
    }
    /**
     * One listener serves both buttons; the which argument tells OK and Cancel apart.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.cancel, okListener)
                .create()
                .show();
    }
}
