package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.square.fit.R;
import com.fenrania.square.fit.activity.MainActivity;

/**
 * The mask thumbnails of MaskAdapter, for the editor's photo. A tap cuts MainActivity.originalBitmap
 * with the full mask scaled to it and shows the result in MainActivity.mainImage; originalBitmap
 * stays the source for the next effect.
 */
public class ShapeAdapter extends MaskAdapter {

    public class ShapeViewHolder extends MaskViewHolder {

	public ShapeViewHolder(View view) {
	    super(view);
	    thumbnail.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		    Bitmap source = MainActivity.originalBitmap;
		    Bitmap mask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), maskIcons[getAdapterPosition()]), source.getWidth(), source.getHeight(), true);
		    Bitmap shaped = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(shaped);
		    // As in ShapeActivity's MaskingTask: the photo is the destination, and the mask
		    // erases it where the mask is opaque.
		    canvas.drawBitmap(source, 0, 0, null);
		    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		    canvas.drawBitmap(mask, 0, 0, paint);
		    MainActivity.mainImage.setImageBitmap(shaped);
		}
	    });
	}
    }

    public ShapeAdapter(Context context) {
	super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	View view = inflater.inflate(R.layout.square_recycler_item_accent, viewGroup, false);
	ShapeViewHolder viewHolder = new ShapeViewHolder(view);
	return viewHolder;
    }
}
