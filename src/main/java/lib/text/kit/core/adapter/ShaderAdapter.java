package lib.text.kit.core.adapter;

import com.fenrania.square.fit.Text.TextActivity;

/**
 * The text fill patterns, in TextActivity.gradientIds' order.
 */
public class ShaderAdapter extends GalleryAdapter {
    public ShaderAdapter(TextActivity activity) {
	super(activity, activity.gradientIds);
    }
}
