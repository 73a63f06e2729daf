/*
 * Adds a new baby record or edits the selected one, stored as a JSON list under the "BABY_INFO"
 * preference key. The static babyId picks the mode when initData runs: empty means add, otherwise
 * the selected entry is loaded into the form. Clicks fill the form state held in sex, icon and
 * myInfo. The picture comes back from SelPictureActivity through onActivityResult, and the date
 * comes from a picker dialog. saveBabyInfo checks the form and stores myInfo under "MY_INFO". Then
 * addInfo appends an entry or updateInfo rewrites matching ones, and both close the screen half a
 * second later.
 */
package flc.ast.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import flc.ast.BaseAc;
import flc.ast.bean.MyBabyBean;
import flc.ast.databinding.ActivityBabyEditBinding;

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

public class BabyEditActivity extends BaseAc<ActivityBabyEditBinding> {

    /**
     * Mode switch read once in initData. Callers set it before starting this activity: an empty
     * string for a new record, a stored id for an edit. Being static, it keeps its value across
     * instances, including the id getInfo copies from the selected entry, so each caller sets it
     * explicitly.
     */
    public static String babyId = "";

    /**
     * Chosen sex label, compared against R.string.man_text to choose the image pair. initData sets
     * it to man_text for new records, so a save without tapping either sex icon still stores a
     * value.
     */
    private String sex = "";
    /**
     * Picture location handed to Glide and saved with the record. It stays empty until one is
     * picked or loaded, and saveBabyInfo refuses to save while it is empty.
     */
    private String icon = "";
    /**
     * String of the tapped option button. It is never loaded from storage, so one option must be
     * tapped on each visit before saveBabyInfo accepts the form, in edit mode too.
     */
    private String myInfo = "";

    @Override
    public int onCreate() {
        return R.layout.activity_baby_edit;
    }

    @Override
    public void initView() {
        mDataBinding.ivTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDataBinding.ivBabyEditIcon.setOnClickListener(this);
        mDataBinding.ivBabyEditMan.setOnClickListener(this);
        mDataBinding.ivBabyEditWoMan.setOnClickListener(this);
        mDataBinding.tvBabyEditDate.setOnClickListener(this);
        mDataBinding.llBabyEditOther.setOnClickListener(this);
        mDataBinding.tvBabyEditText1.setOnClickListener(this);
        mDataBinding.tvBabyEditText2.setOnClickListener(this);
        mDataBinding.tvBabyEditText3.setOnClickListener(this);
        mDataBinding.tvBabyEditText4.setOnClickListener(this);
        mDataBinding.tvBabyEditText5.setOnClickListener(this);
        mDataBinding.tvBabyEditText6.setOnClickListener(this);
        mDataBinding.tvBabyEditSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Add mode keeps the layout's title and button text; edit mode replaces both and fills the
        // form.
        if (TextUtils.isEmpty(babyId)) {
            sex = getString(R.string.man_text);
        } else {
            mDataBinding.tvBabyEditText.setText(R.string.baby_edit_title2);
            mDataBinding.tvBabyEditSave.setText(R.string.save_text);
            getInfo();
        }
    }

    /**
     * Fills the form from the stored entry whose selected flag is set, not from one matched by
     * babyId. If several are flagged, the last one in the list wins. An empty store or a null
     * parse result leaves the form untouched.
     */
    private void getInfo() {
        String babyInfo = SPUtil.getString(mContext, "BABY_INFO", "");
        if (TextUtils.isEmpty(babyInfo)) {
            return;
        }
        List<MyBabyBean> myBabyBeans = JsonUtils.fromJson(babyInfo, new TypeToken<List<MyBabyBean>>() {

        }.getType());
        if (myBabyBeans != null && myBabyBeans.size() > 0) {
            for (MyBabyBean myBabyBean : myBabyBeans) {
                if (myBabyBean.selected) {
                    icon = myBabyBean.icon;
                    Glide.with(this).load(icon).into(mDataBinding.ivBabyEditIcon);

                    sex = myBabyBean.sex;
                    // Any stored sex other than man_text shows the same image pair as the
                    // ivBabyEditWoMan click case.
                    if (sex.equals(getString(R.string.man_text))) {
                        mDataBinding.ivBabyEditMan.setImageResource(R.drawable.nbbdk);
                        mDataBinding.ivBabyEditWoMan.setImageResource(R.drawable.nvbbgb);
                    } else {
                        mDataBinding.ivBabyEditMan.setImageResource(R.drawable.nbbgb);
                        mDataBinding.ivBabyEditWoMan.setImageResource(R.drawable.nvbbdk);
                    }

                    mDataBinding.edtBabyEditName.setText(myBabyBean.name);
                    mDataBinding.tvBabyEditDate.setText(myBabyBean.date);
                    mDataBinding.tvBabyEditDate.setTextColor(Color.BLACK);

                    // Replaces babyId with the shown entry's id, so updateInfo later targets the
                    // entry whose values fill the form.
                    babyId = myBabyBean.getId();
                }
            }
        }
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        // The date field is handled before the switch; every other registered view is matched by
        // id below.
        if (id == R.id.tvBabyEditDate) {
            showTimePicker();
        } else {
            switch (id) {
                // Reveals the extra option row and the third option, then hides this trigger
                // itself, so it cannot be tapped again on this screen.
                case R.id.llBabyEditOther:
                    mDataBinding.llBabyEditOther.setVisibility(View.GONE);
                    mDataBinding.tvBabyEditText3.setVisibility(View.VISIBLE);
                    mDataBinding.llBabyEditText2.setVisibility(View.VISIBLE);
                    break;
                case R.id.tvBabyEditText1:
                    // Each option case first resets all six buttons through clearView, then
                    // highlights the tapped one and stores its string, so only one option looks
                    // chosen at a time.
                    clearView();
                    mDataBinding.tvBabyEditText1.setTextColor(Color.parseColor("#000000"));
                    mDataBinding.tvBabyEditText1.setBackgroundResource(R.drawable.shape_im_btn_on);
                    myInfo = getString(R.string.baby_edit_text6);
                    break;
                case R.id.tvBabyEditText2:
                    clearView();
                    mDataBinding.tvBabyEditText2.setTextColor(Color.parseColor("#000000"));
                    mDataBinding.tvBabyEditText2.setBackgroundResource(R.drawable.shape_im_btn_on);
                    myInfo = getString(R.string.baby_edit_text7);
                    break;
                case R.id.tvBabyEditText3:
                    clearView();
                    mDataBinding.tvBabyEditText3.setTextColor(Color.parseColor("#000000"));
                    mDataBinding.tvBabyEditText3.setBackgroundResource(R.drawable.shape_im_btn_on);
                    myInfo = getString(R.string.baby_edit_text8);
                    break;
                case R.id.tvBabyEditText4:
                    clearView();
                    mDataBinding.tvBabyEditText4.setTextColor(Color.parseColor("#000000"));
                    mDataBinding.tvBabyEditText4.setBackgroundResource(R.drawable.shape_im_btn_on);
                    myInfo = getString(R.string.baby_edit_text10);
                    break;
                case R.id.tvBabyEditText5:
                    clearView();
                    mDataBinding.tvBabyEditText5.setTextColor(Color.parseColor("#000000"));
                    mDataBinding.tvBabyEditText5.setBackgroundResource(R.drawable.shape_im_btn_on);
                    myInfo = getString(R.string.baby_edit_text11);
                    break;
                case R.id.tvBabyEditText6:
                    clearView();
                    mDataBinding.tvBabyEditText6.setTextColor(Color.parseColor("#000000"));
                    mDataBinding.tvBabyEditText6.setBackgroundResource(R.drawable.shape_im_btn_on);
                    myInfo = getString(R.string.baby_edit_text12);
                    break;
                case R.id.tvBabyEditSave:
                    saveBabyInfo();
                    break;
                case R.id.ivBabyEditIcon:
                    // Static value set before launch for SelPictureActivity to read. The request
                    // code 1001 is the one onActivityResult checks.
                    SelPictureActivity.kind = 0;
                    startActivityForResult(new Intent(this, SelPictureActivity.class), 1001);
                    break;
                case R.id.ivBabyEditMan:
                    sex = getString(R.string.man_text);
                    mDataBinding.ivBabyEditMan.setImageResource(R.drawable.nbbdk);
                    mDataBinding.ivBabyEditWoMan.setImageResource(R.drawable.nvbbgb);
                    break;
                case R.id.ivBabyEditWoMan:
                    sex = getString(R.string.woman_text);
                    mDataBinding.ivBabyEditMan.setImageResource(R.drawable.nbbgb);
                    mDataBinding.ivBabyEditWoMan.setImageResource(R.drawable.nvbbdk);
                    break;
            }
        }
    }

    /**
     * Returns all six option buttons to the unselected text color and the shape_im_btn_off
     * background.
     */
    private void clearView() {
        mDataBinding.tvBabyEditText1.setTextColor(Color.parseColor("#006E6C"));
        mDataBinding.tvBabyEditText2.setTextColor(Color.parseColor("#006E6C"));
        mDataBinding.tvBabyEditText3.setTextColor(Color.parseColor("#006E6C"));
        mDataBinding.tvBabyEditText4.setTextColor(Color.parseColor("#006E6C"));
        mDataBinding.tvBabyEditText5.setTextColor(Color.parseColor("#006E6C"));
        mDataBinding.tvBabyEditText6.setTextColor(Color.parseColor("#006E6C"));

        mDataBinding.tvBabyEditText1.setBackgroundResource(R.drawable.shape_im_btn_off);
        mDataBinding.tvBabyEditText2.setBackgroundResource(R.drawable.shape_im_btn_off);
        mDataBinding.tvBabyEditText3.setBackgroundResource(R.drawable.shape_im_btn_off);
        mDataBinding.tvBabyEditText4.setBackgroundResource(R.drawable.shape_im_btn_off);
        mDataBinding.tvBabyEditText5.setBackgroundResource(R.drawable.shape_im_btn_off);
        mDataBinding.tvBabyEditText6.setBackgroundResource(R.drawable.shape_im_btn_off);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the picture request are used. A cancelled pick or an empty IMG_PATH
        // leaves the current icon unchanged.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            String path = data.getStringExtra("IMG_PATH");
            if (path != null && !TextUtils.isEmpty(path)) {
                icon = path;
                Glide.with(this).load(path).into(mDataBinding.ivBabyEditIcon);
            }
        }
    }

    private void showTimePicker() {
        TimeSelectListener listener = new TimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Pattern yyyy-MM-dd zero-pads month and day, so month 3, day 5 ends in "-03-05".
                // The text turns black, as getInfo does for a loaded date.
                String selectTime = TimeUtils.millisToString(date.getTime(), new SimpleDateFormat("yyyy-MM-dd"));
                mDataBinding.tvBabyEditDate.setText(selectTime);
                mDataBinding.tvBabyEditDate.setTextColor(Color.BLACK);
            }
        };
        TimePickerOptions options = new TimePickerOptions(2);
        options.context = mContext;
        options.timeSelectListener = listener;
        // only the year, month and day columns are shown
        options.type = new boolean[]{true, true, true, false, false, false};
        options.labelYear = getString(R.string.year_text);
        options.labelMonth = getString(R.string.moon_text);
        options.labelDay = getString(R.string.day_text);
        // Empty labels for the hour, minute and second columns, which the type flags above hide.
        options.labelHours = "";
        options.labelMinutes = "";
        options.labelSeconds = "";
        options.cyclic = false;
        options.textColorOut = Color.DKGRAY;
        new TimePickerDialog(options).show();
    }

    /**
     * Checks fields in a fixed order and reports only the first problem: icon, name, date, then
     * option. For example, with an icon and a name but the date field still reading
     * baby_edit_text4, only the date toast appears and nothing is stored.
     */
    private void saveBabyInfo() {
        String name = mDataBinding.edtBabyEditName.getText().toString();
        String date = mDataBinding.tvBabyEditDate.getText().toString();
        if (TextUtils.isEmpty(icon)) {
            ToastUtils.showShort(R.string.please_sel_baby_icon);
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.please_sel_baby_name);
        } else if (date.equals(getString(R.string.baby_edit_text4))) {
            ToastUtils.showShort(R.string.please_sel_baby_date);
        } else if (!TextUtils.isEmpty(myInfo)) {
            showDialog(getString(R.string.save_ing));
            // MY_INFO is written before the record is stored, on both the add path and the update
            // path.
            SPUtil.putString(mContext, "MY_INFO", myInfo);
            // An empty babyId means add mode, matching the check in initData.
            if (TextUtils.isEmpty(babyId)) {
                addInfo(name, date);
            } else {
                updateInfo(name, date);
            }
        } else {
            ToastUtils.showShort(R.string.please_sel_my_info);
        }
    }

    /**
     * Builds the new entry unselected, with an id from TimeUtils.getId, and appends it after any
     * stored entries. When the store is empty, or parses to null or an empty list, the saved JSON
     * holds only this entry.
     */
    private void addInfo(String name, String date) {
        List<MyBabyBean> myBabyBeans = new ArrayList<MyBabyBean>();
        MyBabyBean babyBean = new MyBabyBean(TimeUtils.getId(), name, sex, date, icon, false);
        myBabyBeans.add(babyBean);

        String json;
        String babyInfo = SPUtil.getString(mContext, "BABY_INFO", "");
        if (!TextUtils.isEmpty(babyInfo)) {
            List<MyBabyBean> storedBabyBeans = JsonUtils.fromJson(babyInfo, new TypeToken<List<MyBabyBean>>() {

            }.getType());
            if (storedBabyBeans != null && storedBabyBeans.size() > 0) {
                storedBabyBeans.addAll(myBabyBeans);
                json = JsonUtils.toJson(storedBabyBeans);
            } else {
                json = JsonUtils.toJson(myBabyBeans);
            }
        } else {
            json = JsonUtils.toJson(myBabyBeans);
        }
        SPUtil.putString(mContext, "BABY_INFO", json);
        // Closes after 500 ms through a Handler on the current looper, so the dialog shown in
        // saveBabyInfo stays up until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    /**
     * Rewrites name, sex, date and icon and leaves each entry's selected flag as it was. If the
     * store is empty or parses to no entries, nothing is written.
     */
    private void updateInfo(String name, String date) {
        String babyInfo = SPUtil.getString(mContext, "BABY_INFO", "");
        if (!TextUtils.isEmpty(babyInfo)) {
            List<MyBabyBean> myBabyBeans = JsonUtils.fromJson(babyInfo, new TypeToken<List<MyBabyBean>>() {

            }.getType());
            if (myBabyBeans != null && myBabyBeans.size() > 0) {
                for (MyBabyBean myBabyBean : myBabyBeans) {
                    // Ids come from TimeUtils.getId. Every entry with a matching id gets the
                    // new values.
                    if (myBabyBean.getId().equals(babyId)) {
                        myBabyBean.name = name;
                        myBabyBean.sex = sex;
                        myBabyBean.date = date;
                        myBabyBean.icon = icon;
                    }
                }
                String json = JsonUtils.toJson(myBabyBeans);
                SPUtil.putString(mContext, "BABY_INFO", json);
            }
        }
        // Closes after the same delay whether or not anything was written.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

}
