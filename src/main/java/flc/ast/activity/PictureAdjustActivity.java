/*
 * Adjusts the brightness, saturation and contrast of one image with three seek bars, then saves
 * the result. The path comes in through the static imgPath. The decoded source bitmap is kept
 * unchanged, and each slider move tunes it again with ImageColorTuner, shows the new bitmap and
 * recycles the previous result. Slider positions map linearly to each ColorTuneRange through two
 * inverse helpers. Saving writes the current result, or the source if nothing was adjusted, then
 * opens HomeActivity.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.stark.imgedit.model.ColorTuneRange;
import com.stark.imgedit.view.imagezoom.ImageViewTouchBase;

import colortune.ImageColorTuner;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;
import flc.ast.databinding.ActivityPictureAdjustBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import jipi.ciyi.xgiq.R;

import util.BitmapUtils;

import stark.common.basic.utils.RxUtil;

public class PictureAdjustActivity extends BaseAc<ActivityPictureAdjustBinding> {

    /**
     * Set by the caller before starting. When it is empty, initData returns and no image, slider
     * defaults or listeners are set up.
     */
    public static String imgPath = "";

    /**
     * Current tuning values, always passed together to ImageColorTuner. initSb resets them to 1, 1
     * and 0 for brightness, saturation and contrast.
     */
    private float myBrightness = 1f;
    private float        myContrast = 0;
    private float mySaturation = 1f;
    /**
     * mImgBitmap is the decoded source and is never recycled here. mRetBitmap is the latest tuned
     * result, or null before any adjustment.
     */
    private Bitmap mImgBitmap;
    private Bitmap       mRetBitmap;

    @Override
    public int onCreate() {
        return R.layout.activity_picture_adjust;
    }

    @Override
    public void initView() {
        mDataBinding.ivPictureAdjustBack.setOnClickListener(view -> finish());
        mDataBinding.ivPictureAdjustSave.setOnClickListener(this);
        mDataBinding.llBrightness.setOnClickListener(this);
        mDataBinding.llContrast.setOnClickListener(this);
        mDataBinding.llSaturation.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(imgPath)) return;
        mImgBitmap = BitmapUtils.decode(imgPath);
        // Glide shows the file itself at first, while mImgBitmap is decoded separately as the
        // input for tuning.
        Glide.with(this).load(imgPath).into(mDataBinding.imgViewTouch);
        mDataBinding.imgViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mDataBinding.imgViewTouch.setScaleEnabled(false);
        // Slider defaults are applied before adjustImg attaches the listeners, so this setup does
        // not start a tuning pass.
        initSb();
        adjustImg();
    }

    private void adjustImg(){
        // Each listener converts the new progress into its range and tunes the full image again,
        // whether the change comes from a drag or from code.
        mDataBinding.sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                myBrightness = calSeekBarRealValue(mDataBinding.sbBrightness, progress, ColorTuneRange.BRIGHTNESS);
                updateImageViewBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mDataBinding.sbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mySaturation = calSeekBarRealValue(mDataBinding.sbSaturation, progress, ColorTuneRange.SATURATION);
                updateImageViewBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mDataBinding.sbContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                myContrast = calSeekBarRealValue(mDataBinding.sbContrast, progress, ColorTuneRange.CONTRAST);
                updateImageViewBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Maps a value to slider progress by its fraction of the range. For example, with min 0, range
     * 2 and a bar max of 100, a value of 1 gives 0.5 and progress 50; the int cast drops any
     * fraction.
     */
    private int calSeekBarProgress(SeekBar sb, float val, ColorTuneRange type) {
        float rangeAxis = (val - type.getMin()) / type.getRange();
        return (int) (sb.getMax() * rangeAxis);
    }

    /**
     * Inverse of calSeekBarProgress. Progress 50 on a bar with max 100, min 0 and range 2 gives 0
     * + 2 * 0.5 = 1. Progress 0 yields the minimum, and the bar max yields min plus range.
     */
    private float calSeekBarRealValue(SeekBar sb, int progress, ColorTuneRange type) {
        float rangeAxis = (progress * 1.0f) / sb.getMax();
        return type.getMin() + type.getRange() * rangeAxis;
    }

    /**
     * Returns all three tools to the unselected look and hides every slider. Each tool click then
     * highlights one icon and label and shows its slider, so only one slider is visible at a time.
     */
    private void clearView(){
        mDataBinding.sbBrightness.setVisibility(View.GONE);
        mDataBinding.sbContrast.setVisibility(View.GONE);
        mDataBinding.sbSaturation.setVisibility(View.GONE);
        mDataBinding.ivBrightness.setImageResource(R.drawable.ld);
        mDataBinding.ivContrast.setImageResource(R.drawable.dbdgb);
        mDataBinding.ivSaturation.setImageResource(R.drawable.bhd);
        mDataBinding.tvBrightness.setTextColor(Color.parseColor("#000000"));
        mDataBinding.tvContrast.setTextColor(Color.parseColor("#000000"));
        mDataBinding.tvSaturation.setTextColor(Color.parseColor("#000000"));
    }

    private void initSb(){
        // Clearing mRetBitmap makes a save before any adjustment use the source bitmap.
        mRetBitmap = null;
        myBrightness = 1f;
        mySaturation = 1f;
        myContrast = 0;

        mDataBinding.sbBrightness.setProgress(calSeekBarProgress(mDataBinding.sbBrightness, myBrightness, ColorTuneRange.BRIGHTNESS));
        mDataBinding.sbSaturation.setProgress(calSeekBarProgress(mDataBinding.sbSaturation, mySaturation, ColorTuneRange.SATURATION));
        mDataBinding.sbContrast.setProgress(calSeekBarProgress(mDataBinding.sbContrast, myContrast, ColorTuneRange.CONTRAST));
    }

    private void updateImageViewBitmap() {
        Bitmap preBitmap = mRetBitmap;
        // Always tunes from the untouched source, so the three values combine fresh each time
        // instead of stacking on earlier results.
        mRetBitmap = ImageColorTuner.tune(mImgBitmap, myBrightness, mySaturation, myContrast);
        // On a null result the view keeps its last image, but mRetBitmap is now null, so a save
        // would use the source.
        if (mRetBitmap == null) {
            return;
        }
        mDataBinding.imgViewTouch.setImageBitmap(mRetBitmap);
        // The old result is recycled only after the view shows the new one, and never when it is
        // the source bitmap itself.
        if (preBitmap != null && !preBitmap.isRecycled() && preBitmap != mImgBitmap) {
            preBitmap.recycle();
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivPictureAdjustSave:
                saveImg(mRetBitmap == null ? mImgBitmap : mRetBitmap);
                break;
            case R.id.llBrightness:
                clearView();
                mDataBinding.ivBrightness.setImageResource(R.drawable.lddk);
                mDataBinding.tvBrightness.setTextColor(Color.parseColor("#56D0C8"));
                mDataBinding.sbBrightness.setVisibility(View.VISIBLE);
                break;
            case R.id.llContrast:
                clearView();
                mDataBinding.ivContrast.setImageResource(R.drawable.dbd);
                mDataBinding.tvContrast.setTextColor(Color.parseColor("#56D0C8"));
                mDataBinding.sbContrast.setVisibility(View.VISIBLE);
                break;
            case R.id.llSaturation:
                clearView();
                mDataBinding.ivSaturation.setImageResource(R.drawable.bhddk);
                mDataBinding.tvSaturation.setTextColor(Color.parseColor("#56D0C8"));
                mDataBinding.sbSaturation.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void saveImg(Bitmap bitmap){
        showDialog(getString(R.string.save_ing));
        // The save starts after a 1000 ms delay while the dialog shows. The bitmap is written as
        // PNG in doBackground, and once the empty string is emitted, accept dismisses the dialog,
        // shows a toast and opens HomeActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void accept(@NonNull String s) {
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_my_album);
                        startActivity(HomeActivity.class);
                    }

                    @Override
                    public void doBackground(@NonNull ObservableEmitter<String> emitter) {
                        BitmapUtils.save(bitmap, Bitmap.CompressFormat.PNG);
                        emitter.onNext("");
                    }
                });
            }
        }, 1000);
    }
}
