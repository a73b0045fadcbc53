/*
 * Backs the calendar grid of a home-screen widget: the host gets a factory from the service, the
 * factory works out this month's layout in onDataSetChanged, and the host then pulls one cell per
 * position through getCount and getViewAt. Blank cells come first so that day 1 falls under its
 * weekday.
 */
package com.collection.widgetbox.widgets;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ralnetra.launcher.cool.R;

import java.util.Calendar;

/** The calendar grid of the WidgetSet1 widget: the current month's days by week, today marked. */
public class DateService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new MonthFactory(getApplicationContext());
    }

    static class MonthFactory implements RemoteViewsFactory {
        private final Context context;
        private int leadingBlanks;
        private int days;
        private int today;

        MonthFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
            // Works out the month at once, so getCount is already right when the host first asks
            // for it.
            onDataSetChanged();
        }

        /** Reads the month again, so the grid follows the date. Sunday starts a week. */
        @Override
        public void onDataSetChanged() {
            Calendar calendar = Calendar.getInstance();
            today = calendar.get(Calendar.DAY_OF_MONTH);
            days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar.SUNDAY is 1, so a month that starts on a Wednesday (4) gets 3 blank cells,
            // and with 31 days the grid has 34 cells.
            leadingBlanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        @Override
        public int getCount() {
            return leadingBlanks + days;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.widget_set_calendar_cell);
            // In that Wednesday month, position 3 maps to day 1. Earlier positions give day 0 or
            // less and render empty, and they never match today, which is at least 1.
            int day = position - leadingBlanks + 1;
            cell.setTextViewText(R.id.day_tv, day >= 1 ? String.valueOf(day) : "");
            if (day == today) {
                cell.setInt(R.id.day_tv, "setBackgroundColor", 0xFF67DDC3);
                cell.setTextColor(R.id.day_tv, 0xFF000000);
            }
            return cell;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Null lets the host show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public void onDestroy() {
        }
    }
}
