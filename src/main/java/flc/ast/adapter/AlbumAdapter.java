/*
 * Binds album beans to item_album rows. One shared flag, isTimeAxis, set by the owner, decides for
 * every row whether the start date and the home label appear.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyAlbumBean;

import jipi.ciyi.xgiq.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

/**
 * Album rows: name, and for the time-axis kind the start date and whether the album is shown on home.
 */
public class AlbumAdapter extends StkProviderMultiAdapter<MyAlbumBean> {

    /**
     * One value for all rows; rows bound after a change follow the new value.
     */
    public boolean isTimeAxis;

    public AlbumAdapter() {
        addItemProvider(new StkSingleSpanProvider<>());
        addItemProvider(new AlbumItemProvider());
    }

    public class AlbumItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_album;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            MyAlbumBean albumBean = (MyAlbumBean) o;
            holder.setText(R.id.tvAlbumItemName, albumBean.name);
            holder.setText(R.id.tvAlbumItemDate, albumBean.date);
            holder.setGone(R.id.tvAlbumItemDate, !isTimeAxis);
            // Home shows a time axis aged from the start date, so only that kind can be put there.
            holder.setGone(R.id.tvAlbumItemShow, !isTimeAxis);
            // The label is set even while hidden, reading as already shown or as an offer to show,
            // by showOnHome.
            holder.setText(R.id.tvAlbumItemShow, albumBean.showOnHome ? R.string.home_show_album : R.string.show_on_home);
        }
    }
}
