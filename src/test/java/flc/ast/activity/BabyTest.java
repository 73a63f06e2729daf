/*
 * Drives the baby screens from the home activity and checks both what the views show and the JSON
 * kept under BABY_INFO. Each test seeds data with store or putPicture. It then walks the
 * activities in the order they are opened, giving each next call the screen that opened the wanted
 * one. It calls back to return to an earlier screen before reading its refreshed views. The checks
 * on stored strings rely on the JSON field order id, name, sex, date, icon, selected.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;


import org.junit.Test;

import flc.ast.AppTestBase;
import flc.ast.HomeActivity;
import flc.ast.bean.MyBabyBean;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import jipi.ciyi.xgiq.R;

public class BabyTest extends AppTestBase {

    @Test
    public void addedBabyIsListedWithPhotoNameAndAge() throws Exception {
        // The returned path is the value the saved icon must hold, as the BABY_INFO check below
        // requires.
        String photo = putPicture(Environment.DIRECTORY_DCIM, "baby.png", Color.RED, 1000);
        HomeActivity home = home();
        click(home.findViewById(R.id.ivTab1Baby));
        BabyManageActivity manage = next(home);
        click(manage.findViewById(R.id.tvBabyManageAdd));
        BabyEditActivity edit = next(manage);
        click(edit.findViewById(R.id.ivBabyEditIcon));
        SelPictureActivity picker = next(edit);
        // One tap on the first picture selects it, and returnResult then hands the picker's result
        // back to the edit screen without any confirm tap.
        clickRow(picker.findViewById(R.id.rvSelPictureList), 0, 0);
        returnResult(edit, picker);
        ((EditText) edit.findViewById(R.id.edtBabyEditName)).setText("Mia");
        click(edit.findViewById(R.id.tvBabyEditDate));
        // The month is given as 3 and stored as 2020-03-05, so the picker's month is 1-based here.
        pickDate(2020, 3, 5);
        // tvBabyEditText1 sets the sex to Boy, as the stored JSON shows, while the third test taps
        // tvBabyEditText2 and keeps Girl.
        click(edit.findViewById(R.id.tvBabyEditText1));
        click(edit.findViewById(R.id.tvBabyEditSave));
        elapse(600);
        assertTrue(edit.isFinishing());
        // The match depends on name, sex, date and icon appearing in that order in the saved JSON,
        // and the generated id before them is not checked.
        assertTrue(stored("BABY_INFO").contains("\"name\":\"Mia\",\"sex\":\"Boy\",\"date\":\"2020-03-05\",\"icon\":\"" + photo));
        // Saving a baby also writes Mom under MY_INFO, though this test never enters it.
        assertEquals("Mom", stored("MY_INFO"));

        back(manage);
        View row = row(manage.findViewById(R.id.rvBabyManage), 0);
        // Age is counted in whole days from birth to today and divided by 365 with integer
        // division and no leap-year correction, so 1500 days shows "4 years "; the trailing space
        // belongs to the expected text.
        long days = ChronoUnit.DAYS.between(LocalDate.of(2020, 3, 5), LocalDate.now());
        assertEquals("Mia", text(row.findViewById(R.id.tvBabyManageItemName)));
        assertEquals(days / 365 + " years ", text(row.findViewById(R.id.tvBabyManageItemYears)));
    }

    @Test
    public void selectedBabyShowsOnHomeWithItsAgeInDays() throws Exception {
        // Born exactly 100 days ago, so after selection the home screen must read "100 days".
        String born = LocalDate.now().minusDays(100).toString();
        // The arguments are id, name, sex, date, icon and selected, matching the JSON order
        // checked below, and only Ann starts selected, so home first shows her.
        store("BABY_INFO", Arrays.asList(new MyBabyBean("1", "Ann", "Girl", "2019-01-01", "a.png", true),
                new MyBabyBean("2", "Ben", "Boy", born, "b.png", false)));
        HomeActivity home = home();
        assertEquals("Ann", text(home.findViewById(R.id.tvBabyName)));
        click(home.findViewById(R.id.ivTab1Baby));
        BabyManageActivity manage = next(home);
        // Row 1 is Ben, the second stored bean, so the list keeps the stored order, and tapping it
        // selects him and closes the screen.
        clickRow(manage.findViewById(R.id.rvBabyManage), 1, 0);
        assertTrue(manage.isFinishing());

        back(home);
        assertEquals("Ben", text(home.findViewById(R.id.tvBabyName)));
        assertEquals("100 days", text(home.findViewById(R.id.tvBabyAge)));
        // Selecting Ben clears Ann's flag, so only one baby stays selected.
        assertTrue(stored("BABY_INFO").contains("\"id\":\"1\",\"name\":\"Ann\",\"sex\":\"Girl\",\"date\":\"2019-01-01\",\"icon\":\"a.png\",\"selected\":false"));
    }

    @Test
    public void babyInfoOpensTheEditScreenThatSavesChanges() throws Exception {
        store("BABY_INFO", Arrays.asList(new MyBabyBean("1", "Ann", "Girl", "2019-01-01", "a.png", true)));
        HomeActivity home = home();
        click(home.findViewById(R.id.ivTab1Avatar));
        BabyInfoActivity info = next(home);
        assertEquals("Ann", text(info.findViewById(R.id.tvBabyInfoName)));
        click(info.findViewById(R.id.llBabyInfoView));
        BabyEditActivity edit = next(info);
        EditText name = edit.findViewById(R.id.edtBabyEditName);
        // The edit screen opens already filled with the chosen baby's values.
        assertEquals("Ann", name.getText().toString());
        name.setText("Anna");
        click(edit.findViewById(R.id.tvBabyEditText2));
        click(edit.findViewById(R.id.tvBabyEditSave));
        elapse(600);

        back(info);
        assertEquals("Anna", text(info.findViewById(R.id.tvBabyInfoName)));
        // The whole stored list is compared: editing keeps id 1 and selected true and replaces the
        // entry in place rather than adding a second one.
        assertEquals("[{\"id\":\"1\",\"name\":\"Anna\",\"sex\":\"Girl\",\"date\":\"2019-01-01\",\"icon\":\"a.png\","
                + "\"selected\":true}]", stored("BABY_INFO"));
    }

    @Test
    public void savingWithoutPhotoIsRefused() throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.ivTab1Baby));
        BabyManageActivity manage = next(home);
        click(manage.findViewById(R.id.tvBabyManageAdd));
        BabyEditActivity edit = next(manage);
        // Name, date and photo are all left empty, and the avatar refusal is the one shown.
        click(edit.findViewById(R.id.tvBabyEditSave));
        assertEquals("Please select an avatar", toast());
        // The refused save must write nothing to BABY_INFO.
        assertEquals("", stored("BABY_INFO"));
    }
}
