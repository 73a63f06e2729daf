// Stand-in for the time picker library's options: the fields the callers set.
package pickerconfig;

import android.content.Context;

import pickerlistener.TimeSelectListener;

public class TimePickerOptions {

    public final int pickerType;
    public Context context;
    public TimeSelectListener timeSelectListener;
    // Columns shown: year, month, day, hours, minutes, seconds.
    public boolean[] type = {true, true, true, false, false, false};
    public String labelYear, labelMonth, labelDay, labelHours, labelMinutes, labelSeconds;
    public boolean cyclic, isCenterLabel;
    public int textColorOut, dividerColor;

    public TimePickerOptions(int pickerType) {
        this.pickerType = pickerType;
    }
}
