/*
 * Resets the day wheel's range when the month wheel changes. The new index plus one is the month,
 * looked up as a string in the long and short month lists. A month in neither list gets 29 or 28
 * days from a leap-year test on the year wheel's current year.
 */
package unnamed;

import com.welmenix.views.date.NumericWheelAdapter;
import com.welmenix.views.date.OnWheelChangedListener;
import com.welmenix.views.date.WheelMain;
import com.welmenix.views.date.WheelView;

import java.util.List;

public class YearMonthDayUpdater
implements OnWheelChangedListener
{

    public YearMonthDayUpdater(WheelMain wheelMain, List longMonths, List shortMonths)
    {
        this.wheelMain = wheelMain;
        this.longMonths = longMonths;
        this.shortMonths = shortMonths;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // The wheel index is zero-based, so index 1 becomes month "2", and the lists must hold
        // one-based month numbers as strings.
        newValue++;
        if (longMonths.contains(String.valueOf(newValue)))
        {
            WheelMain.getDayWheel(wheelMain).setAdapter(new NumericWheelAdapter(1, 31));
            return;
        }
        // Only checked when longMonths has no match, so a month listed in both lists gets 31.
        if (shortMonths.contains(String.valueOf(newValue)))
        {
            WheelMain.getDayWheel(wheelMain).setAdapter(new NumericWheelAdapter(1, 30));
            return;
        }
        // February: 29 days in a leap year, 28 otherwise
        if (((WheelMain.getYearWheel(wheelMain).getCurrentItem() + WheelMain.getStartYear()) % 4 == 0
                && (WheelMain.getYearWheel(wheelMain).getCurrentItem() + WheelMain.getStartYear()) % 100 != 0)
                || (WheelMain.getYearWheel(wheelMain).getCurrentItem() + WheelMain.getStartYear()) % 400 == 0)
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
