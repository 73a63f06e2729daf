/*
 * Drives albums end to end through the screens: creating one, adding picked pictures as entries,
 * putting a time-axis album on home, and reading its time axis, counts and calendar marks. It also
 * deletes an entry and checks February's size by leap year. Data is seeded straight into
 * ALBUM_DATA and pictures into DCIM, and each check reads both what the screens show and what is
 * stored.
 */
package flc.ast.activity;

import static android.os.Environment.DIRECTORY_DCIM;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import flc.ast.AppTestBase;
import flc.ast.HomeActivity;
import flc.ast.bean.MyAlbumBean;
import flc.ast.bean.MyAlbumDetailsBean;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import jipi.ciyi.xgiq.R;

public class AlbumTest extends AppTestBase {

    /**
     * M is next month, wrapping 12 to 1, while Y stays this year: in March M is 4, in December it
     * is 1.
     */
    private static final int Y = LocalDate.now().getYear(), M = LocalDate.now().getMonthValue() % 12 + 1;

    // Two entries on days 5 and 20 of a month other than today's; v.mp4 is not an image
    private String album(boolean onHome) throws Exception {
        // One picture backs both entries, so home counts it twice; d is the month prefix, e.g. Y +
        // "-04-" when M is 4.
        String pic = putPicture(DIRECTORY_DCIM, "a.png", Color.RED, 1000), d = Y + String.format("-%02d-", M);
        // A start date of Y-01-01 makes every age a day-of-year count.
        store("ALBUM_DATA", Arrays.asList(new MyAlbumBean("1", "Kid", Y + "-01-01", true, onHome, new ArrayList<>(Arrays.asList(
                new MyAlbumDetailsBean(d + "05 10:00", Arrays.asList(pic), d + "05 10:00"),
                new MyAlbumDetailsBean(d + "20 09:30", Arrays.asList(pic, "/v.mp4"), d + "20 09:30"))))));
        return d;
    }

    private static String age(int day) {
        // Days since Y-01-01: for M = 3 and day 5 in a non-leap year, day of year 64 gives "63
        // days".
        return LocalDate.of(Y, M, day).getDayOfYear() - 1 + " days";
    }

    private MyAlbumActivity albums(HomeActivity home) throws Exception {
        click(home.findViewById(R.id.ivTab1Album));
        return next(home);
    }

    /** Shows home's calendar and returns the day cells of month M. */
    private RecyclerView calendarDays(HomeActivity home) {
        click(home.findViewById(R.id.llTab1Kind2));
        // Row 12 - M expects months listed December first, down to January at row 11; the day grid
        // is nested inside that row.
        return row(home.findViewById(R.id.rvCalendarList), 12 - M).findViewById(R.id.rvCalendarItemList);
    }

    private int background(RecyclerView days, int cell) {
        // The drawable the cell background was made from; bg2 marks a day with an entry, bg1 a day
        // without.
        return shadowOf(row(days, cell).getBackground()).getCreatedFromResId();
    }

    @Test // create a time-axis album; an empty name is refused first; a plain album can't go on home
    public void createdAlbumIsListedWithNameAndDate() throws Exception {
        MyAlbumActivity albums = albums(home());
        click(albums.findViewById(R.id.ivMyAlbumAdd));
        AlbumEditActivity edit = next(albums);
        // Saving with no name shows a toast and leaves storage untouched.
        click(edit.findViewById(R.id.tvAlbumEditSave));
        assertEquals("Please enter the album name", toast());
        assertEquals("", stored("ALBUM_DATA"));
        // Written while the edit screen is open, so the save must add to this list rather than
        // replace it.
        store("ALBUM_DATA", Arrays.asList(new MyAlbumBean("1", "Notes", "", false, false, new ArrayList<>())));
        ((EditText) edit.findViewById(R.id.etAlbumEditName)).setText("Trip");
        click(edit.findViewById(R.id.tvAlbumEditDate));
        // Year, month and day columns, shown zero-padded in the row.
        pickDate(2021, 6, 9);
        click(edit.findViewById(R.id.tvAlbumEditSave));
        assertTrue(edit.isFinishing());

        // The list is read after the resume step, once Trip has been saved.
        back(albums);
        View row = row(albums.findViewById(R.id.rvMyAlbumList), 0);
        assertEquals("Trip", text(row.findViewById(R.id.tvAlbumItemName)));
        assertEquals("2021-06-09", text(row.findViewById(R.id.tvAlbumItemDate)));
        assertEquals("Show on home page", text(row.findViewById(R.id.tvAlbumItemShow)));
        assertTrue(stored("ALBUM_DATA").contains("\"name\":\"Trip\",\"date\":\"2021-06-09\",\"isTimeAxis\":true,"
                + "\"showOnHome\":false,\"detailsList\":[]}"));
        // The second kind tab lists plain albums, whose rows hide the home label.
        click(albums.findViewById(R.id.llMyAlbumKind2));
        row = row(albums.findViewById(R.id.rvMyAlbumList), 0);
        assertEquals("Notes", text(row.findViewById(R.id.tvAlbumItemName)));
        assertEquals(View.GONE, row.findViewById(R.id.tvAlbumItemShow).getVisibility());
    }

    @Test // two picks become two entries aged from the album date
    public void picturesAddedTwiceBecomeTwoEntries() throws Exception {
        String a = putPicture(DIRECTORY_DCIM, "a.png", Color.RED, 1000), b = putPicture(DIRECTORY_DCIM, "b.png", Color.BLUE, 2000);
        // A start date ten days back makes every entry added today read "10 days".
        store("ALBUM_DATA", Arrays.asList(new MyAlbumBean("1", "Kid", LocalDate.now().minusDays(10).toString(), true, false, new ArrayList<>())));
        MyAlbumActivity albums = albums(home());
        clickRow(albums.findViewById(R.id.rvMyAlbumList), 0, R.id.llAlbumItemBg);
        AlbumDetailsActivity details = next(albums);
        assertEquals("Kid", text(details.findViewById(R.id.tvAlbumDetailsTitle)));
        for (int n = 1; n <= 2; n++) {
            click(details.findViewById(R.id.tvAlbumDetailsAdd));
            SelPictureActivity picker = next(details);
            // Round n picks the first n pictures, so the rounds make entries of one and of two
            // paths.
            for (int i = 0; i < n; i++) clickRow(picker.findViewById(R.id.rvSelPictureList), i, 0);
            click(picker.findViewById(R.id.tvSelPictureConfirm));
            // The result must reach the details screen before its resume step shows the new entry.
            returnResult(details, picker);
            back(details);
        }
        RecyclerView list = details.findViewById(R.id.rvAlbumDetailsList);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) assertEquals("10 days", text(row(list, i).findViewById(R.id.tvAlbumDetailsItemYears)));
        // b, written with the later time, comes first in both entries, so the picker lists newer
        // pictures first; entries keep the order they were added in.
        assertTrue(stored("ALBUM_DATA").matches(".*\"detailsList\":\\[\\{\"time\":\"[-: 0-9]+\",\"pathList\":\\[\"" + b
                + "\"].*\\{\"time\":\"[-: 0-9]+\",\"pathList\":\\[\"" + b + "\",\"" + a + "\"].*"));
    }

    @Test // the album put on home fills its time axis, counts and calendar marks
    public void homeAlbumFillsTimeAxisCountsAndCalendar() throws Exception {
        album(false);
        HomeActivity home = home();
        MyAlbumActivity albums = albums(home);
        RecyclerView list = albums.findViewById(R.id.rvMyAlbumList);
        // Tapping the label puts this album on home and changes its text.
        clickRow(list, 0, R.id.tvAlbumItemShow);
        assertEquals("Shown on home page", text(row(list, 0).findViewById(R.id.tvAlbumItemShow)));

        back(home);
        list = home.findViewById(R.id.rvTimeAxisList);
        for (int i = 0; i < 2; i++) {
            // The time axis lists newer entries first: day 20 at row 0, day 5 at row 1.
            int day = i == 0 ? 20 : 5;
            assertEquals(String.format("%02d-%02d", M, day), text(row(list, i).findViewById(R.id.tvTimeAxisItemDate)));
            assertEquals(age(day), text(row(list, i).findViewById(R.id.tvTimeAxisItemYears)));
        }
        // Pictures are counted per path, so a.png in two entries gives 2; /v.mp4 is the one video.
        assertEquals("Pictures | 2", text(home.findViewById(R.id.tvPictureNum)));
        assertEquals("Videos | 1", text(home.findViewById(R.id.tvVideoNum)));

        RecyclerView days = calendarDays(home);
        // Day d is expected at cell d + 1 of month M: cell 6 is day 5 and marked, cell 7 is day 6
        // and unmarked.
        assertEquals(R.drawable.shape_calendar_item_bg2, background(days, 6));
        assertEquals(R.drawable.shape_calendar_item_bg1, background(days, 7));
        clickRow(days, 7, 0);
        // Tapping an unmarked day starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        clickRow(days, 6, 0);
        TimeAxisActivity entry = next(home);
        // The entry's date reads as the year, 年, then month-day.
        assertEquals(Y + String.format("年 %02d-05", M), text(row(entry.findViewById(R.id.rvTimeAxisList), 0).findViewById(R.id.tvAlbumDetailsItemDate)));
    }

    @Test // an entry opened from home's time axis is deleted, and its calendar day unmarked
    public void deletedEntryLeavesHome() throws Exception {
        String d = album(true);
        HomeActivity home = home();
        // Row 0 is the newest entry, day 20.
        clickRow(home.findViewById(R.id.rvTimeAxisList), 0, 0);
        TimeAxisActivity entry = next(home);
        View row = row(entry.findViewById(R.id.rvTimeAxisList), 0);
        assertEquals(Y + String.format("年 %02d-20", M), text(row.findViewById(R.id.tvAlbumDetailsItemDate)));
        assertEquals(age(20), text(row.findViewById(R.id.tvAlbumDetailsItemYears)));
        click(entry.findViewById(R.id.tvTimeAxisDelete));
        assertTrue(entry.isFinishing());

        back(home);
        RecyclerView list = home.findViewById(R.id.rvTimeAxisList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(age(5), text(row(list, 0).findViewById(R.id.tvTimeAxisItemYears)));
        // Only the day-5 entry is left in storage.
        assertTrue(stored("ALBUM_DATA").contains(d + "05 10:00"));
        assertFalse(stored("ALBUM_DATA").contains(d + "20"));
        RecyclerView days = calendarDays(home);
        // Cell 21, day 20, has lost its mark, while cell 6 keeps its own.
        assertEquals(R.drawable.shape_calendar_item_bg1, background(days, 21));
        assertEquals(R.drawable.shape_calendar_item_bg2, background(days, 6));
    }

    @Test // February has 29 days (+2 leading cells) in a leap year, 28 otherwise
    public void pickedYearSizesFebruary() throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.llTab1Kind2));
        for (int year = 2023; year <= 2024; year++) {
            click(home.findViewById(R.id.tvCalendarYear));
            pickDate(year);
            assertEquals("" + year, text(home.findViewById(R.id.tvCalendarYear)));
            // Row 10 is February in the December-first order.
            RecyclerView feb = row(home.findViewById(R.id.rvCalendarList), 10).findViewById(R.id.rvCalendarItemList);
            int n = feb.getAdapter().getItemCount();
            // 2024 is a leap year: 29 days plus 2 leading cells make 31; 2023 gives 28 + 2 = 30.
            assertEquals(year == 2024 ? 31 : 30, n);
            // The last cell holds the month's last day, n - 2.
            assertEquals(n - 2 + "", text(row(feb, n - 1)));
        }
    }
}
