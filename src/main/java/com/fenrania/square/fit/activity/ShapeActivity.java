/*
 * Lets the user fit a photo into a shape. It loads the photo at about screen size and shows it in
 * a square as wide as the screen. Shape, effect and rotate/flip menus share one click handler.
 * Rotations and flips rebuild editedBitmap through a matrix and show it in the image view. The
 * done button captures the square layout as drawn, scales the current mask to the same square, and
 * runs MaskingTask. That task cuts the mask shape out of the capture off the main thread, passes
 * the result to MainActivity.addSticker and closes the screen. The bitmaps and main views sit in
 * static fields, so they outlive this instance and can be reached without one.
 */
package com.fenrania.square.fit.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.MaskAdapter;
import app.ui.adapters.ShapeFilterAdapter;
import app.ui.ads.InterstitialHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.square.fit.R;
import com.fenrania.square.fit.utils.TouchImageView;

import java.io.IOException;
import java.io.InputStream;

public class ShapeActivity extends AppCompatActivity implements View.OnClickListener 
{
    /**
     * Photo decoded from the intent's URI. On done it is replaced by the captured layout, which
     * MaskingTask then cuts.
     */
    public static Bitmap originalBitmap;
    /**
     * Working copy that each rotation or flip replaces; it starts as a mutable copy of
     * originalBitmap.
     */
    public static Bitmap editedBitmap;
    /**
     * Shape used for the cut. It starts as the mask_3 drawable and is scaled to a screenWidth
     * square just before masking.
     */
    public static Bitmap maskBitmap;
    public static TouchImageView imageView;
    public static RelativeLayout mainLayout;
    public static RelativeLayout frameLayout;

    public RecyclerView shapeRecycler;
    public RecyclerView effectRecycler;

    public Display display;
    public Point screenSize;
    /**
     * Screen width in pixels. It is also the side of the square main layout and of the scaled
     * mask, and the reference for load subsampling.
     */
    public int screenWidth;

	public AppCompatImageButton backButton;
    public AppCompatImageButton doneButton;

    public AppCompatImageButton shapeButton;
    public AppCompatImageButton effectButton;
    public AppCompatImageButton rotationButton;

	public AppCompatImageButton rotate90Button;
	public AppCompatImageButton flipLeftButton;
	public AppCompatImageButton flipRightButton;
	public AppCompatImageButton rotateNeg5Button;
	public AppCompatImageButton rotatePos5Button;

	public InterstitialHelper adHelper;

	public Animation zoomOutAnim;
	public Animation fadeAnim;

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
        // The title must be removed before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//hide statusbar of Android
        setContentView(R.layout.activity_shape);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

		// Built here so MaskingTask can show an interstitial once the screen finishes.
		adHelper = new InterstitialHelper(this);
		zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);

		final ImageView helpImage = findViewById(R.id.imageHelp);

		// The help image shows only while MainActivity.shapeHelpShownCount is zero. The counter
		// goes up when the image hides after 2 seconds, so later visits hide it at once.
		if (MainActivity.shapeHelpShownCount==0)
		{
			fadeAnim=AnimationUtils.loadAnimation(this, R.anim.fade_anim);
			helpImage.startAnimation(fadeAnim);

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run()
				{
					helpImage.setVisibility(View.GONE);
					MainActivity.shapeHelpShownCount++;
				}
			}, 2 * 1000);
		}
		else
		{
			helpImage.setVisibility(View.GONE);
		}


		getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);//for setting the custom layout
		getSupportActionBar().setCustomView(R.layout.actionbar_save);//Actionbar Layout
		
		backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() 
		{
            @Override
            public void onClick(View view)
            {
				backButton.startAnimation(zoomOutAnim);
				ShapeActivity.this.finish();
            }
        });

        doneButton = findViewById(R.id.btn_done);
        // mainLayout is assigned further down in onCreate; this listener reads it only on a click,
        // after onCreate has finished.
        doneButton.setOnClickListener(new View.OnClickListener()
		{
            @Override
            public void onClick(View view)
			{
				doneButton.startAnimation(zoomOutAnim);
                // The frame layout is hidden before the capture, so the capture is taken without
                // it.
                View view1 = findViewById(R.id.frame_layout);
                view1.setVisibility(View.GONE);
                mainLayout.setDrawingCacheEnabled(true);

                // Measured size of the square layout, screenWidth by screenWidth from its layout
                // params. layout() with this size positions the children before the drawing cache
                // is read.
                int mWidth = mainLayout.getMeasuredWidth();
                int mHeight = mainLayout.getMeasuredHeight();

                mainLayout.layout(0, 0, mWidth, mHeight);      //Layout positions all of its children appropriately.
                Bitmap cacheBitmap = mainLayout.getDrawingCache(true);
                // The capture replaces originalBitmap. MaskingTask therefore cuts what the layout
                // showed, including any rotation or flip in the image view, not the file as
                // loaded.
                originalBitmap = cacheBitmap;

                // Scaling and center-cropping the mask to a screenWidth square matches it to the
                // capture. cutOut returns a bitmap at the mask's size, for example 1080 by 1080 on
                // a 1080-pixel-wide screen.
                Bitmap maskThumb = ThumbnailUtils.extractThumbnail(maskBitmap, screenWidth, screenWidth);
                maskBitmap = maskThumb;
                // The task reads originalBitmap from the static field and takes the mask as its
                // parameter.
                new MaskingTask().execute(maskBitmap);//call this class
            }
        });

        mainLayout = findViewById(R.id.mainLayout);
        frameLayout = findViewById(R.id.frame_layout);

        shapeButton = findViewById(R.id.btn_shape);
        effectButton = findViewById(R.id.btn_effect);
        rotationButton = findViewById(R.id.btn_rotation);

        rotateNeg5Button = findViewById(R.id.btn_rotate_neg_5);
        rotateNeg5Button.setOnClickListener(this);
        rotatePos5Button = findViewById(R.id.btn_rotate_pos_5);
        rotatePos5Button.setOnClickListener(this);
        rotate90Button = findViewById(R.id.btn_rotate_90);
        rotate90Button.setOnClickListener(this);
        flipLeftButton = findViewById(R.id.btn_flip_left);
        flipLeftButton.setOnClickListener(this);
        flipRightButton = findViewById(R.id.btn_flip_right);
        flipRightButton.setOnClickListener(this);
        rotationButton.setOnClickListener(this);

        shapeRecycler = findViewById(R.id.shape_recycler);
        // Both lists scroll horizontally, and each adapter receives this activity.
        RecyclerView.Adapter maskAdapter = new MaskAdapter(this);
        shapeRecycler.setAdapter(maskAdapter);
        shapeRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        effectRecycler = findViewById(R.id.effect_recycler);
        RecyclerView.Adapter filterAdapter = new ShapeFilterAdapter(this);
        effectRecycler.setAdapter(filterAdapter);
        effectRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // These are the same views held in shapeButton and effectButton, found again by id.
        findViewById(R.id.btn_shape).setOnClickListener(this);
        findViewById(R.id.btn_effect).setOnClickListener(this);

        // screenWidth must be set before loadScaledBitmap runs, because that method divides by it.
        display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;

        // Makes the main layout a square as wide as the screen, centered in its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainLayout.setLayoutParams(layoutParams);

		// The starting intent must carry the ImageUri extra as a string.
		Uri imageUri = Uri.parse(getIntent().getStringExtra("ImageUri"));

		try
		{
			// loadScaledBitmap returns null when a stream cannot be opened or the size cannot be
			// read; then, as when the stream throws, the screen shows the error and closes.
			originalBitmap = loadScaledBitmap(imageUri);//load the bitmap in screensize to prevent loading of large bitmap
			if (originalBitmap == null)
			{
				throw new IOException("Image could not be decoded: " + imageUri);
			}
			// editedBitmap is a separate mutable copy, so transforms never replace originalBitmap.
			editedBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);//copied original bitmap for editing bitmap
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), R.string.error_occured, Toast.LENGTH_LONG).show();
			// finish() does not return from onCreate; the lines below still run.
			finish();
		}

        imageView = findViewById(R.id.image);
        imageView.setImageBitmap(originalBitmap);//to display bitmap

        // set mask bitmap to masking
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask_3);
    }

	//to get bitmap subsampled to about the device screen size
	public final Bitmap loadScaledBitmap(Uri uri) throws IOException
	{
		// Decodes in two passes over two streams from the content resolver. The first pass reads
		// only the bounds and is closed, since decoding consumes it. The second pass decodes with
		// a power-of-two sample size. Returns null when either stream is null or when the bounds
		// cannot be read.
		InputStream input = getContentResolver().openInputStream(uri);
		if (input == null)
		{
			return null;
		}
		//read only the size of the bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds the decode returns no pixels and only fills outWidth and
		// outHeight. Both stay -1 when the header cannot be read.
		options.inJustDecodeBounds = true;
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		int currSize = -1;
		BitmapFactory.decodeStream(input, null, options);

		if (options.outWidth != -1 && options.outHeight != -1)
		{
			// currSize becomes the longer side.
			currSize = options.outWidth;
			if (options.outHeight > currSize) {
				currSize = options.outHeight;
			}
		}

		input.close();

		// size could not be read
		if (currSize == -1)
		{
			return null;
		}

		double scaleSize = 1;
		// Images up to twice the screen width load at full size. Traced with screenWidth 1080: a
		// 2000-pixel side stays at 1. A 4000 by 3000 photo gives 4000 / 1080 = 3 by integer
		// division, then times 2 gives 6.0.
		if (currSize > screenWidth * 2)
		{
			scaleSize = currSize / screenWidth * 2;
		}

		input = getContentResolver().openInputStream(uri);
		if (input == null)
		{
			return null;
		}

		// Now we know the size and can do real decoding//
		options = new BitmapFactory.Options();
		// highestOneBit rounds down to a power of two, so 6 becomes 4 and the 4000 by 3000 photo
		// decodes at about 1000 by 750.
		options.inSampleSize = Integer.highestOneBit((int) Math.floor(scaleSize));//sample size as a power of 2
		if (options.inSampleSize == 0)
		{
			// A sample size of 0 is raised to 1, which decodes at full size.
			options.inSampleSize = 1;
		}
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap output = BitmapFactory.decodeStream(input, null, options);
		input.close();
		return output;
	}

	// rotates or flips the edited bitmap depending on the given operation
	public final void applyMatrixTransform(int action)
	{
		// Any exception leaves editedBitmap and the view unchanged, since the field is assigned
		// only after createBitmap returns.
		try
		{
			// Action codes from onClick: 1 rotates by -5 degrees, 2 by +5, 3 by 90, 4 mirrors
			// left-right, 5 flips upside down. Any other code leaves the identity matrix. Pre
			// versus post makes no difference here, since the matrix starts as identity.
			Matrix m = new Matrix();

			if (action == 1)
			{
				m.preRotate(-5);
			}
			else if (action == 2)
			{
				m.postRotate(5);
			}
			else if (action == 3)
			{
				m.postRotate(90);
			}
			else if (action == 4)
			{
				m.preScale(-1, 1);
			}
			else if (action == 5)
			{
				m.preScale(1, -1);
			}
			// Each call builds from the previous editedBitmap, so steps add up: two +5 presses
			// give 10 degrees. A rotation by a non-right angle enlarges the bitmap to hold the
			// rotated corners, with filtering on.
			editedBitmap = Bitmap.createBitmap(editedBitmap, 0, 0, editedBitmap.getWidth(), editedBitmap.getHeight(), m, true);//(X,Y,w,h,m(Matrix Config))
			imageView.setImageBitmap(editedBitmap);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * The photo at the mask's size, erased where the mask is opaque. The editor's shape tool cuts
	 * its photo the same way.
	 */
	public static Bitmap cutOut(Bitmap photo, Bitmap mask)
	{
		// The output has the mask's size, and the photo is drawn unscaled at the top-left. Parts
		// of the photo beyond the mask are cropped, and mask areas past the photo stay
		// transparent.
		Bitmap bmp = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));// cut the mask shape out of the drawn image using PorterDuff
		// Order matters: the photo must be the destination, so it is drawn first. The mask
		// drawn with DST_OUT then erases it where the mask is opaque and keeps it where the
		// mask is transparent.
		canvas.drawBitmap(photo, 0, 0, null);
		canvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);

		return bmp;
	}

	/**
	 * Returns all three menu buttons to their normal icons and hides all three panels. Each menu
	 * case in onClick can then highlight one button and show one panel.
	 */
	public final void resetMenuState()
	{
		effectButton.setImageResource(R.drawable.ic_effect);
		shapeButton.setImageResource(R.drawable.ic_shape);
		rotationButton.setImageResource(R.drawable.ic_rotate);

		effectRecycler.setVisibility(View.GONE);
		shapeRecycler.setVisibility(View.GONE);
		findViewById(R.id.roatationLayout).setVisibility(View.GONE);
	}

	@Override
    public void onClick(View v) 
	{
		// The three menu buttons switch panels, and the five transform buttons map to
		// applyMatrixTransform codes 1 to 5. An id without a case does nothing.
		switch (v.getId())
		{
			case R.id.btn_effect:
				resetMenuState();
				effectButton.setImageResource(R.drawable.ic_effect_hover);
				effectButton.startAnimation(zoomOutAnim);
				effectRecycler.setVisibility(View.VISIBLE);
				break;

			case R.id.btn_shape:
				resetMenuState();
				shapeButton.setImageResource(R.drawable.ic_shape_hover);
				shapeButton.startAnimation(zoomOutAnim);
				shapeRecycler.setVisibility(View.VISIBLE);
				break;

			case R.id.btn_rotation:
				resetMenuState();
				rotationButton.setImageResource(R.drawable.ic_rotate_hover);
				rotationButton.startAnimation(zoomOutAnim);
				findViewById(R.id.roatationLayout).setVisibility(View.VISIBLE);
				break;

			case R.id.btn_rotate_neg_5:
				rotateNeg5Button.startAnimation(zoomOutAnim);
				applyMatrixTransform(1);
				break;

			case R.id.btn_rotate_pos_5:
				rotatePos5Button.startAnimation(zoomOutAnim);
				applyMatrixTransform(2);
				break;

			case R.id.btn_rotate_90:
				rotate90Button.startAnimation(zoomOutAnim);
				applyMatrixTransform(3);
				break;
			case R.id.btn_flip_left:
				flipLeftButton.startAnimation(zoomOutAnim);
				applyMatrixTransform(4);
				break;
			case R.id.btn_flip_right:
				flipRightButton.startAnimation(zoomOutAnim);
				applyMatrixTransform(5);
				break;
		}
    }



    //first Background work to extract the mask bitmap shape and mask draw
    public class MaskingTask extends AsyncTask<Bitmap, Void, Bitmap>
	{

        /**
         * Created in onPreExecute and cancelled in onPostExecute.
         */
        public ProgressDialog progressDialog;

		//Before start background work to show the progress bar
        @Override
        public void onPreExecute()
		{
            super.onPreExecute();
            // The dialog is indeterminate and cancelable. Cancelling only closes the dialog; the
            // task keeps running and still adds the sticker.
            progressDialog = ProgressDialog.show(ShapeActivity.this, "", "please wait..", true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog)
				{
                    dialog.cancel();
                }
            });
        }


		//to call all operations related to image
        @Override
        public Bitmap doInBackground(Bitmap... params)
		{
            // Runs on a worker thread and reads originalBitmap, which the done button set to the
            // capture.
            return cutOut(originalBitmap, params[0]);
        }

		//after performing th operation to perform some work is post execution
        @Override
        public void onPostExecute(Bitmap result) 
		{
            super.onPostExecute(result);
            // The isShowing check covers a dialog the user already cancelled.
            if (progressDialog.isShowing())
			{
                progressDialog.cancel();
            }
            try
			{
                // The cut goes to MainActivity.addSticker before this screen finishes, and the
                // interstitial is shown after finish is requested. Any exception in these steps is
                // only printed.
                MainActivity.addSticker(new BitmapDrawable(result));
				ShapeActivity.this.finish();
				adHelper.showAd();
            }
			catch (Exception e)
			{
                e.printStackTrace();
            }
        }
    }
}
