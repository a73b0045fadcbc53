/*
 * Small list helpers: one copies an array into a modifiable ArrayList, and the other returns a
 * list's last element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    public static <T> ArrayList<T> arrayListOf(T[] items) {
        // Arrays.asList is fixed-size, so the copy is what allows adding and removing.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The last element; an empty list throws. */
    public static <T> T last(List<T> list) {
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }
}
