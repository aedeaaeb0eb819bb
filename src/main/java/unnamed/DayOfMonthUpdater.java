/*
 * Resets the day wheel's range when a wheel change arrives, using the new index j as an offset
 * from WheelMain's start year. The month comes from the month wheel's current item. Membership in
 * the long or short month string lists picks 31 or 30 days, and any other month gets 29 or 28 from
 * a leap-year test on that year.
 */
package unnamed;

import com.welmenix.views.date.NumericWheelAdapter;
import com.welmenix.views.date.OnWheelChangedListener;
import com.welmenix.views.date.WheelMain;
import com.welmenix.views.date.WheelView;

import java.util.List;

public class DayOfMonthUpdater
implements OnWheelChangedListener
{

    public DayOfMonthUpdater(WheelMain wheelMain, List longMonths, List shortMonths)
    {
        this.wheelMain = wheelMain;
        this.longMonths = longMonths;
        this.shortMonths = shortMonths;
    }

    @Override
    public void onChanged(WheelView wheel, int i, int j)
    {
        // k is the full year, for example an index of 5 with a start year of 100 gives 105.
        int k = j + WheelMain.getStartYear();
        // The month wheel's index is zero-based, so item 0 is looked up as "1". The lists must
        // hold one-based month numbers as strings.
        if (longMonths.contains(String.valueOf(1 + WheelMain.getMonthWheel(wheelMain).getCurrentItem())))
        {
            WheelMain.getDayWheel(wheelMain).setAdapter(new NumericWheelAdapter(1, 31));
            return;
        }
        // Only reached when the month is not in longMonths, so a month listed in both lists gets
        // 31.
        if (shortMonths.contains(String.valueOf(1 + WheelMain.getMonthWheel(wheelMain).getCurrentItem())))
        {
            WheelMain.getDayWheel(wheelMain).setAdapter(new NumericWheelAdapter(1, 30));
            return;
        }
        // February: 29 days in a leap year, 28 otherwise
        if ((k % 4 == 0 && k % 100 != 0) || k % 400 == 0)
        {
            WheelMain.getDayWheel(wheelMain).setAdapter(new NumericWheelAdapter(1, 29));
            return;
        }
        WheelMain.getDayWheel(wheelMain).setAdapter(new NumericWheelAdapter(1, 28));
    }

    final WheelMain wheelMain;
    final List longMonths;
    final List shortMonths;

}
