/*
 * Shows the entries of the album held in the static myBean, which the caller sets before launch.
 * It reads and writes them through the JSON list stored under ALBUM_DATA. Adding launches the
 * picker in several-pictures mode, and onActivityResult appends the result to the stored album.
 * The list on screen is rebuilt only in onResume, which runs after that and reloads myBean from
 * storage. Tapping an entry hands it, with the album's id, kind and start date, to
 * TimeAxisActivity through its static fields.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import flc.ast.BaseAc;
import flc.ast.adapter.AlbumDetailsAdapter;
import flc.ast.bean.MyAlbumBean;
import flc.ast.bean.MyAlbumDetailsBean;
import flc.ast.databinding.ActivityAlbumDetailsBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jipi.ciyi.xgiq.R;

import util.JsonUtils;
import util.TimeUtils;

import stark.common.basic.utils.SPUtil;

/**
 * Lists the entries of album myBean; adding picks several pictures and stores them as one entry.
 */
public class AlbumDetailsActivity extends BaseAc<ActivityAlbumDetailsBinding> {

    public static MyAlbumBean myBean;
    private AlbumDetailsAdapter albumDetailsAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_album_details;
    }

    @Override
    public void initView() {
        mDataBinding.tvAlbumDetailsBack.setOnClickListener(view -> finish());
        mDataBinding.tvAlbumDetailsAdd.setOnClickListener(this);
        mDataBinding.rvAlbumDetailsList.setLayoutManager(new LinearLayoutManager(mContext));
        albumDetailsAdapter = new AlbumDetailsAdapter();
        // The adapter takes the album's kind and start date so each row can show its time from
        // that date.
        albumDetailsAdapter.showYears = myBean.isTimeAxis;
        albumDetailsAdapter.startDate = myBean.date;
        mDataBinding.rvAlbumDetailsList.setAdapter(albumDetailsAdapter);
        albumDetailsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.tvAlbumDetailsTitle.setText(myBean.name);
    }

    // The stored album list, empty when nothing is stored
    static List<MyAlbumBean> getAlbums(Context context) {
        String str = SPUtil.getString(context, "ALBUM_DATA", "");
        List<MyAlbumBean> list = null;
        if (!TextUtils.isEmpty(str)) {
            // A null parse result is turned into an empty list below, the same as an absent value.
            list = JsonUtils.fromJson(str, new TypeToken<List<MyAlbumBean>>() {}.getType());
        }
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void onResume() {
        super.onResume();
        for (MyAlbumBean bean : getAlbums(mContext)) {
            // Swaps in the stored copy with the same id, so entries saved since launch, such as by
            // onActivityResult, are shown. When no id matches, the old myBean stays.
            if (bean.getId().equals(myBean.getId())) myBean = bean;
        }
        albumDetailsAdapter.setList(myBean.detailsList);
        // Emptiness is judged on the adapter's data after setList, and it switches between the
        // list and the no-data text.
        boolean empty = albumDetailsAdapter.getData().isEmpty();
        mDataBinding.rvAlbumDetailsList.setVisibility(empty ? View.GONE : View.VISIBLE);
        mDataBinding.tvAlbumDetailsNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 matches the request below; the picked paths become one entry dated now
        if (resultCode == RESULT_OK && requestCode == 1004) {
            List<String> paths = (List<String>) data.getSerializableExtra("LIST_PATH");
            String now = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm"));
            // Reads the whole stored list fresh, adds the entry to the album with myBean's id and
            // writes the whole list back. myBean itself is not changed here; onResume picks the
            // entry up.
            List<MyAlbumBean> list = getAlbums(mContext);
            for (MyAlbumBean bean : list) {
                if (bean.getId().equals(myBean.getId())) bean.detailsList.add(new MyAlbumDetailsBean(now, paths, now));
            }
            SPUtil.putString(mContext, "ALBUM_DATA", JsonUtils.toJson(list));
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // TimeAxisActivity reads these statics in initView, so they must be set before the start
        // call.
        TimeAxisActivity.isTimeAxis = myBean.isTimeAxis;
        TimeAxisActivity.albumId = myBean.getId();
        TimeAxisActivity.startDate = myBean.date;
        TimeAxisActivity.myBean = albumDetailsAdapter.getItem(position);
        startActivity(TimeAxisActivity.class);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tvAlbumDetailsAdd) {
            // Kind 7 makes the picker mark several pictures and return them as a LIST_PATH list
            // instead of opening an editor.
            SelPictureActivity.kind = 7;
            startActivityForResult(new Intent(this, SelPictureActivity.class), 1004);
        }
    }
}
