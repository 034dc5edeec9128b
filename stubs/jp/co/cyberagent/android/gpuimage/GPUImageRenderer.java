package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Stand-in for the GPU filter library's renderer (the real one draws with OpenGL, which this host
 * lacks): it holds the filter, the orientation and the image, and draws nothing itself.
 */
public class GPUImageRenderer {
    public GPUImageFilter filter;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Bitmap bitmap;

    public GPUImageRenderer(GPUImageFilter filter) {
	this.filter = filter;
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
	this.flipHorizontal = flipHorizontal;
	this.flipVertical = flipVertical;
    }

    public boolean isFlippedHorizontally() {
	return flipHorizontal;
    }

    public boolean isFlippedVertically() {
	return flipVertical;
    }

    public void setFilter(GPUImageFilter filter) {
	this.filter = filter;
    }

    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
	this.bitmap = bitmap;
    }
}
