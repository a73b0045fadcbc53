/*
 * Runs one of two jobs chosen by kind, which each constructor fixes. Kind 0 records one use of a
 * component in the "favorite" table through the deque's database helper. If findFavorite returns
 * nothing, it inserts a row and adds a matching FavoriteEntry to the deque's favorites list. If an
 * entry exists, it bumps that entry's count and updates its row by _id. Kind 1 hands its target,
 * time and payload to hm.s.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.unity3d.mediation.LevelPlayAdError;

import java.util.ArrayList;

public final class FavoriteRecordTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final long installTime;

    /**
     * Kind 0: payload is the component whose use is recorded, and installTime is written to its
     * installed column.
     */
    public FavoriteRecordTask(SliceFilterDeque target, ComponentName payload, long installTime) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.installTime = installTime;
    }

    /**
     * Kind 1 keeps the same fields in a different order and only forwards them when run.
     */
    public FavoriteRecordTask(com.ironsource.hm target, long installTime, LevelPlayAdError payload) {
        this.kind = 1;
        this.target = target;
        this.installTime = installTime;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int sqLiteOpenHelper = this.kind;
        Object payload = this.payload;
        long time = this.installTime;
        Object target = this.target;
        switch (sqLiteOpenHelper) {
            case 0:
                SliceFilterDeque deque = (SliceFilterDeque) target;
                ComponentName componentName = (ComponentName) payload;
                SQLiteOpenHelper helper = (FavoriteDbHelper) deque.dbHelper;
                try {
                    FavoriteEntry existing = deque.findFavorite(componentName);
                    ContentValues contentValues = new ContentValues();
                    // First use: the row starts with count 1, and lastAccess is the same now value
                    // that the in-memory entry gets.
                    if (existing == null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        contentValues.put("componentname", componentName.flattenToString());
                        contentValues.put("package", componentName.getPackageName());
                        contentValues.put("installed", Long.valueOf(time));
                        contentValues.put("count", (Integer) 1);
                        contentValues.put("lastAccess", Long.valueOf(currentTimeMillis));
                        // SQLiteDatabase.insert returns the new row id, or -1 on error; it is
                        // narrowed to int for entry.id.
                        long insert = helper.getWritableDatabase().insert("favorite", (String) null, contentValues);
                        FavoriteEntry entry = new FavoriteEntry(componentName);
                        entry.id = (int) insert;
                        entry.packageName = componentName.getPackageName();
                        entry.count = 1;
                        entry.installed = time;
                        entry.lastAccess = currentTimeMillis;
                        ((ArrayList) deque.favorites).add(entry);
                        return;
                    }
                    // Example: a stored count of 3 becomes 4 on the entry and in the row;
                    // installed is overwritten with this task's time and lastAccess with now.
                    int i = existing.count + 1;
                    existing.count = i;
                    contentValues.put("installed", Long.valueOf(time));
                    contentValues.put("count", Integer.valueOf(i));
                    contentValues.put("lastAccess", Long.valueOf(System.currentTimeMillis()));
                    // The row is matched by the entry's id, passed as a string selection argument.
                    helper.getWritableDatabase().update("favorite", contentValues, "_id=?", new String[]{"" + existing.id});
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                com.ironsource.hm.s((com.ironsource.hm) target, time, (LevelPlayAdError) payload);
                return;
        }
    }
}
