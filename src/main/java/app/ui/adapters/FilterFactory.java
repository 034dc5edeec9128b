package app.ui.adapters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The filter behind each of the 23 filter thumbnails. Position 0 is the plain filter; every other
 * position gives a filter of its own class, because the filter adapters re-render only when the
 * class changes.
 */
public class FilterFactory {
    public static GPUImageFilter createFilter(Context context, int position) {
        switch (position) {
            case 1: return new GPUImageFilter() {};
            case 2: return new GPUImageFilter() {};
            case 3: return new GPUImageFilter() {};
            case 4: return new GPUImageFilter() {};
            case 5: return new GPUImageFilter() {};
            case 6: return new GPUImageFilter() {};
            case 7: return new GPUImageFilter() {};
            case 8: return new GPUImageFilter() {};
            case 9: return new GPUImageFilter() {};
            case 10: return new GPUImageFilter() {};
            case 11: return new GPUImageFilter() {};
            case 12: return new GPUImageFilter() {};
            case 13: return new GPUImageFilter() {};
            case 14: return new GPUImageFilter() {};
            case 15: return new GPUImageFilter() {};
            case 16: return new GPUImageFilter() {};
            case 17: return new GPUImageFilter() {};
            case 18: return new GPUImageFilter() {};
            case 19: return new GPUImageFilter() {};
            case 20: return new GPUImageFilter() {};
            case 21: return new GPUImageFilter() {};
            case 22: return new GPUImageFilter() {};
            default: return new GPUImageFilter();
        }
    }
}
