package c.a.a.a.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the GPU filter library's renderer (the real one draws with OpenGL, which this host
 * lacks): it holds the filter, the orientation and the image, and draws nothing itself.
 */
public class s0 {
    public u filter;
    /** Flip horizontally, flip vertically. */
    public boolean p;
    public boolean q;
    public Bitmap bitmap;

    public s0(u filter) {
	this.filter = filter;
    }

    public void a(i1 rotation, boolean flipHorizontal, boolean flipVertical) {
	p = flipHorizontal;
	q = flipVertical;
    }

    public void a(Runnable task) {
	task.run();
    }

    public void a(Bitmap bitmap, boolean recycle) {
	this.bitmap = bitmap;
    }
}
