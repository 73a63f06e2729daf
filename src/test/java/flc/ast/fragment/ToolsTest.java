package flc.ast.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;

import flc.ast.AppTestBase;
import flc.ast.HomeActivity;
import flc.ast.activity.PictureAdjustActivity;
import flc.ast.activity.SelPictureActivity;
import flc.ast.activity.SelVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import jipi.ciyi.xgiq.R;

public class ToolsTest extends AppTestBase {

    private <T extends Activity> T tool(int id) throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.tvHomeTab3));
        click(home.findViewById(id));
        return next(home);
    }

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
        assertTrue(picker.isFinishing());
        PictureAdjustActivity adjust = next(picker);
        assertEquals(p, PictureAdjustActivity.imgPath);
        ImageView iv = adjust.findViewById(R.id.imgViewTouch);
        await(() -> iv.getDrawable() != null);
        Bitmap loaded = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        ((SeekBar) adjust.findViewById(R.id.sbBrightness)).setProgress(90);
        idle();
        assertNotSame(loaded, ((BitmapDrawable) iv.getDrawable()).getBitmap());
        click(adjust.findViewById(R.id.ivPictureAdjustSave));
        elapse(1100);
        await(() -> shadowOf(adjust).peekNextStartedActivity() != null);
        Intent home = shadowOf(adjust).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, new File(p).getParentFile().list((d, n) -> n.endsWith(".png")).length);
    }

    @Test
    public void videoToolOpensVideoList() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File clip = new File(dir, "clip.mp4");
        new FileOutputStream(clip).close();
        SelVideoActivity list = tool(R.id.rlVideoCrop);
        clickRow(list.findViewById(R.id.rvSelVideoList), 0, 0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(clip.getPath(), shadowOf(list).getResultIntent().getStringExtra("VIDEO_PATH"));
    }
}
