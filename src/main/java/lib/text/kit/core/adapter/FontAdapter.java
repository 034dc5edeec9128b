package lib.text.kit.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.fenrania.square.fit.R;

/**
 * A sample of each FontFamily entry, in that array's order, drawn in that font.
 */
public class FontAdapter extends GalleryAdapter {
    public final String[] fontFamilies;
    public final Typeface[] typefaces;

    public FontAdapter(Context context) {
	super(context, null);
	fontFamilies = context.getResources().getStringArray(R.array.FontFamily);
	typefaces = new Typeface[fontFamilies.length];
    }

    @Override
    public int getCount() {
	return fontFamilies.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
	view.setLayoutParams(new Gallery.LayoutParams(SIZE, SIZE));
	if (typefaces[position] == null) {
	    typefaces[position] = Typeface.createFromAsset(context.getAssets(), fontFamilies[position]);
	}
	view.setTypeface(typefaces[position]);
	view.setText("Aa");
	return view;
    }
}
