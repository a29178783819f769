// Stand-in for the horizontal calendar (devs.mulham:horizontalcalendar is not served): told
// which date was picked.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public abstract class HorizontalCalendarListener {
    public abstract void onDateSelected(Calendar date, int position);
}
