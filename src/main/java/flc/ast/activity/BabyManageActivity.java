/*
 * Lists every stored baby entry from the "BABY_INFO" preference and lets the user pick one or add
 * another. onResume reloads the list each time, so a record added in BabyEditActivity shows on
 * return. Tapping a row rewrites the store with that entry flagged selected, which the info and
 * edit screens read, then closes this screen.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import flc.ast.BaseAc;
import flc.ast.adapter.BabyManageAdapter;
import flc.ast.bean.MyBabyBean;
import flc.ast.databinding.ActivityBabyManageBinding;

import java.util.List;

import jipi.ciyi.xgiq.R;

import util.JsonUtils;

import stark.common.basic.utils.SPUtil;

public class BabyManageActivity extends BaseAc<ActivityBabyManageBinding> {

    private BabyManageAdapter manageAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_baby_manage;
    }

    @Override
    public void initView() {
        mDataBinding.ivTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDataBinding.tvBabyManageAdd.setOnClickListener(this);
        mDataBinding.rvBabyManage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        manageAdapter = new BabyManageAdapter();
        mDataBinding.rvBabyManage.setAdapter(manageAdapter);

        // Row taps arrive through the base class in onItemClickCallback.
        manageAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String babyInfo = SPUtil.getString(mContext, "BABY_INFO", "");
        if (TextUtils.isEmpty(babyInfo)) {
            return;
        }
        List<MyBabyBean> myBabyBeans = JsonUtils.fromJson(babyInfo, new TypeToken<List<MyBabyBean>>() {

        }.getType());
        if (myBabyBeans != null && myBabyBeans.size() > 0) {
            for (MyBabyBean myBabyBean : myBabyBeans) {
                myBabyBean.selected = false;
                if (myBabyBean.getId().equals(manageAdapter.getItem(position).getId())) {
                    myBabyBean.selected = true;
                }
            }
            String json = JsonUtils.toJson(myBabyBeans);
            SPUtil.putString(mContext, "BABY_INFO", json);
            finish();
        }
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tvBabyManageAdd) {
            // An empty babyId makes the editor start in add mode.
            BabyEditActivity.babyId = "";
            startActivity(BabyEditActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }

    private void getInfo() {
        // Starts in the empty state and swaps to the list only when a non-empty list is parsed. An
        // empty store or a null parse result therefore shows llBabyManageNull.
        mDataBinding.rvBabyManage.setVisibility(View.GONE);
        mDataBinding.llBabyManageNull.setVisibility(View.VISIBLE);

        String babyInfo = SPUtil.getString(mContext, "BABY_INFO", "");
        if (TextUtils.isEmpty(babyInfo)) {
            return;
        }
        List<MyBabyBean> myBabyBeans = JsonUtils.fromJson(babyInfo, new TypeToken<List<MyBabyBean>>() {

        }.getType());
        if (myBabyBeans != null && myBabyBeans.size() > 0) {
            manageAdapter.setList(myBabyBeans);
            mDataBinding.rvBabyManage.setVisibility(View.VISIBLE);
            mDataBinding.llBabyManageNull.setVisibility(View.GONE);
        }
    }
}
