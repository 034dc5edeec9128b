package b.b.b.a.a.q;

/**
 * Stand-in for the ads SDK's initialisation listener (the SDK is not served here).
 */
public interface c_2 {
}
