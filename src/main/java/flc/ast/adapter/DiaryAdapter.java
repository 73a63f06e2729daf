/*
 * Shows diary entries with the author baby's avatar and name, the entry text and date, and a
 * horizontal strip of the entry's images. The baby details are resolved on each bind by decoding
 * the BABY_INFO JSON from preferences and matching ids against the entry's babyId. The image strip
 * gets a new ImageAdapter per bind, wired to TimeAxisImageClickListener.
 */
package flc.ast.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import flc.ast.bean.MyBabyBean;
import flc.ast.bean.MyDiaryBean;

import java.util.List;

import jipi.ciyi.xgiq.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.view.container.StkRecycleView;

import util.JsonUtils;

public class DiaryAdapter extends StkProviderMultiAdapter<MyDiaryBean> {

    public DiaryAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(260));
        addItemProvider(new DiaryItemProvider());
    }

    public class DiaryItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_diary;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            MyDiaryBean diaryBean = (MyDiaryBean) o;
            String babyId = diaryBean.babyId;
            // The baby list is read from preferences as JSON under BABY_INFO on every bind. With
            // nothing saved, or no id match, the avatar and name views are left as they were.
            String jsonList = SPUtil.getString(DiaryAdapter.this.getContext(), "BABY_INFO", "");
            List<MyBabyBean> babyBeanList;
            if (!TextUtils.isEmpty(jsonList)) {
                // If JsonUtils.fromJson returns null, the null check below skips the lookup just
                // as an empty list would.
                babyBeanList = JsonUtils.fromJson(jsonList, new TypeToken<List<MyBabyBean>>() {
                }.getType());
                if (babyBeanList != null && babyBeanList.size() > 0) {
                    // The loop does not stop at the first hit, so if several entries share the id,
                    // the last one's icon and name are the ones that remain.
                    for (MyBabyBean babyBean : babyBeanList) {
                        // Matching is by the diary's baby id, so only that baby sets the views.
                        if (babyBean.getId().equals(babyId)) {
                            Glide.with(DiaryAdapter.this.getContext()).load(babyBean.icon)
                                    .into((ImageView) holder.getView(R.id.ivDiaryItemIcon));
                            holder.setText(R.id.tvDiaryItemName, babyBean.name);
                        }
                    }
                }
            }
            // Content and date are set whether or not a baby matched, so these two views are
            // always refreshed.
            holder.setText(R.id.tvDiaryItemContent, diaryBean.content);
            holder.setText(R.id.tvDiaryItemDate, diaryBean.date);

            StkRecycleView rvImageList = holder.getView(R.id.rvImageList);
            // A horizontal linear layout makes the entry's images scroll sideways in a single row.
            rvImageList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            ImageAdapter imageAdapter = new ImageAdapter();
            rvImageList.setAdapter(imageAdapter);
            // The listener gets this provider and the inner adapter, so a tap can be resolved
            // against this entry's images.
            imageAdapter.setOnItemClickListener(new TimeAxisImageClickListener(this, imageAdapter));
            imageAdapter.setList(diaryBean.imgList);
        }

    }
}
