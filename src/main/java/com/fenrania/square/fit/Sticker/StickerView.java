package com.fenrania.square.fit.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import lib.editor.photo.tools.sticker.DrawableSticker;
import lib.editor.photo.tools.sticker.StickerIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvas' top layer: photo cut-outs, text and stickers. A tap selects the topmost sticker
 * under the finger and a drag moves it; the selected sticker shows a border and its icons, whose
 * events run while the finger is on them. Touches that start off every sticker and icon pass
 * through to the photo below.
 */
public class StickerView extends View {
    /**
     * Told of changes to the stickers.
     */
    public interface StickerListener {
    }

    /**
     * While true only the stickers are drawn, with no border or icons, as the saved image needs.
     */
    public boolean savingMode;
    public boolean iconsVisible;
    public StickerListener onStickerChangeListener;
    public final List<DrawableSticker> stickers = new ArrayList<>();
    public List<StickerIcon> icons = new ArrayList<>();
    public DrawableSticker currentSticker;
    public StickerIcon currentIcon;
    public final Matrix downMatrix = new Matrix();
    public PointF downCenter = new PointF();
    public float downX;
    public float downY;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /**
     * Adds the sticker on top and selects it; position 1 centres it on the view.
     */
    public void addSticker(DrawableSticker sticker, int position) {
        if (position == 1) {
            sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    public void flipCurrentSticker() {
        currentSticker.matrix.preScale(-1f, 1f, currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f);
        invalidate();
    }

    /**
     * Scales the selected sticker by how far the finger is from its centre now against at the
     * touch's start, and turns it by the angle between the two.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        float scale = distance(event.getX(), event.getY()) / distance(downX, downY);
        float degrees = angle(event.getX(), event.getY()) - angle(downX, downY);
        currentSticker.matrix.set(downMatrix);
        currentSticker.matrix.postScale(scale, scale, downCenter.x, downCenter.y);
        currentSticker.matrix.postRotate(degrees, downCenter.x, downCenter.y);
        invalidate();
    }

    public float distance(float x, float y) {
        return (float) Math.hypot(x - downCenter.x, y - downCenter.y);
    }

    public float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - downCenter.y, x - downCenter.x));
    }

    public StickerIcon findIcon(float x, float y) {
        if (currentSticker == null || !iconsVisible) {
            return null;
        }
        float[] corners = currentSticker.getMappedCorners();
        for (StickerIcon icon : icons) {
            if (Math.hypot(x - corners[icon.gravity * 2], y - corners[icon.gravity * 2 + 1]) <= StickerIcon.RADIUS) {
                return icon;
            }
        }
        return null;
    }

    public DrawableSticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                currentIcon = findIcon(downX, downY);
                if (currentIcon == null) {
                    currentSticker = findSticker(downX, downY);
                }
                invalidate();
                if (currentSticker == null) {
                    return false;
                }
                downMatrix.set(currentSticker.matrix);
                downCenter = currentSticker.getMappedCenter();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (currentSticker != null) {
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                    currentIcon = null;
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (savingMode || currentSticker == null) {
            return;
        }
        float[] c = currentSticker.getMappedCorners();
        canvas.drawLines(new float[] { c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7], c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1] }, borderPaint);
        if (iconsVisible) {
            for (StickerIcon icon : icons) {
                icon.draw(canvas, c[icon.gravity * 2], c[icon.gravity * 2 + 1]);
            }
        }
    }
}
