/*
 * Exercises the picture and video tools reached from the home screen's tools tab, each going from
 * picker to editor to Save. The helpers build up that path: tool opens the tab and one entry, and
 * editor also taps the first file. pictureEditor and video seed a source file and choose an option
 * row, and save taps Save and waits until the editor starts HomeActivity. Results that arrive late
 * are waited for with await. The outcome is checked by counting and decoding the files left in the
 * public storage folders.
 */
package flc.ast.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import flc.ast.AppTestBase;
import flc.ast.HomeActivity;
import flc.ast.activity.PictureAdjustActivity;
import flc.ast.activity.PictureEditActivity;
import flc.ast.activity.SelPictureActivity;
import flc.ast.activity.VideoEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import jipi.ciyi.xgiq.R;

public class ToolsTest extends AppTestBase {

    private <T extends Activity> T tool(int id) throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.tvHomeTab3));
        click(home.findViewById(id));
        return next(home);
    }

    /**
     * Polls up to 100 times with 20 ms real sleeps, about two seconds, and calls idle between
     * tries; it returns quietly on timeout, so the assertion that follows reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void adjustFromToolsChangesAndSavesPicture() throws Exception {
        String p = putPicture(Environment.DIRECTORY_PICTURES, "p.png", Color.GRAY, 1000);
        SelPictureActivity picker = tool(R.id.tvPictureAdjust);
        clickRow(picker.findViewById(R.id.rvSelPictureList), 0, 0);
        // In this tool one tap picks the picture and closes the picker, unlike the diary picker,
        // which needs Confirm.
        assertTrue(picker.isFinishing());
        PictureAdjustActivity adjust = next(picker);
        assertEquals(p, PictureAdjustActivity.imgPath);
        ImageView iv = adjust.findViewById(R.id.imgViewTouch);
        // The drawable is awaited because it may not yet be set when the editor opens.
        await(() -> iv.getDrawable() != null);
        Bitmap loaded = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        ((SeekBar) adjust.findViewById(R.id.sbBrightness)).setProgress(90);
        idle();
        // Moving the brightness slider must show a new bitmap object rather than change the loaded
        // one in place.
        assertNotSame(loaded, ((BitmapDrawable) iv.getDrawable()).getBitmap());
        click(adjust.findViewById(R.id.ivPictureAdjustSave));
        elapse(1100);
        await(() -> shadowOf(adjust).peekNextStartedActivity() != null);
        Intent home = shadowOf(adjust).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The Pictures folder must then hold two PNGs: the source p.png and the saved result.
        assertEquals(2, new File(p).getParentFile().list((d, n) -> n.endsWith(".png")).length);
    }

    /** Tools entry id → picker → first file → editor. */
    private <T extends Activity> T editor(int id, int list) throws Exception {
        Activity picker = tool(id);
        clickRow(picker.findViewById(list), 0, 0);
        assertTrue(picker.isFinishing());
        return next(picker);
    }

    private PictureEditActivity pictureEditor(int id, int option) throws Exception {
        // The source goes to DCIM, so the Pictures folder the editors save to holds only their
        // output; an option below 0 chooses no row.
        putPicture(Environment.DIRECTORY_DCIM, "p.png", Color.GRAY, 1000);
        PictureEditActivity edit = editor(id, R.id.rvSelPictureList);
        if (option >= 0) clickRow(edit.findViewById(R.id.rvPictureEditList), option, 0);
        return edit;
    }

    /** Taps Save and waits for the editor to return Home. */
    private void save(Activity edit, int id) throws Exception {
        click(edit.findViewById(id));
        // getNextStartedActivity consumes the Home intent, so a later peek in the same test would
        // not see it.
        await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    private static File[] saved(String folder) {
        File[] files = Environment.getExternalStoragePublicDirectory(folder).listFiles();
        // listFiles gives null when the folder does not exist, as before any save, so that case
        // counts as zero files.
        return files == null ? new File[0] : files;
    }

    private static Bitmap shown(PictureEditActivity edit) {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ivPictureEditImg)).getDrawable()).getBitmap();
    }

    @Test
    public void cropShowsAndSavesLargestCentredPartOfChosenRatio() throws Exception {
        PictureEditActivity edit = pictureEditor(R.id.rlPictureCrop, 1);
        // Ratio row 1 must give a 6×8 image, a 3:4 shape, and row 4 must give an 8×4 one, a 2:1
        // shape.
        assertEquals(6, shown(edit).getWidth());
        assertEquals(8, shown(edit).getHeight());
        clickRow(edit.findViewById(R.id.rvPictureEditList), 4, 0);
        assertEquals(8, shown(edit).getWidth());
        assertEquals(4, shown(edit).getHeight());
        save(edit, R.id.tvPictureEditSave);
        assertEquals(1, saved(Environment.DIRECTORY_PICTURES).length);
    }

    @Test
    public void filterShowsChosenFilterAndSaves() throws Exception {
        PictureEditActivity edit = pictureEditor(R.id.tvPictureFilter, -1);
        Bitmap first = shown(edit);
        clickRow(edit.findViewById(R.id.rvPictureEditList), 2, 0);
        // Filter row 2 must replace the shown bitmap with a new object.
        assertNotSame(first, shown(edit));
        save(edit, R.id.tvPictureEditSave);
        assertEquals(1, saved(Environment.DIRECTORY_PICTURES).length);
    }

    @Test
    public void textIsDrawnAndSavedButEmptyTextIsRefused() throws Exception {
        PictureEditActivity edit = pictureEditor(R.id.llPictureText, -1);
        // With no text entered, Save is refused and nothing reaches Pictures.
        click(edit.findViewById(R.id.tvPictureEditSave));
        assertEquals("Please enter the content", toast());
        assertEquals(0, saved(Environment.DIRECTORY_PICTURES).length);
        Bitmap empty = shown(edit);
        ((EditText) edit.findViewById(R.id.etPictureEditText)).setText("Hi");
        // Setting the text alone redraws the picture, with no further tap.
        assertNotSame(empty, shown(edit));
        save(edit, R.id.tvPictureEditSave);
        assertEquals(1, saved(Environment.DIRECTORY_PICTURES).length);
    }

    @Test
    public void splitThreeByThreeSavesNinePieces() throws Exception {
        save(pictureEditor(R.id.llPictureSplit, 1), R.id.tvPictureEditSave);
        File[] pieces = saved(Environment.DIRECTORY_PICTURES);
        assertEquals(9, pieces.length);
        // Split row 1 is the 3×3 grid, so it gives nine files, each decoding to 2 pixels wide.
        for (File piece : pieces) assertEquals(2, BitmapFactory.decodeFile(piece.getPath()).getWidth());
    }

    @Test
    public void frameMarkMovesToChosenFrameAndSaves() throws Exception {
        PictureEditActivity edit = pictureEditor(R.id.llPictureFrame, 2);
        RecyclerView list = edit.findViewById(R.id.rvPictureEditList);
        // Only rows 0 and 2 are checked: the mark is hidden on the first frame and shown on the
        // chosen one.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvFrameItemSel).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tvFrameItemSel).getVisibility());
        save(edit, R.id.tvPictureEditSave);
        assertEquals(1, saved(Environment.DIRECTORY_PICTURES).length);
    }

    /** Runs a video tool on a clip in DCIM with the option row given (none for -1) and returns DCIM's files after Save. */
    private File[] video(int id, int option, String text) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // FileOutputStream fails when the folder is missing, so DCIM is created first.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "clip.mp4"))) {
            out.write("frames".getBytes());
        }
        VideoEditActivity edit = editor(id, R.id.rvSelVideoList);
        if (option >= 0) clickRow(edit.findViewById(R.id.rvVideoEditList), option, 0);
        if (text != null) ((EditText) edit.findViewById(R.id.etVideoEditText)).setText(text);
        // For the split tool the parts list has option plus 2 rows, so option 1 gives three parts.
        if (id == R.id.llVideoSplit) assertEquals(option + 2, ((RecyclerView) edit.findViewById(R.id.rvVideoEditParts)).getAdapter().getItemCount());
        save(edit, R.id.tvVideoEditSave);
        File[] files = saved(Environment.DIRECTORY_DCIM);
        // Every file in DCIM, the clip included, must hold exactly the bytes written above, so
        // each output is checked as a byte copy of the input.
        for (File file : files) assertEquals("frames", new String(Files.readAllBytes(file.toPath())));
        return files;
    }

    @Test
    public void videoCropSavesNewVideo() throws Exception {
        // Two files are expected: the clip and the one saved output.
        assertEquals(2, video(R.id.rlVideoCrop, 4, null).length);
    }

    @Test
    public void videoReverseSavesNewVideo() throws Exception {
        assertEquals(2, video(R.id.tvVideoUpend, -1, null).length);
    }

    @Test
    public void videoTextSavesNewVideo() throws Exception {
        assertEquals(2, video(R.id.tvVideoText, -1, "Hi").length);
    }

    @Test
    public void videoSplitInThreeListsAndSavesThreeParts() throws Exception {
        // Four files are expected: the clip and its three parts.
        assertEquals(4, video(R.id.llVideoSplit, 1, null).length);
    }

    @Test
    public void videoCompressSavesNewVideo() throws Exception {
        assertEquals(2, video(R.id.llVideoCompress, 2, null).length);
    }

    @Test
    public void videoSpeedSavesNewVideo() throws Exception {
        assertEquals(2, video(R.id.llVideoSpeed, 3, null).length);
    }
}
