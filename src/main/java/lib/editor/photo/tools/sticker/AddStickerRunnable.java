package lib.editor.photo.tools.sticker;

import com.fenrania.square.fit.Sticker.StickerView;

/**
 * Adds a sticker once the view has been laid out, so that it can be placed on the view's size.
 */
public class AddStickerRunnable implements Runnable {
    public final StickerView stickerView;
    public final DrawableSticker sticker;
    public final int position;

    public AddStickerRunnable(StickerView stickerView, DrawableSticker sticker, int position) {
	this.stickerView = stickerView;
	this.sticker = sticker;
	this.position = position;
    }

    @Override
    public void run() {
	stickerView.addSticker(sticker, position);
    }
}
