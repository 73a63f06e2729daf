/*
 * Lists diary entries stored as a JSON string under DIARY_RECORD, and opens DiaryEditActivity to
 * add or edit one. The list reloads on every onResume, so edits saved in the editor show on
 * return. The entry to edit is passed through the static DiaryEditActivity.myBean: tapping an item
 * sets it, and the add button clears it to null.
 */
package flc.ast.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import flc.ast.activity.DiaryEditActivity;
import flc.ast.adapter.DiaryAdapter;
import flc.ast.bean.MyDiaryBean;
import flc.ast.databinding.FragmentTab2Binding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jipi.ciyi.xgiq.R;

import util.JsonUtils;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.SPUtil;

public class Tab2Fragment extends BaseNoModelFragment<FragmentTab2Binding> {

    private DiaryAdapter diaryAdapter;
    /**
     * Holds the entries shown, rebuilt from storage on each load in reverse of stored order.
     */
    private List<MyDiaryBean> listShow = new ArrayList<>();

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_tab2;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(mActivity, mDataBinding.event1Container);
        EventStatProxy.getInstance().statEvent5(mActivity, mDataBinding.event5Container);

        mDataBinding.ivDiaryAdd.setOnClickListener(this);

        mDataBinding.rvDiaryList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        diaryAdapter = new DiaryAdapter();
        mDataBinding.rvDiaryList.setAdapter(diaryAdapter);
        diaryAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getDiaryData();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // getItem reads from the adapter's list, which is in reverse of stored order, so position
        // maps to the entry that was tapped.
        DiaryEditActivity.myBean = diaryAdapter.getItem(position);
        startActivity(DiaryEditActivity.class);
    }


    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivDiaryAdd:
                // Cleared so the editor is not handed the entry from an earlier item tap.
                DiaryEditActivity.myBean = null;
                startActivity(DiaryEditActivity.class);
                break;
            default:
                break;

        }
    }

    /**
     * Starts on the empty view and switches to the list only after non-empty JSON decodes to at
     * least one entry. Empty, missing or undecodable data therefore all end on the empty view.
     * Reversing puts the last stored entry first.
     */
    private void getDiaryData() {
        listShow.clear();

        mDataBinding.rvDiaryList.setVisibility(View.GONE);
        mDataBinding.diaryEmptyView.setVisibility(View.VISIBLE);

        String res = SPUtil.getString(mContext, "DIARY_RECORD", "");
        if (TextUtils.isEmpty(res)) {
            return;
        }
        List<MyDiaryBean> diaryList = JsonUtils.fromJson(res, new TypeToken<List<MyDiaryBean>>() {
        }.getType());
        if (diaryList == null || diaryList.size() <= 0) {
            return;
        }
        listShow.addAll(diaryList);
        Collections.reverse(listShow);
        diaryAdapter.setList(listShow);

        mDataBinding.rvDiaryList.setVisibility(View.VISIBLE);
        mDataBinding.diaryEmptyView.setVisibility(View.GONE);
    }
}
