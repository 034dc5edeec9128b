package b.b.b.a.e.a;

import android.content.Context;

import b.b.b.a.a.q.c_2;

/**
 * Stand-in for the ads SDK's entry point (the SDK is not served here): one instance, whose
 * initialisation does nothing and calls no network.
 */
public class qy1 {
    public static final qy1 instance = new qy1();

    public static qy1 a() {
	return instance;
    }

    public void a(Context context, String appId, c_2 listener) {
    }
}
