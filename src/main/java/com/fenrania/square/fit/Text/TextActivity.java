/*
 * Builds a styled text sticker. The user types text and picks a font, a solid, gradient,
 * multi-color or bitmap fill, a shadow or emboss, a background color, gradient or pattern, and the
 * sizes and opacities from seek bars; every choice is applied directly to the preview views. One
 * click handler and one seek-bar handler dispatch by view id, and the gallery listeners read
 * selectedTab to decide what a shared gallery click changes. On done, the save layout is drawn
 * into a bitmap, written to tempFile, decoded again and passed to MainActivity.addSticker before
 * the screen finishes. onCreate must run first, because every listener and style method uses the
 * views, color arrays and the activity field that it sets.
 */
package com.fenrania.square.fit.Text;

import androidx.appcompat.app.AppCompatDelegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import lib.text.kit.core.adapter.ColorAdapter;
import lib.text.kit.core.adapter.FontAdapter;
import lib.text.kit.core.adapter.GradientAdapter;
import lib.text.kit.core.adapter.MultiColorAdapter;
import lib.text.kit.core.adapter.PatternAdapter;
import lib.text.kit.core.adapter.PresetAdapter;
import lib.text.kit.core.adapter.ShaderAdapter;
import app.ui.ads.InterstitialHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.square.fit.R;
import com.fenrania.square.fit.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements both listener interfaces itself, so onClick and onProgressChanged each receive every
 * registered view and must branch on its resource id.
 */
public class TextActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
  /**
   * Starts at 30 and is overwritten by three seek bars, including the padding and background
   * opacity bars. It sets the gradient lengths: textSize * 3 px for background gradients and
   * textSize * 4 px for text gradients, so 30 gives 90 and 120.
   */
  public int textSize = 30;
  /**
   * Text colors as strings from colorArray, parsed later with Color.parseColor, so every entry
   * must be in a format that method accepts.
   */
  public String colorPrimary;
  public String colorSecondary;
  /**
   * Start and end colors for the background gradient; both are set from colorArray picks while the
   * background tab is active.
   */
  public String gradientStart;
  public String gradientEnd;
  /**
   * Holds the last bitmap decoded for a text shader or a tiled pattern; each new pick replaces it.
   */
  public Bitmap bitmap;
  public BitmapShader shader;
  /**
   * Static, so each onCreate reassigns it and it holds the preview view of the most recently
   * created screen; static helpers reach the view through it.
   */
  public static TextView previewText;
  /**
   * Mirrors the preview's text, typeface from the font gallery and size, but none of its colors,
   * shaders or shadows.
   */
  public TextView demoText;
  /**
   * Stays null until the input dialog is opened for the first time; the dialog done button reads
   * it.
   */
  public EditText et_inputText = null;
  /**
   * The capture file. It is assigned in onCreate, overwritten by each done click and deleted in
   * onDestroy.
   */
  public File tempFile = null;
  public Typeface typeface;
  /**
   * Cached SDK level, compared with Android O to choose between a real emboss mask filter and a
   * plain shadow fallback.
   */
  public int sdkVersion;
  /**
   * Font asset paths. The font gallery position and the fixed preset indexes both address this
   * array, so its order must match the font adapter.
   */
  public String[] fontFamilies;
  public RelativeLayout textViewLayout;

  /**
   * Color strings shared by every color gallery. The position of a click indexes this array
   * directly, so the adapter must list colors in the same order.
   */
  public String[] colorArray;
  /**
   * A new dialog is built on each open of the text input, so this always refers to the latest one.
   */
  public Dialog inputDialog ;
  /**
   * One adapter instance backs three galleries: text color, background color and shadow color.
   */
  public ColorAdapter colorAdapter;
  /**
   * While true, color picks go to colorPrimary on the text tab and to gradientStart on the
   * background tab; when false they go to the second color of each pair.
   */
  public boolean colorType = true;
  /**
   * When true, text color picks apply a solid color through applyTextColor; when false they apply
   * a vertical gradient from colorPrimary to colorSecondary.
   */
  public boolean gradientMode = true;
  /**
   * When true, the background gets gradientStart at both ends, which renders as a solid fill.
   */
  public boolean gradientModeTextBg = true;
  /**
   * Loaded by applyPresetColors; the character loop reads indexes 0 to 3, so every preset array
   * needs at least four entries.
   */
  public static String[] presetColors;
 
  /**
   * Bottom tab icons and labels. Opening a tab swaps in the hover icon and highlight color for
   * that tab, and hideAllPanels restores all of them first.
   */
  public AppCompatImageView backgroundIcon, shadowIcon, colorIcon, fontIcon, designIcon;
  public TextView designLabel, fontLabel, colorLabel, styleLabel, backgroundLabel;
  /**
   * Filled in the constructor and indexed by the shader gallery position and by presets 6 and 12.
   */
  public Integer[] gradientIds;
/**
 * Backgrounds for the pattern gallery, indexed by click position: 0 is the first entry, 1 to 14
 * are thumb entries, 15 to 55 are color_gradient entries, and pattern_bg_k sits at 55 + k.
 * Position 70 therefore falls on pattern_bg_15, the first entry that shadowOrPatternListener tiles
 * instead of setting directly.
 */
public Integer[] patternIds = {
  R.drawable.bg_pattern_transprant,
  R.drawable.thumb_mulit_color_gradient_1,
   R.drawable.thumb_mulit_color_gradient_2,
   R.drawable.thumb_mulit_color_gradient_3,
   R.drawable.thumb_mulit_color_gradient_4,
   R.drawable.thumb_mulit_color_gradient_5,
   R.drawable.thumb_mulit_color_gradient_6,
   R.drawable.thumb_mulit_color_gradient_7,
   R.drawable.thumb_mulit_color_gradient_8,
   R.drawable.thumb_mulit_color_gradient_9,
   R.drawable.thumb_mulit_color_gradient_10,
   R.drawable.thumb_mulit_color_gradient_11,
   R.drawable.thumb_mulit_color_gradient_12,
   R.drawable.thumb_mulit_color_gradient_13,
   R.drawable.thumb_mulit_color_gradient_14,
   R.drawable.color_gradient_1,
   R.drawable.color_gradient_2,
   R.drawable.color_gradient_3,
   R.drawable.color_gradient_4,
   R.drawable.color_gradient_5,
   R.drawable.color_gradient_6,
   R.drawable.color_gradient_7,
   R.drawable.color_gradient_8,
   R.drawable.color_gradient_9,
   R.drawable.color_gradient_10,
   R.drawable.color_gradient_11,
   R.drawable.color_gradient_12,
   R.drawable.color_gradient_13,
   R.drawable.color_gradient_14,
   R.drawable.color_gradient_14,
   R.drawable.color_gradient_15,
   R.drawable.color_gradient_16,
   R.drawable.color_gradient_17,
   R.drawable.color_gradient_18,
   R.drawable.color_gradient_19,
   R.drawable.color_gradient_20,
   R.drawable.color_gradient_21,
   R.drawable.color_gradient_22,
   R.drawable.color_gradient_23,
   R.drawable.color_gradient_24,
   R.drawable.color_gradient_25,
   R.drawable.color_gradient_26,
   R.drawable.color_gradient_27,
   R.drawable.color_gradient_28,
   R.drawable.color_gradient_29,
   R.drawable.color_gradient_30,
   R.drawable.color_gradient_31,
   R.drawable.color_gradient_32,
   R.drawable.color_gradient_33,
   R.drawable.color_gradient_34,
   R.drawable.color_gradient_35,
   R.drawable.color_gradient_36,
   R.drawable.color_gradient_37,
   R.drawable.color_gradient_38,
   R.drawable.color_gradient_39,
   R.drawable.color_gradient_40,
   R.drawable.pattern_bg_1,
   R.drawable.pattern_bg_2,
   R.drawable.pattern_bg_3,
   R.drawable.pattern_bg_4,
   R.drawable.pattern_bg_5,
   R.drawable.pattern_bg_6,
   R.drawable.pattern_bg_7,
   R.drawable.pattern_bg_8,
   R.drawable.pattern_bg_9,
   R.drawable.pattern_bg_10,
   R.drawable.pattern_bg_11,
   R.drawable.pattern_bg_12,
   R.drawable.pattern_bg_13,
   R.drawable.pattern_bg_14,
   R.drawable.pattern_bg_15,
   R.drawable.pattern_bg_16,
   R.drawable.pattern_bg_17,
   R.drawable.pattern_bg_18,
   R.drawable.pattern_bg_19,
   R.drawable.pattern_bg_20,
   R.drawable.pattern_bg_21,
   R.drawable.pattern_bg_22,
   R.drawable.pattern_bg_23,
   R.drawable.pattern_bg_24,
   R.drawable.pattern_bg_25,
   R.drawable.pattern_bg_26,
   R.drawable.pattern_bg_27,
   R.drawable.pattern_bg_28,
   R.drawable.pattern_bg_29,
   R.drawable.pattern_bg_30,
   R.drawable.pattern_bg_31,
   R.drawable.pattern_bg_32,
   R.drawable.pattern_bg_33,
   R.drawable.pattern_bg_34,
   R.drawable.pattern_bg_35,
   R.drawable.pattern_bg_36,
   R.drawable.pattern_bg_37,
   R.drawable.pattern_bg_38,
   R.drawable.pattern_bg_39,
   R.drawable.pattern_bg_40,
   R.drawable.pattern_bg_41,
   R.drawable.pattern_bg_42,
   R.drawable.pattern_bg_43,
   R.drawable.pattern_bg_44,
   R.drawable.pattern_bg_45,
   R.drawable.pattern_bg_46,
   R.drawable.pattern_bg_47,
   R.drawable.pattern_bg_48,
   R.drawable.pattern_bg_49,
   R.drawable.pattern_bg_50,
   R.drawable.pattern_bg_51,
   R.drawable.pattern_bg_52,
   R.drawable.pattern_bg_53,
   R.drawable.pattern_bg_54,
   R.drawable.pattern_bg_55,
   R.drawable.pattern_bg_56,
   R.drawable.pattern_bg_57,
   R.drawable.pattern_bg_58,
   R.drawable.pattern_bg_59,
   R.drawable.pattern_bg_60,
   R.drawable.pattern_bg_61,
   R.drawable.pattern_bg_62,
   R.drawable.pattern_bg_63,
   R.drawable.pattern_bg_64,
   R.drawable.pattern_bg_65,
   R.drawable.pattern_bg_66,
   R.drawable.pattern_bg_67,
   R.drawable.pattern_bg_68,
   R.drawable.pattern_bg_69,
   R.drawable.pattern_bg_70,
   R.drawable.pattern_bg_71,
   R.drawable.pattern_bg_72,
   R.drawable.pattern_bg_73,
   R.drawable.pattern_bg_74,
   R.drawable.pattern_bg_75,
   R.drawable.pattern_bg_76,
   R.drawable.pattern_bg_77,
   R.drawable.pattern_bg_78,
   R.drawable.pattern_bg_79,
   R.drawable.pattern_bg_80,
   R.drawable.pattern_bg_81,
   R.drawable.pattern_bg_82,
   R.drawable.pattern_bg_83,
   R.drawable.pattern_bg_84,
   R.drawable.pattern_bg_85
   };
  /**
   * The view drawn into the saved bitmap, so anything outside it is not part of the sticker.
   */
  public RelativeLayout saveLayout;
  /**
   * Routes the shared gallery listeners: 1 font, 2 text color, 3 text style or shadow, 4
   * background. The design tab leaves it unchanged.
   */
  public int selectedTab = 1;
  /**
   * Set from the shadow radius seek bar as progress / 5, so progress 25 gives 5.
   */
  public int shadowRadius = 2;
  /**
   * One value is used for both the x and the y offset, so the shadow always moves diagonally. The
   * seek bar sets it as progress / 5 - 10.
   */
  public int shadowOffset = 2;
  /**
   * While true, both shadow seek bars do nothing and opening the style tab does not add a shadow.
   * Buttons and presets set it.
   */
  public boolean isEmbossed = false;
  public String shadowColor;
  /**
   * Self reference assigned in onCreate and used by gradientListener and applyPresetColors; it is
   * null until then.
   */
  public TextActivity activity;
  /**
   * Static scratch values written by the per-character color loops; the last character's color
   * remains in currentColor.
   */
  public static String currentColor, previewString;
  /**
   * Created in onCreate; its showAd is called after a sticker is saved.
   */
  public InterstitialHelper adManager;

  static {
    // Runs once when the class loads, before any instance exists, so vector drawables referenced
    // from resources can be inflated by the AppCompat helpers.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  /**
   * Sets up the layout, ads, all listeners, the default colors and the capture file, and then
   * applies preset 4 as the initial look.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView adds content, otherwise the
    // framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_text);
    // Loads a banner into the layout's ad view with a default request.
    AdView adView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    adManager = new InterstitialHelper(this);
    sdkVersion = Build.VERSION.SDK_INT;
    // Every button here is handled by this class's onClick, which switches on the id.
    findViewById(R.id.btn_inputKet_layout).setOnClickListener(this);
    findViewById(R.id.btn_font_layout).setOnClickListener(this);
    findViewById(R.id.btn_normalfont).setOnClickListener(this);
    findViewById(R.id.btn_boldfont).setOnClickListener(this);
    findViewById(R.id.btn_italicfont).setOnClickListener(this);
    findViewById(R.id.btn_bolditalicfont).setOnClickListener(this);
    findViewById(R.id.btn_underlinefont).setOnClickListener(this);
    findViewById(R.id.btn_strikefont).setOnClickListener(this);
    findViewById(R.id.btn_emboss).setOnClickListener(this);
    findViewById(R.id.btn_shadow).setOnClickListener(this);
    findViewById(R.id.btn_none).setOnClickListener(this);
    findViewById(R.id.btn_color_advance).setOnClickListener(this);
    findViewById(R.id.btn_color_normal).setOnClickListener(this);
    findViewById(R.id.btn_preDesing_layout).setOnClickListener(this);
    findViewById(R.id.btn_textColor_layout).setOnClickListener(this);
    findViewById(R.id.btn_textStyle_layout).setOnClickListener(this);
    findViewById(R.id.btn_textBg_layout).setOnClickListener(this);
    findViewById(R.id.btn_done).setOnClickListener(this);
    findViewById(R.id.btn_cancel).setOnClickListener(this);
    this.textViewLayout = findViewById(R.id.textviewLayout);
    this.saveLayout = findViewById(R.id.textSaveLayout);
    previewText = findViewById(R.id.textView);

    demoText = findViewById(R.id.textViewDemo);

    // The same adapter is attached to three galleries below, so all three show the same colors in
    // the same order as colorArray.
    this.colorAdapter = new ColorAdapter(this);
    colorArray = getResources().getStringArray(R.array.colorArray);
    // Default text and background colors come from fixed indexes, so colorArray needs at least 17
    // entries here, and at least 68 for preset 1.
    this.colorPrimary = colorArray[11];
    this.colorSecondary = colorArray[12];
    this.gradientStart = colorArray[15];
    this.gradientEnd = colorArray[16];

    // Index 0 is the default shadow color until a shadow gallery pick or a preset replaces it.
    shadowColor = colorArray[0];

    // The font gallery and the text and background color galleries all use fontOrColorListener,
    // which tells them apart only through selectedTab.
    Gallery gallery = findViewById(R.id.fontGallery);
    gallery.setAdapter(new FontAdapter(this));
    gallery.setOnItemClickListener(fontOrColorListener);
    // Shader picks index gradientIds, while multi-color and gradient picks use fixed preset arrays
    // and color pairs.
    Gallery shaderGallery = findViewById(R.id.shaderGallery);
    shaderGallery.setAdapter(new ShaderAdapter(this));
    shaderGallery.setOnItemClickListener(shaderListener);
    Gallery multiGradientGallery = findViewById(R.id.fontMultiColorGallery);
    multiGradientGallery.setAdapter(new MultiColorAdapter(this));
    multiGradientGallery.setOnItemClickListener(multiColorListener);
    Gallery gradientGallery = findViewById(R.id.fontGradientGallery);
    gradientGallery.setAdapter(new GradientAdapter(this));
    gradientGallery.setOnItemClickListener(gradientListener);

    Gallery colorGallery = findViewById(R.id.colorGallery);
    colorGallery.setAdapter(colorAdapter);
    colorGallery.setOnItemClickListener(fontOrColorListener);
    Gallery colorGalleryBg = findViewById(R.id.colorGalleryBg);
    colorGalleryBg.setAdapter(colorAdapter);
    colorGalleryBg.setOnItemClickListener(fontOrColorListener);
    // The shadow color gallery and the pattern gallery share one listener; selectedTab 3 means a
    // shadow color pick, and any other tab means a pattern pick.
    Gallery shadabColorGallery = findViewById(R.id.shadowcolorGallery);
    shadabColorGallery.setAdapter(colorAdapter);
    shadabColorGallery.setOnItemClickListener(shadowOrPatternListener);
    Gallery patterGallery = findViewById(R.id.patternGallery);
    patterGallery.setAdapter(new PatternAdapter(this));
    patterGallery.setOnItemClickListener(shadowOrPatternListener);

    designIcon = findViewById(R.id.btn_preDesing);
    fontIcon = findViewById(R.id.btn_font);
    colorIcon = findViewById(R.id.btn_textColor);
    shadowIcon = findViewById(R.id.btn_textStyle);
    backgroundIcon = findViewById(R.id.btn_textBg);
    designLabel = findViewById(R.id.design_text);
    fontLabel = findViewById(R.id.font_text);
    colorLabel = findViewById(R.id.text_color_text);
    styleLabel = findViewById(R.id.textstyle_text);
    backgroundLabel = findViewById(R.id.textbg_text);
    // All six seek bars report to onProgressChanged, which branches on the bar's id.
    SeekBar seekbar = findViewById(R.id.seekBar);
    seekbar.setOnSeekBarChangeListener(this);
    SeekBar opacityseekbar = findViewById(R.id.textOpacitySeekBar);
    opacityseekbar.setOnSeekBarChangeListener(this);

    SeekBar paddingSeekBar = findViewById(R.id.paddingSeekBar);
    paddingSeekBar.setOnSeekBarChangeListener(this);

    SeekBar bgOpacitySeekBar = findViewById(R.id.bgOpacitySeekBar);
    bgOpacitySeekBar.setOnSeekBarChangeListener(this);

    SeekBar shadowXYSeekBar = findViewById(R.id.shadwoXYSeekBar);
    shadowXYSeekBar.setOnSeekBarChangeListener(this);
    SeekBar shadowRadiosSeekBar = findViewById(R.id.shadowRadiosSeekBar);
    shadowRadiosSeekBar.setOnSeekBarChangeListener(this);

    // Builds the app folder path under external storage with a temp subfolder; mkdirs creates any
    // missing parents and does nothing if the folder exists.
    String root1 = Environment.getExternalStorageDirectory().toString();
    File myDir1 = new File(root1 + "/" + getString(R.string.app_name) + "/temp");
    myDir1.mkdirs();

    // With external storage mounted the capture goes into the temp folder; otherwise it goes into
    // the app's private files directory. The name is fixed, so each save overwrites the previous
    // capture.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      tempFile = new File(
          root1 + "/" + getString(R.string.app_name) + "/temp/",
          "text_" + 1 + ".jpg");
      try {
        // Opening and closing a stream creates the file now, or empties it if it exists; an
        // IOException is only printed.
        new FileOutputStream(tempFile).close();

      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      tempFile = new File(this.getFilesDir(), "text_" + 1 + ".jpg");
    }

    fontFamilies = getResources().getStringArray(R.array.FontFamily);
    // Must be set before applyPreset below, since preset 4 calls applyPresetColors, which loads
    // its array through this field.
    activity = this;
    // Preset grid clicks go through presetListener to applyPreset with the grid position.
    GridView gridViewPreset = findViewById(R.id.gridview_preDesignText);
    gridViewPreset.setAdapter(new PresetAdapter(TextActivity.this));
    gridViewPreset.setOnItemClickListener(presetListener);

    // Applies preset 4 as the starting style; any exception is logged and the screen still opens
    // with the layout defaults.
    try {
      applyPreset(4);
    } catch (Exception e) {
      Log.i("Hello", "hello");
    }
  }

  /**
   * Fills gradientIds before onCreate runs. The order differs from patternIds: pattern_bg entries
   * take 0 to 84, thumb entries 85 to 98 and color_gradient entries 99 to 139, 140 in all, so
   * gradientIds[2] is pattern_bg_3 and gradientIds[50] is pattern_bg_51.
   */
  public TextActivity(){
    gradientIds = new Integer[]{
        R.drawable.pattern_bg_1,
        R.drawable.pattern_bg_2,
        R.drawable.pattern_bg_3,
        R.drawable.pattern_bg_4,
        R.drawable.pattern_bg_5,
        R.drawable.pattern_bg_6,
        R.drawable.pattern_bg_7,
        R.drawable.pattern_bg_8,
        R.drawable.pattern_bg_9,
        R.drawable.pattern_bg_10,
        R.drawable.pattern_bg_11,
        R.drawable.pattern_bg_12,
        R.drawable.pattern_bg_13,
        R.drawable.pattern_bg_14,
        R.drawable.pattern_bg_15,
        R.drawable.pattern_bg_16,
        R.drawable.pattern_bg_17,
        R.drawable.pattern_bg_18,
        R.drawable.pattern_bg_19,
        R.drawable.pattern_bg_20,
        R.drawable.pattern_bg_21,
        R.drawable.pattern_bg_22,
        R.drawable.pattern_bg_23,
        R.drawable.pattern_bg_24,
        R.drawable.pattern_bg_25,
        R.drawable.pattern_bg_26,
        R.drawable.pattern_bg_27,
        R.drawable.pattern_bg_28,
        R.drawable.pattern_bg_29,
        R.drawable.pattern_bg_30,
        R.drawable.pattern_bg_31,
        R.drawable.pattern_bg_32,
        R.drawable.pattern_bg_33,
        R.drawable.pattern_bg_34,
        R.drawable.pattern_bg_35,
        R.drawable.pattern_bg_36,
        R.drawable.pattern_bg_37,
        R.drawable.pattern_bg_38,
        R.drawable.pattern_bg_39,
        R.drawable.pattern_bg_40,
        R.drawable.pattern_bg_41,
        R.drawable.pattern_bg_42,
        R.drawable.pattern_bg_43,
        R.drawable.pattern_bg_44,
        R.drawable.pattern_bg_45,
        R.drawable.pattern_bg_46,
        R.drawable.pattern_bg_47,
        R.drawable.pattern_bg_48,
        R.drawable.pattern_bg_49,
        R.drawable.pattern_bg_50,
        R.drawable.pattern_bg_51,
        R.drawable.pattern_bg_52,
        R.drawable.pattern_bg_53,
        R.drawable.pattern_bg_54,
        R.drawable.pattern_bg_55,
        R.drawable.pattern_bg_56,
        R.drawable.pattern_bg_57,
        R.drawable.pattern_bg_58,
        R.drawable.pattern_bg_59,
        R.drawable.pattern_bg_60,
        R.drawable.pattern_bg_61,
        R.drawable.pattern_bg_62,
        R.drawable.pattern_bg_63,
        R.drawable.pattern_bg_64,
        R.drawable.pattern_bg_65,
        R.drawable.pattern_bg_66,
        R.drawable.pattern_bg_67,
        R.drawable.pattern_bg_68,
        R.drawable.pattern_bg_69,
        R.drawable.pattern_bg_70,
        R.drawable.pattern_bg_71,
        R.drawable.pattern_bg_72,
        R.drawable.pattern_bg_73,
        R.drawable.pattern_bg_74,
        R.drawable.pattern_bg_75,
        R.drawable.pattern_bg_76,
        R.drawable.pattern_bg_77,
        R.drawable.pattern_bg_78,
        R.drawable.pattern_bg_79,
        R.drawable.pattern_bg_80,
        R.drawable.pattern_bg_81,
        R.drawable.pattern_bg_82,
        R.drawable.pattern_bg_83,
        R.drawable.pattern_bg_84,
        R.drawable.pattern_bg_85,
        R.drawable.thumb_mulit_color_gradient_1,
        R.drawable.thumb_mulit_color_gradient_2,
        R.drawable.thumb_mulit_color_gradient_3,
        R.drawable.thumb_mulit_color_gradient_4,
        R.drawable.thumb_mulit_color_gradient_5,
        R.drawable.thumb_mulit_color_gradient_6,
        R.drawable.thumb_mulit_color_gradient_7,
        R.drawable.thumb_mulit_color_gradient_8,
        R.drawable.thumb_mulit_color_gradient_9,
         R.drawable.thumb_mulit_color_gradient_10,
         R.drawable.thumb_mulit_color_gradient_11,
         R.drawable.thumb_mulit_color_gradient_12,
         R.drawable.thumb_mulit_color_gradient_13,
         R.drawable.thumb_mulit_color_gradient_14,
         R.drawable.color_gradient_1,
        R.drawable.color_gradient_2,
        R.drawable.color_gradient_3,
        R.drawable.color_gradient_4,
        R.drawable.color_gradient_5,
        R.drawable.color_gradient_6,
        R.drawable.color_gradient_7,
        R.drawable.color_gradient_8,
        R.drawable.color_gradient_9,
         R.drawable.color_gradient_10,
         R.drawable.color_gradient_11,
         R.drawable.color_gradient_12,
         R.drawable.color_gradient_13,
         R.drawable.color_gradient_14,
         R.drawable.color_gradient_14,
         R.drawable.color_gradient_15,
         R.drawable.color_gradient_16,
         R.drawable.color_gradient_17,
         R.drawable.color_gradient_18,
         R.drawable.color_gradient_19,
         R.drawable.color_gradient_20,
         R.drawable.color_gradient_21,
         R.drawable.color_gradient_22,
         R.drawable.color_gradient_23,
         R.drawable.color_gradient_24,
         R.drawable.color_gradient_25,
         R.drawable.color_gradient_26,
         R.drawable.color_gradient_27,
         R.drawable.color_gradient_28,
         R.drawable.color_gradient_29,
         R.drawable.color_gradient_30,
         R.drawable.color_gradient_31,
         R.drawable.color_gradient_32,
         R.drawable.color_gradient_33,
         R.drawable.color_gradient_34,
         R.drawable.color_gradient_35,
         R.drawable.color_gradient_36,
         R.drawable.color_gradient_37,
         R.drawable.color_gradient_38,
         R.drawable.color_gradient_39,
         R.drawable.color_gradient_40,
    };
  }


  /**
   * Handles the activity's buttons and also the two input dialog buttons, which register this same
   * listener.
   */
  @Override
  public void onClick(View v) {
      switch (v.getId()) {
          case R.id.btn_done:
              // Turns on the drawing cache and lays the save layout out at its measured size from
              // the origin, so the cached bitmap matches what is on screen.
              saveLayout.setDrawingCacheEnabled(true);
              int width = saveLayout.getMeasuredWidth();
              int height = saveLayout.getMeasuredHeight();
              saveLayout.layout(0, 0, width, height);
              // The argument true asks for the cache scaled to the view's size.
              Bitmap savingGridBitmap = saveLayout.getDrawingCache(true);
              try {
                  // On a failed write the error shows and the screen stays open, with no sticker
                  // added.
                  FileOutputStream savingGridStream = new FileOutputStream(tempFile);
                  // PNG is lossless, so the quality value 90 has no effect on the output.
                  savingGridBitmap.compress(Bitmap.CompressFormat.PNG, 90,
                          savingGridStream);
                  savingGridStream.close();
              } catch (IOException e) {
                  e.printStackTrace();
                  Toast.makeText(this, R.string.error_occured, Toast.LENGTH_LONG).show();
                  break;
              }
              // Decoding from the file gives a bitmap that no longer depends on the view's drawing
              // cache.
              Bitmap bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
              // Hands the sticker to the main screen through its static method, then closes this
              // screen.
              MainActivity.addSticker(new BitmapDrawable(bmp));
              TextActivity.this.finish();
              // finish only schedules destruction, so the interstitial can still be shown from
              // this activity.
              adManager.showAd();
              break;
          case R.id.btn_preDesing_layout:
              // The design tab shows the preset grid but keeps selectedTab, so gallery listeners
              // still behave as for the previous tab.
              hideAllPanels();
              findViewById(R.id.gridview_preDesignText).setVisibility(View.VISIBLE);
              designIcon.setImageResource(R.drawable.ic_design_hover);
              designLabel.setTextColor(Color.parseColor("#8e82fd"));

              break;
          // Each tab button sets selectedTab, hides every panel, and then shows its own panel with
          // a highlighted icon and label.
          case R.id.btn_font_layout:
              selectedTab = 1;
              hideAllPanels();
              fontIcon.setImageResource(R.drawable.ic_btn_text_font_hover);
              fontLabel.setTextColor(Color.parseColor("#8e82fd"));
              findViewById(R.id.fontLayout).setVisibility(View.VISIBLE);

              break;
          case R.id.btn_textColor_layout:
              selectedTab = 2;
              hideAllPanels();
              findViewById(R.id.colorLayout).setVisibility(View.VISIBLE);
              colorIcon.setImageResource(R.drawable.ic_color_text_hover);
              colorLabel.setTextColor(Color.parseColor("#8e82fd"));
              break;
          case R.id.btn_textStyle_layout:
              selectedTab = 3;
              // Opening the style tab adds a fixed radius 2 shadow with the current offset and
              // color unless emboss is on.
              if (!isEmbossed) {
                  previewText.setShadowLayer(2, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
              }
              hideAllPanels();
              findViewById(R.id.textStyleLayout).setVisibility(View.VISIBLE);
              shadowIcon.setImageResource(R.drawable.ic_shadow_hover);
              styleLabel.setTextColor(Color.parseColor("#8e82fd"));
              break;
          case R.id.btn_textBg_layout:
              selectedTab = 4;
              hideAllPanels();
              findViewById(R.id.TextbackgroundLayout).setVisibility(View.VISIBLE);
              backgroundIcon.setImageResource(R.drawable.ic_text_background_hover);
              backgroundLabel.setTextColor(Color.parseColor("#8e82fd"));
              break;

          // Uses a full-screen translucent theme and forces the soft keyboard open once the dialog
          // is shown.
          case R.id.btn_inputKet_layout:
              inputDialog = new Dialog(TextActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
              inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
              inputDialog.setContentView(R.layout.edit_text_dialog);
              inputDialog.findViewById(R.id.btn_edittext_done).setOnClickListener(this);
              inputDialog.findViewById(R.id.btn_edittext_cancel).setOnClickListener(this);
              et_inputText = inputDialog.findViewById(R.id.editText);
              inputDialog.show();
              inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
              break;

          case R.id.btn_cancel:
              TextActivity.this.finish();
              break;

          case R.id.btn_edittext_cancel:

              inputDialog.dismiss();
              break;

          // Copies the typed text to both views as plain strings, which drops any per-character
          // color spans; the paint shader stays, and the colors must be picked again to cover the
          // new text.
          case R.id.btn_edittext_done:

              inputDialog.dismiss();
              previewText.setText(et_inputText.getText().toString());
              demoText.setText(et_inputText.getText().toString());
              break;

          // Switches between the advanced and normal color sections by swapping their visibility
          // and the darker button background.
          case R.id.btn_color_advance:
              findViewById(R.id.btn_color_normal).setBackgroundColor(getResources().getColor(R.color.text_primery));
              findViewById(R.id.btn_color_advance).setBackgroundColor(getResources().getColor(R.color.text_dark));
              findViewById(R.id.layout_color_advance).setVisibility(View.VISIBLE);
              findViewById(R.id.layout_color_normal).setVisibility(View.GONE);
              break;

          case R.id.btn_color_normal:
              findViewById(R.id.btn_color_advance).setBackgroundColor(getResources().getColor(R.color.text_primery));
              findViewById(R.id.btn_color_normal).setBackgroundColor(getResources().getColor(R.color.text_dark));
              findViewById(R.id.layout_color_advance).setVisibility(View.GONE);
              findViewById(R.id.layout_color_normal).setVisibility(View.VISIBLE);
              break;

          // Radius 0 removes the shadow layer, and clearing the mask filter removes any emboss, so
          // the text is drawn plain.
          case R.id.btn_none:
              findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_primery));
              findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_primery));
              findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_dark));
              isEmbossed = false;
              previewText.getPaint().setMaskFilter(null);
              previewText.setShadowLayer(0, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
              break;

          // On Android O and later this only sets the flag and the button highlight; the mask
          // filter is applied only below O, and any failure there is swallowed.
          case R.id.btn_emboss:
              findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_primery));
              findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_primery));
              findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_dark));
              isEmbossed = true;
              if (sdkVersion < Build.VERSION_CODES.O) {
                  try {
                      previewText.getPaint().clearShadowLayer();
                      float[] direction = new float[]{1, 5, 1};
                      EmbossMaskFilter emboss = new EmbossMaskFilter(direction,
                              0.5f, 10, 7.5f);
                      // Mask filters are not drawn by the hardware renderer, so the view is
                      // switched to a software layer before the emboss is set.
                      previewText.setLayerType(View.LAYER_TYPE_SOFTWARE,
                              null);
                      previewText.getPaint().setMaskFilter(emboss);
                  } catch (Exception e) {
                  }
              }
              break;

          // Clears any emboss and applies the shadow with the current radius, offset and color
          // from the seek bars and shadow gallery.
          case R.id.btn_shadow:
              findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_primery));
              findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_primery));
              findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_dark));
              isEmbossed = false;
              previewText.getPaint().setMaskFilter(null);
              previewText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
              break;
          case R.id.btn_normalfont:
              // Setting the paint flags to 0 clears every paint flag, including underline and
              // strike-through, before the style changes.
              previewText.setPaintFlags(0);
              previewText.invalidate();
              // The current typeface is restyled to normal, so the chosen font family is kept and
              // only its style changes.
              previewText.setTypeface(Typeface.create(previewText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
              previewText.invalidate();
              resetStyleButtons();
              findViewById(R.id.btn_normalfont).setBackgroundResource(R.drawable.btn_text_style_regular_hover);
              break;
          case R.id.btn_boldfont:
              previewText.setPaintFlags(0);
              // The two-argument setTypeface keeps the current font and applies the style,
              // synthesizing bold or slant when the font has no matching face.
              previewText.setTypeface(previewText.getTypeface(), Typeface.BOLD);
              previewText.invalidate();
              resetStyleButtons();
              findViewById(R.id.btn_boldfont).setBackgroundResource(R.drawable.btn_text_style_bold_hover);
              break;
          case R.id.btn_italicfont:
              previewText.setPaintFlags(0);
              previewText.setTypeface(previewText.getTypeface(), Typeface.ITALIC);
              previewText.invalidate();
              resetStyleButtons();
              findViewById(R.id.btn_italicfont).setBackgroundResource(R.drawable.btn_text_style_italic_hover);
              break;
          case R.id.btn_bolditalicfont:
              previewText.setPaintFlags(0);
              previewText.setTypeface(previewText.getTypeface(), Typeface.BOLD_ITALIC);
              previewText.invalidate();
              resetStyleButtons();
              findViewById(R.id.btn_bolditalicfont).setBackgroundResource(R.drawable.btn_text_style_italic_bold_hover);
              break;
          case R.id.btn_underlinefont:
              previewText.setPaintFlags(0);
              // Because the flags were just cleared, underline and strike-through exclude each
              // other and also drop any earlier bold or italic paint flags.
              previewText.setPaintFlags(previewText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
              previewText.invalidate();
              resetStyleButtons();
              findViewById(R.id.btn_underlinefont).setBackgroundResource(R.drawable.btn_text_style_underline_hover);
              break;
          case R.id.btn_strikefont:
              previewText.setPaintFlags(0);
              previewText.setPaintFlags(previewText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
              previewText.invalidate();
              resetStyleButtons();
              findViewById(R.id.btn_strikefont).setBackgroundResource(R.drawable.btn_text_style_stike_hover);
              break;
          default:
      }
  }

  /**
   * Restores every style button to its normal background; each caller then sets the hover
   * background on its own button so only one shows as selected.
   */
  public final void resetStyleButtons() {
      findViewById(R.id.btn_normalfont).setBackgroundResource(R.drawable.btn_text_style_regular_normal);
      findViewById(R.id.btn_boldfont).setBackgroundResource(R.drawable.btn_text_style_bold_normal);
      findViewById(R.id.btn_italicfont).setBackgroundResource(R.drawable.btn_text_style_italic_normal);
      findViewById(R.id.btn_bolditalicfont).setBackgroundResource(R.drawable.btn_text_style_italic_bold_normal);
      findViewById(R.id.btn_underlinefont).setBackgroundResource(R.drawable.btn_text_style_underline_normal);
      findViewById(R.id.btn_strikefont).setBackgroundResource(R.drawable.btn_text_style_stike_normal);
  }

  // Applies a font, text color or background color pick depending on the selected tab
  public AdapterView.OnItemClickListener fontOrColorListener = new AdapterView.OnItemClickListener() {@Override public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

      if (selectedTab == 1) {
          // The position indexes fontFamilies directly; a missing asset makes createFromAsset
          // throw. The typeface is kept in a field and applied to both views.
          typeface = Typeface.createFromAsset(getAssets(), fontFamilies[position]);
          previewText.setTypeface(typeface);
          demoText.setTypeface(typeface);
      }
      else if (selectedTab == 2) {
          // Only one color of each pair changes per pick, chosen by colorType.
          if (colorType) {
              colorPrimary = colorArray[position];
          }
          else {
              colorSecondary = colorArray[position];
          }
          if (gradientMode) {
              applyTextColor(colorPrimary.toString());
          }
          else {
              // A gradient from the primary to the secondary color replaces any per-character
              // spans' appearance through the paint shader.
              applyTextGradient(colorPrimary, colorSecondary);
          }
      }
      else if (selectedTab == 4) {
          if (colorType) {
              gradientStart = colorArray[position];
          }
          else {
              gradientEnd = colorArray[position];
          }
          // Passing gradientStart twice gives a one-color gradient, which fills the background
          // solid.
          if (gradientModeTextBg) {
              applyBackgroundGradient(gradientStart, gradientStart);
          }
          else {
              applyBackgroundGradient(gradientStart, gradientEnd);
          }
      }

  }

  };
  /**
   * A pick on tab 3 sets the shadow color; a pick on any other tab is treated as a pattern gallery
   * pick.
   */
  public AdapterView.OnItemClickListener shadowOrPatternListener = new AdapterView.OnItemClickListener() {@Override public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

      if (selectedTab == 3) {
          shadowColor = colorArray[position];
          // Clears any emboss and drops the cached drawing so the new shadow color is redrawn
          // right away.
          previewText.getPaint().setMaskFilter(null);
          previewText.destroyDrawingCache();
          previewText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
          previewText.invalidate();
      }
      else {
          // Positions 70 and above are decoded and tiled in both directions; lower positions are
          // set as a plain background resource, which is stretched to the layout's size.
          if (position >= 70) {
              bitmap = BitmapFactory.decodeResource(getResources(),
                      patternIds[position]);
              BitmapDrawable bd = new BitmapDrawable(bitmap);
              bd.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
              textViewLayout.setBackgroundDrawable(bd);
          }
          else {
              textViewLayout.setBackgroundResource(patternIds[position]);
          }
      }

  }

  };
  /**
   * Each position from 0 to 39 maps to a fixed start and end color for a text gradient; any other
   * position does nothing.
   */
  public AdapterView.OnItemClickListener gradientListener = new AdapterView.OnItemClickListener() {@Override public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
      if (position == 0) {
          applyGradientColors(activity, "#fbe089", "#ef8383");
      }
      else if (position == 1) {
          applyGradientColors(activity, "#f5509d", "#ff7575");
      }
      else if (position == 2) {
          applyGradientColors(activity, "#657597", "#5e2663");
      }
      else if (position == 3) {
          applyGradientColors(activity, "#195168", "#91d8ac");
      }
      else if (position == 4) {
          applyGradientColors(activity, "#19e5d9", "#5f7be9");
      }
      else if (position == 5) {
          applyGradientColors(activity, "#662873", "#c53364");
      }
      else if (position == 6) {
          applyGradientColors(activity, "#761be5", "#e76565");
      }
      else if (position == 7) {
          applyGradientColors(activity, "#42e397", "#48aeb2");
      }
      else if (position == 8) {
          applyGradientColors(activity, "#ec32c3", "#6292e7");
      }
      else if (position == 9) {
          applyGradientColors(activity, "#5c2d7d", "#1cc7d9");
      }
      else if (position == 10) {
          applyGradientColors(activity, "#115ede", "#f6ee19");
      }
      else if (position == 11) {
          applyGradientColors(activity, "#17f7f9", "#2f3492");
      }
      else if (position == 12) {
          applyGradientColors(activity, "#f7a539", "#d11758");
      }
      else if (position == 13) {
          applyGradientColors(activity, "#ab90fb", "#08b9fd");
      }
      else if (position == 14) {
          applyGradientColors(activity, "#e81b76", "#642c8d");
      }
      else if (position == 15) {
          applyGradientColors(activity, "#f9e61e", "#eb201a");
      }
      else if (position == 16) {
          applyGradientColors(activity, "#f4fa76", "#06a7b9");
      }
      else if (position == 17) {
          applyGradientColors(activity, "#fae280", "#d74574");
      }
      else if (position == 18) {
          applyGradientColors(activity, "#d9d825", "#ea883d");
      }
      else if (position == 19) {
          applyGradientColors(activity, "#822c91", "#34296e");
      }
      else if (position == 20) {
          applyGradientColors(activity, "#f4fa90", "#059c03");
      }
      else if (position == 21) {
          applyGradientColors(activity, "#62dbfa", "#a06bed");
      }
      else if (position == 22) {
          applyGradientColors(activity, "#e0e0e0", "#7e7e7e");
      }
      else if (position == 23) {
          applyGradientColors(activity, "#06f9f7", "#07f59f");
      }
      else if (position == 24) {
          applyGradientColors(activity, "#f87d78", "#8f76f8");
      }
      else if (position == 25) {
          applyGradientColors(activity, "#3c9d7e", "#025685");
      }
      else if (position == 26) {
          applyGradientColors(activity, "#b2f8f6", "#f7a7ee");
      }
      else if (position == 27) {
          applyGradientColors(activity, "#05f7eb", "#cf85f8");
      }
      else if (position == 28) {
          applyGradientColors(activity, "#e7bc85", "#ec4743");
      }
      else if (position == 29) {
          applyGradientColors(activity, "#9a9bf8", "#363a9d");
      }
      else if (position == 30) {
          applyGradientColors(activity, "#e75a00", "#421b50");
      }
      else if (position == 31) {
          applyGradientColors(activity, "#aceadf", "#ffbbbc");
      }
      else if (position == 32) {
          applyGradientColors(activity, "#d6b4fe", "#20ad9a");
      }
      else if (position == 33) {
          applyGradientColors(activity, "#a3f0de", "#70d5ff");
      }
      else if (position == 34) {
          applyGradientColors(activity, "#c4ec89", "#ff90b0");
      }
      else if (position == 35) {
          applyGradientColors(activity, "#e78d96", "#a393ec");
      }
      else if (position == 36) {
          applyGradientColors(activity, "#03b8ff", "#fefec8");
      }
      else if (position == 37) {
          applyGradientColors(activity, "#ffa3f4", "#b8ffff");
      }
      else if (position == 38) {
          applyGradientColors(activity, "#115ede", "#f6ee19");
      }
      else if (position == 39) {
          applyGradientColors(activity, "#20ad9a", "#70d5ff");
      }
  }

  };
  public AdapterView.OnItemClickListener multiColorListener = new AdapterView.OnItemClickListener() {@Override public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
      // Preset arrays are numbered from 1, so gallery position 0 loads preset_1; positions past 34
      // load no new array and reuse the last one.
      applyPresetColors(position + 1);
  }

  };
  /**
   * Fills the text with the bitmap at gradientIds[position], repeated in both directions; this
   * replaces any gradient shader on the paint.
   */
  public AdapterView.OnItemClickListener shaderListener = new AdapterView.OnItemClickListener() {@Override @SuppressLint("NewApi") public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
      bitmap = BitmapFactory.decodeResource(getResources(),
              gradientIds[position]);
      shader = new BitmapShader(bitmap, TileMode.REPEAT,
              TileMode.REPEAT);
      // The text is moved to a software layer before the shader is set, matching the emboss path.
      previewText.setLayerType(View.LAYER_TYPE_SOFTWARE,
              null);
      previewText.getPaint().setShader(shader);
      previewText.invalidate();
  }
  };
  /**
   * Forwards the grid position to the static selectPreset, which calls applyPreset on the given
   * activity.
   */
  public AdapterView.OnItemClickListener presetListener = new GridView.OnItemClickListener() {
    @Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
      selectPreset(TextActivity.this, position);

    }
  };

  public static void selectPreset(TextActivity activity, int position) {
    activity.applyPreset(position);
  }

  /**
   * Each position from 0 to 12 sets a font, a fill, an emboss or shadow and a background; any
   * other position changes nothing. For embossed presets, Android O and later get a shadow or no
   * effect instead of the mask filter.
   */
  @SuppressLint("NewApi")
  public final void applyPreset(int position) {
    if (position == 0) {
      // The preset font is applied only to the preview, not to demoText as font gallery picks are.
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[3]);
      previewText.setTypeface(typeface);
      applyPresetColors(4);

      isEmbossed = true;
      // Clears the shadow stored on the paint before the emboss or its fallback is applied.
      previewText.getPaint().clearShadowLayer();

      if (sdkVersion < Build.VERSION_CODES.O) {
        float[] direction = new float[] { 1, 5, 1 };
        EmbossMaskFilter emboss = new EmbossMaskFilter(direction, 0.5f, 10,
                7.5f);
        previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        previewText.getPaint().setMaskFilter(emboss);
      }
      else {
        // Fallback on Android O and later: a radius 2, offset 2 shadow takes the place of the
        // emboss.
        shadowColor = colorArray[15];
        previewText.getPaint().setMaskFilter(null);
        previewText.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
        previewText.invalidate();
      }
      // patternIds[0] is the first pattern entry, used as the default background by most presets.
      textViewLayout.setBackgroundResource(patternIds[0]);
    }

    else if (position == 1) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[7]);
      previewText.setTypeface(typeface);
      applyTextColor("#fee94e");

      isEmbossed = false;
      shadowColor = colorArray[15];
      previewText.getPaint().setMaskFilter(null);
      previewText.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
      previewText.invalidate();
      // colorArray[67] at both ends of the gradient gives a solid background color.
      gradientStart = colorArray[67];
      applyBackgroundGradient(this.gradientStart, gradientStart);

    }

    else if (position == 2) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[16]);
      previewText.setTypeface(typeface);
      applyTextColor("#ff2f82");

      isEmbossed = true;
      previewText.getPaint().clearShadowLayer();

      if (sdkVersion < Build.VERSION_CODES.O) {
        float[] direction = new float[] { 1, 5, 1 };
        EmbossMaskFilter emboss = new EmbossMaskFilter(direction, 0.5f, 10,
                7.5f);
        previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        previewText.getPaint().setMaskFilter(emboss);
      }
      else {
        shadowColor = colorArray[15];
        previewText.getPaint().setMaskFilter(null);
        previewText.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
        previewText.invalidate();
      }
      textViewLayout.setBackgroundResource(patternIds[0]);
    }

    else if (position == 3) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[0]);
      previewText.setTypeface(typeface);
      applyTextColor("#ffffff");

      shadowColor = colorArray[0];
      previewText.getPaint().setMaskFilter(null);
      previewText.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
      // patternIds[16] falls in the color_gradient block of the pattern list.
      textViewLayout.setBackgroundResource(patternIds[16]);
      isEmbossed = false;
      previewText.invalidate();
    }

    else if (position == 4) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[1]);
      previewText.setTypeface(typeface);
      applyPresetColors(8);

      isEmbossed = false;
      shadowColor = colorArray[15];
      previewText.getPaint().setMaskFilter(null);
      previewText.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
      previewText.invalidate();
      textViewLayout.setBackgroundResource(patternIds[0]);
    }

    else if (position == 5) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[12]);
      previewText.setTypeface(typeface);
      applyPresetColors(1);

      isEmbossed = false;
      shadowColor = colorArray[15];
      previewText.getPaint().setMaskFilter(null);
      previewText.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
      previewText.invalidate();
      textViewLayout.setBackgroundResource(patternIds[0]);
    }

    else if (position == 6) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[9]);
      previewText.setTypeface(typeface);

      isEmbossed = false;
      previewText.getPaint().setMaskFilter(null);
      // This preset uses a bitmap fill and no shadow, so both the mask filter and the paint shadow
      // are cleared first.
      previewText.getPaint().clearShadowLayer();
      // gradientIds[2] is the pattern_bg_3 entry.
      bitmap = BitmapFactory.decodeResource(getResources(),
              gradientIds[2]);
      shader = new BitmapShader(bitmap, TileMode.REPEAT,
              TileMode.REPEAT);
      previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      previewText.getPaint().setShader(shader);
      previewText.invalidate();
      textViewLayout.setBackgroundResource(patternIds[0]);
    }

    else if (position == 7) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[25]);
      previewText.setTypeface(typeface);
      applyPresetColors(8);

      isEmbossed = true;
      previewText.getPaint().clearShadowLayer();

      if (sdkVersion < Build.VERSION_CODES.O) {
        float[] direction = new float[] { 1, 5, 1 };
        EmbossMaskFilter emboss = new EmbossMaskFilter(direction, 0.5f, 10,
                7.5f);
        previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        previewText.getPaint().setMaskFilter(emboss);
      }
      else {
        shadowColor = colorArray[0];
        previewText.getPaint().setMaskFilter(null);
        previewText.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
        previewText.invalidate();
      }
      textViewLayout.setBackgroundResource(patternIds[0]);
    }

    else if (position == 8) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[1]);
      previewText.setTypeface(typeface);
      applyTextGradient("#75efe8", "#5c7ee9");

      isEmbossed = true;
      previewText.getPaint().clearShadowLayer();

      if (sdkVersion < Build.VERSION_CODES.O) {
        float[] direction = new float[] { 1, 5, 1 };
        EmbossMaskFilter emboss = new EmbossMaskFilter(direction, 0.5f, 10,
                7.5f);
        previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        previewText.getPaint().setMaskFilter(emboss);
      }
      else {
        shadowColor = colorArray[0];
        previewText.getPaint().setMaskFilter(null);
        // Radius 0 removes the shadow, so on Android O and later this preset has neither emboss
        // nor shadow.
        previewText.setShadowLayer(0, 0, 0, Color.parseColor(shadowColor));
        previewText.invalidate();
      }
      textViewLayout.setBackgroundResource(patternIds[0]);
    }

    else if (position == 9) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[21]);
      previewText.setTypeface(typeface);
      applyTextColor("#008080");

      isEmbossed = true;
      previewText.getPaint().clearShadowLayer();

      if (sdkVersion < Build.VERSION_CODES.O) {
        float[] direction = new float[] { 1, 5, 1 };
        EmbossMaskFilter emboss = new EmbossMaskFilter(direction, 0.5f, 10,
                7.5f);
        previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        previewText.getPaint().setMaskFilter(emboss);
      }
      else {
        shadowColor = colorArray[0];
        previewText.getPaint().setMaskFilter(null);
        previewText.setShadowLayer(0, 0, 0, Color.parseColor(shadowColor));
        previewText.invalidate();
      }
      textViewLayout.setBackgroundResource(patternIds[0]);
    }

    else if (position == 10) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[23]);
      previewText.setTypeface(typeface);
      applyTextColor("#e82f68");

      shadowColor = colorArray[0];
      previewText.getPaint().setMaskFilter(null);
      previewText.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
      isEmbossed = false;
      previewText.invalidate();
      textViewLayout.setBackgroundResource(patternIds[0]);
    }

    else if (position == 11) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[20]);
      previewText.setTypeface(typeface);
      applyTextGradient("#761be5", "#e76565");

      isEmbossed = true;
      previewText.getPaint().clearShadowLayer();

      if (sdkVersion < Build.VERSION_CODES.O) {
        float[] direction = new float[] { 1, 5, 1 };
        EmbossMaskFilter emboss = new EmbossMaskFilter(direction, 0.5f, 10,
                7.5f);
        previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        previewText.getPaint().setMaskFilter(emboss);
      }
      else {
        shadowColor = colorArray[0];
        previewText.getPaint().setMaskFilter(null);
        previewText.setShadowLayer(0, 0, 0, Color.parseColor(shadowColor));
        previewText.invalidate();
      }
      textViewLayout.setBackgroundResource(patternIds[0]);
    }

    else if (position == 12) {
      typeface = Typeface.createFromAsset(getAssets(), fontFamilies[2]);
      previewText.setTypeface(typeface);

      isEmbossed = false;
      previewText.getPaint().setMaskFilter(null);
      previewText.getPaint().clearShadowLayer();
      // gradientIds[50] is the pattern_bg_51 entry.
      bitmap = BitmapFactory.decodeResource(getResources(),
              gradientIds[50]);
      shader = new BitmapShader(bitmap, TileMode.REPEAT,
              TileMode.REPEAT);
      previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      previewText.getPaint().setShader(shader);
      previewText.invalidate();
      // A plain background color replaces whatever drawable the layout had.
      textViewLayout.setBackgroundColor(Color.parseColor("#424852"));
    }

  }



  /**
   * Clears the paint shader so the spans' colors show, then gives each character its own
   * ForegroundColorSpan with the same color. For "Hi" that is two spans, covering 0 to 1 and 1 to
   * 2. Empty text gets no spans, and an unparsable color makes Color.parseColor throw.
   */
  public final void applyTextColor(String preColor) {
    previewText.getPaint().setShader(null);
    previewString = String.valueOf(previewText.getText());
    int spanLength = previewString.length();
    SpannableString ss = new SpannableString(previewString);
    int k = -1;

    for (int j = 1; j <= spanLength; j++) {
      k++;
      currentColor = preColor;
      ss.setSpan(
              new ForegroundColorSpan(Color.parseColor(currentColor)), j - 1, j,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      if (k == 3) {
        k = -1;
      }
    }
    // The span-backed text replaces the view's text; demoText keeps its plain text.
    previewText.setText(ss);
  }

  /**
   * Fills the text layout with a vertical gradient from y 0 to textSize * 3 px that repeats below
   * that, so textSize 30 gives a 90 px band. Any exception, such as an unparsable color, is
   * swallowed and the old background is kept.
   */
  public final void applyBackgroundGradient(String startC, String endC) {
    try {
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        Shader mShader = new LinearGradient(0, 0, 0, textSize * 3, Color.parseColor(startC),
                Color.parseColor(endC), TileMode.REPEAT);
        mDrawable.getPaint().setShader(mShader);
        // The view looked up here is the same one held in textViewLayout.
        findViewById(R.id.textviewLayout).setBackgroundDrawable(mDrawable);
        findViewById(R.id.textviewLayout).invalidate();
    }
    catch (Exception e) {
    }
  }

  /**
   * Hides all five panels and resets every tab icon and label; tab handlers call it first and then
   * reveal their own panel.
   */
  public final void hideAllPanels() {
      findViewById(R.id.colorLayout).setVisibility(View.GONE);
      findViewById(R.id.fontLayout).setVisibility(View.GONE);
      findViewById(R.id.TextbackgroundLayout).setVisibility(View.GONE);
      findViewById(R.id.textStyleLayout).setVisibility(View.GONE);
      findViewById(R.id.gridview_preDesignText).setVisibility(View.GONE);

      designIcon.setImageResource(R.drawable.ic_design);
      fontIcon.setImageResource(R.drawable.ic_btn_text_font);
      colorIcon.setImageResource(R.drawable.ic_color_text);
      shadowIcon.setImageResource(R.drawable.ic_shadow);
      backgroundIcon.setImageResource(R.drawable.ic_text_background);

      designLabel.setTextColor(Color.parseColor("#000000"));
      fontLabel.setTextColor(Color.parseColor("#000000"));
      colorLabel.setTextColor(Color.parseColor("#000000"));
      styleLabel.setTextColor(Color.parseColor("#000000"));
      backgroundLabel.setTextColor(Color.parseColor("#000000"));
  }

  /**
   * Static entry for gradientListener; it needs the activity instance because applyTextGradient
   * works on instance state.
   */
  public static void applyGradientColors(TextActivity gag,String startC, String endC) {
    gag.applyTextGradient(startC, endC);
  }

  /**
   * Loads preset_num when num is 1 to 35, then colors the text one character at a time from that
   * array.
   */
  public void applyPresetColors(int num) {
      if (num == 1) {
          presetColors = activity.getResources().getStringArray(R.array.preset_1);
      }
      else if (num == 2) {
          presetColors = activity.getResources().getStringArray(R.array.preset_2);
      }
      else if (num == 3) {
          presetColors = activity.getResources().getStringArray(R.array.preset_3);
      }
      else if (num == 4) {
          presetColors = activity.getResources().getStringArray(R.array.preset_4);
      }
      else if (num == 5) {
          presetColors = activity.getResources().getStringArray(R.array.preset_5);
      }
      else if (num == 6) {
          presetColors = activity.getResources().getStringArray(R.array.preset_6);
      }
      else if (num == 7) {
          presetColors = activity.getResources().getStringArray(R.array.preset_7);
      }
      else if (num == 8) {
          presetColors = activity.getResources().getStringArray(R.array.preset_8);
      }
      else if (num == 9) {
          presetColors = activity.getResources().getStringArray(R.array.preset_9);
      }
      else if (num == 10) {
          presetColors = activity.getResources().getStringArray(R.array.preset_10);
      }
      else if (num == 11) {
          presetColors = activity.getResources().getStringArray(R.array.preset_11);
      }
      else if (num == 12) {
          presetColors = activity.getResources().getStringArray(R.array.preset_12);
      }
      else if (num == 13) {
          presetColors = activity.getResources().getStringArray(R.array.preset_13);
      }
      else if (num == 14) {
          presetColors = activity.getResources().getStringArray(R.array.preset_14);
      }
      else if (num == 15) {
          presetColors = activity.getResources().getStringArray(R.array.preset_15);
      }
      else if (num == 16) {
          presetColors = activity.getResources().getStringArray(R.array.preset_16);
      }
      else if (num == 17) {
          presetColors = activity.getResources().getStringArray(R.array.preset_17);
      }
      else if (num == 18) {
          presetColors = activity.getResources().getStringArray(R.array.preset_18);
      }
      else if (num == 19) {
          presetColors = activity.getResources().getStringArray(R.array.preset_19);
      }
      else if (num == 20) {
          presetColors = activity.getResources().getStringArray(R.array.preset_20);
      }
      else if (num == 21) {
          presetColors = activity.getResources().getStringArray(R.array.preset_21);
      }
      else if (num == 22) {
          presetColors = activity.getResources().getStringArray(R.array.preset_22);
      }
      else if (num == 23) {
          presetColors = activity.getResources().getStringArray(R.array.preset_23);
      }
      else if (num == 24) {
          presetColors = activity.getResources().getStringArray(R.array.preset_24);
      }
      else if (num == 25) {
          presetColors = activity.getResources().getStringArray(R.array.preset_25);
      }
      else if (num == 26) {
          presetColors = activity.getResources().getStringArray(R.array.preset_26);
      }
      else if (num == 27) {
          presetColors = activity.getResources().getStringArray(R.array.preset_27);
      }
      else if (num == 28) {
          presetColors = activity.getResources().getStringArray(R.array.preset_28);
      }
      else if (num == 29) {
          presetColors = activity.getResources().getStringArray(R.array.preset_29);
      }
      else if (num == 30) {
          presetColors = activity.getResources().getStringArray(R.array.preset_30);
      }
      else if (num == 31) {
          presetColors = activity.getResources().getStringArray(R.array.preset_31);
      }
      else if (num == 32) {
          presetColors = activity.getResources().getStringArray(R.array.preset_32);
      }
      else if (num == 33) {
          presetColors = activity.getResources().getStringArray(R.array.preset_33);
      }
      else if (num == 34) {
          presetColors = activity.getResources().getStringArray(R.array.preset_34);
      }
      else if (num == 35) {
          presetColors = activity.getResources().getStringArray(R.array.preset_35);
      }

      // Clears any shader first, so the per-character span colors are not covered by an earlier
      // gradient or bitmap fill.
      previewText.getPaint().setShader(null);
      previewString = String.valueOf(previewText.getText());
      int spanLength = previewString.length();
      SpannableString ss = new SpannableString(previewString);
      int k=-1;

      // Cycles through the first four preset colors, one per character
      for (int j = 1; j <= spanLength; j++) {
          // k runs 0, 1, 2, 3 and then wraps, so "HELLO" gets colors 0, 1, 2, 3, 0. An array with
          // fewer than four entries would overflow on the fourth character.
          k++;
          currentColor = presetColors[k];
          ss.setSpan(
                  new ForegroundColorSpan(Color.parseColor(currentColor)), j - 1, j,
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          if (k == 3) {
              k = -1;
          }
      }
      previewText.setText(ss);
  }

  /**
   * Sets a vertical gradient from y 0 to textSize * 4 px on the text paint. With CLAMP, anything
   * below that line keeps the end color; for textSize 30, text lower than 120 px is drawn in endC.
   */
  public final void applyTextGradient(String startC, String endC) {

      LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, textSize * 4, new int[] { Color.parseColor(startC),
              Color.parseColor(endC) }, new float[] { 0, 1 }, Shader.TileMode.CLAMP);
      previewText.getPaint().setShader(mLinearGradient);
      previewText.invalidate();
  }

  /**
   * These lifecycle overrides, down to onStop, only call the superclass.
   */
  @Override
  public void onStart() {
      super.onStart();

  }

  @Override
  public void onResume() {
      super.onResume();

  }

  @Override
  public void onPause() {
      super.onPause();

  }

  @Override
  public void onStop() {
      super.onStop();

  }

  /**
   * Deletes the capture file when the screen is destroyed. tempFile is null if onCreate stopped
   * before setting it, and the catch covers that as well as a failed delete.
   */
  @Override
  public void onDestroy() {
      try {
          if (tempFile.exists()) {
              tempFile.delete();
          }
      }
      catch (Exception e) {
      }
      super.onDestroy();

  }

  /**
   * Back behaves like cancel: the screen closes without adding a sticker.
   */
  @Override
  public void onBackPressed() {
      super.onBackPressed();
  }

  /**
   * Runs for every progress change, whether it comes from the user or from code, since fromUser is
   * not checked.
   */
  @Override
  @SuppressLint("NewApi")
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      int id = seekBar.getId();
      switch (id) {
          case R.id.seekBar:
              // The plain setTextSize call takes scaled pixels, so progress 30 gives 30 sp;
              // progress 0 makes the text invisible.
              textSize = progress;
              previewText.setTextSize(progress);
              demoText.setTextSize(textSize);
              break;

          case R.id.textOpacitySeekBar:
              try {
                  // Progress is read as a percentage, so 50 gives alpha 0.5.
                  previewText.setAlpha(progress / (float) 100);
              }
              catch (Exception e) {

              }
              break;
          case R.id.paddingSeekBar:
              // This bar also overwrites textSize, so later gradients take their length from the
              // padding value.
              textSize = progress;
              textViewLayout.setPadding(progress, progress, progress, progress);
              break;
          case R.id.bgOpacitySeekBar:
              // The background opacity bar also overwrites textSize before setting the layout's
              // alpha as progress / 100.
              textSize = progress;
              try {
                  textViewLayout.setAlpha(progress / (float) 100);
              }
              catch (Exception e) {

              }
              break;
          case R.id.shadowRadiosSeekBar:
              // While emboss is on, both shadow bars are ignored so no shadow is drawn over the
              // emboss.
              if (isEmbossed) {
                  break;
              }
              // Integer division: progress 0 to 4 gives radius 0, which removes the shadow, and 25
              // gives 5.
              shadowRadius = progress / 5;
              previewText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
              previewText.invalidate();
              break;

          case R.id.shadwoXYSeekBar:
              if (isEmbossed) {
                  break;
              }
              // Maps progress to an offset centered on 0: progress 0 gives -10, 50 gives 0 and 100
              // gives 10, so the shadow can fall up-left or down-right.
              shadowOffset = (progress / 5) - 10;
              previewText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
              previewText.invalidate();
              break;

          default:
              break;
      }

  }

  /**
   * Required by the seek bar interface; all work happens in onProgressChanged.
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
