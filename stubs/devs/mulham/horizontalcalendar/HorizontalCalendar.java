// Stand-in for the horizontal calendar (devs.mulham:horizontalcalendar is not served): one
// cell per day of the range in a HorizontalCalendarView, a few on screen at once; a tap selects
// that day and tells the listener.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public class HorizontalCalendar {
    private final HorizontalCalendarView view;
    private final List<Calendar> dates = new ArrayList<>();
    private final List<TextView> cells = new ArrayList<>();
    private HorizontalCalendarListener listener;

    private HorizontalCalendar(Builder builder) {
        view = builder.activity.findViewById(builder.viewId);
        Calendar day = (Calendar) builder.start.clone();
        while (!day.after(builder.end)) {
            dates.add((Calendar) day.clone());
            day.add(Calendar.DATE, 1);
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE\ndd\nMMM", Locale.getDefault());
        for (int i = 0; i < dates.size(); i++) {
            final int position = i;
            TextView cell = new TextView(builder.activity);
            cell.setGravity(Gravity.CENTER);
            cell.setText(format.format(dates.get(i).getTime()));
            cell.setOnClickListener(v -> selectDate(dates.get(position), true));
            cells.add(cell);
            view.row.addView(cell);
        }
        final int onScreen = builder.datesOnScreen;
        view.post(() -> {
            int width = view.getResources().getDisplayMetrics().widthPixels / Math.max(1, onScreen);
            for (TextView cell : cells) {
                cell.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });
        if (!dates.isEmpty()) mark(0);
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    public Calendar getDateAt(int position) {
        return dates.get(position);
    }

    public void selectDate(Calendar date, boolean immediate) {
        int position = positionOf(date);
        if (position < 0) return;
        mark(position);
        if (listener != null) listener.onDateSelected(dates.get(position), position);
    }

    private int positionOf(Calendar date) {
        for (int i = 0; i < dates.size(); i++) {
            Calendar day = dates.get(i);
            if (day.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) return i;
        }
        return -1;
    }

    private void mark(int selected) {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
            cells.get(i).setTextColor(i == selected ? Color.BLACK : Color.GRAY);
        }
    }

    public static class Builder {
        final Activity activity;
        final int viewId;
        Calendar start;
        Calendar end;
        int datesOnScreen = 5;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            datesOnScreen = count;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}
