package b.b.b.a.a;

/**
 * Stand-in for the ads SDK's ad request under its shipped name (the SDK is not served here); it
 * carries nothing.
 */
public class AdRequest {
    public static class Builder {
	public AdRequest a() {
	    return new AdRequest();
	}
    }
}
