/*
 * Binds a list of tools, each showing a name and an icon. The selected flag decides both the text
 * color and which of the bean's two drawable ids is shown.
 */
package flc.ast.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyCutBean;

import jipi.ciyi.xgiq.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

/**
 * Tool list whose rows swap icon and text color on selected.
 */
public class CutAdapter extends StkProviderMultiAdapter<MyCutBean> {

    public CutAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(50));
        addItemProvider(new CutItemProvider());
    }

    public class CutItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_cut;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            MyCutBean cutBean = (MyCutBean) o;
            holder.setText(R.id.tvCutItemText, cutBean.getName());
            // selectedIcon is the icon for the selected state and icon the plain one; both are
            // drawable resource ids.
            int imgRes;
            if (cutBean.selected) {
                // A selected row gets green text and the selectedIcon drawable, while other rows
                // get black text and the plain icon.
                holder.setTextColor(R.id.tvCutItemText, Color.parseColor("#1C9C88"));
                imgRes = cutBean.selectedIcon;
            } else {
                holder.setTextColor(R.id.tvCutItemText, Color.parseColor("#000000"));
                imgRes = cutBean.icon;
            }
            // A single setImageResource call after the branch makes sure that both states set the
            // icon on a recycled row.
            holder.setImageResource(R.id.ivCutItemImg, imgRes);
        }
    }
}
