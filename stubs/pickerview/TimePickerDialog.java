// Stand-in for the time picker library's dialog: an AlertDialog with one NumberPicker per shown column.
package pickerview;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import pickerconfig.TimePickerOptions;

public class TimePickerDialog {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1950, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final TimePickerOptions options;

    public TimePickerDialog(TimePickerOptions options) {
        this.options = options;
    }

    public AlertDialog show() {
        TimePickerOptions o = options;
        String[] labels = {o.labelYear, o.labelMonth, o.labelDay, o.labelHours, o.labelMinutes, o.labelSeconds};
        LinearLayout row = new LinearLayout(o.context);
        row.setGravity(Gravity.CENTER);
        NumberPicker[] pickers = new NumberPicker[6];
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (!o.type[i]) continue;
            // Calendar months count from 0, the picker shows 1-12.
            int shift = i == 1 ? 1 : 0;
            NumberPicker picker = new NumberPicker(o.context);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            picker.setValue(now.get(FIELDS[i]) + shift);
            picker.setWrapSelectorWheel(o.cyclic);
            TextView label = new TextView(o.context);
            label.setText(labels[i]);
            row.addView(picker);
            row.addView(label);
            pickers[i] = picker;
        }
        // The day column offers only the days of the year and month shown, as the library's does.
        NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> fitDays(pickers);
        if (pickers[0] != null) pickers[0].setOnValueChangedListener(fitDays);
        if (pickers[1] != null) pickers[1].setOnValueChangedListener(fitDays);
        fitDays(pickers);
        return new AlertDialog.Builder(o.context).setView(row)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar date = Calendar.getInstance();
                    for (int i = 0; i < 6; i++) {
                        if (pickers[i] != null) date.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
                    }
                    o.timeSelectListener.onTimeSelect(date.getTime(), row);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void fitDays(NumberPicker[] pickers) {
        if (pickers[2] == null) return;
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) month.set(Calendar.YEAR, pickers[0].getValue());
        if (pickers[1] != null) month.set(Calendar.MONTH, pickers[1].getValue() - 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
