/*
 * Scans the shared DCIM and Pictures folders recursively for pictures and lists them in a
 * three-column grid. A tap acts according to the static kind. With 7, taps toggle a mark kept in
 * the adapter's selList, and the confirm button returns the marked paths. With any other kind, the
 * tapped path goes at once to an editor's static field or back as a result, and the picker closes.
 * listMedia is shared with the video picker.
 */
package flc.ast.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.ImageAdapter;
import flc.ast.databinding.ActivitySelPictureBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jipi.ciyi.xgiq.R;

import util.BitmapUtils;

/**
 * Lists the pictures of the shared DCIM and Pictures folders, newest first, and hands the picked
 * one or ones back as kind asks.
 */
public class SelPictureActivity extends BaseAc<ActivitySelPictureBinding> {

    /**
     * Set by the caller before launch. 7 marks several and returns them as LIST_PATH, 5 opens the
     * tapped picture in PictureAdjustActivity, the other picture tools (1-4, 6) open it in
     * PictureEditActivity, and 0 returns it as IMG_PATH.
     */
    public static int kind;
    private ImageAdapter imageAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_sel_picture;
    }

    @Override
    public void initView() {
        mDataBinding.tvSelPictureBack.setOnClickListener(view -> finish());
        mDataBinding.tvSelPictureConfirm.setOnClickListener(this);
        // The confirm button and selList exist only for kind 7, and only that kind reads selList.
        mDataBinding.tvSelPictureConfirm.setVisibility(kind == 7 ? View.VISIBLE : View.GONE);
        mDataBinding.rvSelPictureList.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter = new ImageAdapter();
        if (kind == 7) imageAdapter.selList = new ArrayList<>();
        mDataBinding.rvSelPictureList.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        List<String> list = listMedia(false);
        imageAdapter.setList(list);
        // An empty scan shows the empty text in place of the grid.
        if (list.size() == 0) {
            mDataBinding.rvSelPictureList.setVisibility(View.GONE);
            mDataBinding.tvSelPictureEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paths of the pictures (or, with video set, the videos) anywhere under the shared DCIM and
     * Pictures folders, newest first.
     */
    public static List<String> listMedia(boolean video) {
        List<File> files = new ArrayList<>();
        addMedia(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), video, files);
        addMedia(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), video, files);
        // Sorted by last-modified time, newest first; f2 is compared to f1 to reverse the natural
        // order.
        Collections.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private static void addMedia(File dir, boolean video, List<File> files) {
        File[] list = dir.listFiles();
        // listFiles gives null for a folder that is missing or cannot be read, and such a folder
        // is just skipped.
        if (list == null) return;
        // Subfolders are searched to any depth. Videos are matched by extension,
        // case-insensitively, and matches() needs the whole name to fit, so the name must end in
        // one of them. Pictures are judged by BitmapUtils.isImage.
        for (File file : list) {
            if (file.isDirectory()) {
                addMedia(file, video, files);
            } else if (video ? file.getName().toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm|avi|mov)") : BitmapUtils.isImage(file.getPath())) {
                files.add(file);
            }
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String path = imageAdapter.getItem(position);
        if (kind == 7) {
            // A second tap takes the mark off again.
            if (!imageAdapter.selList.remove(path)) imageAdapter.selList.add(path);
            // remove returns false when the path was not marked, and only then is the path added;
            // just the tapped cell is redrawn to show its new mark.
            imageAdapter.notifyItemChanged(position);
        } else if (kind == 5) {
            PictureAdjustActivity.imgPath = path;
            startActivity(PictureAdjustActivity.class);
            // The picker closes behind the editor, so going back from the editor skips it.
            finish();
        } else if (kind != 0) {
            PictureEditActivity.kind = kind;
            PictureEditActivity.imgPath = path;
            startActivity(PictureEditActivity.class);
            finish();
        } else {
            // Kind 0 hands the path back under IMG_PATH to the caller of startActivityForResult.
            setResult(RESULT_OK, new Intent().putExtra("IMG_PATH", path));
            finish();
        }
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tvSelPictureConfirm) {
            // Confirming with nothing marked only shows a hint and keeps the picker open.
            if (imageAdapter.selList.size() == 0) {
                ToastUtils.showShort(R.string.please_sel_picture);
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("LIST_PATH", imageAdapter.selList));
            finish();
        }
    }
}
