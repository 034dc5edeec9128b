package lib.editor.photo.tools.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.fenrania.square.fit.Sticker.StickerView;

/**
 * A control drawn on a corner of the selected sticker; its event runs while the user touches it.
 */
public class StickerIcon {
    public static final float RADIUS = 20f;

    /**
     * What an icon does with the touch that starts on it.
     */
    public interface Event {
	default void onActionMove(StickerView view, MotionEvent event) {
	}

	default void onActionUp(StickerView view, MotionEvent event) {
	}
    }

    public final Drawable drawable;
    /**
     * The corner: 0 left top, 1 right top, 2 left bottom, 3 right bottom.
     */
    public final int gravity;
    public Event iconEvent;

    public StickerIcon(Drawable drawable, int gravity) {
	this.drawable = drawable;
	this.gravity = gravity;
    }

    public void draw(Canvas canvas, float x, float y) {
	drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
	drawable.draw(canvas);
    }
}
