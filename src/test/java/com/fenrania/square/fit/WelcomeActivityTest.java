/*
 * Robolectric tests for the launcher screen. The start button requests the storage permission with
 * request code 1. Once that is granted, it starts an image pick with code 123. A picked photo
 * starts MainActivity for result with code 100, passing the photo's URI string as "image_uri". A
 * cancelled pick or an editor result of 1234 shows the shared error toast, and the last test shows
 * that an editor given a file it cannot load finishes with exactly that code.
 */
package com.fenrania.square.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fenrania.square.fit.activity.MainActivity;
import com.fenrania.square.fit.activity.WelcomeActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The text of the shared error toast, read once so that several assertions can compare against
     * it.
     */
    private final String errorText = RuntimeEnvironment.getApplication().getString(R.string.error_occured);

    @Test
    public void startShowsBannerAndStartButton() {
        WelcomeActivity welcome = Host.launch().get();
        assertNotNull((AdView) welcome.findViewById(R.id.adView));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.start), ((android.widget.Button) welcome.findViewById(R.id.btn_start)).getText().toString());
    }

    @Test
    public void startButtonAsksForStorageAndOpensThePickerOnceGranted() {
        WelcomeActivity welcome = Host.launch().get();
        ShadowActivity shadow = shadowOf(welcome);
        welcome.findViewById(R.id.btn_start).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity. After it is taken,
        // nothing else is queued, so the picker has not opened before the grant.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        assertNull(shadow.getNextStartedActivityForResult());
        // an interrupted request answers with empty arrays
        welcome.onRequestPermissionsResult(1, new String[0], new int[0]);
        // An answer with empty arrays must not open the picker.
        assertNull(shadow.getNextStartedActivityForResult());

        welcome.onRequestPermissionsResult(1, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Code 123 is the one the screen's result handler treats as a pick.
        assertEquals(123, pick.requestCode);
    }

    @Test
    public void pickedPhotoOpensTheEditorAndShowsAnInterstitial() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Host.launch().get();
        welcome.findViewById(R.id.btn_start).performClick();
        Uri photo = Host.photo("welcome", 40, 30);
        Host.pick(welcome, photo);

        ShadowActivity.IntentForResult editor = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(photo.toString(), editor.intent.getStringExtra("image_uri"));
        assertEquals(100, editor.requestCode);
        // The interstitial is no longer loaded once the editor is opened.
        assertFalse(welcome.adHelper.interstitial.isLoaded());
    }

    @Test
    public void cancelledPickAndFailedEditorShowTheErrorToast() throws Exception {
        WelcomeActivity welcome = Host.launch().get();
        // A cancelled pick with no data shows the error toast.
        welcome.onActivityResult(123, Activity.RESULT_CANCELED, null);
        assertEquals(errorText, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        welcome.onActivityResult(100, Activity.RESULT_OK, new Intent());
        // RESULT_OK from the editor is silent; only result code 1234 brings the toast.
        assertNull(ShadowToast.getLatestToast());
        welcome.onActivityResult(100, 1234, new Intent());
        assertEquals(errorText, ShadowToast.getTextOfLatestToast());

        File text = new File(welcome.getCacheDir(), "not-a-photo.jpg");
        Files.write(text.toPath(), "text".getBytes());
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("image_uri", Uri.fromFile(text).toString())).setup().get();
        assertTrue(editor.isFinishing());
        // The editor finishes with 1234 on a file it cannot load, the same code the welcome screen
        // answers with the error toast.
        assertEquals(1234, shadowOf(editor).getResultCode());
    }
}
