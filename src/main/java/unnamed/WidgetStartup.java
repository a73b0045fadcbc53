package unnamed;

/** Marks that the launcher has built its first widget view. */
public final class WidgetStartup {
    public static boolean started;

    public static void run() {
        started = true;
    }
}
