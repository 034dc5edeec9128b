/*
 * Entry screen. It starts the mobile ads SDK, loads a banner, and on the start button picks an
 * image from the gallery. On API 23 and above it first asks for write storage permission. The
 * permission, the picker and the editor are tied together by request codes: 1 for the permission,
 * 123 for the picker and 100 for MainActivity. MainActivity receives the picked URI as the
 * image_uri extra. When permission is not yet held, the click only requests it, and
 * onRequestPermissionsResult opens the picker once it is granted.
 */
package com.fenrania.square.fit.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.ui.ads.InterstitialHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.fenrania.square.fit.R;

public class WelcomeActivity extends AppCompatActivity
{
	public InterstitialHelper adHelper;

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

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//hide statusbar of Android
		setContentView(R.layout.activity_welcome);


		OnInitializationCompleteListener listener = new OnInitializationCompleteListener()
		{
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus)
			{
			}
		};

		// Initializes the ads SDK before any ad loads; the completion listener does nothing.
		MobileAds.initialize(this, listener);

		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		// Shown right after MainActivity is started from the picker result.
		adHelper = new InterstitialHelper(this);


		findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if (checkStoragePermission(WelcomeActivity.this))//check for storage permission
				{

					Intent wallpaperPickerIntent = new Intent(Intent.ACTION_PICK);//to pick image from gallery/you can also use ACTION_GET_CONTENT
					wallpaperPickerIntent.setType("image/*");
					startActivityForResult(wallpaperPickerIntent, 123);
				}
			}
		});

	}

	//CHECK STORAGE PERMISSION
	public static boolean checkStoragePermission(WelcomeActivity activity)
	{
		boolean flag = false;
		// On API 23 and above, returns true only when the permission is already held. Otherwise it
		// starts the request with code 1 and returns false, so the click stops and the answer
		// arrives in onRequestPermissionsResult. Below API 23 it returns true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
			{
				Log.v("Permission check","Permission is granted");

				flag = true;
			}
			else
			{
				Log.v("Permission check","Permission is revoked");
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				flag = false;
			}
		}
		else //permission is automatically granted on sdk<23 upon installation
		{
			Log.v("Permission check","Permission is granted");
			flag = true;
		}
		return flag;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode)
		{
			case 123:
				// A cancelled pick, or one without data, shows the error toast instead.
				if (resultCode == Activity.RESULT_OK && intent.getData() != null)
				{

					Uri imageUri = intent.getData();
					Intent mainIntent = new Intent(this, MainActivity.class);
					mainIntent.putExtra("image_uri", imageUri.toString());
					// Started for result with code 100, so a failure code from MainActivity can be
					// shown here.
					startActivityForResult(mainIntent, 100);
					adHelper.showAd();
				}
				else
				{
					Toast.makeText(getApplicationContext(), R.string.error_occured, Toast.LENGTH_LONG).show();
				}
				break;
			case 100:
				// 1234 is the result code treated as an error; any other result from MainActivity
				// is ignored.
				if (resultCode == 1234)
				{
					Toast.makeText(getApplicationContext(), R.string.error_occured, Toast.LENGTH_LONG).show();
				}
			break;

			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//Check for storage permission result

		if (requestCode==1)
		{
			// A denied or empty result does nothing, and the user must tap start again.
			if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
			{
				Log.v("Permission check", "Permission: "+permissions[0]+ "was "+grantResults[0]);
				// resume tasks needing this permission

				Intent wallpaperPickerIntent = new Intent(Intent.ACTION_PICK);//to pick image from gallery/you can also use ACTION_GET_CONTENT
				wallpaperPickerIntent.setType("image/*");

				startActivityForResult(wallpaperPickerIntent, 123);
			}
		}
	}

}
