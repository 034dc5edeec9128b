package lib.editor.photo.tools.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * A sticker drawn from a drawable at its own size, placed, scaled, turned and mirrored by its
 * matrix.
 */
public class DrawableSticker {
    public final Drawable drawable;
    public final Matrix matrix = new Matrix();

    public DrawableSticker(Drawable drawable) {
	this.drawable = drawable;
	drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public int getWidth() {
	return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
	return drawable.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
	canvas.save();
	canvas.concat(matrix);
	drawable.draw(canvas);
	canvas.restore();
    }

    /**
     * The corners on the view: left top, right top, left bottom, right bottom, as x, y pairs.
     */
    public float[] getMappedCorners() {
	float[] corners = { 0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight() };
	matrix.mapPoints(corners);
	return corners;
    }

    public PointF getMappedCenter() {
	float[] center = { getWidth() / 2f, getHeight() / 2f };
	matrix.mapPoints(center);
	return new PointF(center[0], center[1]);
    }

    public boolean contains(float x, float y) {
	Matrix inverse = new Matrix();
	matrix.invert(inverse);
	float[] point = { x, y };
	inverse.mapPoints(point);
	return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
