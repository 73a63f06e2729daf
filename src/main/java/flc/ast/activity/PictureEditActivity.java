/*
 * Decodes the picture once into mImgBitmap. Each time the option or the text changes, edit()
 * rebuilds the preview from that original into mRetBitmap, so edits never stack. The option rows
 * come from one of three adapters chosen by kind. The tapped row's index is kept in selected,
 * which both edit() and the save step read; it starts at 0, matching the row each list marks
 * first. Saving runs through save(): the split kind cuts its pieces from the original, and every
 * other kind writes mRetBitmap.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;
import flc.ast.adapter.CompressAdapter;
import flc.ast.adapter.CutAdapter;
import flc.ast.adapter.FrameAdapter;
import flc.ast.bean.MyCompressBean;
import flc.ast.bean.MyCutBean;
import flc.ast.databinding.ActivityPictureEditBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import jipi.ciyi.xgiq.R;

import model.FrameBean;

import util.BitmapUtils;

import stark.common.basic.utils.RxUtil;

/**
 * Crops (kind 1), filters (2), writes text on (3), splits (4) or frames (6) the picture at imgPath, shows the result
 * of the chosen option and saves it as PNG; a split saves every piece.
 */
public class PictureEditActivity extends BaseAc<ActivityPictureEditBinding> {

    /**
     * Set by the picker before launch, as PictureAdjustActivity.imgPath.
     */
    public static int kind;
    public static String imgPath = "";

    /**
     * Crop ratios as width and height, with the plain and selected icon of each row; the video crop uses them too.
     */
    static final int[][] RATIOS = {{1, 1}, {3, 4}, {4, 3}, {9, 16}, {16, 9}};
    /**
     * Parallel to RATIOS: row i of each icon array belongs to ratio i, so the three arrays must
     * stay the same length.
     */
    private static final int[] CUT_ICONS = {R.drawable.cut_1_1, R.drawable.cut_3_4, R.drawable.cut_4_3, R.drawable.cut_9_16, R.drawable.cut_16_9};
    private static final int[] CUT_SEL_ICONS = {R.drawable.cut_1_1_sel, R.drawable.cut_3_4_sel, R.drawable.cut_4_3_sel, R.drawable.cut_9_16_sel, R.drawable.cut_16_9_sel};
    private static final int[] FRAMES = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};

    private BaseQuickAdapter<?, ?> adapter;
    private int selected;
    private Bitmap mImgBitmap;
    private Bitmap mRetBitmap;

    @Override
    public int onCreate() {
        return R.layout.activity_picture_edit;
    }

    @Override
    public void initView() {
        mDataBinding.tvPictureEditBack.setOnClickListener(view -> finish());
        mDataBinding.tvPictureEditSave.setOnClickListener(this);
        mDataBinding.rvPictureEditList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void initData() {
        // Without a path, nothing is decoded and no preview is built.
        if (TextUtils.isEmpty(imgPath)) return;
        mImgBitmap = BitmapUtils.decode(imgPath);
        switch (kind) {
            case 1:
                mDataBinding.tvPictureEditTitle.setText(R.string.tool_crop);
                adapter = cutAdapter();
                break;
            case 2:
                mDataBinding.tvPictureEditTitle.setText(R.string.tool_filter);
                adapter = optionAdapter(new String[]{getString(R.string.filter_bw), getString(R.string.filter_warm), getString(R.string.filter_cool)}, null);
                break;
            case 3:
                mDataBinding.tvPictureEditTitle.setText(R.string.tool_text);
                // The text box is shown only for kind 3, and every change to it rebuilds the
                // preview with the new text.
                mDataBinding.etPictureEditText.setVisibility(View.VISIBLE);
                mDataBinding.etPictureEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        show();
                    }
                });
                break;
            case 4:
                mDataBinding.tvPictureEditTitle.setText(R.string.tool_split);
                // Row 0 gives n = 2 and row 1 gives n = 3, since edit() and the save step both use
                // selected + 2.
                adapter = optionAdapter(new String[]{"2×2", "3×3"}, null);
                break;
            case 6:
                mDataBinding.tvPictureEditTitle.setText(R.string.tool_frame);
                FrameAdapter frameAdapter = new FrameAdapter();
                List<FrameBean> frames = new ArrayList<>();
                // frames.isEmpty() is true only for the first add, so only the first frame starts
                // selected.
                for (int frame : FRAMES) frames.add(new FrameBean(frame, frames.isEmpty()));
                frameAdapter.setList(frames);
                adapter = frameAdapter;
                break;
        }
        // Kind 3 has no option list, so only the other kinds get an adapter and this listener.
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            mDataBinding.rvPictureEditList.setAdapter(adapter);
        }
        // Builds the first preview with the default option, or with the still-empty text for kind
        // 3.
        show();
    }

    static CutAdapter cutAdapter() {
        List<MyCutBean> list = new ArrayList<>();
        for (int i = 0; i < RATIOS.length; i++) {
            // Each label is width:height, such as 9:16, and only the first row starts selected.
            list.add(new MyCutBean(RATIOS[i][0] + ":" + RATIOS[i][1], CUT_SEL_ICONS[i], CUT_ICONS[i], i == 0));
        }
        CutAdapter cutAdapter = new CutAdapter();
        cutAdapter.setList(list);
        return cutAdapter;
    }

    /**
     * Option rows with the given names; without values the value text is hidden.
     */
    static CompressAdapter optionAdapter(String[] names, String[] values) {
        List<MyCompressBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // When values is given, it must be at least as long as names; without it, every row
            // gets an empty value.
            list.add(new MyCompressBean(names[i], values == null ? "" : values[i], i == 0));
        }
        CompressAdapter compressAdapter = new CompressAdapter();
        compressAdapter.hideValue = values == null;
        compressAdapter.setList(list);
        return compressAdapter;
    }

    /**
     * Moves the selection mark of the option rows to position and refreshes them.
     */
    static void select(BaseQuickAdapter<?, ?> adapter, int position) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getItem(i);
            // Each kind of row bean carries its own flag; items of any other type are left as they
            // are.
            if (item instanceof MyCutBean) ((MyCutBean) item).selected = i == position;
            if (item instanceof MyCompressBean) ((MyCompressBean) item).selected = i == position;
            if (item instanceof FrameBean) ((FrameBean) item).selected = i == position;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        selected = position;
        select(adapter, position);
        show();
    }

    private void show() {
        mRetBitmap = edit();
        mDataBinding.ivPictureEditImg.setImageBitmap(mRetBitmap);
    }

    /**
     * The original with the selected option applied; a split shows the cut lines of its pieces.
     */
    private Bitmap edit() {
        int w = mImgBitmap.getWidth(), h = mImgBitmap.getHeight();
        if (kind == 1) {
            int[] ratio = RATIOS[selected];
            int cw = w, ch = h;
            // The largest centred part of that ratio: full height when the picture is wider than the ratio.
            if (w * ratio[1] > h * ratio[0]) cw = h * ratio[0] / ratio[1];
            else ch = w * ratio[1] / ratio[0];
            // For a 4000×3000 picture at 9:16, 4000*16 > 3000*9, so cw = 3000*9/16 = 1687 and ch =
            // 3000, and the cut starts (4000-1687)/2 = 1156 pixels from the left. At 4:3 both
            // products are 12000, so ch = 4000*3/4 = 3000 and the whole picture is kept.
            return Bitmap.createBitmap(mImgBitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        // The filter kind draws the original through a colour filter onto a blank bitmap. The
        // other kinds draw over a mutable copy, so the original stays untouched for the next
        // rebuild.
        Bitmap out = kind == 2 ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : mImgBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (kind == 2) {
            ColorMatrix matrix = new ColorMatrix();
            // Row 0 removes all colour. Row 1 raises red by a fifth and lowers blue by a fifth,
            // and row 2 does the reverse; green and alpha are kept.
            if (selected == 0) matrix.setSaturation(0);
            else if (selected == 1) matrix.setScale(1.2f, 1f, 0.8f, 1);
            else matrix.setScale(0.8f, 1f, 1.2f, 1);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            canvas.drawBitmap(mImgBitmap, 0, 0, paint);
        } else if (kind == 3) {
            paint.setColor(Color.WHITE);
            // The text is an eighth of the picture's width, centred horizontally, with its
            // baseline on the vertical middle.
            paint.setTextSize(w / 8f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setShadowLayer(2, 1, 1, Color.BLACK);
            canvas.drawText(mDataBinding.etPictureEditText.getText().toString(), w / 2f, h / 2f, paint);
        } else if (kind == 4) {
            paint.setColor(Color.WHITE);
            int n = selected + 2;
            for (int i = 1; i < n; i++) {
                // Lines sit at i/n of each side. For example, width 1000 with n = 3 puts lines at
                // x = 333 and 666, where the saved pieces also meet.
                canvas.drawLine(w * i / n, 0, w * i / n, h, paint);
                canvas.drawLine(0, h * i / n, w, h * i / n, paint);
            }
        } else if (kind == 6) {
            Drawable frame = getResources().getDrawable(FRAMES[selected]);
            // The frame drawable is stretched over the whole picture, whatever its own size.
            frame.setBounds(0, 0, w, h);
            frame.draw(canvas);
        }
        return out;
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() != R.id.tvPictureEditSave) return;
        // Blank text is refused before saving, since the result would be the bare picture.
        if (kind == 3 && TextUtils.isEmpty(mDataBinding.etPictureEditText.getText())) {
            ToastUtils.showShort(R.string.please_input_content);
            return;
        }
        save(this, () -> {
            if (kind == 4) {
                // Pieces are cut from the original, so the preview's cut lines never appear in
                // them.
                int n = selected + 2, w = mImgBitmap.getWidth() / n, h = mImgBitmap.getHeight() / n;
                for (int i = 0; i < n * n; i++) {
                    // Piece i is row i / n, column i % n, saved row by row; with n = 2, piece 3
                    // starts at (w, h). When the width or height is not divisible by n, the last
                    // few pixels are left out of every piece.
                    BitmapUtils.save(Bitmap.createBitmap(mImgBitmap, i % n * w, i / n * h, w, h), Bitmap.CompressFormat.PNG);
                }
            } else {
                BitmapUtils.save(mRetBitmap, Bitmap.CompressFormat.PNG);
            }
        });
    }

    /**
     * Shows the saving dialog and runs work on RxUtil's background path, then toasts and returns Home, as Adjust
     * does; the video editor saves through it too.
     */
    static void save(BaseAc<?> activity, Runnable work) {
        activity.showDialog(activity.getString(R.string.save_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void accept(@NonNull String s) {
                activity.dismissDialog();
                ToastUtils.showShort(R.string.save_my_album);
                // accept runs once, after work has finished and emitted its single empty value. It
                // closes the dialog and goes back to Home.
                activity.startActivity(HomeActivity.class);
            }

            @Override
            public void doBackground(@NonNull ObservableEmitter<String> emitter) {
                work.run();
                emitter.onNext("");
            }
        });
    }
}
