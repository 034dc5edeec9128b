package lib.text.kit.core.adapter;

import com.fenrania.square.fit.Text.TextActivity;

/**
 * The background patterns, in TextActivity.patternIds' order.
 */
public class PatternAdapter extends GalleryAdapter {
    public PatternAdapter(TextActivity activity) {
	super(activity, activity.patternIds);
    }
}
