/*
 * Robolectric tests for the screen that shares an image saved from the editor. Setup opens the
 * editor on a generated 60 by 60 photo and presses save. It then builds ShareActivity from the
 * intent that save started, so the screen gets the same "ImageUri" extra. Each test clicks one
 * view and checks what follows: the next started intent (a chooser, a targeted send or a Play
 * Store page), the full-screen preview dialog, a toast, or whether the activity is finishing.
 */
package com.fenrania.square.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.fenrania.square.fit.activity.MainActivity;
import com.fenrania.square.fit.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Index-aligned with names and, in the targeted-share test, with the package list, so position
     * i in each array describes the same button.
     */
    private final int[] targets = { R.id.btn_whatsapp, R.id.btn_instagram, R.id.btn_facebook };
    private final String[] names = { "whatsapp", "instagram", "facebook" };
    private ShareActivity share;
    /**
     * Kept as the plain string from the "ImageUri" extra. The tests use it as a file path for
     * decoding and, through Uri.parse, as the expected EXTRA_STREAM.
     */
    private String path;

    @Before
    public void saveInTheEditor() throws Exception {
        Host.runTasksAtOnce();
        MainActivity editor = Host.openEditor(Host.photo("saved", 60, 60));
        editor.findViewById(R.id.btn_save).performClick();
        // The save click must have started the share screen; that exact intent is reused below so
        // ShareActivity is built with the same extras.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        path = intent.getStringExtra("ImageUri");
        share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Cleared so that each later click() returns only what that click started, not an intent
        // queued while the screen was set up.
        shadowOf(share).clearNextStartedActivities();
    }

    /**
     * Returns null when the click started nothing, which the not-installed test relies on.
     */
    private Intent click(int id) {
        share.findViewById(id).performClick();
        return shadowOf(share).getNextStartedActivity();
    }

    /**
     * Checks the shape shared by every send intent (action, image MIME type and the saved file as
     * stream) and returns it so the caller can go on to check its package.
     */
    private Intent shared(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse(path), send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    @Test
    public void savedImageShowsOnItsButtonAndFullScreenUntilTheCross() throws Exception {
        BitmapDrawable button = (BitmapDrawable) share.findViewById(R.id.image).getBackground();
        // The button's background bitmap must match the saved file pixel for pixel, not just in
        // size.
        assertTrue(button.getBitmap().sameAs(BitmapFactory.decodeFile(path)));
        share.findViewById(R.id.image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView full = dialog.findViewById(R.id.imgDisplay);
        // The full-screen view must show the image at the same width as the button's bitmap.
        assertEquals(button.getBitmap().getWidth(), full.getDrawable().getIntrinsicWidth());
        dialog.findViewById(R.id.close_image).performClick();
        assertFalse(dialog.isShowing());
        // The close cross only dismisses the dialog; the share screen stays open.
        assertFalse(share.isFinishing());
    }

    @Test
    public void otherSharesToAnyAppAndEachTargetToItsOwnApp() {
        Intent chooser = click(R.id.btn_other);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send with no package, so the user may pick any app.
        assertNull(shared(chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        String[] packages = { "com.whatsapp", "com.instagram.android", "com.facebook.katana" };
        for (int i = 0; i < targets.length; i++) {
            assertEquals(packages[i], shared(click(targets[i])).getPackage());
        }
    }

    @Test
    public void targetedShareThatCannotStartToastsNotInstalled() {
        // With activity checks on, Robolectric refuses to start intents that no installed activity
        // resolves. Each targeted start then fails: no intent is recorded, and the screen must
        // toast the app's name instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < targets.length; i++) {
            assertNull(click(targets[i]));
            assertEquals(names[i] + " is not installed in your device !", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachStoreButtonOpensItsOwnStorePage() {
        int[] stores = { R.id.btn_pixel_effect, R.id.btn_green_hill, R.id.btn_girl_flower, R.id.btn_nature, R.id.btn_ultimate_dual,
                R.id.btn_animal, R.id.btn_forest, R.id.btn_coffee };
        Set<String> pages = new HashSet<>();
        for (int id : stores) {
            View button = share.findViewById(id);
            // Scrolls the button into view first. The visible-rect check then requires the
            // button's full height on screen before it is clicked.
            button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
            Rect shown = new Rect();
            assertTrue(button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
            Intent view = click(id);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
            pages.add(view.getDataString());
        }
        // Eight buttons and eight distinct URLs, so no two store buttons open the same page.
        assertEquals(stores.length, pages.size());
    }

    @Test
    public void upInTheActionBarGoesBack() {
        // clickMenuItem returns true only when the activity handles the home item.
        assertTrue(shadowOf(share).clickMenuItem(android.R.id.home));
        assertTrue(share.isFinishing());
    }
}
