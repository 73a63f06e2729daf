/*
 * Fills a three-column grid with the video paths found by SelPictureActivity.listMedia(true). On a
 * tap it passes the path and the static kind to VideoEditActivity's static fields, opens it and
 * closes itself, so going back from the editor skips the picker. The adapter is the picture
 * grid's, with no selection list, since only single taps are used.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.ImageAdapter;
import flc.ast.databinding.ActivitySelVideoBinding;

import java.util.List;

import jipi.ciyi.xgiq.R;

/**
 * Lists the videos of the shared DCIM and Pictures folders, newest first; a tap opens the video in
 * VideoEditActivity.
 */
public class SelVideoActivity extends BaseAc<ActivitySelVideoBinding> {

    /**
     * Set by the caller before launch: the video tool that asked, handed on to VideoEditActivity.
     */
    public static int kind;
    private ImageAdapter imageAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_sel_video;
    }

    @Override
    public void initView() {
        mDataBinding.tvSelVideoBack.setOnClickListener(view -> finish());
        mDataBinding.rvSelVideoList.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter = new ImageAdapter();
        mDataBinding.rvSelVideoList.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        List<String> list = SelPictureActivity.listMedia(true);
        imageAdapter.setList(list);
        // With no videos found, the grid is hidden and the empty text shown.
        if (list.size() == 0) {
            mDataBinding.rvSelVideoList.setVisibility(View.GONE);
            mDataBinding.tvSelVideoEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        VideoEditActivity.kind = kind;
        VideoEditActivity.videoPath = imageAdapter.getItem(position);
        startActivity(VideoEditActivity.class);
        finish();
    }
}
