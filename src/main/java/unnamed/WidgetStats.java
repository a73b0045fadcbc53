/*
 * Keeps one shared map from kind to count.
 */
package unnamed;

import java.util.HashMap;

/** Counts the widget views created, by kind. */
public final class WidgetStats {
    public static final WidgetStats INSTANCE = new WidgetStats();

    public final HashMap<String, Integer> counts = new HashMap<>();

    /**
     * Synchronized, so two concurrent calls cannot lose an increment. The first call for a kind
     * stores 1.
     */
    public synchronized void record(String kind) {
        Integer count = counts.get(kind);
        counts.put(kind, count == null ? 1 : count + 1);
    }
}
