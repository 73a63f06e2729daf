/*
 * Creates a new diary entry or edits an existing one for the baby selected on the home page, and
 * keeps all entries as one JSON list under the DIARY_RECORD preference key. The static myBean
 * chooses the mode: null means a new entry; otherwise its text and images are loaded and the
 * delete action is shown. Images come back from SelPictureActivity through onActivityResult and
 * collect in imageAdapter, whose contents are saved with the text. Save and delete each rewrite
 * the whole stored list, then close the screen after a short delay behind a progress dialog.
 */
package flc.ast.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import flc.ast.BaseAc;
import flc.ast.adapter.ImageAdapter;
import flc.ast.bean.MyBabyBean;
import flc.ast.bean.MyDiaryBean;
import flc.ast.databinding.ActivityDiaryEditBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jipi.ciyi.xgiq.R;

import util.JsonUtils;
import util.TimeUtils;

import stark.common.basic.utils.SPUtil;

public class DiaryEditActivity extends BaseAc<ActivityDiaryEditBinding> {

    /**
     * The entry to edit, set by the caller before this screen starts. Null puts the screen in
     * create mode, and saveDiary and deleteDiary match stored entries against its id.
     */
    public static MyDiaryBean myBean;
    private ImageAdapter imageAdapter;
    /**
     * Stays empty when no stored baby is marked selected, and saving is then refused with a toast.
     */
    private String babyId = "";

    @Override
    public int onCreate() {
        return R.layout.activity_diary_edit;
    }

    @Override
    public void initView() {
        mDataBinding.ivDiaryEditBack.setOnClickListener(view -> finish());
        mDataBinding.ivDiaryEditSave.setOnClickListener(this);
        mDataBinding.tvDiaryEditDelete.setOnClickListener(this);
        mDataBinding.ivDiaryEditAddImg.setOnClickListener(this);
        mDataBinding.rvDiaryEditImg.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ImageAdapter();
        mDataBinding.rvDiaryEditImg.setAdapter(imageAdapter);
        // Registers the thumbnail and its delete icon as the child views whose ids
        // onItemClickCallback switches on.
        imageAdapter.addChildClickViewIds(R.id.ivImageItemImg, R.id.ivImageItemDel);
        imageAdapter.setOnItemClickListener(this);
        imageAdapter.setOnItemChildClickListener(this);
        imageAdapter.showDelBtn = true;
    }

    @Override
    public void initData() {
        getBabyInfo();
        // Everything below applies only when editing an existing entry.
        if (myBean == null) return;
        mDataBinding.tvDiaryEditTitle.setText(R.string.diary_edit_title2);
        mDataBinding.tvDiaryEditDelete.setVisibility(View.VISIBLE);
        mDataBinding.etDiaryEditContent.setText(myBean.content);
        // The image row is hidden first and shown again only when the entry has saved images, so
        // an entry without images shows no empty strip.
        mDataBinding.rvDiaryEditImg.setVisibility(View.GONE);
        if (myBean.imgList == null || myBean.imgList.size() == 0) return;
        imageAdapter.setList(myBean.imgList);
        mDataBinding.rvDiaryEditImg.setVisibility(View.VISIBLE);
    }

    // Takes the id of the baby currently selected on the home page
    private void getBabyInfo(){
        String str = SPUtil.getString(mContext, "BABY_INFO", "");
        if (TextUtils.isEmpty(str)) return;
        List<MyBabyBean> list = JsonUtils.fromJson(str, new TypeToken<List<MyBabyBean>>() {}.getType());
        if (list == null || list.size() <= 0) return;
        // If more than one baby is marked selected, the last one in the list wins, because the
        // loop does not stop at the first match.
        for (MyBabyBean bean : list) {
            if (bean.selected) {
                babyId = bean.getId();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker launched with request code 1003 is handled, and its result carries the
        // chosen paths under LIST_PATH.
        if (resultCode == RESULT_OK && requestCode == 1003) {
            List<String> list = (List<String>) data.getSerializableExtra("LIST_PATH");
            if (list == null || list.size() == 0) return;
            // addData appends, so repeated picks add to the images already shown rather than
            // replacing them.
            imageAdapter.addData(list);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.ivImageItemDel:
                imageAdapter.removeAt(position);
                imageAdapter.notifyItemChanged(position);
                break;
            case R.id.ivImageItemImg:
                PreviewImgActivity.imgPath = imageAdapter.getItem(position);
                startActivity(PreviewImgActivity.class);
                break;
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivDiaryEditSave:
                // A baby id is required because each new entry is stored with the id of the baby
                // it belongs to.
                if (TextUtils.isEmpty(babyId)) {
                    ToastUtils.showShort(R.string.please_goto_home_sel_baby);
                    return;
                }
                saveDiary();
                break;
            case R.id.tvDiaryEditDelete:
                deleteDiary();
                break;
            case R.id.ivDiaryEditAddImg:
                // Sets the picker's static kind before launching it. The chosen paths return
                // through onActivityResult with the same request code 1003.
                SelPictureActivity.kind = 7;
                startActivityForResult(new Intent(this, SelPictureActivity.class), 1003);
                break;
        }
    }

    private void saveDiary(){
        String content = mDataBinding.etDiaryEditContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(R.string.please_input_content);
            return;
        }
        List<String> imgList = imageAdapter.getData();
        // An entry needs both text and at least one image, and either one missing stops the save
        // with a toast.
        if (imgList.size() == 0) {
            ToastUtils.showShort(R.string.please_input_diary_img);
            return;
        }
        showDialog(getString(R.string.save_ing));
        List<MyDiaryBean> listSave = new ArrayList<>();
        // A candidate entry with a fresh id, the selected baby and today's date as year, month and
        // day. It is stored only when the store is empty or when a new entry is being created.
        listSave.add(new MyDiaryBean(TimeUtils.getId(), babyId, content, TimeUtils.getNowString(new SimpleDateFormat("yyyy年MM月dd日")), imgList));
        String str = SPUtil.getString(mContext, "DIARY_RECORD", "");
        String resultStr;
        // When nothing is stored, or the stored list comes back null or empty, the store becomes a
        // list holding just the candidate. This happens in edit mode too, where the edited entry
        // is then written under a new id.
        if (TextUtils.isEmpty(str)) {
            resultStr = JsonUtils.toJson(listSave);
        } else {
            List<MyDiaryBean> list = JsonUtils.fromJson(str, new TypeToken<List<MyDiaryBean>>() {}.getType());
            if (list == null || list.size() <= 0) {
                resultStr = JsonUtils.toJson(listSave);
            } else {
                // When creating, the candidate is appended. When editing, the stored entry with
                // the same id gets the new text and images and keeps its own id, baby and date.
                if (myBean == null) {
                    list.addAll(listSave);
                } else {
                    for (MyDiaryBean bean : list) {
                        if (bean.getId().equals(myBean.getId())) {
                            bean.content = content;
                            bean.imgList = imgList;
                        }
                    }
                }
                resultStr = JsonUtils.toJson(list);
            }
        }
        SPUtil.putString(mContext, "DIARY_RECORD", resultStr);
        // The 500 ms delay keeps the saving dialog on screen briefly before it is dismissed and
        // the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                finish();
            }
        }, 500);
    }

    /**
     * Removes every stored entry whose id equals myBean's and writes the list back, even if it is
     * now empty. With nothing stored it only shows the dialog and closes.
     */
    private void deleteDiary(){
        showDialog(getString(R.string.delete_ing));
        String str = SPUtil.getString(mContext, "DIARY_RECORD", "");
        if (!TextUtils.isEmpty(str)) {
            List<MyDiaryBean> list = JsonUtils.fromJson(str, new TypeToken<List<MyDiaryBean>>(){}.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId().equals(myBean.getId())) {
                        list.remove(i);
                    }
                }
                String json = JsonUtils.toJson(list);
                SPUtil.putString(mContext, "DIARY_RECORD", json);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                finish();
            }
        }, 500);
    }

}
