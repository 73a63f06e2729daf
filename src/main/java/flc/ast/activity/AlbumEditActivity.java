/*
 * Collects a name and, through a year-month-day picker, a start date. On save it checks them,
 * builds a new album with a fresh id and an empty entry list, and writes it back with the rest of
 * the stored list before closing. The static isTimeAxis, set by the caller, decides whether the
 * date is required and is saved with the album.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.bean.MyAlbumBean;
import flc.ast.databinding.ActivityAlbumEditBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jipi.ciyi.xgiq.R;

import pickerconfig.TimePickerOptions;

import pickerlistener.TimeSelectListener;

import pickerview.TimePickerDialog;

import util.JsonUtils;
import util.TimeUtils;

import stark.common.basic.utils.SPUtil;

/**
 * Creates an album of the kind set in isTimeAxis and appends it to the ALBUM_DATA list.
 */
public class AlbumEditActivity extends BaseAc<ActivityAlbumEditBinding> {

    public static boolean isTimeAxis;
    // The picked start date (yyyy-MM-dd), empty until one is picked
    private String date = "";

    @Override
    public int onCreate() {
        return R.layout.activity_album_edit;
    }

    @Override
    public void initView() {
        mDataBinding.tvAlbumEditBack.setOnClickListener(view -> finish());
        mDataBinding.tvAlbumEditDate.setOnClickListener(this);
        mDataBinding.tvAlbumEditSave.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tvAlbumEditDate:
                showTimePicker();
                break;
            case R.id.tvAlbumEditSave:
                saveAlbum();
                break;
        }
    }

    private void showTimePicker() {
        TimeSelectListener listener = new TimeSelectListener() {
            @Override
            public void onTimeSelect(Date d, View v) {
                // Only year, month and day are kept; the time of day carried by the picker's Date
                // is dropped.
                date = TimeUtils.millisToString(d.getTime(), new SimpleDateFormat("yyyy-MM-dd"));
                mDataBinding.tvAlbumEditDate.setText(date);
            }
        };
        TimePickerOptions options = new TimePickerOptions(2);
        options.context = mContext;
        options.timeSelectListener = listener;
        // Of the six columns, only the first three (year, month and day) are shown.
        options.type = new boolean[]{true, true, true, false, false, false};
        options.labelYear = getString(R.string.year_text);
        options.labelMonth = getString(R.string.moon_text);
        options.labelDay = getString(R.string.day_text);
        new TimePickerDialog(options).show();
    }

    /**
     * The name is required, and the start date too for the time-axis kind.
     */
    private void saveAlbum() {
        String name = mDataBinding.etAlbumEditName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.please_input_album_name);
            return;
        }
        if (isTimeAxis && TextUtils.isEmpty(date)) {
            ToastUtils.showShort(R.string.please_sel_album_date);
            return;
        }
        // Reads the stored list first, so the new album is appended to the existing ones rather
        // than replacing them.
        List<MyAlbumBean> list = AlbumDetailsActivity.getAlbums(mContext);
        // date is stored as picked, or as an empty string when none was picked, which only the
        // non-time-axis kind allows.
        list.add(new MyAlbumBean(TimeUtils.getId(), name, date, isTimeAxis, false, new ArrayList<>()));
        SPUtil.putString(mContext, "ALBUM_DATA", JsonUtils.toJson(list));
        finish();
    }
}
