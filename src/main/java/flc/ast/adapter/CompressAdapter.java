/*
 * Binds a selectable list of options, each showing a name and a value. The bind picks the
 * background and a matching text color from the selected flag. The adapter-wide hideValue flag can
 * hide the value text on every row. Both flags are read during binding, so any change needs the
 * rows rebound.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyCompressBean;

import jipi.ciyi.xgiq.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

/**
 * Option list in which selected marks the active choice.
 */
public class CompressAdapter extends StkProviderMultiAdapter<MyCompressBean> {

    /**
     * Applies to all rows at once; it is read in convert, so a change affects only rows bound
     * afterwards.
     */
    public boolean hideValue = false;

    public CompressAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(40));
        addItemProvider(new CompressItemProvider());
    }

    public class CompressItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_compress;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            MyCompressBean compressBean = (MyCompressBean) o;
            holder.setText(R.id.tvCompressItemName, compressBean.getName());
            holder.setText(R.id.tvCompressItemValue, compressBean.value);
            // The background and text color switch together: white text on the "on" shape when
            // selected, black text on the "off" shape otherwise.
            String color;
            if (compressBean.selected) {
                holder.setBackgroundResource(R.id.llCompressItemBg, R.drawable.shape_compress_item_on);
                color = "#FFFFFF";
            } else {
                holder.setBackgroundResource(R.id.llCompressItemBg, R.drawable.shape_compress_item_off);
                color = "#000000";
            }
            holder.setTextColor(R.id.tvCompressItemName, Color.parseColor(color));
            holder.setTextColor(R.id.tvCompressItemValue, Color.parseColor(color));
            holder.getView(R.id.tvCompressItemValue).setVisibility(hideValue ? View.GONE : View.VISIBLE);
        }

    }
}
