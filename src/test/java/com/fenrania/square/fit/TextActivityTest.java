/*
 * Robolectric tests for the text-styling screen that the editor's font button opens for a result.
 * open() builds the editor on a generated 64 by 48 photo and captures that started intent. It then
 * builds TextActivity from the intent, keeping the controller so a test can destroy the screen
 * later. The helpers drive the screen as a user would: clicking buttons, tapping gallery items,
 * setting seek bars and typing through the input dialog. They read results back as per-character
 * span colours, the centre pixel of a drawable, or the width of sample text in a given font. The
 * tests cover each tab, the fact that gallery taps act by the selected tab, and the done and
 * cancel paths into MainActivity.stickerView.
 */
package com.fenrania.square.fit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrania.square.fit.Text.TextActivity;
import com.fenrania.square.fit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private MainActivity main;
    /**
     * Holds the editor's start-for-result request, so one test can reuse its intent to build a
     * second TextActivity.
     */
    private ShadowActivity.IntentForResult started;
    /**
     * Kept so a test can destroy the activity and check that its temporary file is removed.
     */
    private ActivityController<TextActivity> screen;
    private TextActivity a;
    private TextView tv;

    private TextActivity open() throws Exception {
        Host.runTasksAtOnce();
        // Each test starts from a fresh editor, because the text screen can only be reached
        // through it.
        main = Host.openEditor(Host.photo("text", 64, 48));
        main.findViewById(R.id.btn_font).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(TextActivity.class, started.intent).setup();
        a = screen.get();
        tv = a.findViewById(R.id.textView);
        return a;
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private void tap(int id, int position) {
        AdapterView<?> widget = a.findViewById(id);
        // Builds the row view from the adapter and passes the position as both the position and
        // the id, so listeners see the same index whichever one they read.
        widget.performItemClick(widget.getAdapter().getView(position, null, widget), position, position);
    }

    private void seek(int id, int progress) {
        ((SeekBar) a.findViewById(id)).setProgress(progress);
    }

    private void type(String text) {
        click(R.id.btn_inputKet_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.btn_edittext_done).performClick();
    }

    /**
     * Returns the colour of the first ForegroundColorSpan covering each character. It requires the
     * text to be Spanned, with a span on every character, or it throws. For "abc" it returns three
     * colours.
     */
    private int[] spanColors() {
        Spanned text = (Spanned) tv.getText();
        int[] colors = new int[text.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = text.getSpans(i, i + 1, ForegroundColorSpan.class)[0].getForegroundColor();
        }
        return colors;
    }

    private static int color(String hex) {
        return Color.parseColor(hex);
    }

    private static int centre(Drawable drawable) {
        // Renders any drawable into an 8 by 8 bitmap and reads pixel (4, 4). This lets colour
        // fills and pattern bitmaps be compared by what they paint rather than by their drawable
        // type.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    private float widthIn(int font) {
        // Copies the preview's paint so that size and flags match, then swaps only the typeface.
        // The measured width of "Wide text" therefore tells fonts apart, since separately created
        // Typeface objects cannot be compared directly.
        Paint paint = new Paint(tv.getPaint());
        paint.setTypeface(Typeface.createFromAsset(a.getAssets(), a.fontFamilies[font]));
        return paint.measureText("Wide text");
    }

    @Test
    public void fontButtonOpensTheTextScreenWhoseDoneAddsASticker() throws Exception {
        open();
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        // The sticker list is static on MainActivity, so the count is taken first and the new
        // sticker is looked up at index before.
        int before = MainActivity.stickerView.stickers.size();
        click(R.id.btn_done);
        Host.idle();
        assertEquals(before + 1, MainActivity.stickerView.stickers.size());
        Drawable sticker = MainActivity.stickerView.stickers.get(before).drawable;
        View save = a.findViewById(R.id.textSaveLayout);
        // The sticker's intrinsic size must equal the on-screen size of textSaveLayout, which ties
        // the sticker to the captured layout.
        assertEquals(save.getWidth(), sticker.getIntrinsicWidth());
        assertEquals(save.getHeight(), sticker.getIntrinsicHeight());
    }

    @Test
    public void inputDialogDoneSetsThePreviewTextAndCancelKeepsIt() throws Exception {
        open();
        type("Hello");
        assertEquals("Hello", tv.getText().toString());
        assertEquals("Hello", ((TextView) a.findViewById(R.id.textViewDemo)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(R.id.btn_inputKet_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editText)).setText("Other");
        dialog.findViewById(R.id.btn_edittext_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", tv.getText().toString());
    }

    @Test
    public void fontTabSetsTheTypefaceAndTheStyleButtonsStyleIt() throws Exception {
        open();
        click(R.id.btn_font_layout);
        tap(R.id.fontGallery, 5);
        // Fonts 4 and 5 must measure differently, otherwise the next width check could not show
        // that font 5 was applied.
        assertNotEquals(widthIn(4), widthIn(5), 0.01f);
        assertEquals(widthIn(5), tv.getPaint().measureText("Wide text"), 0.01f);
        assertSame(tv.getTypeface(), ((TextView) a.findViewById(R.id.textViewDemo)).getTypeface());

        // Each row is {button, expected typeface style, expected whole paint-flags word}. The rows
        // run in order on one TextView, so underline follows normal, and strike-through must
        // replace the underline rather than add to it.
        int[][] styles = {
                { R.id.btn_boldfont, Typeface.BOLD, 0 }, { R.id.btn_italicfont, Typeface.ITALIC, 0 },
                { R.id.btn_bolditalicfont, Typeface.BOLD_ITALIC, 0 }, { R.id.btn_normalfont, Typeface.NORMAL, 0 },
                { R.id.btn_underlinefont, Typeface.NORMAL, Paint.UNDERLINE_TEXT_FLAG },
                { R.id.btn_strikefont, Typeface.NORMAL, Paint.STRIKE_THRU_TEXT_FLAG } };
        for (int[] style : styles) {
            click(style[0]);
            assertEquals(style[1], tv.getTypeface().getStyle());
            assertEquals(style[2], tv.getPaintFlags());
        }
    }

    @Test
    public void colourTabPaintsPlainGradientPresetAndPatternFills() throws Exception {
        open();
        type("abc");
        click(R.id.btn_textColor_layout);
        tap(R.id.colorGallery, 4);
        // Colour 4 is applied to every character as a span, and it clears any shader.
        assertArrayEquals(new int[] { color("#E52222"), color("#E52222"), color("#E52222") }, spanColors());
        assertNull(tv.getPaint().getShader());

        click(R.id.btn_color_advance);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_color_advance).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_color_normal).getVisibility());
        tap(R.id.fontGradientGallery, 0);
        assertTrue(tv.getPaint().getShader() instanceof LinearGradient);
        // Tapping a multi-colour preset removes the gradient shader and goes back to per-character
        // spans.
        tap(R.id.fontMultiColorGallery, 0);
        assertNull(tv.getPaint().getShader());
        assertEquals(color("#F25130"), spanColors()[0]);
        tap(R.id.shaderGallery, 3);
        assertTrue(tv.getPaint().getShader() instanceof BitmapShader);

        click(R.id.btn_color_normal);
        assertEquals(View.GONE, a.findViewById(R.id.layout_color_advance).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_color_normal).getVisibility());
    }

    @Test
    public void styleTabSetsNoneEmbossShadowAndTheShadowsColourRadiusOffset() throws Exception {
        open();
        click(R.id.btn_textStyle_layout);
        click(R.id.btn_none);
        assertEquals(0, tv.getShadowRadius(), 0);
        click(R.id.btn_shadow);
        // Choosing shadow starts it at radius 2 before any seek bar moves.
        assertEquals(2, tv.getShadowRadius(), 0);
        tap(R.id.shadowcolorGallery, 4);
        assertEquals(color("#E52222"), tv.getShadowColor());
        seek(R.id.shadowRadiosSeekBar, 25);
        seek(R.id.shadwoXYSeekBar, 80);
        // The radius values asserted here and in the embossed test match progress divided by five:
        // progress 25 gives 5, and progress 50 gives 10.
        assertEquals(5, tv.getShadowRadius(), 0);
        // The single XY bar sets both offsets to the same value.
        assertEquals(6, tv.getShadowDx(), 0);
        assertEquals(6, tv.getShadowDy(), 0);
        click(R.id.btn_emboss);
        assertTrue(a.isEmbossed);
        assertEquals(a.getColor(R.color.text_dark), ((ColorDrawable) a.findViewById(R.id.btn_emboss).getBackground()).getColor());
    }

    @Test
    public void backgroundTabSetsColourPatternPaddingAndOpacity() throws Exception {
        open();
        View layout = a.findViewById(R.id.textviewLayout);
        click(R.id.btn_textBg_layout);
        tap(R.id.colorGalleryBg, 4);
        assertEquals(color("#E52222"), centre(layout.getBackground()));
        tap(R.id.patternGallery, 20);
        // Pattern 20 is checked by comparing the centre pixel of the layout's background with the
        // centre pixel of the pattern drawable itself.
        assertEquals(centre(a.getDrawable(a.patternIds[20])), centre(layout.getBackground()));
        seek(R.id.paddingSeekBar, 12);
        assertEquals(12, layout.getPaddingLeft());
        // One padding value is applied on every side, with progress 12 giving 12 pixels.
        assertEquals(12, layout.getPaddingBottom());
        seek(R.id.bgOpacitySeekBar, 40);
        // Opacity progress is read as a percentage: 40 gives alpha 0.4.
        assertEquals(0.4f, layout.getAlpha(), 0.001f);
    }

    @Test
    public void sizeAndOpacitySeekBarsSizeAndFadeTheText() throws Exception {
        open();
        seek(R.id.seekBar, 50);
        // Progress is taken as the text size in pixels, and the demo text follows it.
        assertEquals(50, tv.getTextSize(), 0.01f);
        assertEquals(50, ((TextView) a.findViewById(R.id.textViewDemo)).getTextSize(), 0.01f);
        seek(R.id.textOpacitySeekBar, 30);
        assertEquals(0.3f, tv.getAlpha(), 0.001f);
    }

    @Test
    public void eachPresetDesignRestylesTheText() throws Exception {
        open();
        click(R.id.btn_preDesing_layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gridview_preDesignText).getVisibility());
        // Expected fill per preset: either the shader's class name or the first character's colour
        // as "#RRGGBB". The masking with 0xFFFFFF drops alpha, so for example 0xFFF2B530 is
        // formatted as "#F2B530".
        String[] fills = { "#F2B530", "#FEE94E", "#FF2F82", "#FFFFFF", "#AAF230", "#F25130", "BitmapShader", "#AAF230",
                "LinearGradient", "#008080", "#E82F68", "LinearGradient", "BitmapShader" };
        float[] shadows = { 2, 2, 2, 2, 2, 2, 2, 2, 0, 0, 2, 0, 0 };
        Typeface last = tv.getTypeface();
        for (int i = 0; i < 13; i++) {
            tap(R.id.gridview_preDesignText, i);
            Shader shader = tv.getPaint().getShader();
            assertEquals("preset " + i, fills[i], shader != null ? shader.getClass().getSimpleName()
                    : String.format("#%06X", spanColors()[0] & 0xFFFFFF));
            assertEquals("preset " + i, shadows[i], tv.getShadowRadius(), 0);
            // Every preset must install a typeface object different from the previous one.
            assertNotSame(last, tv.getTypeface());
            last = tv.getTypeface();
        }
        // After the last preset, index 12, the layout background is the plain colour #424852.
        assertEquals(color("#424852"), ((ColorDrawable) a.findViewById(R.id.textviewLayout).getBackground()).getColor());
    }

    @Test
    public void doneCapturesAPngClosesAndShowsAnAdCancelClosesDestroyDeletes() throws Exception {
        open();
        // The interstitial must already be loaded when the screen opens; after a successful done
        // it must no longer be loaded.
        assertTrue(a.adManager.interstitial.isLoaded());
        // A capture that cannot be written adds no sticker and keeps the screen open
        File writable = a.tempFile;
        int stickers = MainActivity.stickerView.stickers.size();
        a.tempFile = new File(a.getCacheDir(), "missing/text.jpg");
        click(R.id.btn_done);
        Host.idle();
        // The failed write is reported with the generic error string.
        assertEquals(a.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
        assertEquals(stickers, MainActivity.stickerView.stickers.size());
        assertFalse(a.isFinishing());
        // Restores the real temp file so the second done can write the capture.
        a.tempFile = writable;
        click(R.id.btn_done);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(a.tempFile)) {
            in.read(head);
        }
        // The first four bytes of the PNG signature prove the capture was written as PNG, despite
        // the file's .jpg name.
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
        assertTrue(a.isFinishing());
        assertFalse(a.adManager.interstitial.isLoaded());
        File temp = a.tempFile;
        screen.destroy();
        // Destroying the activity deletes the captured temp file.
        assertFalse(temp.exists());

        // A fresh screen from the same editor intent shows that cancel finishes without any
        // capture.
        TextActivity other = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        other.findViewById(R.id.btn_cancel).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void sharedListenersBranchOnTheSelectedTabNotOnTheGallery() throws Exception {
        open();
        View layout = a.findViewById(R.id.textviewLayout);
        // No tab has been chosen yet, and a tap on the background colour gallery changes the font
        // instead. The gallery taps are read by the current tab, and the starting tab acts as the
        // font tab.
        tap(R.id.colorGalleryBg, 5);
        assertEquals(widthIn(5), tv.getPaint().measureText("Wide text"), 0.01f);

        click(R.id.btn_textColor_layout);
        tap(R.id.fontGallery, 4);
        // On the colour tab, tapping item 4 of the font gallery gives the same red as colour 4.
        assertEquals(color("#E52222"), spanColors()[0]);

        click(R.id.btn_textStyle_layout);
        Drawable background = layout.getBackground();
        Typeface typeface = tv.getTypeface();
        tap(R.id.fontGallery, 6);
        // On the style tab, a font gallery tap changes neither the typeface nor the text colour.
        assertSame(typeface, tv.getTypeface());
        assertEquals(color("#E52222"), spanColors()[0]);
        tap(R.id.patternGallery, 4);
        // On the style tab, a pattern gallery tap sets the shadow colour and leaves the background
        // alone.
        assertEquals(color("#E52222"), tv.getShadowColor());
        assertSame(background, layout.getBackground());

        click(R.id.btn_textBg_layout);
        tap(R.id.colorGallery, 4);
        assertEquals(color("#E52222"), centre(layout.getBackground()));
        tap(R.id.shadowcolorGallery, 20);
        // On the background tab, a tap on the shadow colour gallery selects pattern 20.
        assertEquals(centre(a.getDrawable(a.patternIds[20])), centre(layout.getBackground()));
        click(R.id.btn_preDesing_layout);
        tap(R.id.colorGallery, 1);
        // On the preset tab, a colour gallery tap sets the background, and colour 1 is white.
        assertEquals(Color.WHITE, centre(layout.getBackground()));
    }

    @Test
    public void patternsFrom70OnAreTiledAndLowerOnesAreNot() throws Exception {
        open();
        View layout = a.findViewById(R.id.textviewLayout);
        click(R.id.btn_textBg_layout);
        tap(R.id.patternGallery, 69);
        // A BitmapDrawable with no tile mode reports null, so pattern 69 is drawn stretched.
        assertNull(((BitmapDrawable) layout.getBackground()).getTileModeX());
        tap(R.id.patternGallery, 70);
        BitmapDrawable tiled = (BitmapDrawable) layout.getBackground();
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeY());
        // Pixel (1, 1) of the tiled bitmap must match the pattern's own centre pixel, so the tile
        // is the pattern drawn unscaled.
        assertEquals(centre(a.getDrawable(a.patternIds[70])), tiled.getBitmap().getPixel(1, 1));
    }

    @Test
    public void shadowSeekBarsIdleWhileEmbossed() throws Exception {
        open();
        click(R.id.btn_textStyle_layout);
        click(R.id.btn_shadow);
        click(R.id.btn_emboss);
        seek(R.id.shadowRadiosSeekBar, 50);
        seek(R.id.shadwoXYSeekBar, 100);
        tap(R.id.shadowcolorGallery, 4);
        seek(R.id.shadowRadiosSeekBar, 40);
        // While embossed, the seek bars and the colour tap leave the shadow at the radius and
        // offset of 2 it had before.
        assertEquals(2, tv.getShadowRadius(), 0);
        assertEquals(2, tv.getShadowDx(), 0);
        click(R.id.btn_none);
        seek(R.id.shadowRadiosSeekBar, 50);
        // Once emboss is turned off with none, the radius bar works again: 50 gives 10.
        assertEquals(10, tv.getShadowRadius(), 0);
    }

    @Test
    public void presetColoursCycleThroughTheirFirstFour() throws Exception {
        open();
        type("abcdef");
        click(R.id.btn_textColor_layout);
        click(R.id.btn_color_advance);
        tap(R.id.fontMultiColorGallery, 7);
        int[] p = { color("#AAF230"), color("#4DF230"), color("#30F270"), color("#30F2CD") };
        // Six characters cycle through the preset's first four colours: character i gets p[i % 4],
        // giving p0 p1 p2 p3 p0 p1.
        assertArrayEquals(new int[] { p[0], p[1], p[2], p[3], p[0], p[1] }, spanColors());
    }
}
