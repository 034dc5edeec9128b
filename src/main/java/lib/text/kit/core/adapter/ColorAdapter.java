package lib.text.kit.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.fenrania.square.fit.R;

/**
 * One swatch per colorArray entry, in that array's order.
 */
public class ColorAdapter extends GalleryAdapter {
    public final String[] colors;

    public ColorAdapter(Context context) {
	super(context, null);
	colors = context.getResources().getStringArray(R.array.colorArray);
    }

    @Override
    public Drawable getDrawable(int position) {
	return new ColorDrawable(Color.parseColor(colors[position]));
    }

    @Override
    public int getCount() {
	return colors.length;
    }
}
