package flc.ast.activity;

import android.content.Intent;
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
 * Lists the videos of the shared DCIM and Pictures folders, newest first; a tap returns its path
 * as VIDEO_PATH.
 */
public class SelVideoActivity extends BaseAc<ActivitySelVideoBinding> {

    /**
     * Set by the caller before launch: the video tool that asked. Those editors are not in this
     * program, so every kind just returns the path.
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
        if (list.size() == 0) {
            mDataBinding.rvSelVideoList.setVisibility(View.GONE);
            mDataBinding.tvSelVideoEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        setResult(RESULT_OK, new Intent().putExtra("VIDEO_PATH", imageAdapter.getItem(position)));
        finish();
    }
}
