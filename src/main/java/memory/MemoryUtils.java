/*
 * Reports memory in bytes: the total from the kernel's /proc/meminfo, the available amount from
 * ActivityManager, and used memory as their difference.
 */
package memory;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The device's memory figures, in bytes. */
public final class MemoryUtils {

    /** MemTotal from /proc/meminfo, or 0 when it cannot be read. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Keeps only the digits, which are kibibytes: "MemTotal:  3809876 kB" becomes
                    // 3809876 and then 3901313024 bytes.
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024;
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        return 0;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public static long getUsedMemory(Context context) {
        // Each call reads /proc/meminfo again and queries ActivityManager, so the two figures are
        // taken at slightly different moments.
        return getTotalMemory() - getAvailableMemory(context);
    }
}
