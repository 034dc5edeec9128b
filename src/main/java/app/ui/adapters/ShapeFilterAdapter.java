/*
 * Shows filter thumbnails for ShapeActivity and renders ShapeActivity.originalBitmap through a
 * tapped GPUImage filter in the background. A tap asks FilterFactory for a filter by position,
 * stores it in the adapter's filter field and starts a ShapeFilterTask. The task renders into an
 * offscreen pixel buffer, updates the shared renderer, saves the output as
 * ShapeActivity.editedBitmap and shows it in ShapeActivity.imageView. Since the source is always
 * originalBitmap, a new filter replaces the previous look instead of adding to it.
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
import com.fenrania.square.fit.activity.ShapeActivity;

public class ShapeFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public GPUImageFilter filter;
    public Context context;
    /**
     * The shared renderer is created in the constructor; each task reads its flip flags and then
     * sets it to the task's filter and source bitmap.
     */
    public GPUImageRenderer renderer;
    public Integer[] filterIcons = { R.drawable.filter_1, R.drawable.filter_2, R.drawable.filter_3, R.drawable.filter_4,
	    R.drawable.filter_5, R.drawable.filter_6, R.drawable.filter_7, R.drawable.filter_8, R.drawable.filter_9,
	    R.drawable.filter_10, R.drawable.filter_11, R.drawable.filter_12, R.drawable.filter_13, R.drawable.filter_14,
	    R.drawable.filter_15, R.drawable.filter_16, R.drawable.filter_17, R.drawable.filter_18, R.drawable.filter_19,
	    R.drawable.filter_20, R.drawable.filter_21, R.drawable.filter_22, R.drawable.filter_23 };

    public class ShapeFilterViewHolder extends RecyclerView.ViewHolder {
	public AppCompatImageView thumbnail;

	public ShapeFilterViewHolder(View view) {
	    super(view);
	    thumbnail = view.findViewById(R.id.imageView);
	    thumbnail.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		    GPUImageFilter filter = FilterFactory.createFilter(context, getAdapterPosition());
		    // Only a change of filter class starts a render: tapping the item already applied, or
		    // any item that gives a filter of the held class, starts no task, and a null factory
		    // result passes only while no filter is held.
		    if (ShapeFilterAdapter.this.filter == null || (filter != null && !ShapeFilterAdapter.this.filter.getClass().equals(filter.getClass()))) {
			ShapeFilterAdapter.this.filter = filter;
			new ShapeFilterTask().execute(ShapeActivity.originalBitmap);
		    }
		}
	    });
	}
    }

    public class ShapeFilterTask extends AsyncTask<Bitmap, Integer, Bitmap> {
	// The filter tapped for this task, taken on the main thread, so a later tap cannot change it
	// while the task renders.
	public final GPUImageFilter filter = ShapeFilterAdapter.this.filter;

	@Override
	public void onPreExecute() {
	    super.onPreExecute();
	}

	@Override
	public Bitmap doInBackground(Bitmap... bp) {
	    // Reads the static originalBitmap at run time, so it must be non-null; the task writes
	    // only editedBitmap, so the next task starts from the same source.
	    Bitmap bitmap = ShapeActivity.originalBitmap;
	    GPUImageRenderer offscreenRenderer = new GPUImageRenderer(filter);
	    offscreenRenderer.setRotation(Rotation.NORMAL, renderer.isFlippedHorizontally(), renderer.isFlippedVertically());
	    PixelBuffer pixelBuffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
	    pixelBuffer.setRenderer(offscreenRenderer);
	    offscreenRenderer.setImageBitmap(bitmap, false);
	    // getBitmap reads back the rendered pixels at the source's width and height, and the
	    // buffer is destroyed before the shared renderer is touched.
	    final Bitmap newBitmap = pixelBuffer.getBitmap();
	    pixelBuffer.destroy();

	    renderer.setFilter(filter);
	    renderer.setImageBitmap(bitmap, false);
	    ShapeActivity.editedBitmap = newBitmap;
	    return newBitmap;
	}

	@Override
	public void onPostExecute(Bitmap newBitmap) {
	    super.onPostExecute(newBitmap);
	    try {
		// Runs on the main thread; any exception, for example a null imageView, is printed and the
		// view keeps its old image.
		ShapeActivity.imageView.setImageBitmap(newBitmap);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    public ShapeFilterAdapter(Context context) {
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
	ShapeFilterViewHolder viewHolder = new ShapeFilterViewHolder(view);
	return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
	((ShapeFilterViewHolder) viewHolder).thumbnail.setImageResource(filterIcons[listPosition]);
    }

    @Override
    public int getItemCount() {
	return filterIcons.length;
    }
}
