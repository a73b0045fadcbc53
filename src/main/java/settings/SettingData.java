package settings;

import android.content.Context;
import android.preference.PreferenceManager;

/** The launcher's stored settings. */
public final class SettingData {
    public static final String PREF_NOTIFICATION_TOOLBAR_BACKGROUND = "pref_notification_toolbar_background";

    /** The toolbar background chosen, or "" for the toolbar layout's own colours. */
    public static String getNotificationToolbarBackground(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_NOTIFICATION_TOOLBAR_BACKGROUND, "");
    }
}
