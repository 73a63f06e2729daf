/*
 * Handles a tap on a day cell inside a month grid. An unmarked day does nothing; a marked one is
 * matched against the album's entries by date, and the first match opens in TimeAxisActivity. The
 * outer CalendarAdapter is reached through the provider, so this listener belongs on grids bound
 * by a CalendarAdapter's provider.
 */
package flc.ast.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import flc.ast.activity.TimeAxisActivity;
import flc.ast.bean.MyAlbumDetailsBean;
import flc.ast.bean.MyCalendarItemBean;

import java.text.SimpleDateFormat;

import util.TimeUtils;

/**
 * Opens the entry of a marked calendar day; the outer CalendarAdapter holds the entries, the album
 * id and the album's start date.
 */
public class CalendarItemClickListener implements OnItemClickListener {

    private final BaseItemProvider provider;
    private final CalendarItemAdapter calendarItemAdapter;

    public CalendarItemClickListener(BaseItemProvider provider, CalendarItemAdapter calendarItemAdapter) {
        this.provider = provider;
        this.calendarItemAdapter = calendarItemAdapter;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MyCalendarItemBean itemBean = calendarItemAdapter.getItem(position);
        if (!itemBean.hasRecord) return;
        // The cast holds only while the provider is attached to a CalendarAdapter.
        CalendarAdapter calendarAdapter = (CalendarAdapter) provider.getAdapter();
        // Both sides as unpadded yyyy-M-d, the form of the cell's own values
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        String cellDate = calendarAdapter.year + "-" + itemBean.getMonth() + "-" + itemBean.day;
        for (MyAlbumDetailsBean bean : calendarAdapter.albumList) {
            // Each entry's time is parsed with minutes and reformatted unpadded: an entry at
            // Y-03-05 10:00 becomes Y-3-5, equal to a month-3 cell whose day is "5".
            if (TimeUtils.millisToString(TimeUtils.stringToMillis(bean.time, new SimpleDateFormat("yyyy-MM-dd HH:mm")), sdf).equals(cellDate)) {
                // All four statics are set before startActivity, so they hold this entry when the
                // new screen is created.
                TimeAxisActivity.isTimeAxis = true;
                TimeAxisActivity.albumId = calendarAdapter.albumId;
                TimeAxisActivity.startDate = calendarAdapter.startDate;
                TimeAxisActivity.myBean = bean;
                view.getContext().startActivity(new Intent(view.getContext(), TimeAxisActivity.class));
                // Only the first entry of that day opens; later entries on the same date cannot be
                // reached from the cell.
                return;
            }
        }
    }
}
