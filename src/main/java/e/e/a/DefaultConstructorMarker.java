/*
 * Holds no state, and the private constructor means no instance can ever exist.
 */
package e.e.a;

/**
 * Marker parameter of the Companion constructors; only null is passed.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
