package lib.text.kit.core.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The 13 preset designs (positions 0 to 12), each a cell labelled with its number.
 */
public class PresetAdapter extends GalleryAdapter {
    public PresetAdapter(Context context) {
	super(context, null);
    }

    @Override
    public int getCount() {
	return 13;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
	view.setGravity(Gravity.CENTER);
	view.setMinHeight(SIZE);
	view.setText(String.valueOf(position + 1));
	return view;
    }
}
