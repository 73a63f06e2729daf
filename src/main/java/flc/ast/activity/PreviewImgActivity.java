/*
 * Loads imgPath with Glide into the single image view once the screen is created.
 */
package flc.ast.activity;

import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPreviewImgBinding;

import jipi.ciyi.xgiq.R;

/**
 * Shows the picture at imgPath whole.
 */
public class PreviewImgActivity extends BaseAc<ActivityPreviewImgBinding> {

    /**
     * Set by the caller before launch.
     */
    public static String imgPath;

    @Override
    public int onCreate() {
        return R.layout.activity_preview_img;
    }

    @Override
    public void initView() {
        mDataBinding.tvPreviewImgBack.setOnClickListener(view -> finish());
    }

    @Override
    public void initData() {
        // fitCenter scales the picture to fit inside the view while keeping its aspect ratio, so
        // no part is cropped.
        Glide.with(this).load(imgPath).fitCenter().into(mDataBinding.ivPreviewImgImg);
    }
}
