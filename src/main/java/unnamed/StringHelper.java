package unnamed;

public final class StringHelper {
    /** The number followed by the suffix, built in the given builder. */
    public static String concat(StringBuilder builder, int number, String suffix) {
        return builder.append(number).append(suffix).toString();
    }

    /** The prefix followed by the value. */
    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }
}
