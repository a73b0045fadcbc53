/*
 * Keeps one LauncherModel for the whole process, created on the first getInstance call and
 * returned unchanged by every later call.
 */
package com.ralnetra.launcher;

import android.content.Context;

/** The one launcher state of the process. */
public class LauncherAppState {
    private static LauncherAppState instance;
    private final LauncherModel model;

    private LauncherAppState(Context context) {
        model = new LauncherModel(context);
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the model does not hold on to whichever
            // activity called first.
            instance = new LauncherAppState(context.getApplicationContext());
        }
        return instance;
    }

    public LauncherModel getModel() {
        return model;
    }
}
