/*
 * Renders a calendar as rows of month grids, one MyCalendarBean per row. Each bind creates a
 * CalendarItemAdapter on a seven-column grid, attaches a CalendarItemClickListener and copies this
 * adapter's year into it before handing over the row's items. year must therefore be set before
 * the rows are bound.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyAlbumDetailsBean;
import flc.ast.bean.MyCalendarBean;

import java.util.List;

import jipi.ciyi.xgiq.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.view.container.StkRecycleView;

/**
 * Each row holds a seven-column grid built from calendarBean.getItemList().
 */
public class CalendarAdapter extends StkProviderMultiAdapter<MyCalendarBean> {

    public CalendarAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(283));
        addItemProvider(new CalendarItemProvider());
    }

    /**
     * Copied into each inner day adapter at bind time, where it becomes part of the date key
     * compared with today.
     */
    public String year;
    public String albumId;
    public String startDate;
    public List<MyAlbumDetailsBean> albumList;

    public class CalendarItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_calendar;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            MyCalendarBean calendarBean = (MyCalendarBean) o;
            StkRecycleView rvCalendarItemList = holder.getView(R.id.rvCalendarItemList);
            // Seven columns per grid row, one for each day of the week.
            rvCalendarItemList.setLayoutManager(new GridLayoutManager(getContext(), 7));
            CalendarItemAdapter calendarItemAdapter = new CalendarItemAdapter();
            rvCalendarItemList.setAdapter(calendarItemAdapter);
            // The listener gets this provider and the inner adapter, so a tapped day can be looked
            // up in that month's adapter.
            calendarItemAdapter.setOnItemClickListener(new CalendarItemClickListener(this, calendarItemAdapter));
            // Assigned before setList so that the day cells compare against the right year when
            // they are bound.
            calendarItemAdapter.year = year;
            calendarItemAdapter.setList(calendarBean.getItemList());
        }
    }

}
