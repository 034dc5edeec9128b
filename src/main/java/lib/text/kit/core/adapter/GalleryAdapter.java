package lib.text.kit.core.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Cells for the text screen's galleries and grid, one per item in order, so that a tapped position
 * indexes the same array. By default each cell is a square thumbnail of a drawable.
 */
public class GalleryAdapter extends BaseAdapter {
    public static final int SIZE = 48;
    public final Context context;
    public final Integer[] images;

    public GalleryAdapter(Context context, Integer[] images) {
	this.context = context;
	this.images = images;
    }

    public Drawable getDrawable(int position) {
	return ContextCompat.getDrawable(context, images[position]);
    }

    @Override
    public int getCount() {
	return images.length;
    }

    @Override
    public Object getItem(int position) {
	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
	view.setLayoutParams(new Gallery.LayoutParams(SIZE, SIZE));
	view.setScaleType(ImageView.ScaleType.CENTER_CROP);
	view.setImageDrawable(getDrawable(position));
	return view;
    }
}
