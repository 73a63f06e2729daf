/*
 * Renders a timeline of album entries. Each row shows a month-day date, an age relative to
 * startDate, two publisher-and-time lines and a horizontal strip of the entry's images. getYears
 * follows the same rules as in AlbumDetailsAdapter. getTime prefixes the publisher name read from
 * MY_INFO in preferences, so preferences are read twice per bind.
 */
package flc.ast.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.constant.TimeConstants;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyAlbumDetailsBean;

import java.text.SimpleDateFormat;

import jipi.ciyi.xgiq.R;

import util.TimeUtils;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.view.container.StkRecycleView;

public class TimeAxisAdapter extends StkProviderMultiAdapter<MyAlbumDetailsBean> {

    /**
     * Reference date for getYears in yyyy-MM-dd form, read on each bind.
     */
    public String startDate = "";

    public TimeAxisAdapter() {
        // Unlike the other adapters here, the span provider is built with no argument.
        addItemProvider(new StkSingleSpanProvider<>());
        addItemProvider(new TimeAxisItemProvider());
    }

    public class TimeAxisItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_time_axis;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            MyAlbumDetailsBean albumDetailsBean = (MyAlbumDetailsBean) o;
            // The time is parsed as yyyy-MM-dd HH:mm and shown as month-day only.
            holder.setText(R.id.tvTimeAxisItemDate, TimeUtils.millisToString(TimeUtils.stringToMillis(albumDetailsBean.time, new SimpleDateFormat("yyyy-MM-dd HH:mm")), new SimpleDateFormat("MM-dd")));
            holder.setText(R.id.tvTimeAxisItemYears, getYears(albumDetailsBean.time));
            // The content line formats publishTime and the description line formats time, both
            // through getTime.
            holder.setText(R.id.tvTimeAxisITemContent, getTime(albumDetailsBean.publishTime));
            holder.setText(R.id.tvTimeAxisItemDesc, getTime(albumDetailsBean.time));
            StkRecycleView rvTimeAxisItemList = holder.getView(R.id.rvTimeAxisItemList);
            rvTimeAxisItemList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            ImageAdapter imageAdapter = new ImageAdapter();
            rvTimeAxisItemList.setAdapter(imageAdapter);
            imageAdapter.setList(albumDetailsBean.pathList);
            // The listener is set after the list, with this provider and the inner adapter, so a
            // tap can be resolved against this row's images.
            imageAdapter.setOnItemClickListener(new TimeAxisImageClickListener(this, imageAdapter));
        }
    }

    /**
     * Under a year, the text shows days plus years_text2. From a year on, it shows whole years
     * plus years_text1 and the remaining days plus years_text2. For example, 730 days gives 2
     * years and 0 days. An empty time gives "" even though the span was already computed.
     */
    private String getYears(String time) {
        String age = "";
        // Difference in days between the item date and the start date
        long days = TimeUtils.getTimeSpan(time, startDate, new SimpleDateFormat("yyyy-MM-dd"), TimeConstants.DAY);
        if (!TextUtils.isEmpty(time)) {
            if (days < 365) {
                age = days + getContext().getString(R.string.years_text2);
            } else {
                age = days / 365 + getContext().getString(R.string.years_text1) + days % 365 + getContext().getString(R.string.years_text2);
            }
        }
        return age;
    }

    /**
     * Builds the publisher name plus release_text, then two spaces and the time reformatted from
     * yyyy-MM-dd HH:mm to MM-dd HH:mm. With no MY_INFO saved, the result starts with the two
     * spaces and has no name.
     */
    private String getTime(String time) {
        String publisher = "";
        // Read fresh on each call, so a changed profile name shows on the next bind without
        // recreating the adapter.
        String myInfo = SPUtil.getString(getContext(), "MY_INFO", "");
        if (!TextUtils.isEmpty(myInfo)) {
            publisher = myInfo + getContext().getString(R.string.release_text);
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
        return publisher + "  " + TimeUtils.millisToString(TimeUtils.stringToMillis(time, new SimpleDateFormat("yyyy-MM-dd HH:mm")), timeFormat);
    }

}
