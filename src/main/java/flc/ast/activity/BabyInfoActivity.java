/*
 * Shows the stored baby entry whose selected flag is set, reloading it from the "BABY_INFO"
 * preference on every onResume. Edits made in BabyEditActivity therefore appear on return. Tapping
 * the info area passes the shown id through BabyEditActivity's static babyId and opens it in edit
 * mode.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import flc.ast.BaseAc;
import flc.ast.bean.MyBabyBean;
import flc.ast.databinding.ActivityBabyInfoBinding;

import java.util.List;

import jipi.ciyi.xgiq.R;

import util.JsonUtils;

import stark.common.basic.utils.SPUtil;

public class BabyInfoActivity extends BaseAc<ActivityBabyInfoBinding> {

    /**
     * Id of the entry last shown. It stays empty until a selected entry is found, and a later
     * reload that finds none keeps the earlier id.
     */
    private String babyId = "";

    @Override
    public int onCreate() {
        return R.layout.activity_baby_info;
    }

    @Override
    public void initView() {
        mDataBinding.ivTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDataBinding.llBabyInfoView.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * If several entries are flagged selected, the last one in the list fills the views.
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
                    Glide.with(mContext).load(myBabyBean.icon).into(mDataBinding.ivBabyInfoIcon);
                    mDataBinding.tvBabyInfoName.setText(myBabyBean.name);
                    mDataBinding.tvBabyInfoDate.setText(myBabyBean.date);
                    mDataBinding.tvBabyInfoSex.setText(myBabyBean.sex);
                    babyId = myBabyBean.getId();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.llBabyInfoView) {
            // With no selected entry found yet there is nothing to edit, so the tap is ignored.
            if (TextUtils.isEmpty(babyId)) {
                return;
            }
            BabyEditActivity.babyId = babyId;
            startActivity(BabyEditActivity.class);
        }
    }
}
