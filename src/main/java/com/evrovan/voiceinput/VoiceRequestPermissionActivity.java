/*
 * Asks for the record-audio and external-storage-write permissions, and closes at once if both are
 * already held. Otherwise onResume requests each missing permission under its own request code. A
 * granted audio result (3000) leads on to the storage request (3001). A denied audio result shows
 * a message and finishes, and the storage result finishes either way. Below Android M nothing is
 * requested, because permissions are granted at install time.
 */
package com.evrovan.voiceinput;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.R;

/**
 * Requests the audio recording and storage permissions needed for voice input.
 */
public class VoiceRequestPermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.voice_request_permission);

        // Calling finish during onCreate means the activity skips onResume, so no request is made.
        if (hasAllPermissions()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestMissingPermissions();
    }

    private void requestMissingPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When both permissions are missing, both requests go out in the same pass, each with
            // its own code.
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.RECORD_AUDIO, 3000);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3001);
            }
        }
    }

    /**
     * The code passed here is the one onRequestPermissionsResult switches on: 3000 for audio, 3001
     * for storage.
     */
    private void requestPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[] { permission }, requestCode);
        }
    }

    private boolean hasAllPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3000:
                // An empty result array, which comes back when the request is interrupted, leaves
                // the activity open without action.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The storage permission is asked for even if it is already held; the
                        // system then answers granted and the 3001 branch finishes.
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3001);
                    } else {
                        Toast.makeText(this,
                                getResources().getText(R.string.voice_permission_record_denied),
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                break;
            case 3001:
                if (grantResults != null && grantResults.length > 0) {
                    // Both outcomes finish the activity; only a denial also shows a message first.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        finish();
                    } else {
                        Toast.makeText(this,
                                getResources().getText(R.string.voice_permission_storage_denied),
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                break;
        }
    }
}
