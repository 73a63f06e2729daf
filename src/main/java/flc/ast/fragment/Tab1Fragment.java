/*
 * Drives the home tab: a header for the selected baby, and two panels that the tab rows switch
 * between. One panel is a time axis of album entries; the other is a year calendar whose days are
 * marked where entries exist. All data comes from JSON strings in SPUtil storage under "BABY_INFO"
 * and "ALBUM_DATA", and every onResume reloads it. getKind1Data fills listTimeAxis; setCalendar
 * and getKind2Data then build and mark the calendar for selYear from it, and the year picker
 * reruns only those two. Tapping a time-axis item hands albumId, myDate and the tapped entry to
 * TimeAxisActivity through its static fields.
 */
package flc.ast.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.constant.TimeConstants;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import flc.ast.activity.BabyInfoActivity;
import flc.ast.activity.BabyManageActivity;
import flc.ast.activity.MyAlbumActivity;
import flc.ast.activity.TimeAxisActivity;
import flc.ast.adapter.CalendarAdapter;
import flc.ast.adapter.TimeAxisAdapter;
import flc.ast.bean.MyAlbumBean;
import flc.ast.bean.MyAlbumDetailsBean;
import flc.ast.bean.MyBabyBean;
import flc.ast.bean.MyCalendarBean;
import flc.ast.bean.MyCalendarItemBean;
import flc.ast.databinding.FragmentTab1Binding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jipi.ciyi.xgiq.R;

import pickerconfig.TimePickerOptions;

import pickerlistener.TimeSelectListener;

import pickerview.TimePickerDialog;

import util.BitmapUtils;
import util.JsonUtils;
import util.TimeUtils;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.StatusBarUtils;

public class Tab1Fragment extends BaseNoModelFragment<FragmentTab1Binding> {

    private TimeAxisAdapter timeAxisAdapter;
    /**
     * Holds entries from home albums, in reverse of stored order once loaded. getKind2Data gives
     * this same list object to calendarAdapter.albumList, so a later clear here also empties what
     * that field holds.
     */
    private List<MyAlbumDetailsBean> listTimeAxis = new ArrayList<>();

    private CalendarAdapter calendarAdapter;
    /**
     * Four-digit year the calendar shows. initData sets it from today and the picker sets it from
     * the chosen date; getDayNum and getKind2Data build their dates from it.
     */
    private String selYear = "";

    /**
     * Taken from the last album shown on home that has entries. These values are passed on to
     * TimeAxisActivity and the calendar adapter.
     */
    private String albumId = "";
    /**
     * When ALBUM_DATA is empty or no album qualifies, albumId and myDate keep the values from the
     * previous load.
     */
    private String myDate = "";

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_tab1;
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarTranslate(mActivity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        EventStatProxy.getInstance().statEvent1(mActivity, mDataBinding.event1Container);

        mDataBinding.ivTab1Baby.setOnClickListener(this);
        mDataBinding.ivTab1Album.setOnClickListener(this);
        mDataBinding.ivTab1Avatar.setOnClickListener(this);
        mDataBinding.llTab1Kind1.setOnClickListener(this);
        mDataBinding.llTab1Kind2.setOnClickListener(this);
        mDataBinding.tvCalendarYear.setOnClickListener(this);

        mDataBinding.rvTimeAxisList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        timeAxisAdapter = new TimeAxisAdapter();
        mDataBinding.rvTimeAxisList.setAdapter(timeAxisAdapter);
        timeAxisAdapter.setOnItemClickListener(this);

        mDataBinding.rvCalendarList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        calendarAdapter = new CalendarAdapter();
        mDataBinding.rvCalendarList.setAdapter(calendarAdapter);
    }

    @Override
    public void initData() {
        //获取当前年份
        selYear = TimeUtils.getNowString(new SimpleDateFormat("yyyy"));
        mDataBinding.tvCalendarYear.setText(selYear);

        //设置日历
        setCalendar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters. getBabyInfo resets the picture and video counters to "0". getKind1Data
        // then overwrites them and fills listTimeAxis. setCalendar clears the old marks, and
        // getKind2Data marks the days in listTimeAxis.
        getBabyInfo();

        getKind1Data();
        setCalendar();
        getKind2Data();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The inputs are written to static fields of TimeAxisActivity before it starts, so they
        // must be set first. position indexes the reversed list that timeAxisAdapter shows.
        TimeAxisActivity.isTimeAxis = true;
        TimeAxisActivity.albumId = albumId;
        TimeAxisActivity.startDate = myDate;
        TimeAxisActivity.myBean = timeAxisAdapter.getItem(position);
        startActivity(TimeAxisActivity.class);
    }

    @Override
    public void onClickCallback(View view) {
        // Only the baby, album and avatar buttons open an activity. The tab rows and the year label
        // change this page in place.
        Class<?> cls = null;
        switch (view.getId()) {
            case R.id.ivTab1Baby:
                cls = BabyManageActivity.class;
                break;
            case R.id.ivTab1Album:
                cls = MyAlbumActivity.class;
                break;
            case R.id.ivTab1Avatar:
                cls = BabyInfoActivity.class;
                break;
            case R.id.llTab1Kind1:
                clearView();
                mDataBinding.ivTab1Kind1.setImageResource(R.drawable.shiguangzhou);
                mDataBinding.tvTab1Kind1.setTextColor(Color.parseColor("#3E2222"));
                mDataBinding.tab1Kind1Indicator.setVisibility(View.VISIBLE);

                mDataBinding.llTab1TimeAxis.setVisibility(View.VISIBLE);
                break;
            case R.id.llTab1Kind2:
                clearView();
                mDataBinding.ivTab1Kind2.setImageResource(R.drawable.rilidkzt);
                mDataBinding.tvTab1Kind2.setTextColor(Color.parseColor("#3E2222"));
                mDataBinding.tab1Kind2Indicator.setVisibility(View.VISIBLE);

                mDataBinding.llTab1Calendar.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCalendarYear:
                showTimePicker();
                break;
        }
        if (cls != null) {
            startActivity(cls);
        }
    }

    /**
     * Gives both tab rows the unselected look (grey text, plain icons, hidden indicators) and
     * hides both panels. The Kind1 and Kind2 cases call it first and then highlight only their own
     * row and panel, so exactly one panel is visible afterward.
     */
    private void clearView() {
        mDataBinding.ivTab1Kind1.setImageResource(R.drawable.sgzgb);
        mDataBinding.ivTab1Kind2.setImageResource(R.drawable.rili);
        mDataBinding.tvTab1Kind1.setTextColor(Color.parseColor("#9D9999"));
        mDataBinding.tvTab1Kind2.setTextColor(Color.parseColor("#9D9999"));
        mDataBinding.tab1Kind1Indicator.setVisibility(View.INVISIBLE);
        mDataBinding.tab1Kind2Indicator.setVisibility(View.INVISIBLE);

        mDataBinding.llTab1TimeAxis.setVisibility(View.GONE);
        mDataBinding.llTab1Calendar.setVisibility(View.GONE);
    }

    /**
     * Shows placeholders first, so an empty or undecodable BABY_INFO leaves the header in that
     * default state. It then applies each baby whose selected flag is set; if several are set, the
     * last one in the list wins.
     */
    private void getBabyInfo() {
        mDataBinding.ivTab1Avatar.setImageResource(R.drawable.aimg_tx);
        mDataBinding.tvBabyName.setText(R.string.no_baby_info1);
        mDataBinding.tvBabyAge.setText("0" + getString(R.string.years_text1));
        mDataBinding.tvPictureNum.setText("0");
        mDataBinding.tvVideoNum.setText("0");

        String res = SPUtil.getString(mContext, "BABY_INFO", "");
        if (TextUtils.isEmpty(res)) {
            return;
        }
        List<MyBabyBean> myBabyList = JsonUtils.fromJson(res, new TypeToken<List<MyBabyBean>>() {
        }.getType());
        if (myBabyList == null || myBabyList.size() <= 0) {
            return;
        }
        for (MyBabyBean myBabyBean : myBabyList) {
            if (myBabyBean.selected) {
                Glide.with(mContext).load(myBabyBean.icon).into(mDataBinding.ivTab1Avatar);
                mDataBinding.tvBabyName.setText(myBabyBean.name);
                mDataBinding.tvBabyAge.setText(getYears(myBabyBean.date));
            }
        }
    }

    /**
     * Rebuilds listTimeAxis from ALBUM_DATA. Each album with showOnHome set and a non-empty
     * detailsList adds all its entries in stored order, and the whole list is then reversed.
     * Example: albums A [a1, a2] and B [b1], both on home, give [b1, a2, a1], with albumId and
     * myDate taken from B. An empty stored string returns before any view visibility is changed.
     */
    private void getKind1Data() {
        listTimeAxis.clear();
        String res = SPUtil.getString(mContext, "ALBUM_DATA", "");
        if (TextUtils.isEmpty(res)) {
            return;
        }
        List<MyAlbumBean> myAlbumList = JsonUtils.fromJson(res, new TypeToken<List<MyAlbumBean>>() {
        }.getType());
        if (myAlbumList != null && myAlbumList.size() > 0) {
            for (MyAlbumBean myAlbumBean : myAlbumList) {
                // Details from every album shown on home are collected. albumId and myDate end up
                // holding the last such album's values.
                if (myAlbumBean.showOnHome) {
                    List<MyAlbumDetailsBean> myAlbumDetailsList = myAlbumBean.detailsList;
                    if (myAlbumDetailsList != null && myAlbumDetailsList.size() > 0) {
                        albumId = myAlbumBean.getId();
                        myDate = myAlbumBean.date;
                        listTimeAxis.addAll(myAlbumBean.detailsList);
                    }
                }
            }
        }
        if (listTimeAxis.size() > 0) {
            //设置日期
            timeAxisAdapter.startDate = myDate;
            Collections.reverse(listTimeAxis);
            timeAxisAdapter.setList(listTimeAxis);
            mDataBinding.rvTimeAxisList.setVisibility(View.VISIBLE);
            mDataBinding.timeAxisEmptyView.setVisibility(View.GONE);

            int picNum = getNum(listTimeAxis, false);
            int videoNum = getNum(listTimeAxis, true);
            mDataBinding.tvPictureNum.setText(getString(R.string.picture_text) + " | " + picNum);
            mDataBinding.tvVideoNum.setText(getString(R.string.video_text4) + " | " + videoNum);
        } else {
            mDataBinding.rvTimeAxisList.setVisibility(View.GONE);
            mDataBinding.timeAxisEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks calendar cells that share a yyyy-MM-dd date with any entry in listTimeAxis, then
     * passes the list, year, album id and start date to calendarAdapter and redraws it. It only
     * ever sets hasRecord to true, so it relies on setCalendar having just built fresh cells. When
     * listTimeAxis is empty it returns at once, leaving the adapter fields from the previous call.
     */
    private void getKind2Data() {
        if (listTimeAxis.size() == 0) {
            return;
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-d");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (MyCalendarBean myCalendarBean : calendarAdapter.getValidData()) {
            for (MyCalendarItemBean myCalendarItemBean : myCalendarBean.getItemList()) {
                // The cell date is built as year-month-day without padding, and both sides are
                // reformatted to yyyy-MM-dd before the comparison. Example: selYear 2024, month 3
                // and day 7 give 2024-3-7, then 2024-03-07, which matches an entry time of
                // 2024-03-07 14:30.
                String str = selYear + "-" + myCalendarItemBean.getMonth() + "-" + myCalendarItemBean.day;
                String cellDate = getDate(str, sdf1);
                for (MyAlbumDetailsBean myAlbumDetailsBean : listTimeAxis) {
                    String entryDate = getDate(myAlbumDetailsBean.time, sdf2);
                    if (entryDate.equals(cellDate)) {
                        myCalendarItemBean.hasRecord = true;
                    }
                }
            }
        }
        calendarAdapter.albumList = listTimeAxis;
        calendarAdapter.year = selYear;
        calendarAdapter.albumId = albumId;
        calendarAdapter.startDate = myDate;

        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * Parses time with sdf into milliseconds through TimeUtils and prints it back as yyyy-MM-dd.
     * This lets two different input formats be compared as equal date strings.
     */
    private String getDate(String time, SimpleDateFormat sdf) {
        return TimeUtils.millisToString(TimeUtils.stringToMillis(time, sdf), new SimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * Walks every path of every entry; any path BitmapUtils.isImage rejects is counted as a video.
     * Example: entries with paths [x.jpg, y.mp4] and [z.png] give 2 pictures and 1 video, if
     * isImage accepts the jpg and png. getKind1Data calls this twice, so the list is walked once
     * for each count.
     */
    private int getNum(List<MyAlbumDetailsBean> myAlbumDetailsList, boolean isVideo) {
        int videoNum = 0;
        int picNum = 0;
        for (MyAlbumDetailsBean myAlbumDetailsBean : myAlbumDetailsList) {
            List<String> urlList = myAlbumDetailsBean.pathList;
            for (String url : urlList) {
                if (BitmapUtils.isImage(url)) {
                    picNum++;
                } else {
                    videoNum++;
                }
            }
        }
        return isVideo ? videoNum : picNum;
    }

    /**
     * Builds the age text from the day span between today and time, both read as yyyy-MM-dd. Below
     * 365 days it shows the day count with years_text2; otherwise it shows whole years by integer
     * division with years_text1. Example: 200 days gives 200 with years_text2, 729 days gives 1,
     * and 800 days gives 2.
     */
    private String getYears(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long diffNum = TimeUtils.getTimeSpan(TimeUtils.getNowString(sdf), time, sdf, TimeConstants.DAY);
        if (diffNum < 365) {
            return diffNum + getString(R.string.years_text2);
        } else {
            return diffNum / 365 + getString(R.string.years_text1);
        }
    }

    /**
     * Returns the number of days in month for selYear, plus two. February applies the leap-year
     * rule to the year parsed back from selYear. Example: 2024 has 29 days, so 31 is returned;
     * 1900 is divisible by 100 but not by 400, so it has 28 and 30 is returned.
     */
    private int getDayNum(int month) {
        int dayNum;
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            dayNum = 31;
        } else if (month == 2) {
            String dateStr = selYear + "-" + month;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
            Date date = null;
            try {
                date = sdf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
            dayNum = isLeapYear ? 29 : 28;
        } else {
            dayNum = 30;
        }
        // The extra two match getItemData, whose day labels start at -1, so the month's last real
        // day is still the last label.
        return dayNum + 2;
    }

    /**
     * Creates one cell for each value up to getDayNum, labelled i - 1. Example: for April
     * getDayNum gives 32, so the labels run -1, 0, 1 up to 30, and days 1 to 30 keep their real
     * numbers after two leading cells. Both boolean arguments are false for every cell.
     */
    private List<MyCalendarItemBean> getItemData(int month) {
        List<MyCalendarItemBean> list = new ArrayList<>();
        //获取某一月的天数
        int dayNum = getDayNum(month);
        for (int i = 0; i < dayNum; i++) {
            list.add(new MyCalendarItemBean(month, String.valueOf(i - 1), false, false));
        }
        return list;
    }

    /**
     * Rebuilds all twelve months for selYear, from December down to January, and replaces the
     * adapter's list. This also drops every hasRecord mark from the previous build.
     */
    private void setCalendar() {
        List<MyCalendarBean> list = new ArrayList<>();
        list.add(new MyCalendarBean(getItemData(12)));
        list.add(new MyCalendarBean(getItemData(11)));
        list.add(new MyCalendarBean(getItemData(10)));
        list.add(new MyCalendarBean(getItemData(9)));
        list.add(new MyCalendarBean(getItemData(8)));
        list.add(new MyCalendarBean(getItemData(7)));
        list.add(new MyCalendarBean(getItemData(6)));
        list.add(new MyCalendarBean(getItemData(5)));
        list.add(new MyCalendarBean(getItemData(4)));
        list.add(new MyCalendarBean(getItemData(3)));
        list.add(new MyCalendarBean(getItemData(2)));
        list.add(new MyCalendarBean(getItemData(1)));
        calendarAdapter.setList(list);
    }

    /**
     * Opens a year-only picker: the type array enables only the first of its six columns, and the
     * other labels are blank. Choosing a year rebuilds and re-marks the calendar against the
     * listTimeAxis from the last resume; the time axis and the counters are not reloaded.
     */
    private void showTimePicker() {
        TimeSelectListener timeSelectListener = new TimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                selYear = TimeUtils.millisToString(date.getTime(), new SimpleDateFormat("yyyy"));
                mDataBinding.tvCalendarYear.setText(selYear);

                setCalendar();
                getKind2Data();
            }
        };
        TimePickerOptions options = new TimePickerOptions(2);
        options.context = mContext;
        options.timeSelectListener = timeSelectListener;
        options.type = new boolean[]{true, false, false, false, false, false};
        options.labelYear = getString(R.string.year_text);
        options.labelMonth = "";
        options.labelDay = "";
        options.labelHours = "";
        options.labelMinutes = "";
        options.labelSeconds = "";
        options.isCenterLabel = false;
        options.dividerColor = Color.DKGRAY;
        new TimePickerDialog(options).show();
    }
}
