/*
 * Covers writing a diary entry from the diary tab: picking several pictures, removing and
 * previewing them, and saving text. It also covers the refusals when no baby is selected or no
 * picture is ticked. Entries are tied to the selected baby seeded under BABY_INFO. They are
 * checked both in the home list and in the JSON kept under DIARY_RECORD.
 */
package flc.ast.activity;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import flc.ast.AppTestBase;
import flc.ast.HomeActivity;
import flc.ast.bean.MyBabyBean;

import java.util.Arrays;

import jipi.ciyi.xgiq.R;

public class DiaryTest extends AppTestBase {

    /**
     * Switches home to the diary tab and taps its add button, returning the diary editor that tap
     * opens.
     */
    private DiaryEditActivity add(HomeActivity home) throws Exception {
        click(home.findViewById(R.id.tvHomeTab2));
        click(home.findViewById(R.id.ivDiaryAdd));
        return next(home);
    }

    @Test
    public void diaryEntryShowsItsBaby() throws Exception {
        store("BABY_INFO", Arrays.asList(new MyBabyBean("1", "Ann", "Girl", "2019-01-01", "i.png", true)));
        String a = putPicture("DCIM", "a.png", Color.RED, 1000);
        putPicture("DCIM", "b.png", Color.BLUE, 2000);
        HomeActivity home = home();
        DiaryEditActivity edit = add(home);
        click(edit.findViewById(R.id.ivDiaryEditAddImg));
        SelPictureActivity picker = next(edit);
        RecyclerView rv = picker.findViewById(R.id.rvSelPictureList);
        // This picker lets several pictures be ticked, each showing a mark, and returns them only
        // on Confirm.
        clickRow(rv, 0, 0);
        clickRow(rv, 1, 0);
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.ivImageItemSel).getVisibility());
        click(picker.findViewById(R.id.tvSelPictureConfirm));
        returnResult(edit, picker);
        rv = edit.findViewById(R.id.rvDiaryEditImg);
        // Deleting row 0 and then previewing the new row 0 shows a, so b was the first entry and a
        // the second, and the saved imgList then holds a alone.
        clickRow(rv, 0, R.id.ivImageItemDel);
        clickRow(rv, 0, R.id.ivImageItemImg);
        next(edit);
        // The preview receives its path through a static field, which the test reads directly.
        assertEquals(a, PreviewImgActivity.imgPath);
        back(edit);
        ((EditText) edit.findViewById(R.id.etDiaryEditContent)).setText("First steps");
        click(edit.findViewById(R.id.ivDiaryEditSave));
        elapse(600);
        assertTrue(edit.isFinishing());

        back(home);
        View r = row(home.findViewById(R.id.rvDiaryList), 0);
        assertEquals("Ann", text(r.findViewById(R.id.tvDiaryItemName)));
        assertEquals("First steps", text(r.findViewById(R.id.tvDiaryItemContent)));
        // The entry stores the baby by id, while the list row shows the baby's name.
        assertTrue(stored("DIARY_RECORD").contains("\"babyId\":\"1\",\"content\":\"First steps\""));
        assertTrue(stored("DIARY_RECORD").contains("\"imgList\":[\"" + a + "\"]"));
    }

    @Test
    public void savingWithoutSelectedBabyIsRefused() throws Exception {
        HomeActivity home = home();
        DiaryEditActivity edit = add(home);
        ((EditText) edit.findViewById(R.id.etDiaryEditContent)).setText("x");
        click(edit.findViewById(R.id.ivDiaryEditSave));
        // No baby is stored, so the save is refused, the editor stays open and DIARY_RECORD is not
        // written.
        assertEquals(home.getString(R.string.please_goto_home_sel_baby), toast());
        assertFalse(edit.isFinishing());
        assertEquals("", stored("DIARY_RECORD"));
    }

    @Test
    public void confirmingNoPictureIsRefused() throws Exception {
        putPicture("DCIM", "a.png", Color.RED, 1000);
        DiaryEditActivity edit = add(home());
        click(edit.findViewById(R.id.ivDiaryEditAddImg));
        SelPictureActivity picker = next(edit);
        // Confirming with nothing ticked is refused, and the picker stays open.
        click(picker.findViewById(R.id.tvSelPictureConfirm));
        assertEquals(picker.getString(R.string.please_sel_picture), toast());
        assertFalse(picker.isFinishing());
    }
}
