/*
 * Runs one of six tools, chosen by the static kind, on the static videoPath. initData shows a
 * preview, the tool's title and, for crop, split, compress and speed, a horizontal option list. A
 * tap stores the option's position in selected. Crop, compress and speed use it as an index into
 * RATIOS, HEIGHTS or SPEEDS; split turns it into a number of parts. Split is the only tool that
 * works before Save: it fills a parts list at once and again on each tap. Save checks the input,
 * then inside PictureEditActivity.save either runs process once or takes the listed parts, and
 * copies each file into DCIM.
 */
package flc.ast.activity;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.VideoSplitAdapter;
import flc.ast.databinding.ActivityVideoEditBinding;

import java.io.File;
import java.util.Collections;
import java.util.List;

import jipi.ciyi.xgiq.R;

import util.PathUtil;

import videoedit.VideoProcessor;

/**
 * Crops (kind 0), reverses (1), writes text on (2), splits (3), compresses (4) or changes the speed (5) of the video
 * at videoPath. Save writes the result under myTemp and puts it in the shared DCIM folder; a split shows its parts
 * first and saves them all.
 */
public class VideoEditActivity extends BaseAc<ActivityVideoEditBinding> {

    /**
     * Set by the picker before launch, as PictureEditActivity.imgPath.
     */
    public static int kind;
    public static String videoPath = "";

    /**
     * Indexed by kind, so kind must lie in 0 to 5, or initData throws when it sets the title.
     */
    private static final int[] TITLES = {R.string.tool_crop, R.string.tool_reverse, R.string.tool_text, R.string.tool_split, R.string.tool_compress, R.string.tool_speed};
    /**
     * Same order as the three compress options, so option position 2 gives height 1080.
     */
    private static final int[] HEIGHTS = {480, 720, 1080};
    /**
     * Same order as the four speed labels; position 0 gives 0.5 and position 3 gives 2.
     */
    private static final float[] SPEEDS = {0.5f, 1f, 1.5f, 2f};

    private BaseQuickAdapter<?, ?> adapter;
    private VideoSplitAdapter splitAdapter;
    /**
     * Position of the last tapped option; it starts at 0, so the first option applies until
     * another is tapped and a split starts with two parts.
     */
    private int selected;

    @Override
    public int onCreate() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void initView() {
        mDataBinding.tvVideoEditBack.setOnClickListener(view -> finish());
        mDataBinding.tvVideoEditSave.setOnClickListener(this);
        mDataBinding.rvVideoEditList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvVideoEditParts.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void initData() {
        // With no path the screen stays without title, preview or options.
        if (TextUtils.isEmpty(videoPath)) return;
        // Glide draws a frame of the video as the preview image.
        Glide.with(this).load(videoPath).into(mDataBinding.ivVideoEditImg);
        mDataBinding.tvVideoEditTitle.setText(TITLES[kind]);
        if (kind == 0) {
            adapter = PictureEditActivity.cutAdapter();
        } else if (kind == 2) {
            mDataBinding.etVideoEditText.setVisibility(View.VISIBLE);
        } else if (kind == 3) {
            adapter = PictureEditActivity.optionAdapter(new String[]{getString(R.string.split_parts, 2), getString(R.string.split_parts, 3), getString(R.string.split_parts, 4)}, null);
            splitAdapter = new VideoSplitAdapter();
            mDataBinding.rvVideoEditParts.setAdapter(splitAdapter);
            mDataBinding.rvVideoEditParts.setVisibility(View.VISIBLE);
            // Splits at once into two parts, so the parts list is filled before any tap.
            split();
        } else if (kind == 4) {
            adapter = PictureEditActivity.optionAdapter(new String[]{getString(R.string.compress_low), getString(R.string.compress_medium), getString(R.string.compress_high)}, new String[]{"480P", "720P", "1080P"});
        } else if (kind == 5) {
            adapter = PictureEditActivity.optionAdapter(new String[]{"0.5x", "1x", "1.5x", "2x"}, null);
        }
        if (adapter != null) {
            // Taps on options reach onItemClickCallback through this activity.
            adapter.setOnItemClickListener(this);
            mDataBinding.rvVideoEditList.setAdapter(adapter);
        }
    }

    private String tempDir() {
        return PathUtil.getStoragePath() + "/myTemp";
    }

    private void split() {
        // selected + 2 maps option positions to part counts: position 0 gives 2 parts and position
        // 2 gives 4; each call writes a new set under myTemp and replaces the shown list.
        splitAdapter.setList(VideoProcessor.split(videoPath, tempDir(), selected + 2));
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        selected = position;
        PictureEditActivity.select(adapter, position);
        // Splits again so the shown parts match the newly chosen count.
        if (kind == 3) split();
    }

    /**
     * Runs the tool with the chosen option into a new file under myTemp and returns its path.
     */
    private String process() {
        // Keeps the input's extension and names the file by the current millis, e.g.
        // VID_<millis>.mp4 under myTemp.
        String out = tempDir() + "/VID_" + System.currentTimeMillis() + "." + FileUtils.getFileExtension(videoPath);
        if (kind == 0) VideoProcessor.crop(videoPath, out, PictureEditActivity.RATIOS[selected][0], PictureEditActivity.RATIOS[selected][1]);
        else if (kind == 1) VideoProcessor.reverse(videoPath, out);
        else if (kind == 2) VideoProcessor.addText(videoPath, out, mDataBinding.etVideoEditText.getText().toString());
        else if (kind == 4) VideoProcessor.compress(videoPath, out, HEIGHTS[selected]);
        else VideoProcessor.speed(videoPath, out, SPEEDS[selected]);
        return out;
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() != R.id.tvVideoEditSave) return;
        // Only the text tool needs input; an empty field stops the save with a toast.
        if (kind == 2 && TextUtils.isEmpty(mDataBinding.etVideoEditText.getText())) {
            ToastUtils.showShort(R.string.please_input_content);
            return;
        }
        PictureEditActivity.save(this, () -> {
            // A split saves the parts already listed rather than splitting again.
            List<String> paths = kind == 3 ? splitAdapter.getData() : Collections.singletonList(process());
            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // One timestamp serves all copies, and the index i + 1 keeps their names apart: a
            // single result ends in _1, three parts end in _1, _2 and _3.
            long time = System.currentTimeMillis();
            for (int i = 0; i < paths.size(); i++) {
                FileUtils.copy(paths.get(i), new File(dcim, "VID_" + time + "_" + (i + 1) + "." + FileUtils.getFileExtension(paths.get(i))).getPath());
            }
        });
    }
}
