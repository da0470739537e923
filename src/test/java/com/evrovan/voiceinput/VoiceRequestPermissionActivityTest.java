/*
 * Drives VoiceRequestPermissionActivity through its runtime permission flow under Robolectric. It
 * asks for the microphone with request code 3000, then for storage with 3001. It finishes once
 * both are answered with grants, or as soon as either is refused, showing a toast that names the
 * refused permission. The helpers grant permissions on the shadow application and feed fake
 * results into onRequestPermissionsResult.
 */
package com.evrovan.voiceinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceRequestPermissionActivityTest {

    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Grants take effect on the shadow application, so they must come before setupActivity for the
     * activity to see them when it starts.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Calls the result callback directly with one permission and one outcome, as the system would
     * after the dialog closes.
     */
    private static void answer(VoiceRequestPermissionActivity activity, int code, String permission,
            int result) {
        activity.onRequestPermissionsResult(code, new String[] {permission}, new int[] {result});
    }

    /**
     * Only storage is pre-granted, so setup leaves the activity open with request 3000 for the
     * microphone pending.
     */
    private static VoiceRequestPermissionActivity askingForAudio() {
        grant(STORAGE);
        VoiceRequestPermissionActivity activity =
                Robolectric.setupActivity(VoiceRequestPermissionActivity.class);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3000, request.requestCode);
        assertEquals(AUDIO, request.requestedPermissions[0]);
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void withBothPermissionsItFinishesAtOnce() {
        grant(AUDIO, STORAGE);
        VoiceRequestPermissionActivity activity =
                Robolectric.setupActivity(VoiceRequestPermissionActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedAudioAsksStorageThenFinishes() {
        VoiceRequestPermissionActivity activity = askingForAudio();
        // Granting audio does not finish the activity: it goes on to request 3001 for storage,
        // even though storage was granted beforehand.
        answer(activity, 3000, AUDIO, PackageManager.PERMISSION_GRANTED);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3001, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);
        answer(activity, 3001, STORAGE, PackageManager.PERMISSION_GRANTED);
        assertTrue(activity.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void refusedAudioToastsAndFinishes() {
        VoiceRequestPermissionActivity activity = askingForAudio();
        answer(activity, 3000, AUDIO, PackageManager.PERMISSION_DENIED);
        assertTrue(activity.isFinishing());
        assertEquals("Voice input needs the microphone permission.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStorageToastsAndFinishes() {
        VoiceRequestPermissionActivity activity = askingForAudio();
        // Answers 3001 without first answering 3000, so the storage refusal is checked on its own.
        answer(activity, 3001, STORAGE, PackageManager.PERMISSION_DENIED);
        assertTrue(activity.isFinishing());
        assertEquals("Voice input needs the storage permission.", ShadowToast.getTextOfLatestToast());
    }
}
