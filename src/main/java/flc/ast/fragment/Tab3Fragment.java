/*
 * Tools tab with six picture buttons and six video buttons. Each button writes a kind number to
 * the static kind field of a selection activity and then opens that activity. Picture tools use
 * kinds 1 to 6 and video tools use 0 to 5, so the two numberings are offset by one. initData
 * passes the myTemp folder under PathUtil's storage path to FileUtil.resetDir.
 */
package flc.ast.fragment;

import android.view.View;

import flc.ast.activity.SelPictureActivity;
import flc.ast.activity.SelVideoActivity;
import flc.ast.databinding.FragmentTab3Binding;

import jipi.ciyi.xgiq.R;

import util.FileUtil;
import util.PathUtil;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;

public class Tab3Fragment extends BaseNoModelFragment<FragmentTab3Binding> {

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_tab3;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(mActivity, mDataBinding.event1Container);
        EventStatProxy.getInstance().statEvent5(mActivity, mDataBinding.event5Container);

        mDataBinding.rlVideoCrop.setOnClickListener(this);
        mDataBinding.tvVideoUpend.setOnClickListener(this);
        mDataBinding.tvVideoText.setOnClickListener(this);
        mDataBinding.llVideoSplit.setOnClickListener(this);
        mDataBinding.llVideoCompress.setOnClickListener(this);
        mDataBinding.llVideoSpeed.setOnClickListener(this);
        mDataBinding.rlPictureCrop.setOnClickListener(this);
        mDataBinding.tvPictureFilter.setOnClickListener(this);
        mDataBinding.llPictureText.setOnClickListener(this);
        mDataBinding.llPictureSplit.setOnClickListener(this);
        mDataBinding.tvPictureAdjust.setOnClickListener(this);
        mDataBinding.llPictureFrame.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String tempFolder = PathUtil.getStoragePath() + "/myTemp";
        FileUtil.resetDir(FileUtil.getFileByPath(tempFolder));
    }

    @Override
    public void onClickCallback(View view) {
        // The cases are out of order, but the numbers follow the registration order in initView.
        // Pictures: crop 1, filter 2, text 3, split 4, adjust 5, frame 6. Videos: crop 0, upend 1,
        // text 2, split 3, compress 4, speed 5. A view that is not listed does nothing.
        switch (view.getId()) {
            case R.id.rlPictureCrop:
                gotoSelPicture(1);
                break;
            case R.id.llPictureText:
                gotoSelPicture(3);
                break;
            case R.id.tvPictureFilter:
                gotoSelPicture(2);
                break;
            case R.id.tvPictureAdjust:
                gotoSelPicture(5);
                break;
            case R.id.llPictureSplit:
                gotoSelPicture(4);
                break;
            case R.id.llPictureFrame:
                gotoSelPicture(6);
                break;
            case R.id.rlVideoCrop:
                gotoSelVideo(0);
                break;
            case R.id.tvVideoUpend:
                gotoSelVideo(1);
                break;
            case R.id.tvVideoText:
                gotoSelVideo(2);
                break;
            case R.id.llVideoSplit:
                gotoSelVideo(3);
                break;
            case R.id.llVideoCompress:
                gotoSelVideo(4);
                break;
            case R.id.llVideoSpeed:
                gotoSelVideo(5);
                break;
        }
    }

    /**
     * kind is a static field, so it must be written before startActivity; each later call
     * overwrites it for the next launch.
     */
    private void gotoSelPicture(int kind) {
        SelPictureActivity.kind = kind;
        startActivity(SelPictureActivity.class);
    }

    /**
     * Hands over kind the same way as gotoSelPicture, through the static kind field of
     * SelVideoActivity.
     */
    private void gotoSelVideo(int kind) {
        SelVideoActivity.kind = kind;
        startActivity(SelVideoActivity.class);
    }
}
