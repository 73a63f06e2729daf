// Stand-in for the time picker library's listener: called with the confirmed date.
package pickerlistener;

import android.view.View;

import java.util.Date;

public interface TimeSelectListener {
    void onTimeSelect(Date date, View v);
}
