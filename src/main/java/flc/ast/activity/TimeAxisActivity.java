/*
 * Reads the statics AlbumDetailsActivity sets before launch, and the adapter is given only that
 * one entry. Delete finds the entry's stored copy by value, writes the whole list back and closes,
 * after which the album screen reloads in onResume.
 */
package flc.ast.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import flc.ast.BaseAc;
import flc.ast.adapter.AlbumDetailsAdapter;
import flc.ast.bean.MyAlbumBean;
import flc.ast.bean.MyAlbumDetailsBean;
import flc.ast.databinding.ActivityTimeAxisBinding;

import java.util.List;

import jipi.ciyi.xgiq.R;

import util.JsonUtils;

import stark.common.basic.utils.SPUtil;

/**
 * Shows one album entry (myBean of album albumId) and deletes it. The entry is one row of
 * AlbumDetailsAdapter: its date, its age from startDate when isTimeAxis, and its pictures.
 */
public class TimeAxisActivity extends BaseAc<ActivityTimeAxisBinding> {

    public static boolean isTimeAxis;
    public static String albumId;
    public static String startDate;
    public static MyAlbumDetailsBean myBean;

    @Override
    public int onCreate() {
        return R.layout.activity_time_axis;
    }

    @Override
    public void initView() {
        mDataBinding.tvTimeAxisBack.setOnClickListener(view -> finish());
        mDataBinding.tvTimeAxisDelete.setOnClickListener(this);
        mDataBinding.rvTimeAxisList.setLayoutManager(new LinearLayoutManager(mContext));
        AlbumDetailsAdapter albumDetailsAdapter = new AlbumDetailsAdapter();
        albumDetailsAdapter.showYears = isTimeAxis;
        albumDetailsAdapter.startDate = startDate;
        mDataBinding.rvTimeAxisList.setAdapter(albumDetailsAdapter);
        // Only myBean is added, so the list holds this single entry.
        albumDetailsAdapter.addData(myBean);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() != R.id.tvTimeAxisDelete) return;
        // Removes the first entry of the album with the same time and pictures
        List<MyAlbumBean> list = AlbumDetailsActivity.getAlbums(mContext);
        for (MyAlbumBean bean : list) {
            // Only the album with albumId is searched, so an identical entry in another album
            // stays.
            if (!bean.getId().equals(albumId)) continue;
            for (MyAlbumDetailsBean detailsBean : bean.detailsList) {
                // Compared by value, since the stored list is parsed afresh and holds new objects:
                // the same time text and the same paths in the same order.
                if (detailsBean.time.equals(myBean.time) && detailsBean.pathList.equals(myBean.pathList)) {
                    bean.detailsList.remove(detailsBean);
                    // Leaving the loop right after the removal ends the for-each before its
                    // iterator can see the change, which would otherwise throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
        SPUtil.putString(mContext, "ALBUM_DATA", JsonUtils.toJson(list));
        finish();
    }
}
