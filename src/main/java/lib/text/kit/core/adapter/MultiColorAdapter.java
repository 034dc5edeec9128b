package lib.text.kit.core.adapter;

import android.content.Context;

import com.fenrania.square.fit.R;

/**
 * The 14 multi-colour presets; position 0 stands for preset_1.
 */
public class MultiColorAdapter extends GalleryAdapter {
    public MultiColorAdapter(Context context) {
	super(context, new Integer[] { R.drawable.thumb_mulit_color_gradient_1, R.drawable.thumb_mulit_color_gradient_2,
		R.drawable.thumb_mulit_color_gradient_3, R.drawable.thumb_mulit_color_gradient_4,
		R.drawable.thumb_mulit_color_gradient_5, R.drawable.thumb_mulit_color_gradient_6,
		R.drawable.thumb_mulit_color_gradient_7, R.drawable.thumb_mulit_color_gradient_8,
		R.drawable.thumb_mulit_color_gradient_9, R.drawable.thumb_mulit_color_gradient_10,
		R.drawable.thumb_mulit_color_gradient_11, R.drawable.thumb_mulit_color_gradient_12,
		R.drawable.thumb_mulit_color_gradient_13, R.drawable.thumb_mulit_color_gradient_14 });
    }
}
