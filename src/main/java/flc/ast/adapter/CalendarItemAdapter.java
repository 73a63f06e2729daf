/*
 * Binds the cells of one month's grid, choosing each cell's look from its position. Position 0 is
 * left blank. Position 1 shows the month label. All later positions show the day number, with a
 * background that marks a record and a separate one that marks today. The enclosing
 * CalendarAdapter sets year before the list, and the today check depends on it.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyCalendarItemBean;

import java.text.SimpleDateFormat;

import jipi.ciyi.xgiq.R;

import util.TimeUtils;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class CalendarItemAdapter extends StkProviderMultiAdapter<MyCalendarItemBean> {

    /**
     * Set by CalendarAdapter; with year still null, the key starts with "null-" and no cell is
     * ever marked as today.
     */
    public String year;

    public CalendarItemAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(50));
        addItemProvider(new CalendarDayProvider());
    }

    public class CalendarDayProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_calendar_item;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            MyCalendarItemBean calendarItemBean = (MyCalendarItemBean) o;
            TextView textView = holder.getView(R.id.tvCalendarItemText);
            // The role comes from the adapter position, not from the bean. Every list item,
            // including the first two, must still be a MyCalendarItemBean because of the cast
            // above.
            if (holder.getAdapterPosition() == 0) {
                textView.setText("");
                textView.setBackground(null);
            } else if (holder.getAdapterPosition() == 1) {
                // The month number is followed by the moon_text string, drawn in green at size 18
                // sp with no background.
                textView.setText(calendarItemBean.getMonth() + getContext().getString(R.string.moon_text));
                textView.setTextColor(Color.parseColor("#85B350"));
                textView.setTextSize(18);
                textView.setBackground(null);
            } else {
                holder.setText(R.id.tvCalendarItemText, calendarItemBean.day);
                // A day with a record gets bg2 and other days get bg1; the today check below may
                // then replace this background.
                holder.setBackgroundResource(R.id.tvCalendarItemText, calendarItemBean.hasRecord ? R.drawable.shape_calendar_item_bg2 : R.drawable.shape_calendar_item_bg1);
                // The key has the form year-month-day with no zero padding, matching yyyy-M-d below; a
                // padded value such as 07 would never match.
                String time = year + "-" + calendarItemBean.getMonth() + "-" + calendarItemBean.day;
                // Highlight today's date
                if (time.equals(TimeUtils.getNowString(new SimpleDateFormat("yyyy-M-d")))) {
                    // Set after the hasRecord background, so today's highlight wins over it.
                    holder.setBackgroundResource(R.id.tvCalendarItemText, R.drawable.shape_calendar_item_bg3);
                }
            }

        }

    }
}
