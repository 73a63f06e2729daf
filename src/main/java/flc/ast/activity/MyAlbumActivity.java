/*
 * Lists the stored albums of one kind at a time: it reads the JSON list under the ALBUM_DATA
 * preference key and keeps the albums whose isTimeAxis flag matches the selected tab. The two tabs
 * flip isTimeAxis, restyle the headers and reload. The same flag is passed to AlbumEditActivity
 * when adding, so a new album takes the current kind. Loading happens in onResume, so the list is
 * rebuilt each time the screen comes back. An item tap opens its details through a static field,
 * and the show action rewrites which album is flagged for the home page.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import flc.ast.BaseAc;
import flc.ast.adapter.AlbumAdapter;
import flc.ast.bean.MyAlbumBean;
import flc.ast.databinding.ActivityMyAlbumBinding;

import java.util.ArrayList;
import java.util.List;

import jipi.ciyi.xgiq.R;

import util.JsonUtils;

import stark.common.basic.utils.SPUtil;

public class MyAlbumActivity extends BaseAc<ActivityMyAlbumBinding> {

    private AlbumAdapter albumAdapter;
    /**
     * True lists the first tab's kind and false the second. It starts true, so the first kind is
     * listed until the second tab is tapped.
     */
    private boolean isTimeAxis = true;
    /**
     * Filtered albums handed to the adapter, cleared at the start of every reload.
     */
    private List<MyAlbumBean> listShow = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_my_album;
    }

    @Override
    public void initView() {
        mDataBinding.ivMyAlbumBack.setOnClickListener(view -> finish());
        mDataBinding.ivMyAlbumAdd.setOnClickListener(this);
        mDataBinding.llMyAlbumKind1.setOnClickListener(this);
        mDataBinding.llMyAlbumKind2.setOnClickListener(this);
        mDataBinding.rvMyAlbumList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        albumAdapter = new AlbumAdapter();
        mDataBinding.rvMyAlbumList.setAdapter(albumAdapter);
        albumAdapter.addChildClickViewIds(R.id.llAlbumItemBg, R.id.tvAlbumItemShow);
        albumAdapter.setOnItemClickListener(this);
        albumAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Left empty because onResume does the loading, both on first display and on each return.
     */
    @Override
    public void initData() {

    }

    private void getData(){
        listShow.clear();
        String str = SPUtil.getString(mContext, "ALBUM_DATA", "");
        // With nothing stored, the method returns before touching the list or the no-data view.
        if (TextUtils.isEmpty(str)) return;
        List<MyAlbumBean> list = JsonUtils.fromJson(str, new TypeToken<List<MyAlbumBean>>(){}.getType());
        if (list != null && list.size() > 0) {
            for (MyAlbumBean bean : list) {
                if (bean.isTimeAxis == isTimeAxis) {
                    listShow.add(bean);
                }
            }
        }

        // A null or empty stored list, or no album of the current kind, leaves listShow empty and
        // switches to the no-data view.
        if (listShow.size() > 0) {
            // The adapter's flag is set before setList, so the rows are bound with the current
            // kind.
            albumAdapter.isTimeAxis = isTimeAxis;
            albumAdapter.setList(listShow);
            mDataBinding.rvMyAlbumList.setVisibility(View.VISIBLE);
            mDataBinding.tvMyAlbumNoData.setVisibility(View.GONE);
        } else {
            mDataBinding.rvMyAlbumList.setVisibility(View.GONE);
            mDataBinding.tvMyAlbumNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.llAlbumItemBg:
                // The details screen reads its album from the static myBean, so the field is set
                // before the screen starts.
                AlbumDetailsActivity.myBean = albumAdapter.getItem(position);
                startActivity(AlbumDetailsActivity.class);
                break;
            case R.id.tvAlbumItemShow:
                // Tapping show on the album that is already on the home page does nothing.
                if (albumAdapter.getItem(position).showOnHome) return;
                showHome(albumAdapter.getItem(position).getId());
                break;
        }
    }

    // Marks only the album with the given id as the one shown on the home page
    private void showHome(String albumId){
        String str = SPUtil.getString(mContext, "ALBUM_DATA", "");
        if (TextUtils.isEmpty(str)) return;
        List<MyAlbumBean> list = JsonUtils.fromJson(str, new TypeToken<List<MyAlbumBean>>(){}.getType());
        if (list != null && list.size() > 0) {
            for (MyAlbumBean bean : list) {
                bean.showOnHome = false;
                if (bean.getId().equals(albumId)) {
                    bean.showOnHome = true;
                }
            }
            String json = JsonUtils.toJson(list);
            SPUtil.putString(mContext, "ALBUM_DATA", json);
            // The toast appears only when the list was parsed and written back.
            ToastUtils.showShort(R.string.home_show_album);
        }
        // Reloads in every case, so each row's show state matches the rewritten data.
        getData();
    }

    /**
     * Resets both tab headers to the unselected look: size 15 text, no background and a hidden
     * underline. The click handler then styles the chosen tab at size 18.
     */
    private void clearView(){
        mDataBinding.tvMyAlbumKind1Text.setTextSize(15);
        mDataBinding.tvMyAlbumKind2Text.setTextSize(15);
        mDataBinding.tvMyAlbumKind1Text.setBackground(null);
        mDataBinding.tvMyAlbumKind2Text.setBackground(null);
        mDataBinding.tvMyAlbumKind1Line.setVisibility(View.INVISIBLE);
        mDataBinding.tvMyAlbumKind2Line.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivMyAlbumAdd:
                AlbumEditActivity.isTimeAxis = isTimeAxis;
                startActivity(AlbumEditActivity.class);
                break;
            case R.id.llMyAlbumKind1:
                // Tapping the tab that is already active returns early, so there is no restyle or
                // reload.
                if (isTimeAxis) return;
                isTimeAxis = true;
                clearView();
                mDataBinding.tvMyAlbumKind1Text.setTextSize(18);
                mDataBinding.tvMyAlbumKind1Text.setBackgroundResource(R.drawable.zitiys);
                mDataBinding.tvMyAlbumKind1Line.setVisibility(View.VISIBLE);
                getData();
                break;
            case R.id.llMyAlbumKind2:
                if (!isTimeAxis) return;
                isTimeAxis = false;
                clearView();
                mDataBinding.tvMyAlbumKind2Text.setTextSize(18);
                mDataBinding.tvMyAlbumKind2Text.setBackgroundResource(R.drawable.zitiys);
                mDataBinding.tvMyAlbumKind2Line.setVisibility(View.VISIBLE);
                getData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }
}
