package jp.co.cyberagent.android.gpuimage.util;

/**
 * Stand-in for the GPU filter library's output rotation.
 */
public enum Rotation {
    NORMAL
}
