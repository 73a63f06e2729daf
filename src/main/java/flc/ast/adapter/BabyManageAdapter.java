/*
 * Lists baby profiles for selection. Each bind loads the icon with Glide, sets the name and an age
 * derived from the baby's date, and swaps the row background by the selected flag. getYears
 * measures the days from that date to today's date.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.constant.TimeConstants;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyBabyBean;

import java.text.SimpleDateFormat;

import jipi.ciyi.xgiq.R;

import util.TimeUtils;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

/**
 * Lists babies with photo, name and age; selected marks the selected one.
 */
public class BabyManageAdapter extends StkProviderMultiAdapter<MyBabyBean> {

    public BabyManageAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(92));
        addItemProvider(new BabyManageItemProvider());
    }

    public class BabyManageItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_baby_manage;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            MyBabyBean myBabyBean = (MyBabyBean) o;
            // Glide loads the icon into the row's image view, which replaces whatever a recycled
            // row showed before.
            Glide.with(getContext()).load(myBabyBean.icon).into((ImageView) holder.getView(R.id.ivBabyManageItemImg));
            holder.setText(R.id.tvBabyManageItemName, myBabyBean.name);
            holder.setText(R.id.tvBabyManageItemYears, getYears(myBabyBean.date));
            holder.setBackgroundResource(R.id.llBabyManageItemBg, myBabyBean.selected ? R.drawable.shape_baby_manage_item_sel : R.drawable.shape_baby_manage_item_bg);
        }
    }

    /**
     * Unlike the album adapters, there is no empty check, and from a year on only whole years are
     * shown with the remaining days dropped. For example, 800 days gives 2 plus years_text1, and
     * 90 days gives 90 plus years_text2. A date later than today would give a negative count,
     * which falls into the day branch.
     */
    private String getYears(String time) {
        String age;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Days from the given date until today
        long days = TimeUtils.getTimeSpan(TimeUtils.getNowString(format), time, format, TimeConstants.DAY);
        if (days < 365) {
            age = days + getContext().getString(R.string.years_text2);
        } else {
            age = days / 365 + getContext().getString(R.string.years_text1);
        }
        return age;
    }
}
