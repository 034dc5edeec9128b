package c.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for the GPU filter library's offscreen buffer (OpenGL is not available on this host):
 * b() gives the renderer's image at the buffer's size, unfiltered.
 */
public class h1 {
    public final int width;
    public final int height;
    public s0 renderer;

    public h1(int width, int height) {
	this.width = width;
	this.height = height;
    }

    public void a(s0 renderer) {
	this.renderer = renderer;
    }

    public Bitmap b() {
	Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	new Canvas(output).drawBitmap(renderer.bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
	return output;
    }

    public void a() {
	renderer = null;
    }
}
