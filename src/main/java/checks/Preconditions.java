/*
 * Argument checks that throw at once: check throws IllegalArgumentException when ok is false, and
 * requireNonNull throws NullPointerException on null.
 */
package checks;

public final class Preconditions {
    /**
     * The message comes first here but second in requireNonNull.
     */
    public static void check(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
