/*
 * Drives the photo editor the way a user would and checks the results through MainActivity's
 * static fields. Each test opens the editor on a 200x100 photo that is red on the left and blue on
 * the right. It then clicks toolbar buttons, taps recycler items or sends touch events to the
 * canvas. Checks cover the shown bitmap, the image matrix and the sticker layer. AsyncTasks run
 * inline, so one idle after each action lets their results land before the asserts.
 */
package com.fenrania.square.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.fenrania.square.fit.Sticker.StickerView;
import com.fenrania.square.fit.activity.MainActivity;
import com.fenrania.square.fit.activity.ShareActivity;

import lib.editor.photo.tools.sticker.DrawableSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    private MainActivity main;
    private View canvas;

    @Before
    public void openEditor() throws Exception {
        // Must come before the editor opens, so that tasks started while it loads finish inside
        // openEditor's idle rather than on a background executor.
        Host.runTasksAtOnce();
        main = Host.openEditor(Host.photo("editor", 200, 100));
        // Touches go to this layout, not to the image view, so the sticker layer and the photo
        // both see them as they would on a device.
        canvas = MainActivity.canvasLayout;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        Host.idle();
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        Host.touch(canvas, MotionEvent.ACTION_DOWN, fromX, fromY);
        Host.touch(canvas, MotionEvent.ACTION_MOVE, toX, toY);
        Host.touch(canvas, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * mapPoints writes the mapped coordinates back into the same array, so the varargs array comes
     * back holding the results.
     */
    private static float[] map(Matrix matrix, float... points) {
        matrix.mapPoints(points);
        return points;
    }

    /**
     * Loops over expected only, so a shorter expected list checks just the first corners; actual
     * may hold more points than that.
     */
    private static void assertPoints(float[] actual, float... expected) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], actual[i], 0.5f);
        }
    }

    /**
     * Alpha is ignored, and each of red, green and blue may differ by up to 30.
     */
    private static void assertNear(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 30);
        assertEquals(Color.green(expected), Color.green(actual), 30);
        assertEquals(Color.blue(expected), Color.blue(actual), 30);
    }

    private static Bitmap shown() {
        return ((BitmapDrawable) MainActivity.mainImage.getDrawable()).getBitmap();
    }

    /** Sticker 2 (a solid orange 96 px square) from the sticker recycler. */
    private DrawableSticker addSticker() {
        click(R.id.btn_sticker);
        Host.tap(main.stickerRecycler, 1);
        return MainActivity.stickerView.stickers.get(MainActivity.stickerView.stickers.size() - 1);
    }

    @Test
    public void filterThumbnailRendersThePhotoAndShowsIt() {
        click(R.id.btn_bg_image);
        click(R.id.btn_filter);
        Bitmap before = shown();
        // Filter item 1 renders the 200x100 photo at 320x160, a factor of 1.6, and the result
        // becomes originalBitmap as well as the shown image. x = 40 falls in the red half and x =
        // 280 in the blue half.
        Host.tap(main.filterRecycler, 1);
        Bitmap rendered = shown();
        assertNotSame(before, rendered);
        assertSame(MainActivity.originalBitmap, rendered);
        assertEquals(320, rendered.getWidth());
        assertEquals(160, rendered.getHeight());
        assertEquals(Color.RED, rendered.getPixel(40, 80));
        assertEquals(Color.BLUE, rendered.getPixel(280, 80));

        // Tapping the same filter again keeps the bitmap already shown, while a different item
        // renders a new one.
        Host.tap(main.filterRecycler, 1);
        assertSame(rendered, shown());
        Host.tap(main.filterRecycler, 2);
        assertNotSame(rendered, shown());
    }

    @Test
    public void rotateAndFlipTurnThePhoto() {
        click(R.id.btn_bg_image);
        click(R.id.btn_rotation);
        // Mirroring the 320x160 image puts blue on the left, and a quarter turn then gives 160x320
        // with blue on top. Both mainBitmap and originalBitmap must hold that result.
        click(R.id.btn_flip_left);
        click(R.id.btn_rotate_90);
        for (Bitmap bitmap : new Bitmap[] { MainActivity.mainBitmap, MainActivity.originalBitmap }) {
            assertEquals(160, bitmap.getWidth());
            assertEquals(320, bitmap.getHeight());
            assertEquals(Color.BLUE, bitmap.getPixel(80, 40));
            assertEquals(Color.RED, bitmap.getPixel(80, 280));
        }
        // The second flip swaps top and bottom of the portrait image, bringing red back to the
        // top.
        click(R.id.btn_flip_right);
        assertSame(MainActivity.originalBitmap, shown());
        assertEquals(Color.RED, MainActivity.mainBitmap.getPixel(80, 40));
        assertEquals(Color.RED, shown().getPixel(80, 40));
        assertEquals(Color.BLUE, shown().getPixel(80, 280));
    }

    @Test
    public void fingersMovePinchZoomAndTurnThePhoto() {
        // The 320x160 image sits centred in the 320 px square canvas, so its top-left corner maps
        // to (0, (320 - 160) / 2) = (0, 80).
        float[] shown = map(MainActivity.mainImage.getImageMatrix(), 0, 0);
        assertPoints(shown, 0, 80);
        // One finger dragged by (30, 40) moves the photo's corner by the same amount.
        drag(50, 50, 80, 90);
        assertPoints(map(MainActivity.mainImage.getImageMatrix(), 0, 0), shown[0] + 30, shown[1] + 40);

        // The fingers start 100 px apart along x and end 200 px apart along y, so the photo should
        // scale by 2 and turn a quarter. The unit vector (1, 0) then maps to a difference of (0,
        // 2).
        Host.touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        Host.touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        Host.touch(canvas, MotionEvent.ACTION_MOVE, 150, 0, 150, 200);
        float[] unit = map(MainActivity.mainImage.getImageMatrix(), 0, 0, 1, 0);
        assertPoints(new float[] { unit[2] - unit[0], unit[3] - unit[1] }, 0, 2);
    }

    @Test
    public void stickerIsAddedCentredSelectedAndMoved() {
        DrawableSticker sticker = addSticker();
        StickerView layer = MainActivity.stickerView;
        assertEquals(1, layer.stickers.size());
        assertSame(sticker, layer.currentSticker);
        // The 96 px sticker is added in the middle of the 320 canvas: 112 = (320 - 96) / 2 and 208
        // = 112 + 96, listed as top-left, top-right, bottom-left, bottom-right.
        assertPoints(sticker.getMappedCorners(), 112, 112, 208, 112, 112, 208, 208, 208);

        // A drag starting inside the sticker keeps it selected and shifts it by (20, 10), moving
        // the first corner from (112, 112) to (132, 122).
        drag(150, 150, 170, 160);
        assertSame(sticker, layer.currentSticker);
        assertPoints(sticker.getMappedCorners(), 132, 122);
    }

    @Test
    public void saveWritesTheCanvasWithoutIconsAndOpensTheShareScreen() throws Exception {
        addSticker();
        // a folder where the file belongs: the error shows and the editor stays
        File blocker = new File(main.getFilesDir(), "File_");
        assertTrue(blocker.mkdir());
        click(R.id.btn_save);
        assertEquals(main.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
        // After the failed save, savingMode must be back to false, or the next save would start in
        // the wrong state.
        assertFalse(main.isFinishing() || MainActivity.stickerView.savingMode);
        assertTrue(blocker.delete());
        click(R.id.btn_save);

        // The second save succeeds, and the share screen receives the written file's path as a
        // string extra, the same path given to the media scanner.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("ImageUri");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        // (160, 160) is the sticker's centre and must be its orange. (105, 105) and (215, 105) lie
        // 7 px outside its top corners, where corner icons would be drawn, yet they must still
        // show the photo's red and blue.
        assertNear(Color.RED, saved.getPixel(40, 20));
        assertNear(0xFFFB8C00, saved.getPixel(160, 160));
        assertNear(Color.BLUE, saved.getPixel(215, 105));
        assertNear(Color.RED, saved.getPixel(105, 105));
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitDialogNoKeepsTheEditorAndYesClosesIt() {
        // Back on the main toolbar opens the exit dialog. "No" only dismisses it.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesTheSubToolbarFirstAndKeepsOneExitDialog() {
        click(R.id.btn_bg_image);
        // Counting shown dialogs first lets the test prove that this back press opened none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        main.onBackPressed();
        assertEquals(View.GONE, main.subButtonCard.getVisibility());
        assertEquals(View.VISIBLE, main.buttonCard.getVisibility());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Two back presses in a row must not stack dialogs: the first one is dismissed when the
        // second is shown.
        main.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        main.onBackPressed();
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void stickerIconsFlipScaleTurnAndDeleteTheSelectedStickerAndOffStickerTouchesReachThePhoto() {
        DrawableSticker sticker = addSticker();
        StickerView layer = MainActivity.stickerView;
        // The drag starts outside the sticker, so it stays unselected and in place, and the photo
        // moves by (10, 20) from (0, 80) to (10, 100).
        drag(20, 20, 30, 40);
        assertNull(layer.currentSticker);
        assertPoints(sticker.getMappedCorners(), 112, 112);
        assertPoints(map(MainActivity.mainImage.getImageMatrix(), 0, 0), 10, 100);
        // A tap on the unselected sticker's top-right corner at (208, 112) only selects it; the
        // corners do not move.
        drag(208, 112, 208, 112);
        assertSame(sticker, layer.currentSticker);
        assertPoints(sticker.getMappedCorners(), 112, 112);

        // The same tap on the now selected sticker mirrors it left to right, swapping the x of
        // each corner pair.
        drag(208, 112, 208, 112);
        assertPoints(sticker.getMappedCorners(), 208, 112, 112, 112, 208, 208, 112, 208);

        // After the flip, (112, 208) is the fourth mapped corner. Dragging it to (64, 64) scales
        // the sticker by 2 and turns it a quarter about its centre (160, 160): the first corner
        // goes from (208, 112) to (256, 256), and the second from (112, 112) to (256, 64).
        drag(112, 208, 64, 64);
        assertPoints(sticker.getMappedCorners(), 256, 256, 256, 64);

        // A tap on the first mapped corner, now at (256, 256), removes the sticker and clears the
        // selection.
        drag(256, 256, 256, 256);
        assertTrue(layer.stickers.isEmpty());
        assertNull(layer.currentSticker);
    }
}
