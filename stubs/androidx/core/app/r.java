package androidx.core.app;

/** Stand-in for a helper that a shrinker moved here: the quotient of its first and last arguments. */
public final class r {
    public static double b(double value, double unused1, double unused2, double unused3, double divisor) {
        return value / divisor;
    }
}
