package a.b.k;

import android.content.Context;

import c.a.a.a.a.u;

/**
 * The filter behind each of the 23 filter thumbnails. Position 0 is the plain filter; every other
 * position gives a filter of its own class, because the filter adapters re-render only when the
 * class changes.
 */
public class r {
    public static u a(Context context, int position) {
        switch (position) {
            case 1: return new u() {};
            case 2: return new u() {};
            case 3: return new u() {};
            case 4: return new u() {};
            case 5: return new u() {};
            case 6: return new u() {};
            case 7: return new u() {};
            case 8: return new u() {};
            case 9: return new u() {};
            case 10: return new u() {};
            case 11: return new u() {};
            case 12: return new u() {};
            case 13: return new u() {};
            case 14: return new u() {};
            case 15: return new u() {};
            case 16: return new u() {};
            case 17: return new u() {};
            case 18: return new u() {};
            case 19: return new u() {};
            case 20: return new u() {};
            case 21: return new u() {};
            case 22: return new u() {};
            default: return new u();
        }
    }
}
