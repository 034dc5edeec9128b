package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for the GPU filter library's base filter. The real library renders on OpenGL, which
 * this host lacks, so no filter changes pixels here.
 */
public class GPUImageFilter {
}
