package lib.editor.photo.tools.sticker;

import android.view.MotionEvent;

import com.fenrania.square.fit.Sticker.StickerView;

/**
 * Removes the selected sticker when the finger lifts off the icon.
 */
public class DeleteIconEvent implements StickerIcon.Event {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
	view.removeCurrentSticker();
    }
}
