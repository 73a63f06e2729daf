/*
 * Shows album entries as cards, each with a formatted date, an optional age line and a
 * three-column grid of that entry's images. The item provider binds each MyAlbumDetailsBean and
 * builds a fresh ImageAdapter for its pathList. The adapter's public fields showYears and
 * startDate are read during every bind. Changing them affects only rows bound afterwards. getYears
 * turns the gap between an entry's time and startDate into the age text.
 */
package flc.ast.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.constant.TimeConstants;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyAlbumDetailsBean;

import java.text.SimpleDateFormat;

import jipi.ciyi.xgiq.R;

import util.TimeUtils;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.view.container.StkRecycleView;

public class AlbumDetailsAdapter extends StkProviderMultiAdapter<MyAlbumDetailsBean> {

    /**
     * Read on each bind to show or hide the age line, so a change shows only on rows bound after
     * it.
     */
    public boolean showYears = false;
    /**
     * Reference date for getYears, compared with each entry's time in yyyy-MM-dd form; when left
     * empty it is still passed to getTimeSpan as is.
     */
    public String startDate = "";

    public AlbumDetailsAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(150));
        addItemProvider(new AlbumDetailsItemProvider());
    }

    public class AlbumDetailsItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_album_details;
        }

        @Override
        public int getItemViewType() {
            // Every row uses this provider's layout; the item_album_details layout holds the date,
            // the age line and the nested grid.
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            MyAlbumDetailsBean albumDetailsBean = (MyAlbumDetailsBean) o;
            // The time is parsed as yyyy-MM-dd HH:mm and shown as year plus month-day, without hours and minutes.
            holder.setText(R.id.tvAlbumDetailsItemDate, TimeUtils.millisToString(TimeUtils.stringToMillis(albumDetailsBean.time, new SimpleDateFormat("yyyy-MM-dd HH:mm")), new SimpleDateFormat("yyyy年 MM-dd")));
            holder.getView(R.id.tvAlbumDetailsItemYears).setVisibility(showYears ? View.VISIBLE : View.GONE);
            holder.setText(R.id.tvAlbumDetailsItemYears, getYears(albumDetailsBean.time));
            StkRecycleView rvAlbumDetailsItemList = holder.getView(R.id.rvAlbumDetailsItemList);
            // A new layout manager and ImageAdapter are created on each bind, so a recycled row
            // never keeps the previous entry's images.
            rvAlbumDetailsItemList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            ImageAdapter imageAdapter = new ImageAdapter();
            rvAlbumDetailsItemList.setAdapter(imageAdapter);
            imageAdapter.setList(albumDetailsBean.pathList);
            // The listener receives both this provider and the inner adapter, so a tap can be
            // resolved against the images of this row.
            imageAdapter.setOnItemClickListener(new TimeAxisImageClickListener(this, imageAdapter));
        }

    }

    /**
     * The span is computed before the empty check, so an empty time still reaches getTimeSpan, but
     * its result is then dropped and "" is returned. Under a year, the text is the day count plus
     * years_text2. From a year on, it is the whole years plus years_text1, then the remaining days
     * plus years_text2. For example, 400 days gives 1 year and 35 days, and 200 days gives 200
     * days.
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
}
