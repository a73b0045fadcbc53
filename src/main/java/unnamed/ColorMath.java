/*
 * Throws IllegalStateException naming a lateinit property read before it was set.
 */
package unnamed;

public final class ColorMath {
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
