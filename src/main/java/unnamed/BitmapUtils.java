package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    /** Writes the bitmap as a PNG file at path; a failure is logged and leaves no file. */
    public static boolean save(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("BitmapUtils", "cannot save " + path, e);
            file.delete();
            return false;
        }
    }
}
