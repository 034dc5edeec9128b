/*
 * Shows a row of filter thumbnails and, on a tap, renders MainActivity.mainBitmap through the
 * chosen GPUImage filter off the main thread. The click listener asks FilterFactory for a filter
 * by position, stores it in the shared filter field and starts a MainFilterTask. The task renders
 * offscreen, points the shared renderer at the same filter and bitmap, and stores the result in
 * MainActivity.originalBitmap; onPostExecute then shows it in MainActivity.mainImage. Because
 * every render starts from mainBitmap, filters replace one another instead of stacking.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

import com.fenrania.square.fit.R;
import com.fenrania.square.fit.activity.MainActivity;
import com.fenrania.square.fit.activity.ShapeActivity;

public class MainFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Holds the filter last chosen and starts as a plain GPUImageFilter; MainFilterTask reads this
     * field when it runs, not when it is created.
     */
    public GPUImageFilter filter;
    public Context context;
    public GPUImageRenderer renderer;
    public Integer[] filterIcons = { R.drawable.filter_1, R.drawable.filter_2, R.drawable.filter_3, R.drawable.filter_4,
	    R.drawable.filter_5, R.drawable.filter_6, R.drawable.filter_7, R.drawable.filter_8, R.drawable.filter_9,
	    R.drawable.filter_10, R.drawable.filter_11, R.drawable.filter_12, R.drawable.filter_13, R.drawable.filter_14,
	    R.drawable.filter_15, R.drawable.filter_16, R.drawable.filter_17, R.drawable.filter_18, R.drawable.filter_19,
	    R.drawable.filter_20, R.drawable.filter_21, R.drawable.filter_22, R.drawable.filter_23 };

    public class MainFilterViewHolder extends RecyclerView.ViewHolder {
	public AppCompatImageView thumbnail;

	public MainFilterViewHolder(View view) {
	    super(view);
	    thumbnail = view.findViewById(R.id.imageView);
	    thumbnail.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		    GPUImageFilter filter = FilterFactory.createFilter(context, getAdapterPosition());
		    // Filters are compared by class only. With the initial plain GPUImageFilter held, a
		    // tap whose factory result has another class renders, and a second tap on the same
		    // item is skipped. A null result is ignored unless no filter is held yet.
		    if (MainFilterAdapter.this.filter == null || (filter != null && !MainFilterAdapter.this.filter.getClass().equals(filter.getClass()))) {
			MainFilterAdapter.this.filter = filter;
			new MainFilterTask().execute(ShapeActivity.originalBitmap);
		    }
		}
	    });
	}
    }

    public class MainFilterTask extends AsyncTask<Bitmap, Integer, Bitmap> {
	@Override
	public void onPreExecute() {
	    super.onPreExecute();
	}

	@Override
	public Bitmap doInBackground(Bitmap... bp) {
	    Bitmap bitmap = MainActivity.mainBitmap;
	    GPUImageRenderer offscreenRenderer = new GPUImageRenderer(filter);
	    // The offscreen renderer copies the shared renderer's flip flags with no rotation, so the
	    // output keeps the shared renderer's orientation.
	    offscreenRenderer.setRotation(Rotation.NORMAL, renderer.isFlippedHorizontally(), renderer.isFlippedVertically());

	    // The pixel buffer takes the source's exact size, so the output bitmap keeps mainBitmap's
	    // dimensions; the buffer is destroyed right after the read to release its GL resources.
	    PixelBuffer pixelBuffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
	    pixelBuffer.setRenderer(offscreenRenderer);
	    offscreenRenderer.setImageBitmap(bitmap, false);
	    final Bitmap newBitmap = pixelBuffer.getBitmap();
	    pixelBuffer.destroy();

	    renderer.setFilter(filter);
	    renderer.setImageBitmap(bitmap, false);
	    MainActivity.originalBitmap = newBitmap;
	    return newBitmap;
	}

	@Override
	public void onPostExecute(Bitmap newBitmap) {
	    super.onPostExecute(newBitmap);
	    try {
		MainActivity.mainImage.setImageBitmap(newBitmap);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    public MainFilterAdapter(Context context) {
	inflater = LayoutInflater.from(context);
	this.context = context;
	try {
	    filter = new GPUImageFilter();
	    renderer = new GPUImageRenderer(filter);
	} catch (Exception e) {

	}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	View view = inflater.inflate(R.layout.square_recycler_item, viewGroup, false);
	MainFilterViewHolder viewHolder = new MainFilterViewHolder(view);
	return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
	((MainFilterViewHolder) viewHolder).thumbnail.setImageResource(filterIcons[listPosition]);
    }

    @Override
    public int getItemCount() {
	return filterIcons.length;
    }
}
