/*
 * Binds a grid of frame choices. Each cell shows the bean's drawable and shows or hides a
 * selection marker by the selected flag.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import jipi.ciyi.xgiq.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

import model.FrameBean;

/**
 * Frame picker: image is the frame image resource and selected shows the selection mark.
 */
public class FrameAdapter extends StkProviderMultiAdapter<FrameBean> {

    public FrameAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(98));
        addItemProvider(new FrameItemProvider());
    }

    public class FrameItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_frame;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            FrameBean frameBean = (FrameBean) o;
            holder.setImageResource(R.id.ivFrameItemImg, frameBean.image);
            // The marker uses GONE rather than INVISIBLE, so no space is kept for it on unselected
            // cells.
            holder.getView(R.id.tvFrameItemSel).setVisibility(frameBean.selected ? View.VISIBLE : View.GONE);
        }

    }
}
