/*
 * Shows a strip of video thumbnails, where each list item is a path string that Glide loads into
 * the cell's image view.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import jipi.ciyi.xgiq.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

/**
 * Items are plain path strings, so setList takes the paths directly with no bean wrapper.
 */
public class VideoSplitAdapter extends StkProviderMultiAdapter<String> {

    public VideoSplitAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(65));
        addItemProvider(new VideoSplitItemProvider());
    }

    public class VideoSplitItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_video_split;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            String videoPath = (String) o;
            // Each cell issues a new Glide load for its path, which replaces any earlier load on a
            // recycled view.
            Glide.with(getContext()).load(videoPath).into((ImageView) holder.getView(R.id.ivVideoSplitItemImg));
        }
    }
}
