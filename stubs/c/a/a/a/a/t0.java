package c.a.a.a.a;

/**
 * Stand-in for the GPU filter library's task that sets a renderer's filter.
 */
public class t0 implements Runnable {
    public final s0 renderer;
    public final u filter;

    public t0(s0 renderer, u filter) {
	this.renderer = renderer;
	this.filter = filter;
    }

    @Override
    public void run() {
	renderer.filter = filter;
    }
}
