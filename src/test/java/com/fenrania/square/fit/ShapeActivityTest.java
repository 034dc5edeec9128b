/*
 * Checks the shape screen that the editor's add-photo button opens with a picked photo. The screen
 * fits the photo into a mask, lets the user filter, turn, move and zoom it, and hands the masked
 * result back to the editor as a sticker. Each test goes through the gallery pick and then builds
 * ShapeActivity from the intent the editor started. Results are read from ShapeActivity's static
 * bitmaps and views and from MainActivity's sticker layer. A counter shared with MainActivity
 * limits the help image to the first visit.
 */
package com.fenrania.square.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenrania.square.fit.activity.MainActivity;
import com.fenrania.square.fit.activity.ShapeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShapeActivityTest {
    private MainActivity editor;

    @Before
    public void openEditor() throws Exception {
        // The counter is static and outlives each test, so it is reset here, or the help test
        // would depend on which test ran before it.
        MainActivity.shapeHelpShownCount = 0;
        Host.runTasksAtOnce();
        editor = Host.openEditor(Host.photo("editor", 40, 40));
    }

    /**
     * Starts the pick, answers it with a w by h red/blue photo, and builds the shape screen from
     * the intent the editor started next.
     */
    private ShapeActivity open(int w, int h) throws Exception {
        editor.findViewById(R.id.btn_add_photo).performClick();
        Host.pick(editor, Host.photo("inner", w, h));
        return Robolectric.buildActivity(ShapeActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    private static Bitmap shown() {
        return ((BitmapDrawable) ShapeActivity.imageView.getDrawable()).getBitmap();
    }

    /**
     * Returns the image view's matrix as the nine values that Matrix.MSCALE_X and MTRANS_X/Y
     * index.
     */
    private static float[] matrix() {
        float[] v = new float[9];
        ShapeActivity.imageView.getImageMatrix().getValues(v);
        return v;
    }

    @Test
    public void addPhotoPicksAPhotoAndOpensTheShapeScreenWithIt() throws Exception {
        editor.findViewById(R.id.btn_add_photo).performClick();
        // Peeking leaves the request queued, so Host.pick can still answer it afterwards.
        ShadowActivity.IntentForResult pick = shadowOf(editor).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri photo = Host.photo("picked", 30, 30);
        Host.pick(editor, photo);
        Intent shape = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShapeActivity.class.getName(), shape.getComponent().getClassName());
        assertEquals(photo.toString(), shape.getStringExtra("ImageUri"));

        // a file that is no photo, and one that is gone, show the error and close the screen
        File text = new File(editor.getCacheDir(), "not-a-photo.png");
        try (FileWriter out = new FileWriter(text)) {
            out.write("text");
        }
        for (File file : new File[] { text, new File(editor.getCacheDir(), "gone.png") }) {
            // Clearing toasts per file makes the later assert prove that this file's failure
            // raised the error.
            ShadowToast.reset();
            editor.findViewById(R.id.btn_add_photo).performClick();
            Host.pick(editor, Uri.fromFile(file));
            ShapeActivity opened = Robolectric.buildActivity(ShapeActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
            assertTrue(opened.isFinishing());
            assertEquals(editor.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void openShowsThePhotoFittedInTheDefaultMaskWithHelp() throws Exception {
        ShapeActivity shape = open(200, 100);
        // The layout is a 320 px square. The 200 px wide photo is scaled by 320 / 200 = 1.6 to
        // fill its width.
        assertEquals(320, ShapeActivity.mainLayout.getWidth());
        assertEquals(320, ShapeActivity.mainLayout.getHeight());
        assertSame(ShapeActivity.originalBitmap, shown());
        assertEquals(200, shown().getWidth());
        assertEquals(1.6f, matrix()[Matrix.MSCALE_X], 1e-4f);
        // editedBitmap starts as a separate copy with the same pixels, so edits never change
        // originalBitmap.
        assertNotSame(ShapeActivity.originalBitmap, ShapeActivity.editedBitmap);
        assertTrue(ShapeActivity.originalBitmap.sameAs(ShapeActivity.editedBitmap));
        assertTrue(ShapeActivity.maskBitmap.sameAs(BitmapFactory.decodeResource(shape.getResources(), R.drawable.mask_3)));
        ImageView help = shape.findViewById(R.id.imageHelp);
        assertEquals(View.VISIBLE, help.getVisibility());
        assertNotNull(help.getDrawable());
        assertTrue(help.getWidth() > 0 && help.getHeight() > 0);
    }

    @Test
    public void maskThumbnailSetsTheFrameAndTheMask() throws Exception {
        ShapeActivity shape = open(40, 40);
        // The default mask is opaque at (30, 30). After mask item 0 is chosen, that pixel is
        // transparent and the item's drawable becomes the frame's background.
        assertEquals(255, Color.alpha(ShapeActivity.maskBitmap.getPixel(30, 30)));
        shape.findViewById(R.id.btn_shape).performClick();
        Host.tap(shape.shapeRecycler, 0);
        assertEquals(0, Color.alpha(ShapeActivity.maskBitmap.getPixel(30, 30)));
        Bitmap frame = ((BitmapDrawable) ShapeActivity.frameLayout.getBackground()).getBitmap();
        assertTrue(frame.sameAs(BitmapFactory.decodeResource(shape.getResources(), R.drawable.mask_1)));
    }

    @Test
    public void filterThumbnailRendersThePhotoThroughTheRenderer() throws Exception {
        ShapeActivity shape = open(200, 100);
        Bitmap before = ShapeActivity.editedBitmap;
        shape.findViewById(R.id.btn_effect).performClick();
        assertEquals(View.VISIBLE, shape.effectRecycler.getVisibility());
        // Filter item 5 must yield a new bitmap, yet on this red/blue photo its pixels equal the
        // original, and it becomes the shown image.
        Host.tap(shape.effectRecycler, 5);
        assertNotSame(before, ShapeActivity.editedBitmap);
        assertTrue(ShapeActivity.originalBitmap.sameAs(ShapeActivity.editedBitmap));
        assertSame(ShapeActivity.editedBitmap, shown());
    }

    @Test
    public void rotationButtonsTurnAndMirrorThePhoto() throws Exception {
        ShapeActivity shape = open(200, 100);
        shape.findViewById(R.id.btn_rotation).performClick();
        assertEquals(View.VISIBLE, shape.findViewById(R.id.roatationLayout).getVisibility());
        // Each row gives a button and the expected edited size. The 5 degree turns enlarge the
        // bitmap to the rotated bounds: 100x200 turned 5 degrees gives about 100 cos 5 + 200 sin 5
        // = 117 by 100 sin 5 + 200 cos 5 = 208. Turning that back by 5 degrees gives about 135 by
        // 217, not the old size.
        int[][] expected = { { R.id.btn_flip_left, 200, 100 }, { R.id.btn_rotate_90, 100, 200 }, { R.id.btn_flip_right, 100, 200 },
                { R.id.btn_rotate_neg_5, 117, 208 }, { R.id.btn_rotate_pos_5, 135, 217 } };
        // Only the three flips and the quarter turn keep solid corners, so pixel (10, 10) is
        // checked just for those.
        int[] topLeft = { Color.BLUE, Color.BLUE, Color.RED };
        for (int i = 0; i < expected.length; i++) {
            shape.findViewById(expected[i][0]).performClick();
            Bitmap edited = ShapeActivity.editedBitmap;
            assertEquals(expected[i][1], edited.getWidth());
            assertEquals(expected[i][2], edited.getHeight());
            if (i < 3) {
                assertEquals(topLeft[i], edited.getPixel(10, 10));
            }
        }
        assertSame(ShapeActivity.editedBitmap, shown());
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() throws Exception {
        open(200, 200);
        // A 200x200 photo fills the 320 square at scale 1.6 with no offset, so dragging by (30,
        // 20) sets the translation to exactly (30, 20).
        Host.touch(ShapeActivity.imageView, MotionEvent.ACTION_DOWN, 100, 100);
        Host.touch(ShapeActivity.imageView, MotionEvent.ACTION_MOVE, 130, 120);
        Host.touch(ShapeActivity.imageView, MotionEvent.ACTION_UP, 130, 120);
        float[] v = matrix();
        assertEquals(30f, v[Matrix.MTRANS_X], 1e-3f);
        assertEquals(20f, v[Matrix.MTRANS_Y], 1e-3f);

        // The fingers start 120 px apart and end 240 px apart, about the same midpoint (160, 160).
        // Scale doubles to 3.2, and each offset becomes 160 + 2 * (offset - 160): 30 gives -100
        // and 20 gives -120.
        Host.touch(ShapeActivity.imageView, MotionEvent.ACTION_DOWN, 100, 160);
        Host.touch(ShapeActivity.imageView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 160, 220, 160);
        Host.touch(ShapeActivity.imageView, MotionEvent.ACTION_MOVE, 40, 160, 280, 160);
        v = matrix();
        assertEquals(3.2f, v[Matrix.MSCALE_X], 1e-4f);
        assertEquals(-100f, v[Matrix.MTRANS_X], 1e-3f);
        assertEquals(-120f, v[Matrix.MTRANS_Y], 1e-3f);
    }

    @Test
    public void doneAddsThePhotoCutByTheMaskToTheEditorAndCloses() throws Exception {
        ShapeActivity shape = open(200, 200);
        int count = MainActivity.stickerView.stickers.size();
        shape.findViewById(R.id.btn_done).performClick();
        Host.idle();
        assertEquals(count + 1, MainActivity.stickerView.stickers.size());
        // The new sticker is the 320 px cut. The corner pixel (5, 5) falls outside the default
        // mask and is transparent. The two inner pixels keep the photo's red and blue halves.
        Bitmap cut = ((BitmapDrawable) MainActivity.stickerView.stickers.get(count).drawable).getBitmap();
        assertEquals(320, cut.getWidth());
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(Color.RED, cut.getPixel(100, 160));
        assertEquals(Color.BLUE, cut.getPixel(220, 160));
        assertTrue(shape.isFinishing());
        // Done leaves no interstitial ad loaded when the screen closes.
        assertFalse(shape.adHelper.interstitial.isLoaded());
    }

    @Test
    public void backClosesTheShapeScreen() throws Exception {
        ShapeActivity shape = open(40, 40);
        // The back button closes the screen without adding any sticker to the editor.
        shape.findViewById(R.id.back).performClick();
        assertTrue(shape.isFinishing());
        assertTrue(MainActivity.stickerView.stickers.isEmpty());
    }

    @Test
    public void loadScaledBitmapSubsamplesSidesOverTwiceTheScreenByPowersOfTwo() throws Exception {
        ShapeActivity shape = open(40, 40);
        // Sides up to 640 load at full size. Larger ones are reduced by a power of two: 641 comes
        // back as 160 and 960 as 240, a factor of 4 in both cases. Data that is not an image
        // yields null.
        assertEquals(640, shape.loadScaledBitmap(Host.photo("a", 640, 8)).getWidth());
        assertEquals(160, shape.loadScaledBitmap(Host.photo("b", 8, 641)).getHeight());
        assertEquals(240, shape.loadScaledBitmap(Host.photo("c", 960, 8)).getWidth());
        File text = new File(shape.getCacheDir(), "not-a-photo.png");
        try (FileWriter out = new FileWriter(text)) {
            out.write("text");
        }
        assertNull(shape.loadScaledBitmap(Uri.fromFile(text)));
    }

    @Test
    public void matrixCodesTurnEachWayAndIgnoreOthers() throws Exception {
        ShapeActivity shape = open(200, 100);
        Bitmap photo = ShapeActivity.editedBitmap;
        // Code 1 turns the photo so that pixel (12, 1) becomes a transparent corner, while code 2
        // keeps it red. An unknown code such as 9 leaves the pixels as they were.
        shape.applyMatrixTransform(1);
        assertEquals(0, Color.alpha(ShapeActivity.editedBitmap.getPixel(12, 1)));
        ShapeActivity.editedBitmap = photo;
        shape.applyMatrixTransform(2);
        assertEquals(Color.RED, ShapeActivity.editedBitmap.getPixel(12, 1));
        ShapeActivity.editedBitmap = photo;
        shape.applyMatrixTransform(9);
        assertTrue(photo.sameAs(ShapeActivity.editedBitmap));
        Object drawable = ShapeActivity.imageView.getDrawable();
        // With no edited bitmap, code 3 must do nothing: editedBitmap stays null and the shown
        // drawable is unchanged.
        ShapeActivity.editedBitmap = null;
        shape.applyMatrixTransform(3);
        assertNull(ShapeActivity.editedBitmap);
        assertSame(drawable, ShapeActivity.imageView.getDrawable());
    }

    @Test
    public void helpImageHidesAfterTwoSecondsOnTheFirstVisitOnly() throws Exception {
        ShapeActivity first = open(40, 40);
        // Two seconds after the first open, the help image hides and the shared counter stands at
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, first.findViewById(R.id.imageHelp).getVisibility());
        assertEquals(1, MainActivity.shapeHelpShownCount);
        // A second open shows no help, and waiting again leaves the counter at 1.
        assertEquals(View.GONE, open(40, 40).findViewById(R.id.imageHelp).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, MainActivity.shapeHelpShownCount);
    }
}
