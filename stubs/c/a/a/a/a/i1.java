package c.a.a.a.a;

/**
 * Stand-in for the GPU filter library's output rotation.
 */
public enum i1 {
    NORMAL
}
