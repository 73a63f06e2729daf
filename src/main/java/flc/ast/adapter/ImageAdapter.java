/*
 * Shows media paths through Glide. Two fields are shared by every row: showDelBtn decides whether
 * the delete button shows, and selList decides which paths carry a selection mark. Rows read both
 * each time they are bound.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import jipi.ciyi.xgiq.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

/**
 * Items are file paths of pictures or videos, each shown by Glide.
 */
public class ImageAdapter extends StkProviderMultiAdapter<String> {

    /**
     * Off by default, so rows hide the delete button until an owner turns it on.
     */
    public boolean showDelBtn = false;
    /**
     * The marked paths while picking several; null when nothing is picked from this list.
     */
    public ArrayList<String> selList;

    public ImageAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(100));
        addItemProvider(new ImageItemProvider());
    }

    public class ImageItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_image;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            String path = (String) o;
            Glide.with(getContext()).load(path).into((ImageView) holder.getView(R.id.ivImageItemImg));
            // Both views are set each bind, so a recycled row never keeps a stale button or mark.
            holder.setGone(R.id.ivImageItemDel, !showDelBtn);
            // Matches by path, so two rows holding the same path are marked together.
            holder.setGone(R.id.ivImageItemSel, selList == null || !selList.contains(path));
        }
    }
}
