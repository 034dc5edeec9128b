/*
 * Runs a single-image editor screen. It decodes the picture named by the "image_uri" extra, scales
 * it to the screen width, and keeps three static bitmaps: mainBitmap as the working image,
 * originalBitmap as its mutable copy shown in the main view and read by the shadow and border
 * effects, and previewBitmap as a square crop that feeds the background effects. Button clicks go
 * through onClick, which resets the icons and panels of the current toolbar, shows its own panel,
 * or starts an AsyncTask whose onPostExecute sets either the background or the main image. The
 * shared seek bar only updates a parameter while it moves, and starts the matching task when
 * released. Saving captures the canvas layout to a JPEG, then opens ShareActivity and finishes.
 */
package com.fenrania.square.fit.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ColorAdapter;
import app.ui.adapters.ColorGradientAdapter;
import app.ui.adapters.MainFilterAdapter;
import app.ui.adapters.PatternAdapter;
import app.ui.adapters.RatioAdapter;
import app.ui.adapters.ShapeAdapter;
import app.ui.adapters.StickerAdapter;
import app.ui.listeners.DismissClickListener;
import app.ui.listeners.FinishDismissClickListener;
import app.ui.listeners.MediaScanListener;

import lib.editor.photo.tools.sticker.AddStickerRunnable;
import lib.editor.photo.tools.sticker.DeleteIconEvent;
import lib.editor.photo.tools.sticker.DrawableSticker;
import lib.editor.photo.tools.sticker.FlipIconEvent;
import lib.editor.photo.tools.sticker.ScaleIconEvent;
import lib.editor.photo.tools.sticker.StickerIcon;
import app.ui.ads.InterstitialHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.square.fit.R;
import com.fenrania.square.fit.Sticker.StickerView;
import com.fenrania.square.fit.Text.TextActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * One instance serves as the click listener for every toolbar button and as the listener of the
 * single seek bar. Many fields are static so that the static helpers here and the background tasks
 * can reach them without an instance. A second instance would overwrite them.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    static {
        // Set in the static initializer so it takes effect before any layout of this class
        // inflates vector icons.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Assigned in onCreate; addSticker throws until then.
     */
    public static StickerView stickerView;
    public static Dialog exitDialog;
    /**
     * Square crop of screenWidth by screenWidth. It is the input of the blur, mosaic and cascade
     * tasks, and a picked background image replaces it.
     */
    public static Bitmap previewBitmap;
    /**
     * Only a default; onCreate overwrites it with the screen height before the first decode, and
     * loadScaledBitmap downsamples against it.
     */
    public static int maxImageSize = 720;
    /**
     * Working image decoded in onCreate; transformImage replaces it with each rotated or flipped
     * result.
     */
    public static Bitmap mainBitmap;
    /**
     * Set to 1 by the color button and to 2 by the border color button. Both lists share one
     * ColorAdapter, so this records which button opened the list last.
     */
    public static int colorTarget = 1;
    public static int borderColor;
    /**
     * Border thickness in pixels on each side. The seek bar sets it to twice its progress and
     * BorderTask reads it.
     */
    public static int borderWidth = 12;
    /**
     * Mutable copy of mainBitmap. transformImage applies the same matrix to both, and the main
     * view displays this one.
     */
    public static Bitmap originalBitmap;
    public static ImageView mainImage;
    public static ImageView backgroundImage;
    public static RelativeLayout canvasLayout;
    /**
     * Static because the static applyRatio sizes the canvas from it.
     */
    public static int screenWidth;
    public static int shapeHelpShownCount;
    public CardView subButtonCard;
    public CardView buttonCard;
    public RecyclerView colorRecycler;
    public RecyclerView gradientRecycler;
    public RecyclerView patternRecycler;
    public RecyclerView shapeRecycler;
    public RecyclerView filterRecycler;
    public RecyclerView stickerRecycler;
    public RecyclerView ratioRecycler;
    public RecyclerView borderColorRecycler;
    public int screenHeight;
    public Point screenSize;
    public Display display;
    /**
     * savedMatrix is the snapshot taken when a gesture starts or changes. transformMatrix is
     * rebuilt from that snapshot on every move, so changes don't compound between events.
     */
    public Matrix savedMatrix = new Matrix();
    public Matrix transformMatrix = new Matrix();
    public Animation zoomOutAnim;
    public Animation fadeAnim;
    public SeekBar blurSeekBar;
    public InterstitialHelper adHelper;
    public AppCompatImageButton shadowButton;
    public AppCompatImageButton hideButton;
    public AppCompatImageButton mosaicButton;
    public AppCompatImageButton cascadeButton;
    public AppCompatImageButton borderButton;
    public AppCompatImageButton blurButton;
    public AppCompatImageButton borderColorButton;
    public AppCompatImageButton shapeButton;
    public AppCompatImageButton colorButton;
    public AppCompatImageButton gradientButton;
    public AppCompatImageButton patternButton;
    public AppCompatImageButton filterButton;
    public AppCompatImageButton rotationButton;
    public AppCompatImageButton changeImageButton;
    public AppCompatImageButton addPhotoButton;
    public AppCompatImageButton bgImageButton;
    public AppCompatImageButton ratioButton;
    public AppCompatImageButton fontButton;
    public AppCompatImageButton stickerButton;
    public AppCompatImageButton saveButton;
    public TextView seekbarText;
    public TextView seekbarValue;
    public AppCompatImageButton flipLeftButton;
    /**
     * File written by the save button, either on external storage or in the app's files directory.
     */
    public File outputFile = null;
    /**
     * Number of mosaic blocks across, as a fraction of the width. At 0.03 a 720 px wide preview
     * gives 21 blocks of 720 / 21 = 34 px.
     */
    public float mosaicFactor = 0.03f;
    /**
     * Radius passed to stackBlur by BlurTask. The seek bar sets it to progress + 1, so it stays at
     * least 1 for non-negative progress.
     */
    public int blurRadius = 18;
    public AppCompatImageButton rotate90Button;
    public AppCompatImageButton flipRightButton;

    /**
     * Wraps the drawable in a sticker. If the view has not been laid out yet, the add is posted to
     * the view's message queue so it runs after pending layout instead of immediately. The second
     * argument passed in both paths is the same.
     */
    public static void addSticker(Drawable drawable) {
        StickerView currentStickerView = stickerView;
        DrawableSticker drawableSticker = new DrawableSticker(drawable);
        if (currentStickerView != null) {
            if (ViewCompat.isLaidOut(currentStickerView)) {
                currentStickerView.addSticker(drawableSticker, 1);
            } else {
                currentStickerView.post(new AddStickerRunnable(currentStickerView, drawableSticker, 1));
            }
        } else {
            // Reached when no sticker view has been set yet.
            throw new NullPointerException("No sticker view yet");
        }
    }

    /**
     * Resizes the canvas layout for a ratio index from 0 to 10. In all cases but 5 the width stays
     * at screenWidth and only the height changes, using integer division. For example, with
     * screenWidth 1080, index 1 gives 1080 × 1440 and index 7 gives 1080 × 771.
     */
    public static void applyRatio(int ratio) {
        int height;
        int currentWidth = screenWidth;
        if (ratio == 0) {
            height = currentWidth;
        } else if (ratio != 1) {
            if (ratio != 2) {
                if (ratio != 3) {
                    if (ratio != 4) {
                        if (ratio == 5) {
                            // Index 5 is the one case that narrows the canvas. With screenWidth
                            // 1080 the width becomes 1080 * 9 / 16 = 607 and the height stays
                            // 1080, making a tall 9:16 canvas.
                            int portraitWidth = (currentWidth * 9) / 16;
                            height = currentWidth;
                            currentWidth = portraitWidth;
                        } else if (ratio != 6) {
                            if (ratio != 7) {
                                if (ratio != 8) {
                                    if (ratio != 9) {
                                        // Index 10 gives a wide 16:9 canvas, for example 1080 ×
                                        // 607. Any index outside 0 to 10 falls back to a square.
                                        height = ratio == 10 ? (currentWidth * 9) / 16 : currentWidth;
                                    } else {
                                        height = (currentWidth * 3) / 5;
                                    }
                                } else {
                                    height = (currentWidth * 2) / 3;
                                }
                            } else {
                                height = (currentWidth * 5) / 7;
                            }
                        } else {
                            height = (currentWidth * 3) / 4;
                        }
                    } else {
                        height = (currentWidth * 5) / 3;
                    }
                } else {
                    height = (currentWidth * 3) / 2;
                }
            } else {
                height = (currentWidth * 7) / 5;
            }
        } else {
            height = (currentWidth * 4) / 3;
        }
        // The canvas is centered in its parent at the new size. Every call replaces the previous
        // layout params completely.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(currentWidth, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvasLayout.setLayoutParams(layoutParams);
    }

    /**
     * Decodes in two passes. The first pass reads only the dimensions, and the second decodes
     * pixels with a power-of-two inSampleSize so the longer side ends up near maxImageSize. It
     * returns null if either stream cannot be opened or the size is unknown (-1), and callers turn
     * null into an IOException. A decode failure in the second pass also returns null.
     */
    public final Bitmap loadScaledBitmap(Uri uri) throws IOException {
        InputStream boundsStream = getContentResolver().openInputStream(uri);
        if (boundsStream == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds set, the decoder fills outWidth and outHeight without allocating
        // pixels. This stream is then used up, so a second stream is opened later.
        BitmapFactory.decodeStream(boundsStream, null, options);
        boundsStream.close();
        int largestSide = options.outWidth;
        if (largestSide == -1) {
            return null;
        }
        int outHeight = options.outHeight;
        if (outHeight == -1) {
            return null;
        }
        if (outHeight > largestSide) {
            largestSide = outHeight;
        }
        // Integer division happens before the cast, so the ratio is truncated. For example, 4000 /
        // 1920 becomes 2.0 and 3000 / 1920 becomes 1.0. A side at or below maxImageSize keeps the
        // scale at 1.0.
        double scale = largestSide > maxImageSize ? (double) (largestSide / maxImageSize) : 1.0d;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // highestOneBit rounds down to a power of two, since the decoder works best with those.
        // For example, a scale of 3 gives a sample size of 2 and a scale of 5 gives 4, and a
        // sample size of 2 halves both dimensions.
        int sampleSize = Integer.highestOneBit((int) Math.floor(scale));
        // The zero guard keeps inSampleSize positive.
        if (sampleSize == 0) {
            sampleSize = 1;
        }
        decodeOptions.inSampleSize = sampleSize;
        decodeOptions.inDither = true;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A fresh stream is needed because the bounds pass consumed the first one.
        InputStream secondStream = getContentResolver().openInputStream(uri);
        if (secondStream == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(secondStream, null, decodeOptions);
        secondStream.close();
        return bitmap;
    }

    /**
     * If the effects toolbar (sub card) is open, back closes it and shows the main toolbar again,
     * without leaving the screen. Otherwise it builds a new exit dialog each time and dismisses
     * any earlier one kept in the static field first.
     */
    @Override
    public void onBackPressed() {
        if (subButtonCard.getVisibility() == View.VISIBLE) {
            resetToolbar();
            subButtonCard.setVisibility(View.GONE);
            buttonCard.setVisibility(View.VISIBLE);
            return;
        }
        // Any exception while inflating or showing the dialog is swallowed, so the back press then
        // does nothing.
        try {
            View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.exit_dialog, null, false);
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            try {
                exitDialog = new Dialog(MainActivity.this);
                // The title feature must be dropped before setContentView.
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(dialogView);
                exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "Exception" + e, Toast.LENGTH_SHORT).show();
            }
            // Both buttons get listeners built with this activity, which gives them access to it.
            dialogView.findViewById(R.id.btn_no).setOnClickListener(new DismissClickListener(this));
            dialogView.findViewById(R.id.btn_yes).setOnClickListener(new FinishDismissClickListener(this));
            exitDialog.show();
        } catch (Exception unused) {
        }
    }

    /**
     * Dispatches on the view id. Main toolbar buttons first call resetMainIcons and effect buttons
     * first call resetToolbar; each then highlights itself with its hover icon and opens its own
     * panel. Request codes 1, 2 and 3 are used for the text, add photo and change image screens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_photo:
                resetMainIcons();
                addPhotoButton.setImageResource(R.drawable.ic_add_photo_hover);
                addPhotoButton.startAnimation(zoomOutAnim);
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                // The picked image comes back in onActivityResult under code 2 and is handed to
                // ShapeActivity.
                startActivityForResult(pickIntent, 2);
                return;
            case R.id.btn_bg_image:
                resetMainIcons();
                bgImageButton.setImageResource(R.drawable.ic_bg_hover);
                bgImageButton.startAnimation(zoomOutAnim);
                // Switches from the main card to the effects card. Back or the hide button
                // switches back.
                buttonCard.setVisibility(View.GONE);
                subButtonCard.setVisibility(View.VISIBLE);
                adHelper.showAd();
                return;
            case R.id.btn_blur:
                resetToolbar();
                // The label text also works as a mode flag. onProgressChanged and
                // onStopTrackingTouch compare it exactly with "Blur" and "Mosaic", so changing
                // this string changes what the seek bar controls.
                seekbarText.setText("Blur");
                blurButton.setImageResource(R.drawable.ic_blur_hover);
                findViewById(R.id.blur_layout).setVisibility(View.VISIBLE);
                return;
            case R.id.btn_boarder:
                resetToolbar();
                // Any label other than "Mosaic" or "Blur" is treated as border mode by the seek
                // bar handlers.
                seekbarText.setText("Border");
                findViewById(R.id.blur_layout).setVisibility(View.VISIBLE);
                borderButton.setImageResource(R.drawable.ic_border_hover);
                borderButton.startAnimation(zoomOutAnim);
                return;
            case R.id.btn_boarder_color:
                resetToolbar();
                borderColorRecycler.setVisibility(View.VISIBLE);
                borderColorButton.setImageResource(R.drawable.ic_colours_palette);
                borderColorButton.startAnimation(zoomOutAnim);
                // Marks that the next pick from the shared color list is meant for the border.
                colorTarget = 2;
                return;
            case R.id.btn_cascade:
                resetToolbar();
                cascadeButton.setImageResource(R.drawable.ic_cascade_hover);
                cascadeButton.startAnimation(zoomOutAnim);
                // Cascade works on the current previewBitmap, so it reflects any background image
                // picked earlier.
                new CascadeTask().execute(previewBitmap);
                return;
            case R.id.btn_change_image:
                resetToolbar();
                changeImageButton.setImageResource(R.drawable.ic_bg);
                changeImageButton.startAnimation(zoomOutAnim);
                Intent pickBackgroundIntent = new Intent(Intent.ACTION_PICK);
                pickBackgroundIntent.setType("image/*");
                startActivityForResult(pickBackgroundIntent, 3);
                return;
            case R.id.btn_color:
                // Set before the list is shown so that a later pick is treated as a main color,
                // not a border color.
                colorTarget = 1;
                resetMainIcons();
                colorButton.setImageResource(R.drawable.ic_colours_palette_hover);
                colorButton.startAnimation(zoomOutAnim);
                colorRecycler.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_filter:
                resetToolbar();
                filterButton.setImageResource(R.drawable.ic_filter_hover);
                filterButton.startAnimation(zoomOutAnim);
                filterRecycler.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_flip_left:
                flipLeftButton.startAnimation(zoomOutAnim);
                // Code 4 mirrors horizontally, code 5 mirrors vertically and code 3 rotates by 90
                // degrees. Each click applies on top of the previous result.
                transformImage(4);
                return;
            case R.id.btn_flip_right:
                flipRightButton.startAnimation(zoomOutAnim);
                transformImage(5);
                return;
            case R.id.btn_font:
                resetMainIcons();
                fontButton.setImageResource(R.drawable.ic_font_hover);
                fontButton.startAnimation(zoomOutAnim);
                // onActivityResult only acts on codes 2 and 3, so the result of this request
                // changes nothing on this screen.
                startActivityForResult(new Intent(this, TextActivity.class), 1);
                return;
            case R.id.btn_gradient:
                resetMainIcons();
                gradientButton.setImageResource(R.drawable.ic_gradient_hover);
                gradientButton.startAnimation(zoomOutAnim);
                gradientRecycler.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_hide:
                resetToolbar();
                subButtonCard.setVisibility(View.GONE);
                buttonCard.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_mosic:
                resetToolbar();
                seekbarText.setText("Mosaic");
                // The mosaic runs once right away with the current factor, and runs again each
                // time the seek bar is released.
                new MosaicTask().execute(previewBitmap);
                findViewById(R.id.blur_layout).setVisibility(View.VISIBLE);
                mosaicButton.setImageResource(R.drawable.ic_mosic_hover);
                mosaicButton.startAnimation(zoomOutAnim);
                return;
            case R.id.btn_pattern:
                resetMainIcons();
                patternButton.setImageResource(R.drawable.ic_pattern_hover);
                patternButton.startAnimation(zoomOutAnim);
                patternRecycler.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_ratio:
                resetMainIcons();
                ratioRecycler.setVisibility(View.VISIBLE);
                ratioButton.setImageResource(R.drawable.ic_ratio_hover);
                ratioButton.startAnimation(zoomOutAnim);
                return;
            case R.id.btn_rotate_90:
                rotate90Button.startAnimation(zoomOutAnim);
                transformImage(3);
                return;
            case R.id.btn_rotation:
                resetToolbar();
                rotationButton.setImageResource(R.drawable.ic_flip_hover);
                rotationButton.startAnimation(zoomOutAnim);
                findViewById(R.id.roatationLayout).setVisibility(View.VISIBLE);
                return;
            case R.id.btn_save:
                resetMainIcons();
                // Saving mode is switched on and a redraw requested before the capture. On success
                // it is never switched off, because the activity finishes.
                stickerView.savingMode = true;
                stickerView.invalidate();
                saveButton.setImageResource(R.drawable.ic_save_hover);
                saveButton.startAnimation(zoomOutAnim);
                // The file name is the app name plus a timestamp ordered hour, minute, second,
                // day, month, year. Saves made in different seconds get different names.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH_mm_ss_dd_MM_yyyy");
                String fileName = getResources().getString(R.string.app_name) + simpleDateFormat.format(new Date()) + ".jpg";
                String storagePath = Environment.getExternalStorageDirectory().toString();
                // The result of mkdir is ignored; if the folder already exists the call simply
                // returns false.
                new File(storagePath + "/" + getString(R.string.app_name)).mkdir();
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    outputFile = new File(storagePath + "/" + getString(R.string.app_name) + "/" + fileName);
                    try {
                        // Creates the empty file first. An IOException here is only printed, and
                        // the real write below then fails again and takes the error branch.
                        new FileOutputStream(outputFile).close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without mounted external storage the file goes to the app's private
                    // directory under one fixed name, so each such save replaces the last.
                    outputFile = new File(getFilesDir(), "File_");
                }
                canvasLayout.setDrawingCacheEnabled(true);
                int measuredWidth = canvasLayout.getMeasuredWidth();
                int measuredHeight = canvasLayout.getMeasuredHeight();
                // The layout is placed at the origin at its measured size, so the drawing cache
                // captures the whole canvas, including background, image and stickers.
                canvasLayout.layout(0, 0, measuredWidth, measuredHeight);
                Bitmap drawingCache = canvasLayout.getDrawingCache(true);
                try {
                    FileOutputStream outputStream = new FileOutputStream(outputFile);
                    // JPEG at quality 90. JPEG has no alpha channel, so transparent areas are
                    // flattened in the output.
                    drawingCache.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The save failed, so the editor stays open with its editing icons back.
                    stickerView.savingMode = false;
                    canvasLayout.setDrawingCacheEnabled(false);
                    Toast.makeText(this, R.string.error_occured, Toast.LENGTH_LONG).show();
                    // On failure the method returns before the media scan, the share screen and
                    // finish, so the user stays in the editor.
                    return;
                }
                canvasLayout.setDrawingCacheEnabled(false);
                Toast.makeText(this, String.format("Image save at %s/%s.", storagePath + "/" + getString(R.string.app_name), fileName), Toast.LENGTH_LONG).show();
                try {
                    // Asks the media scanner to index the new file so other apps can see it. The
                    // listener is built with this activity.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputFile.getAbsolutePath()}, null, new MediaScanListener(this));
                } catch (Exception e) {
                    Log.i("inCathc Block", "Hello welcome in catch blocke");
                    System.out.println("error is==" + e);
                }
                Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
                shareIntent.putExtra("ImageUri", outputFile.getAbsolutePath());
                // On Lollipop and later, the canvas is shared with the share screen under the
                // transition name "profile". Jelly Bean to KitKat get basic options, and older
                // versions start the activity with no options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivity(shareIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ActivityOptionsCompat.makeSceneTransitionAnimation(this, canvasLayout, "profile") : ActivityOptionsCompat.makeBasic()).toBundle());
                } else {
                    startActivity(shareIntent);
                }
                finish();
                adHelper.showAd();
                return;
            case R.id.btn_shadow:
                resetToolbar();
                // Moves the image 50 px right and down, matching the 50 px that ShadowTask adds to
                // the width and height. resetToolbar sets the padding back to zero.
                mainImage.setPadding(50, 50, 0, 0);
                shadowButton.setImageResource(R.drawable.ic_img_shadow_hover);
                shadowButton.startAnimation(zoomOutAnim);
                new ShadowTask().execute();
                return;
            case R.id.btn_shape:
                resetToolbar();
                shapeRecycler.setVisibility(View.VISIBLE);
                shapeButton.setImageResource(R.drawable.ic_shape1);
                shapeButton.startAnimation(zoomOutAnim);
                return;
            case R.id.btn_sticker:
                resetMainIcons();
                stickerButton.setImageResource(R.drawable.ic_sticker_hover);
                stickerButton.startAnimation(zoomOutAnim);
                stickerRecycler.setVisibility(View.VISIBLE);
                return;
            default:
                // Views without a matching case are ignored.
                return;
        }
    }

    /**
     * The order matters. The window features must come before setContentView, and the screen size
     * must be known before decoding because it sets the scale targets. The bitmaps are created
     * before the views that show them, and applyRatio runs only after canvasLayout has been looked
     * up.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No title bar and full screen; both must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        adHelper = new InterstitialHelper(MainActivity.this);
        // Reads the full display size; the width sizes the canvas and crops, and the height caps
        // the decode.
        display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = new Point();
        display.getSize(this.screenSize);
        this.screenHeight = this.screenSize.y;
        screenWidth = this.screenSize.x;
        // Decoding is capped by the screen height, so a 4000 px photo on a 1920 px tall screen
        // gets a sample size of 2.
        maxImageSize = this.screenHeight;
        borderColor = Color.parseColor("#f1f1f1");
        // The launching intent must carry the image URI as a string under "image_uri".
        Uri imageUri = Uri.parse(getIntent().getStringExtra("image_uri"));
        try {
            mainBitmap = loadScaledBitmap(imageUri);
            if (mainBitmap == null) {
                // A null decode is turned into an IOException so it takes the same failure path as
                // an I/O error.
                throw new IOException("Image could not be decoded: " + imageUri);
            }
            // Fits the image inside a screenWidth square while keeping its aspect ratio. With
            // screenWidth 1080, a 1920 × 1080 landscape image becomes 1080 × 607. A portrait image
            // gets screenWidth as its height instead.
            if (mainBitmap.getWidth() >= mainBitmap.getHeight()) {
                mainBitmap = ThumbnailUtils.extractThumbnail(mainBitmap, screenWidth, (int) ((float) mainBitmap.getHeight() / mainBitmap.getWidth() * screenWidth));
            } else {
                mainBitmap = ThumbnailUtils.extractThumbnail(mainBitmap, (int) ((float) mainBitmap.getWidth() / mainBitmap.getHeight() * screenWidth), screenWidth);
            }
            // A mutable copy, so later drawing and transforms have their own bitmap separate from
            // mainBitmap.
            originalBitmap = mainBitmap.copy(mainBitmap.getConfig(), true);
            // The center-cropped square drives the first background: BlurTask blurs it with the
            // default radius of 18.
            previewBitmap = ThumbnailUtils.extractThumbnail(mainBitmap, screenWidth, screenWidth);
            new BlurTask().execute(previewBitmap);
        } catch (IOException e) {
            e.printStackTrace();
            // Result code 1234 tells the caller that decoding failed before this screen closes.
            setResult(1234, new Intent());
            finish();
        }
        backgroundImage = findViewById(R.id.bg_image);
        mainImage = findViewById(R.id.imageView);
        mainImage.setImageBitmap(mainBitmap);
        // Each view gets its own gesture listener, but the matrices it edits are fields of this
        // activity.
        mainImage.setOnTouchListener(new PinchZoomListener());
        canvasLayout = findViewById(R.id.mainLayout);
        zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);
        seekbarText = findViewById(R.id.seekbartext);
        seekbarValue = findViewById(R.id.seekbarvalue);
        shadowButton = findViewById(R.id.btn_shadow);
        shadowButton.setOnClickListener(this);
        hideButton = findViewById(R.id.btn_hide);
        hideButton.setOnClickListener(this);
        mosaicButton = findViewById(R.id.btn_mosic);
        mosaicButton.setOnClickListener(this);
        cascadeButton = findViewById(R.id.btn_cascade);
        cascadeButton.setOnClickListener(this);
        borderButton = findViewById(R.id.btn_boarder);
        borderButton.setOnClickListener(this);
        blurButton = findViewById(R.id.btn_blur);
        blurButton.setOnClickListener(this);
        borderColorButton = findViewById(R.id.btn_boarder_color);
        borderColorButton.setOnClickListener(this);
        shapeButton = findViewById(R.id.btn_shape);
        shapeButton.setOnClickListener(this);
        colorButton = findViewById(R.id.btn_color);
        colorButton.setOnClickListener(this);
        gradientButton = findViewById(R.id.btn_gradient);
        gradientButton.setOnClickListener(this);
        patternButton = findViewById(R.id.btn_pattern);
        patternButton.setOnClickListener(this);
        filterButton = findViewById(R.id.btn_filter);
        filterButton.setOnClickListener(this);
        rotationButton = findViewById(R.id.btn_rotation);
        rotationButton.setOnClickListener(this);
        changeImageButton = findViewById(R.id.btn_change_image);
        changeImageButton.setOnClickListener(this);
        addPhotoButton = findViewById(R.id.btn_add_photo);
        addPhotoButton.setOnClickListener(this);
        bgImageButton = findViewById(R.id.btn_bg_image);
        bgImageButton.setOnClickListener(this);
        ratioButton = findViewById(R.id.btn_ratio);
        ratioButton.setOnClickListener(this);
        fontButton = findViewById(R.id.btn_font);
        fontButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.btn_sticker);
        stickerButton.setOnClickListener(this);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        blurSeekBar = findViewById(R.id.seekbar_blur);
        blurSeekBar.setOnSeekBarChangeListener(this);
        rotate90Button = findViewById(R.id.btn_rotate_90);
        rotate90Button.setOnClickListener(this);
        flipLeftButton = findViewById(R.id.btn_flip_left);
        flipLeftButton.setOnClickListener(this);
        flipRightButton = findViewById(R.id.btn_flip_right);
        flipRightButton.setOnClickListener(this);
        buttonCard = findViewById(R.id.button_cardview);
        subButtonCard = findViewById(R.id.sub_button_cardview);
        colorRecycler = findViewById(R.id.color_recycler);
        // A single ColorAdapter instance backs both the background color list and the border color
        // list. colorTarget tells them apart.
        ColorAdapter colorAdapter = new ColorAdapter(this);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        borderColorRecycler = findViewById(R.id.border_color_recycler);
        borderColorRecycler.setAdapter(colorAdapter);
        borderColorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        shapeRecycler = findViewById(R.id.shape_main_recycler);
        ShapeAdapter shapeAdapter = new ShapeAdapter(this);
        shapeRecycler.setAdapter(shapeAdapter);
        shapeRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        gradientRecycler = findViewById(R.id.gradient_recycler);
        ColorGradientAdapter colorGradientAdapter = new ColorGradientAdapter(this);
        gradientRecycler.setAdapter(colorGradientAdapter);
        gradientRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        patternRecycler = findViewById(R.id.pattern_recycler);
        PatternAdapter patternAdapter = new PatternAdapter(this);
        patternRecycler.setAdapter(patternAdapter);
        patternRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        stickerRecycler = findViewById(R.id.sticker_recycler);
        StickerAdapter stickerAdapter = new StickerAdapter(this);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        filterRecycler = findViewById(R.id.filter_recycler);
        MainFilterAdapter mainFilterAdapter = new MainFilterAdapter(this);
        filterRecycler.setAdapter(mainFilterAdapter);
        filterRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioRecycler = findViewById(R.id.radio_recycler);
        ratioRecycler.setAdapter(new RatioAdapter(this));
        ratioRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        zoomOutAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoomout_anim);
        ImageView helpImage = findViewById(R.id.imageHelp1);
        fadeAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_anim);
        helpImage.startAnimation(fadeAnim);
        // The help image fades in and is hidden after 1500 ms. The runnable captures the local
        // view, which Java requires to be effectively final.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                helpImage.setVisibility(View.GONE);
            }
        }, 1500);
        // The canvas starts as a square of screenWidth.
        applyRatio(0);
        stickerView = findViewById(R.id.sticker_view);
        // Each corner icon pairs a drawable with an event object for delete, scale or flip. The
        // list is handed to the sticker view in that order.
        Drawable closeDrawable = ContextCompat.getDrawable(this, R.mipmap.sticker_ic_close_white_18dp);
        StickerIcon closeIcon = new StickerIcon(closeDrawable, 0);
        closeIcon.iconEvent = new DeleteIconEvent();
        Drawable scaleDrawable = ContextCompat.getDrawable(this, R.mipmap.sticker_ic_scale_white_18dp);
        StickerIcon scaleIcon = new StickerIcon(scaleDrawable, 3);
        scaleIcon.iconEvent = new ScaleIconEvent();
        Drawable flipDrawable = ContextCompat.getDrawable(this, R.mipmap.sticker_ic_flip_white_18dp);
        StickerIcon flipIcon = new StickerIcon(flipDrawable, 1);
        flipIcon.iconEvent = new FlipIconEvent();
        stickerView.setIcons(Arrays.asList(closeIcon, scaleIcon, flipIcon));
        // Normal editing state: not saving and with the icons visible. invalidate is called on the
        // UI thread and postInvalidate queues a further redraw.
        stickerView.savingMode = false;
        stickerView.invalidate();
        stickerView.iconsVisible = true;
        stickerView.postInvalidate();
        // The anonymous listener overrides nothing, so any callback behaviour comes from
        // StickerView.StickerListener itself.
        stickerView.onStickerChangeListener = new StickerView.StickerListener() {
        };
    }

    /**
     * Box-weighted stack blur done in two separable passes, horizontal then vertical. Each output
     * pixel is a weighted average over 2r+1 neighbours, with weights rising from 1 to r+1 at the
     * center and falling back to 1. Edge pixels are repeated past the borders. The input bitmap is
     * not changed, because the work happens on a copy whose alpha channel is kept. A radius below
     * 1 returns null.
     */
    public Bitmap stackBlur(Bitmap bitmap, int radius) {
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        Log.e("pix", width + " " + height + " " + pixelCount);
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int lastX = width - 1;
        int lastY = height - 1;
        // Window width. For example, radius 18 gives diameter 37.
        int diameter = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] edgeIndex = new int[Math.max(width, height)];
        // The weights sum to (r+1)², so with r = 18 this is 19 × 19 = 361. The table holds 361 ×
        // 256 entries, enough for the largest possible sum of 255 × 361, and turns each weighted
        // sum into its average by lookup instead of division.
        int halfSum = (diameter + 1) >> 1;
        int divisor = halfSum * halfSum;
        int tableSize = divisor * 256;
        int[] divideTable = new int[tableSize];
        for (int k = 0; k < tableSize; k++) {
            divideTable[k] = k / divisor;
        }
        // Ring buffer with one r,g,b entry per pixel in the window. The entry that leaves the
        // window is overwritten with the one that enters.
        int[][] stack = new int[diameter][3];
        int radiusPlusOne = radius + 1;
        int index = 0;
        int rowOffset = 0;
        // horizontal pass: blur each row into the separate channel arrays
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOut = 0;
            int greenOut = 0;
            int blueOut = 0;
            int redIn = 0;
            int greenIn = 0;
            int blueIn = 0;
            // Loads the first window of a row. Offsets left of the row are clamped to its first
            // pixel. Entries at or left of the center go into the "out" sums and entries to the
            // right into the "in" sums, which the sliding step needs to update the weighted sum in
            // constant time. index is still the row's start offset at this point.
            for (int k = -radius; k <= radius; k++) {
                int pixel = pixels[Math.min(lastX, Math.max(k, 0)) + index];
                int[] entry = stack[k + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = radiusPlusOne - Math.abs(k);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (k > 0) {
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                } else {
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                }
            }
            int stackPointer = radius;
            // For each x, the step writes the average and subtracts the out sum, which shifts
            // every weight down by one. It then drops the oldest entry, loads the pixel entering
            // at the right (clamped to lastX), adds the in sum to raise the right-hand weights,
            // and moves the new center entry from in to out.
            for (int x = 0; x < width; x++) {
                reds[index] = divideTable[redSum];
                greens[index] = divideTable[greenSum];
                blues[index] = divideTable[blueSum];
                redSum -= redOut;
                greenSum -= greenOut;
                blueSum -= blueOut;
                int[] entry = stack[(stackPointer - radius + diameter) % diameter];
                redOut -= entry[0];
                greenOut -= entry[1];
                blueOut -= entry[2];
                // Right-edge positions are the same for every row, so they are worked out once, on
                // the first row. With r = 18 and width 720, x = 710 gives min(729, 719) = 719.
                if (y == 0) {
                    edgeIndex[x] = Math.min(x + radius + 1, lastX);
                }
                int pixel = pixels[rowOffset + edgeIndex[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                redIn += entry[0];
                greenIn += entry[1];
                blueIn += entry[2];
                redSum += redIn;
                greenSum += greenIn;
                blueSum += blueIn;
                stackPointer = (stackPointer + 1) % diameter;
                int[] next = stack[stackPointer % diameter];
                redOut += next[0];
                greenOut += next[1];
                blueOut += next[2];
                redIn -= next[0];
                greenIn -= next[1];
                blueIn -= next[2];
                index++;
            }
            rowOffset += width;
        }
        // vertical pass: blur each column and write back into the pixels, keeping alpha
        for (int x = 0; x < width; x++) {
            // The window starts r rows above the top. Math.max clamps those rows to row 0, so the
            // top row is repeated.
            int offset = -radius * width;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOut = 0;
            int greenOut = 0;
            int blueOut = 0;
            int redIn = 0;
            int greenIn = 0;
            int blueIn = 0;
            for (int k = -radius; k <= radius; k++) {
                int source = Math.max(0, offset) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                int weight = radiusPlusOne - Math.abs(k);
                redSum += reds[source] * weight;
                greenSum += greens[source] * weight;
                blueSum += blues[source] * weight;
                if (k > 0) {
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                } else {
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                }
                // offset only moves down while k is below lastY, so it never passes the last row.
                // With height 10 and r = 18, it moves 27 times from −18 rows to row 9 and then
                // stays there, repeating the bottom row.
                if (k < lastY) {
                    offset += width;
                }
            }
            int stackPointer = radius;
            int target = x;
            for (int y = 0; y < height; y++) {
                // The alpha comes from the original pixel. The horizontal pass wrote only to the
                // separate channel arrays, and each target is written just once, so pixels still
                // holds the source alpha here.
                pixels[target] = (pixels[target] & 0xff000000) | (divideTable[redSum] << 16) | (divideTable[greenSum] << 8) | divideTable[blueSum];
                redSum -= redOut;
                greenSum -= greenOut;
                blueSum -= blueOut;
                int[] entry = stack[(stackPointer - radius + diameter) % diameter];
                redOut -= entry[0];
                greenOut -= entry[1];
                blueOut -= entry[2];
                if (x == 0) {
                    // Holds row offsets for the bottom edge, computed on column 0 and reused for
                    // all later columns.
                    edgeIndex[y] = Math.min(y + radiusPlusOne, lastY) * width;
                }
                int source = edgeIndex[y] + x;
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                redIn += entry[0];
                greenIn += entry[1];
                blueIn += entry[2];
                redSum += redIn;
                greenSum += greenIn;
                blueSum += blueIn;
                stackPointer = (stackPointer + 1) % diameter;
                int[] next = stack[stackPointer];
                redOut += next[0];
                greenOut += next[1];
                blueOut += next[2];
                redIn -= next[0];
                greenIn -= next[1];
                blueIn -= next[2];
                target += width;
            }
        }
        Log.e("pix", width + " " + height + " " + pixelCount);
        // Writes the blurred pixels into the mutable copy, which the method returns.
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    /**
     * Applies one edit to both mainBitmap and originalBitmap so the two stay in step. Codes 1 and
     * 2 rotate by −5 and +5 degrees, 3 rotates by 90 degrees, and 4 and 5 mirror along x and y.
     * Any other code uses the identity matrix but still creates new bitmaps. Exceptions are
     * swallowed and leave both fields as they were up to the failing step.
     */
    public final void transformImage(int action) {
        try {
            Matrix matrix = new Matrix();
            if (action == 1) {
                matrix.preRotate(-5.0f);
            } else if (action == 2) {
                matrix.postRotate(5.0f);
            } else if (action == 3) {
                matrix.postRotate(90.0f);
            } else if (action == 4) {
                matrix.preScale(-1.0f, 1.0f);
            } else if (action == 5) {
                matrix.preScale(1.0f, -1.0f);
            }
            // createBitmap grows the output to the bounding box of the transformed image. A 90°
            // turn swaps width and height, and a 5° turn makes the bitmap a little larger with
            // transparent corners. Filtering smooths the resampled pixels.
            mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), matrix, true);
            originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
            mainImage.setImageBitmap(originalBitmap);
        } catch (Exception unused) {
        }
    }

    /**
     * Puts every main toolbar button back to its normal icon and hides the main toolbar's lists.
     * The effects toolbar is left alone, apart from the filter list, which both toolbars own.
     */
    public final void resetMainIcons() {
        colorButton.setImageResource(R.drawable.ic_colours_palette);
        gradientButton.setImageResource(R.drawable.ic_gradient);
        patternButton.setImageResource(R.drawable.ic_pattern);
        ratioButton.setImageResource(R.drawable.ic_ratio);
        filterButton.setImageResource(R.drawable.ic_filter);
        addPhotoButton.setImageResource(R.drawable.ic_add_photo);
        fontButton.setImageResource(R.drawable.ic_font);
        stickerButton.setImageResource(R.drawable.ic_sticker);
        saveButton.setImageResource(R.drawable.ic_save);
        bgImageButton.setImageResource(R.drawable.ic_bg);
        colorRecycler.setVisibility(View.GONE);
        gradientRecycler.setVisibility(View.GONE);
        patternRecycler.setVisibility(View.GONE);
        stickerRecycler.setVisibility(View.GONE);
        filterRecycler.setVisibility(View.GONE);
        ratioRecycler.setVisibility(View.GONE);
    }

    /**
     * Puts every effects toolbar button back to its normal icon, removes the padding that the
     * shadow or cascade effect added, hides the seek bar and rotation panels and the effect lists,
     * and clears the value label. The padding reset means switching to another effect undoes the
     * visual offset but not the bitmap already displayed.
     */
    public final void resetToolbar() {
        blurButton.setImageResource(R.drawable.ic_blur);
        cascadeButton.setImageResource(R.drawable.ic_cascade);
        shapeButton.setImageResource(R.drawable.ic_shape_hover1);
        borderButton.setImageResource(R.drawable.ic_border);
        borderColorButton.setImageResource(R.drawable.ic_colours_palette_hover);
        mosaicButton.setImageResource(R.drawable.ic_mosic);
        shadowButton.setImageResource(R.drawable.ic_img_shadow);
        filterButton.setImageResource(R.drawable.ic_filter);
        changeImageButton.setImageResource(R.drawable.ic_bg_hover);
        rotationButton.setImageResource(R.drawable.ic_flip);
        mainImage.setPadding(0, 0, 0, 0);
        findViewById(R.id.blur_layout).setVisibility(View.GONE);
        findViewById(R.id.roatationLayout).setVisibility(View.GONE);
        filterRecycler.setVisibility(View.GONE);
        borderColorRecycler.setVisibility(View.GONE);
        shapeRecycler.setVisibility(View.GONE);
        seekbarValue.setText("");
    }

    /**
     * The resultCode and getData checks come before any use of the data, so a cancelled pick does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 2 comes from the add photo button, 3 from the change image button.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK && intent.getData() != null) {
                Uri data = intent.getData();
                // ShapeActivity receives the picked URI as a string under "ImageUri".
                Intent shapeIntent = new Intent(MainActivity.this, ShapeActivity.class);
                shapeIntent.putExtra("ImageUri", data.toString());
                startActivity(shapeIntent);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && intent.getData() != null) {
            Uri backgroundUri = intent.getData();
            try {
                Bitmap pickedBitmap = loadScaledBitmap(backgroundUri);
                if (pickedBitmap == null) {
                    throw new IOException("Image could not be decoded: " + backgroundUri);
                }
                // The new background replaces previewBitmap, so later blur, mosaic and cascade
                // runs use this image.
                previewBitmap = ThumbnailUtils.extractThumbnail(pickedBitmap, screenWidth, screenWidth);
                adHelper.showAd();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs even when decoding failed, and then shows the earlier previewBitmap.
            backgroundImage.setBackgroundDrawable(new BitmapDrawable(previewBitmap));
        }
    }

    /**
     * Only updates the parameter and label while the thumb moves; the costly task runs on release.
     * In Mosaic mode, progress 0 gives factor 0.021, which is 15 blocks and 48 px cells on a 720
     * px preview, and progress 20 gives 0.001. In Blur mode, progress 17 gives radius 18. In
     * border mode, progress 6 gives 12 px.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekbarText.getText().equals("Mosaic")) {
            this.mosaicFactor = (21 - progress) / 1000.0f;
            this.seekbarValue.setText("(" + progress + ")");
        } else if (seekbarText.getText().equals("Blur")) {
            this.blurRadius = progress + 1;
            this.seekbarValue.setText("(" + this.blurRadius + ")");
        } else {
            borderWidth = progress + progress;
            this.seekbarValue.setText("(" + borderWidth + ")");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Starts the task for the current mode. Every task reads its input from the static fields in
     * doInBackground and ignores the bitmap passed to execute.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekbarText.getText().equals("Mosaic")) {
            new MosaicTask().execute(previewBitmap);
        } else if (seekbarText.getText().equals("Blur")) {
            new BlurTask().execute(mainBitmap);
        } else {
            new BorderTask().execute(mainBitmap);
        }
    }

    /**
     * One finger drags the image. Two fingers scale it about their midpoint and rotate it about
     * the view center. touchMode is 0 when idle, 1 while dragging and 2 while pinching.
     */
    public class PinchZoomListener implements View.OnTouchListener {
        public float downX;
        public float downY;
        public int touchMode = 0;
        public PointF lastPoint = new PointF();
        public PointF midPoint = new PointF();
        public float moveX;
        public float moveY;
        public float startAngle;
        public float startDistance = 1.0f;
        public ImageView targetView;

        public PinchZoomListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // On the first touch the view's current fitted placement is copied into the matrix and
            // the scale type is changed to MATRIX, so the image doesn't jump.
            if (MainActivity.mainImage.getScaleType() != ImageView.ScaleType.MATRIX) {
                // The gesture starts from the fitted placement the view has shown so far.
                MainActivity.this.transformMatrix.set(MainActivity.mainImage.getImageMatrix());
                MainActivity.mainImage.setScaleType(ImageView.ScaleType.MATRIX);
            }
            this.targetView = (ImageView) view;
            // The mask drops the pointer index, so secondary pointers show as POINTER_DOWN and UP.
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                MainActivity.this.savedMatrix.set(MainActivity.this.transformMatrix);
                this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.touchMode = 1;
            } else if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    this.moveX = motionEvent.getX();
                    this.moveY = motionEvent.getY();
                    int mode = this.touchMode;
                    if (mode == 1) {
                        MainActivity.this.transformMatrix.set(MainActivity.this.savedMatrix);
                        MainActivity.this.transformMatrix.postTranslate(motionEvent.getX() - this.lastPoint.x, motionEvent.getY() - this.lastPoint.y);
                    } else if (mode == 2) {
                        float distance = distanceBetween(motionEvent);
                        MainActivity.this.transformMatrix.set(MainActivity.this.savedMatrix);
                        // Scaling needs the fingers to be more than 10 px apart. For example,
                        // fingers that start 200 px apart and move to 300 px give a factor of 1.5
                        // about the saved midpoint.
                        if (distance > 10.0f) {
                            float scale = distance / this.startDistance;
                            MainActivity.this.transformMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                        }
                        // Rotation is the change in angle since the second finger came down. It is
                        // applied on every pinch move, even below the scaling threshold.
                        MainActivity.this.transformMatrix.postRotate(angleBetween(motionEvent) - this.startAngle, this.targetView.getMeasuredWidth() / 2, this.targetView.getMeasuredHeight() / 2);
                    }
                } else if (action != MotionEvent.ACTION_POINTER_DOWN) {
                    if (action == MotionEvent.ACTION_POINTER_UP) {
                        // Lifting either finger ends the gesture. The remaining finger doesn't
                        // drag until a new first touch resets the snapshot.
                        this.touchMode = 0;
                    }
                } else {
                    // When the second finger lands, the starting angle, distance and matrix
                    // snapshot are recorded. Pinch moves are measured against these values.
                    this.startAngle = angleBetween(motionEvent);
                    this.startDistance = distanceBetween(motionEvent);
                    MainActivity.this.savedMatrix.set(MainActivity.this.transformMatrix);
                    this.midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
                    this.touchMode = 2;
                }
            } else {
                this.touchMode = 0;
            }
            // The matrix is applied after every event, including ones that changed nothing.
            this.targetView.setImageMatrix(MainActivity.this.transformMatrix);
            return true;
        }

        /**
         * Angle in degrees of the line from pointer 1 to pointer 0, in the range −180 to 180. With
         * pointer 0 at (100, 100) and pointer 1 at (0, 0) it gives 45.
         */
        public final float angleBetween(MotionEvent motionEvent) {
            return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
        }

        /**
         * Straight-line distance between the first two pointers. Offsets of 3 and 4 give 5.
         */
        public final float distanceBetween(MotionEvent motionEvent) {
            float x = motionEvent.getX(0) - motionEvent.getX(1);
            float y = motionEvent.getY(0) - motionEvent.getY(1);
            return (float) Math.sqrt((y * y) + (x * x));
        }
    }

    /**
     * Builds a framed background. It blurs the preview strongly (radius 120) and lightly (radius
     * 20), shrinks the light blur by 150 px and draws it inset by 75 px over the strong blur,
     * leaving a 75 px border of the strong blur on every side.
     */
    public class CascadeTask extends AsyncTask {
        public ProgressDialog progressDialog;

        public CascadeTask() {
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            Bitmap heavyBlur = MainActivity.this.stackBlur(MainActivity.previewBitmap, 120);
            Bitmap lightBlur = MainActivity.this.stackBlur(MainActivity.previewBitmap, 20);
            // For a 1080 px square preview the inner image is 930 × 930. Drawn at 75, 75, it ends
            // at 1005, which leaves 75 px on the right and bottom as well.
            Bitmap innerImage = ThumbnailUtils.extractThumbnail(lightBlur, heavyBlur.getWidth() - 150, heavyBlur.getHeight() - 150);
            int width = heavyBlur.getWidth();
            int height = heavyBlur.getHeight();
            Matrix matrix = new Matrix();
            Bitmap framed = Bitmap.createBitmap(width, height, heavyBlur.getConfig());
            Canvas canvas = new Canvas(framed);
            canvas.drawBitmap(heavyBlur, matrix, null);
            float inset = 75.0f;
            canvas.drawBitmap(innerImage, inset, inset, null);
            return framed;
        }

        @Override
        public void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            super.onPostExecute(bitmap);
            // The dialog was created in onPreExecute on the UI thread before the background work
            // began, so it is never null here.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            try {
                MainActivity.backgroundImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                // The 150 px padding shrinks the main image so it sits inside the frame.
                // resetToolbar removes it again.
                MainActivity.mainImage.setPadding(150, 150, 150, 150);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and cancellable. Cancelling only closes the dialog; the
            // background work keeps running and still delivers its result.
            this.progressDialog = ProgressDialog.show(MainActivity.this, "", "please wait..", true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.cancel();
                }
            });
        }
    }

    /**
     * Draws a soft black drop shadow behind originalBitmap. The image's alpha is blurred with a 25
     * px mask filter, drawn in black at the offset extractAlpha reports, and the image is drawn on
     * top at the origin. The bitmap is 50 px larger each way so the shadow has room on the right
     * and bottom.
     */
    public class ShadowTask extends AsyncTask {
        public ProgressDialog progressDialog;

        public ShadowTask() {
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            Bitmap bitmap = MainActivity.originalBitmap;
            Bitmap shadowed = Bitmap.createBitmap(bitmap.getWidth() + 50, bitmap.getHeight() + 50, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shadowed);
            // Makes sure the canvas starts fully transparent, so only the shadow and the image
            // cover pixels.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            float shadowRadius = 25.0f;
            Paint paint = new Paint();
            paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
            int[] offset = new int[2];
            // extractAlpha writes into the array where the mask must be drawn relative to the
            // source. Because the blur enlarges the mask, this offset can be negative.
            Bitmap alphaMask = bitmap.extractAlpha(paint, offset);
            Paint shadowPaint = new Paint();
            shadowPaint.setColor(Color.BLACK);
            canvas.drawBitmap(alphaMask, offset[0], offset[1], shadowPaint);
            // The mask is no longer needed once drawn, so its memory is freed right away.
            alphaMask.recycle();
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            return shadowed;
        }

        @Override
        public void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            super.onPostExecute(bitmap);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            try {
                MainActivity.mainImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = ProgressDialog.show(MainActivity.this, "", "please wait..", true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.cancel();
                }
            });
        }
    }

    /**
     * Frames originalBitmap with a solid border. It makes a canvas 2 × borderWidth larger, fills
     * it with borderColor and draws the image at (border, border). For example, a 720 × 720 image
     * with a 12 px border becomes 744 × 744. The result is only displayed; mainBitmap and
     * originalBitmap stay unchanged.
     */
    public class BorderTask extends AsyncTask {
        public ProgressDialog progressDialog;

        public BorderTask() {
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            Bitmap bitmap = MainActivity.originalBitmap;
            int color = MainActivity.borderColor;
            int border = MainActivity.borderWidth;
            int width = bitmap.getWidth() + (border * 2);
            int height = bitmap.getHeight() + (border * 2);
            Bitmap framed = Bitmap.createBitmap(width, height, bitmap.getConfig());
            Canvas canvas = new Canvas(framed);
            Paint paint = new Paint();
            paint.setColor(color);
            canvas.drawRect(0.0f, 0.0f, framed.getWidth(), framed.getHeight(), paint);
            canvas.drawBitmap(bitmap, border, border, new Paint(Paint.FILTER_BITMAP_FLAG));
            // A null matrix makes this a same-size copy of the framed bitmap.
            return Bitmap.createBitmap(framed, 0, 0, framed.getWidth(), framed.getHeight(), null, true);
        }

        @Override
        public void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            super.onPostExecute(bitmap);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            try {
                MainActivity.mainImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = ProgressDialog.show(MainActivity.this, "", "please wait..", true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.cancel();
                }
            });
        }
    }

    /**
     * Pixelates previewBitmap. The block size is width / (width × factor), so at 0.03 on 720 px it
     * is 720 / 21 = 34. Each block is filled with its top-left pixel. When the block would be at
     * least as wide or as tall as the image, a drawing path takes over that paints one rectangle
     * per cell instead.
     */
    public class MosaicTask extends AsyncTask {
        public ProgressDialog progressDialog;

        public MosaicTask() {
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            Bitmap bitmap = MainActivity.previewBitmap;
            double factor = MainActivity.this.mosaicFactor;
            long startTime = System.currentTimeMillis();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[(width * height)];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int blocks = (int) (width * factor);
            // If the factor gives fewer than one block, the block size becomes the full width,
            // which forces the drawing path.
            int blockSize = blocks == 0 ? width : width / blocks;
            if (blockSize >= width || blockSize >= height) {
                // blocks too large for the pixel copy: paint one rectangle per cell instead
                long drawStart = System.currentTimeMillis();
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                Bitmap mosaic = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mosaic);
                Paint paint = new Paint();
                double cellSize;
                // In this path the cell size is 1 / factor in pixels. For factor 0.001 on a 720 px
                // image that is 1000, so one cell covers the whole image and its colour is sampled
                // at (500, 500). A factor of zero uses the full width as the cell size.
                if (factor == 0.0d) {
                    cellSize = bitmapWidth;
                } else {
                    cellSize = 1.0d / factor;
                }
                double columns = bitmapWidth / cellSize;
                double rows = bitmapHeight / cellSize;
                for (int row = 0; row < rows; row++) {
                    for (int column = 0; column < columns; column++) {
                        int sampleX = (int) ((column + 0.5d) * cellSize);
                        int sampleY = (int) ((row + 0.5d) * cellSize);
                        // A cell center that falls outside the image is sampled from the image
                        // center instead.
                        if (sampleX >= bitmapWidth || sampleY >= bitmapHeight) {
                            sampleX = bitmapWidth / 2;
                            sampleY = bitmapHeight / 2;
                        }
                        paint.setColor(bitmap.getPixel(sampleX, sampleY));
                        canvas.drawRect((int) (column * cellSize), (int) (cellSize * row), (int) ((column + 1) * cellSize), (int) ((row + 1) * cellSize), paint);
                    }
                }
                // Detaches the bitmap from the canvas before it is returned.
                canvas.setBitmap(null);
                long drawEnd = System.currentTimeMillis();
                Log.v("MainActivity", "DrawTime:" + (drawEnd - drawStart));
                return mosaic;
            }
            // Each block's top-left pixel is copied over the whole block. Blocks don't overlap,
            // and the source pixel only ever gets its own value, so the copy can work in place on
            // the array.
            for (int y = 0; y < height; y += blockSize) {
                for (int x = 0; x < width; x += blockSize) {
                    int source = (y * width) + x;
                    for (int dy = 0; dy < blockSize; dy++) {
                        for (int dx = 0; dx < blockSize; dx++) {
                            int target = x + dx + ((y + dy) * width);
                            // Blocks in the last column and the last band can reach past the
                            // right edge or below the image; these bounds tests drop those writes.
                            if (x + dx < width && target < pixels.length) {
                                pixels[target] = pixels[source];
                            }
                        }
                    }
                }
            }
            long endTime = System.currentTimeMillis();
            Log.v("MainActivity", "DrawTime:" + (endTime - startTime));
            // Builds a new bitmap from the edited array, so the preview itself is not changed.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            super.onPostExecute(bitmap);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            try {
                MainActivity.backgroundImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = ProgressDialog.show(MainActivity.this, "", "please wait..", true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.cancel();
                }
            });
        }
    }

    /**
     * Blurs the current previewBitmap with the current blurRadius and makes the result the
     * background. onCreate starts it on launch, and releasing the seek bar in Blur mode starts it
     * again.
     */
    public class BlurTask extends AsyncTask {
        public ProgressDialog progressDialog;

        public BlurTask() {
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            return MainActivity.this.stackBlur(MainActivity.previewBitmap, MainActivity.this.blurRadius);
        }

        @Override
        public void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            super.onPostExecute(bitmap);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            try {
                MainActivity.backgroundImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProgressDialog current = this.progressDialog;
            // A dialog is shown unless this task already holds one that is showing.
            if (current == null || !current.isShowing()) {
                this.progressDialog = ProgressDialog.show(MainActivity.this, "", "please wait..", true, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.cancel();
                    }
                });
            }
        }
    }
}
