/*
 * Takes the saved image's URI as a string extra, shows the image on the image button and sends it
 * through ACTION_SEND intents. One share opens an open chooser, and three others each target a
 * single app package. A single click handler serves every button. The image opens a full-screen
 * zoomable viewer dialog, and the promo buttons open store pages with ACTION_VIEW. A banner ad
 * loads on create, and an interstitial is also requested.
 */
package com.fenrania.square.fit.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import app.ui.listeners.DismissDialogListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenrania.square.fit.R;
import com.fenrania.square.fit.utils.TouchImageView;

/**
 * Final screen. It shares the saved image through share intents, shows the image full screen on
 * tap, and opens store pages.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener
{
    public AppCompatImageButton whatsappButton;
    public AppCompatImageButton instagramButton;
    public AppCompatImageButton facebookButton;
    public AppCompatImageButton otherButton;
    public AppCompatImageButton imageButton;

	public Animation zoomOutAnim;

    /**
     * The image URI as a string from the ImageUri extra. Each share case and the viewer parse it
     * again.
     */
    public String imageUri;

    /**
     * Lets AppCompat load vector drawables from resources; runs once when the class loads.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//hide statusbar of Android
        setContentView(R.layout.activity_share);
        // Shows the up arrow; onOptionsItemSelected routes it to back handling.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

		// Create the interstitial.
		InterstitialAd interstitial = new InterstitialAd(this);
		// interstitial unit id from resources
		interstitial.setAdUnitId(getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
		// Create ad request
		AdRequest adRequest1 = new AdRequest.Builder().build();
		// Begin loading your interstitial
		interstitial.loadAd(adRequest1);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so the starting intent must carry
        // ImageUri.
        imageUri = extras.getString("ImageUri");

        whatsappButton = findViewById(R.id.btn_whatsapp);
        instagramButton = findViewById(R.id.btn_instagram);
        facebookButton = findViewById(R.id.btn_facebook);
        otherButton = findViewById(R.id.btn_other);
        imageButton = findViewById(R.id.image);

        whatsappButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);

        findViewById(R.id.btn_pixel_effect).setOnClickListener(this);
        findViewById(R.id.btn_green_hill).setOnClickListener(this);
        findViewById(R.id.btn_girl_flower).setOnClickListener(this);
        findViewById(R.id.btn_nature).setOnClickListener(this);
        findViewById(R.id.btn_ultimate_dual).setOnClickListener(this);
        findViewById(R.id.btn_animal).setOnClickListener(this);
        findViewById(R.id.btn_forest).setOnClickListener(this);
        findViewById(R.id.btn_coffee).setOnClickListener(this);

        // BitmapDrawable's String constructor treats imageUri as a file path to decode.
        imageButton.setBackgroundDrawable(new BitmapDrawable(imageUri));
    }
	
	 /**
	  * No item id is checked, so every menu item goes to the back dispatcher and is reported as
	  * handled.
	  */
	 @Override
    public boolean onOptionsItemSelected(MenuItem item) 
	 {
             // handle the up button
             getOnBackPressedDispatcher().onBackPressed();

        return true;
    }


    @Override
    public void onClick(View v) 
	{
		// All share buttons send the same image stream. Only btn_other goes through a chooser; the
		// others name one package and fall back to a toast.
		switch (v.getId())
		{
			case R.id.btn_other:
				otherButton.startAnimation(zoomOutAnim);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				final Uri bmpUri = Uri.parse(imageUri);
				share.putExtra(Intent.EXTRA_STREAM, bmpUri);
				startActivity(Intent.createChooser(share, "Share image using"));
				break;
			case R.id.btn_whatsapp:
				whatsappButton.startAnimation(zoomOutAnim);
				try
				{
					// setPackage sends the share straight to one app; when that app is missing,
					// starting it throws and the not-installed toast shows instead of a crash.
					Intent whatsApp = new Intent(Intent.ACTION_SEND);
					whatsApp.setType("image/*");

					Uri uri = Uri.parse(imageUri);
					whatsApp.putExtra(Intent.EXTRA_STREAM, uri);
					// Only this target gets a caption: the app name plus a store link built from
					// this app's package name.
					whatsApp.putExtra(Intent.EXTRA_TEXT, "Edit by " + getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
					whatsApp.setPackage("com.whatsapp");
					startActivity(whatsApp);
				}
				catch (Exception e)
				{
					Toast.makeText(ShareActivity.this, "whatsapp is not installed in your device !", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_instagram:
				instagramButton.startAnimation(zoomOutAnim);
				try
				{
					Intent instagram = new Intent(Intent.ACTION_SEND);
					instagram.setType("image/*");

					Uri uri = Uri.parse(imageUri);
					instagram.putExtra(Intent.EXTRA_STREAM, uri);
					// Same pattern as above, without a caption.
					instagram.setPackage("com.instagram.android");
					startActivity(instagram);
				}
				catch (Exception e)
				{
					Toast.makeText(this, "instagram is not installed in your device !", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_facebook:
				facebookButton.startAnimation(zoomOutAnim);
				try
				{
					Intent facebook = new Intent(Intent.ACTION_SEND);
					facebook.setType("image/*");

					Uri uri = Uri.parse(imageUri);
					facebook.putExtra(Intent.EXTRA_STREAM, uri);
					facebook.setPackage("com.facebook.katana");
					startActivity(facebook);
				}
				catch (Exception e)
				{
					Toast.makeText(this, "facebook is not installed in your device !", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.image:
				// A full-screen dialog holds a zoomable TouchImageView. Its window is centered,
				// blur behind is cleared, and it is stretched to match the parent.
				Dialog dialog=new Dialog(this,R.style.FullScreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.layout_product_dialog_full_screen);
				Window windows=dialog.getWindow();

				TouchImageView img= dialog.findViewById(R.id.imgDisplay);

				//center the dialog and clear the blur behind it
				WindowManager.LayoutParams wlmp = windows.getAttributes();
				wlmp.gravity= Gravity.CENTER;
				wlmp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
				windows.setAttributes(wlmp);
				dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
				// The literal string "null" skips loading, which leaves the viewer empty.
				if(!imageUri.equals("null"))
				{
					img.setImageURI(Uri.parse(imageUri));
				}
				ImageView imgCross= dialog.findViewById(R.id.close_image);
				// The close icon's listener is handed this activity and the dialog.
				imgCross.setOnClickListener(new DismissDialogListener(this, dialog));
				dialog.show();
				break;

			// Each store case sits in braces so that each can declare its own marketIntent.
			case R.id.btn_pixel_effect:
			{
				// ACTION_VIEW on a store page URL lets whichever app handles that URL open it.
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.pixel.effect"));
				startActivity(marketIntent);
				break;
			}

			case R.id.btn_ultimate_dual:
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.ultimate.doubleexposure"));
				startActivity(marketIntent);
				break;
			}

			case R.id.btn_nature:
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.nature.multi.photo.frame"));
				startActivity(marketIntent);
				break;
			}

			case R.id.btn_animal:
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.animal.multi.photo.frame"));
				startActivity(marketIntent);
				break;
			}

			case R.id.btn_green_hill:
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.green.hill.multi.photo.frame"));
				startActivity(marketIntent);
				break;
			}

			case R.id.btn_girl_flower:
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.girl.flower.crown"));
				startActivity(marketIntent);
				break;
			}

			case R.id.btn_coffee:
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.coffee.mug.multi.photo.frame"));
				startActivity(marketIntent);
				break;
			}

			case R.id.btn_forest:
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.forest.multi.photo.frame"));
				startActivity(marketIntent);
				break;
			}
		}
    }

}
