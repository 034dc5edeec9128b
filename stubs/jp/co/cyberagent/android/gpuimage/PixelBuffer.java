package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for the GPU filter library's offscreen buffer (OpenGL is not available on this host):
 * getBitmap() gives the renderer's image at the buffer's size, unfiltered.
 */
public class PixelBuffer {
    public final int width;
    public final int height;
    public GPUImageRenderer renderer;

    public PixelBuffer(int width, int height) {
	this.width = width;
	this.height = height;
    }

    public void setRenderer(GPUImageRenderer renderer) {
	this.renderer = renderer;
    }

    public Bitmap getBitmap() {
	Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	new Canvas(output).drawBitmap(renderer.bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
	return output;
    }

    public void destroy() {
	renderer = null;
    }
}
