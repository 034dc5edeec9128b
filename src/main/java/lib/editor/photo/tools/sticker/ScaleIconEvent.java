package lib.editor.photo.tools.sticker;

import android.view.MotionEvent;

import com.fenrania.square.fit.Sticker.StickerView;

/**
 * Scales and turns the selected sticker about its centre as the icon is dragged.
 */
public class ScaleIconEvent implements StickerIcon.Event {
    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
	view.zoomAndRotateCurrentSticker(event);
    }
}
