package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.square.fit.R;
import com.fenrania.square.fit.activity.MainActivity;
import com.fenrania.square.fit.activity.ShapeActivity;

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
		    MainActivity.mainImage.setImageBitmap(ShapeActivity.cutOut(source, mask));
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
