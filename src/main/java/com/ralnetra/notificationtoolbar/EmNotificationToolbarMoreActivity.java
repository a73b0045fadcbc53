/*
 * Builds a multi-choice list whose first TOKENS.length rows are the toolbar tools and whose other
 * rows are the launchable apps. It checks the rows named in the saved slot string, and on OK
 * writes the checked rows back as a semicolon-separated string. Row position links the list to the
 * data: row i below TOKENS.length is TOKENS[i], and row TOKENS.length + i is apps.get(i).
 */
package com.ralnetra.notificationtoolbar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnetra.launcher.AppInfo;
import com.ralnetra.launcher.LauncherAppState;
import com.ralnetra.launcher.LauncherService;
import com.ralnetra.launcher.cool.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The toolbar's "more" screen: the user picks up to five slots from the tokens the toolbar
 * services understand and the launchable apps (saved as flattened components); OK saves them in
 * pref_notification_toolbar_more and rebuilds the toolbar.
 */
public class EmNotificationToolbarMoreActivity extends Activity {
    static final String PREF_KEY = "pref_notification_toolbar_more";
    static final String DEFAULT_SLOTS = "TAB_ALL_APPS;TAB_CPU;TAB_BATTERY;TAB_CLEANER;TAB_BOOST;";
    static final int MAX_SLOTS = 5;
    static final String[] TOKENS = {"TAB_ALL_APPS", "TAB_WIFI", "TAB_DATA", "TAB_BOOST", "TAB_CPU", "TAB_BATTERY", "TAB_CLEANER"};
    /**
     * Parallel to TOKENS: LABELS[i] is the label of TOKENS[i], so both arrays must keep the same
     * length and order.
     */
    private static final int[] LABELS = {R.string.kk_switch_all_apps, R.string.switcher_wifi, R.string.kk_switch_apnswitch,
            R.string.kk_switch_boost, R.string.kk_switch_cpu, R.string.kk_switch_battery, R.string.kk_switch_cleaner};

    ListView slotList;
    final ArrayList<AppInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apps are loaded before the list is built, so their order here fixes the row of each app
        // for as long as the activity lives.
        apps.addAll(LauncherAppState.getInstance(this).getModel().loadAllApps());
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (int i = 0; i < TOKENS.length; i++) {
            labels.add(getString(LABELS[i]));
        }
        for (AppInfo app : apps) {
            labels.add(app.title);
        }
        slotList = new ListView(this);
        slotList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        slotList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // With the default string, split gives five tokens, because split drops the empty piece
        // after the last semicolon.
        List<String> saved = Arrays.asList(PreferenceManager.getDefaultSharedPreferences(this)
                .getString(PREF_KEY, DEFAULT_SLOTS).split(";"));
        for (int i = 0; i < TOKENS.length; i++) {
            slotList.setItemChecked(i, saved.contains(TOKENS[i]));
        }
        for (String slot : saved) {
            // A token such as TAB_CPU has no slash, so unflattenFromString gives null and the app
            // loop is skipped. A saved app that is no longer installed matches no row and stays
            // unchecked.
            ComponentName component = ComponentName.unflattenFromString(slot);
            for (int i = 0; component != null && i < apps.size(); i++) {
                if (component.equals(apps.get(i).componentName)) {
                    slotList.setItemChecked(TOKENS.length + i, true);
                }
            }
        }
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(slotList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        setContentView(root);
    }

    /** Saves the first five checked slots, in list order, and asks LauncherService to rebuild. */
    void save() {
        StringBuilder slots = new StringBuilder();
        SparseBooleanArray checked = slotList.getCheckedItemPositions();
        int count = 0;
        // Stops after MAX_SLOTS checked rows and scans tools before apps: with six tools and one
        // app checked, only the first five tools are saved.
        for (int i = 0; i < TOKENS.length + apps.size() && count < MAX_SLOTS; i++) {
            if (checked.get(i)) {
                slots.append(i < TOKENS.length ? TOKENS[i] : apps.get(i - TOKENS.length).componentName.flattenToString()).append(';');
                count++;
            }
        }
        // commit writes synchronously, so the new slots are stored before the service is started
        // to rebuild the toolbar.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PREF_KEY, slots.toString()).commit();
        startService(new Intent("com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR").setClass(this, LauncherService.class)
                .putExtra("extra_tools_notify_operation", 100));
        finish();
    }
}
