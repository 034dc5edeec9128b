package com.fenrania.square.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.fenrania.square.fit.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorBackgroundTest {
    private static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN;

    @Before
    public void tasksAtOnce() {
        Host.runTasksAtOnce();
    }

    /** The editor on a 320 px square photo: left half red, right half blue. */
    private static MainActivity editor() throws Exception {
        return Host.openEditor(Host.photo("square", 320, 320));
    }

    /** The editor with its background tools open. */
    private static MainActivity open() throws Exception {
        MainActivity a = editor();
        click(a, R.id.btn_bg_image);
        return a;
    }

    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        Host.idle();
    }

    private static int exactly(int px) {
        return View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
    }

    /** Taps the seek bar at its left end (progress 0) or its right end (progress 21). */
    private static void seek(MainActivity a, boolean right) {
        SeekBar bar = a.blurSeekBar;
        bar.measure(exactly(300), exactly(40));
        bar.layout(0, 0, 300, 40);
        float x = right ? 300 : 0;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 20, 0));
        Host.idle();
    }

    private static Bitmap background() {
        return ((BitmapDrawable) MainActivity.backgroundImage.getBackground()).getBitmap();
    }

    private static Bitmap photo() {
        return ((BitmapDrawable) MainActivity.mainImage.getDrawable()).getBitmap();
    }

    private static RelativeLayout.LayoutParams canvas() {
        return (RelativeLayout.LayoutParams) MainActivity.canvasLayout.getLayoutParams();
    }

    private static String value(MainActivity a) {
        return a.seekbarValue.getText().toString();
    }

    private static int swatch(MainActivity a, int i) {
        return Color.parseColor(a.getResources().getStringArray(R.array.colorArray)[i]);
    }

    private static Uri file(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return Uri.fromFile(f);
    }

    private static void assertBackgroundIs(MainActivity a, int drawable) {
        assertTrue(background().sameAs(BitmapFactory.decodeResource(a.getResources(), drawable)));
    }

    @Test
    public void openFitsPhotoToScreenOverBlurredSquareCanvasAndHidesHint() throws Exception {
        // Unpaused, the hint's 1.5 s fade would advance the clock past its hiding while the editor opens.
        ShadowChoreographer.setPaused(true);
        MainActivity a = Host.openEditor(Host.photo("wide", 640, 480));
        assertEquals(320, photo().getWidth());
        assertEquals(240, photo().getHeight());
        assertEquals(320, canvas().width);
        assertEquals(320, canvas().height);
        ImageView hint = a.findViewById(R.id.imageHelp1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertNotNull(hint.getDrawable());
        assertTrue(hint.getWidth() > 0 && hint.getHeight() > 0);
        assertEquals(320, MainActivity.previewBitmap.getHeight());
        assertTrue(background().sameAs(a.stackBlur(MainActivity.previewBitmap, 18)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void ratioIconResizesCanvas() throws Exception {
        MainActivity a = editor();
        click(a, R.id.btn_ratio);
        Host.tap(a.ratioRecycler, 5);
        assertEquals(180, canvas().width);
        assertEquals(320, canvas().height);
    }

    @Test
    public void colourSwatchPaintsBackground() throws Exception {
        MainActivity a = editor();
        click(a, R.id.btn_color);
        Host.tap(a.colorRecycler, 4);
        assertEquals(swatch(a, 4), ((ColorDrawable) MainActivity.backgroundImage.getBackground()).getColor());
    }

    @Test
    public void gradientSwatchBecomesBackground() throws Exception {
        MainActivity a = editor();
        click(a, R.id.btn_gradient);
        Host.tap(a.gradientRecycler, 2);
        assertBackgroundIs(a, R.drawable.color_gradient_3);
    }

    @Test
    public void patternBecomesBackground() throws Exception {
        MainActivity a = editor();
        click(a, R.id.btn_pattern);
        Host.tap(a.patternRecycler, 1);
        assertBackgroundIs(a, R.drawable.pattern_bg_2);
    }

    @Test
    public void backgroundButtonOpensSubToolbarHideAndBackReturn() throws Exception {
        MainActivity a = open();
        assertEquals(View.GONE, a.buttonCard.getVisibility());
        assertEquals(View.VISIBLE, a.subButtonCard.getVisibility());
        click(a, R.id.btn_hide);
        assertEquals(View.VISIBLE, a.buttonCard.getVisibility());
        assertEquals(View.GONE, a.subButtonCard.getVisibility());
        click(a, R.id.btn_bg_image);
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.buttonCard.getVisibility());
        assertEquals(View.GONE, a.subButtonCard.getVisibility());
    }

    @Test
    public void blurSeekBarSetsRadiusAndBlursOnRelease() throws Exception {
        MainActivity a = open();
        click(a, R.id.btn_blur);
        assertEquals(View.VISIBLE, a.findViewById(R.id.blur_layout).getVisibility());
        seek(a, false);
        assertEquals(1, a.blurRadius);
        assertEquals("(1)", value(a));
        Bitmap bg = background();
        assertEquals(RED, bg.getPixel(150, 100));
        assertEquals(Color.rgb(191, 0, 63), bg.getPixel(159, 100));
        assertEquals(Color.rgb(63, 0, 191), bg.getPixel(160, 100));
    }

    @Test
    public void mosaicPixelatesOnOpenAndRedrawsWithSeekBarFactor() throws Exception {
        MainActivity a = open();
        click(a, R.id.btn_mosic);
        // factor 0.03: 35 px blocks, each the colour of its top-left pixel; 0.021: 53 px blocks
        Bitmap bg = background();
        assertEquals(RED, bg.getPixel(174, 0));
        assertEquals(BLUE, bg.getPixel(175, 0));
        assertEquals(RED, bg.getPixel(10, 20));
        seek(a, false);
        assertEquals(0.021f, a.mosaicFactor, 1e-6f);
        assertEquals("(0)", value(a));
        assertEquals(RED, background().getPixel(211, 0));
        assertEquals(BLUE, background().getPixel(212, 0));
    }

    @Test
    public void cascadeFramesLightBlurInStrongBlur() throws Exception {
        MainActivity a = open();
        click(a, R.id.btn_cascade);
        Bitmap bg = background();
        assertEquals(320, bg.getWidth());
        assertEquals(a.stackBlur(MainActivity.previewBitmap, 120).getPixel(74, 160), bg.getPixel(74, 160));
        assertEquals(RED, bg.getPixel(75, 160));
        assertEquals(BLUE, bg.getPixel(244, 160));
        assertEquals(150, MainActivity.mainImage.getPaddingLeft());
    }

    @Test
    public void changeImageReplacesBackgroundSource() throws Exception {
        MainActivity a = open();
        click(a, R.id.btn_change_image);
        Intent pick = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Bitmap green = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        green.eraseColor(GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        // a file that is no photo keeps the background source
        Bitmap before = MainActivity.previewBitmap;
        Host.pick(a, file("text.jpg", "not an image".getBytes()));
        assertSame(before, MainActivity.previewBitmap);
        click(a, R.id.btn_change_image);
        Host.pick(a, file("green.png", png.toByteArray()));
        Host.idle();
        assertEquals(320, MainActivity.previewBitmap.getWidth());
        assertEquals(320, MainActivity.previewBitmap.getHeight());
        assertEquals(GREEN, background().getPixel(0, 0));
        click(a, R.id.btn_blur);
        seek(a, true);
        assertEquals(GREEN, background().getPixel(160, 160));
    }

    @Test
    public void shadowGivesPhotoSoftShadow() throws Exception {
        MainActivity a = open();
        click(a, R.id.btn_shadow);
        Bitmap shown = photo();
        assertEquals(370, shown.getWidth());
        assertEquals(370, shown.getHeight());
        assertEquals(RED, shown.getPixel(0, 0));
        assertEquals(BLUE, shown.getPixel(319, 319));
        int shade = shown.getPixel(330, 160);
        assertTrue(Color.alpha(shade) > 0 && Color.alpha(shade) < 255);
        assertEquals(0, shade & 0xFFFFFF);
        assertEquals(50, MainActivity.mainImage.getPaddingTop());
    }

    @Test
    public void borderSeekBarFramesPhotoAndBorderColourRecolours() throws Exception {
        MainActivity a = open();
        click(a, R.id.btn_boarder);
        seek(a, true);
        assertEquals("(42)", value(a));
        Bitmap framed = photo();
        assertEquals(404, framed.getWidth());
        assertEquals(0xFFF1F1F1, framed.getPixel(41, 200));
        assertEquals(RED, framed.getPixel(42, 42));
        assertEquals(BLUE, framed.getPixel(361, 361));
        click(a, R.id.btn_boarder_color);
        Host.tap(a.borderColorRecycler, 4);
        framed = photo();
        assertEquals(404, framed.getHeight());
        assertEquals(swatch(a, 4), framed.getPixel(0, 0));
        assertEquals(RED, framed.getPixel(42, 42));
    }

    @Test
    public void shapeCutsPhotoWithItsMask() throws Exception {
        MainActivity a = open();
        click(a, R.id.btn_shape);
        Host.tap(a.shapeRecycler, 2);
        Bitmap cut = photo(), source = MainActivity.originalBitmap;
        Bitmap mask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(a.getResources(), R.drawable.mask_3), 320, 320, true);
        assertEquals(320, cut.getWidth());
        assertEquals(RED, source.getPixel(0, 0));
        for (int y = 0; y < 320; y += 16) {
            for (int x = 0; x < 320; x += 16) {
                int alpha = Color.alpha(mask.getPixel(x, y));
                if (alpha == 255) {
                    assertEquals(0, cut.getPixel(x, y));
                } else if (alpha == 0) {
                    assertEquals(source.getPixel(x, y), cut.getPixel(x, y));
                }
            }
        }
    }

    @Test
    public void applyRatioSizesElevenRatiosAndFallsBackToSquare() throws Exception {
        editor();
        int[][] sizes = { { 320, 320 }, { 320, 426 }, { 320, 448 }, { 320, 480 }, { 320, 533 }, { 180, 320 },
                { 320, 240 }, { 320, 228 }, { 320, 213 }, { 320, 192 }, { 320, 180 }, { 320, 320 } };
        for (int ratio = 0; ratio < sizes.length; ratio++) {
            MainActivity.applyRatio(ratio);
            assertEquals(sizes[ratio][0], canvas().width);
            assertEquals(sizes[ratio][1], canvas().height);
            assertEquals(RelativeLayout.TRUE, canvas().getRules()[RelativeLayout.CENTER_IN_PARENT]);
        }
    }

    @Test
    public void loadScaledBitmapSamplesByFlooredPowerOfTwo() throws Exception {
        MainActivity a = editor();
        MainActivity.maxImageSize = 100;
        assertEquals(199, a.loadScaledBitmap(Host.photo("s199", 199, 20)).getWidth());
        assertEquals(175, a.loadScaledBitmap(Host.photo("s350", 20, 350)).getHeight());
        assertEquals(175, a.loadScaledBitmap(Host.photo("s700", 700, 20)).getWidth());
        assertEquals(100, a.loadScaledBitmap(Host.photo("s800", 800, 20)).getWidth());
        assertNull(a.loadScaledBitmap(file("text.png", "not an image".getBytes())));
    }

    @Test
    public void stackBlurClampsEdgesKeepsAlphaAndRejectsRadiusBelowOne() throws Exception {
        MainActivity a = editor();
        Bitmap split = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        split.eraseColor(RED);
        for (int i = 0; i < 12; i++) {
            split.setPixel(3 + i % 3, i / 3, BLUE);
        }
        Bitmap out = a.stackBlur(split, 1);
        assertEquals(RED, out.getPixel(0, 0));
        assertEquals(Color.rgb(191, 0, 63), out.getPixel(2, 3));
        assertEquals(Color.rgb(63, 0, 191), out.getPixel(3, 0));
        assertEquals(BLUE, out.getPixel(5, 3));
        assertEquals(BLUE, split.getPixel(3, 0));
        Bitmap flat = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        flat.eraseColor(RED);
        flat.setPixel(4, 2, 0x80FF0000);
        Bitmap wide = a.stackBlur(flat, 9);
        assertEquals(RED, wide.getPixel(0, 0));
        assertEquals(RED, wide.getPixel(4, 0));
        assertEquals(0x80FF0000, wide.getPixel(4, 2));
        assertNull(a.stackBlur(flat, 0));
    }

    private static Bitmap mosaic(MainActivity a, float factor) {
        a.mosaicFactor = factor;
        a.new MosaicTask().execute(new Bitmap[] { MainActivity.previewBitmap });
        Host.idle();
        return background();
    }

    @Test
    public void mosaicCopiesBlocksInPlaceOrPaintsCells() throws Exception {
        MainActivity a = editor();
        Bitmap grid = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 100; i++) {
            grid.setPixel(i % 10, i / 10, Color.rgb(i % 10 * 25, i / 10 * 25, 0));
        }
        MainActivity.previewBitmap = grid;
        // 3 px blocks copied in place; then 8 px cells painted from their centres, cells whose
        // centre lies outside from the image centre
        Bitmap blocks = mosaic(a, 0.3f);
        assertEquals(grid.getPixel(3, 6), blocks.getPixel(5, 8));
        assertEquals(grid.getPixel(9, 0), blocks.getPixel(9, 2));
        assertEquals(grid.getPixel(0, 0), blocks.getPixel(0, 1));
        assertEquals(grid.getPixel(0, 9), blocks.getPixel(2, 9));
        Bitmap cells = mosaic(a, 0.125f);
        assertEquals(grid.getPixel(4, 4), cells.getPixel(0, 0));
        assertEquals(grid.getPixel(4, 4), cells.getPixel(7, 7));
        assertEquals(grid.getPixel(5, 5), cells.getPixel(9, 0));
        assertEquals(grid.getPixel(5, 5), cells.getPixel(0, 9));
        assertEquals(grid.getPixel(5, 5), mosaic(a, 0).getPixel(0, 0));
    }

    @Test
    public void seekBarRoutesByLabel() throws Exception {
        MainActivity a = open();
        SeekBar bar = a.blurSeekBar;
        a.seekbarText.setText("Mosaic");
        bar.setProgress(1);
        a.seekbarText.setText("Blur");
        bar.setProgress(4);
        a.seekbarText.setText("Shadow");
        bar.setProgress(3);
        assertEquals(0.020f, a.mosaicFactor, 1e-6f);
        assertEquals(5, a.blurRadius);
        assertEquals(6, MainActivity.borderWidth);
        assertEquals("(6)", value(a));
        a.onStopTrackingTouch(bar);
        Host.idle();
        assertEquals(332, photo().getWidth());
    }
}
