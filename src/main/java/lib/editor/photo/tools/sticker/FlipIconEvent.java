package lib.editor.photo.tools.sticker;

import android.view.MotionEvent;

import com.fenrania.square.fit.Sticker.StickerView;

/**
 * Mirrors the selected sticker left to right when the finger lifts off the icon.
 */
public class FlipIconEvent implements StickerIcon.Event {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
	view.flipCurrentSticker();
    }
}
