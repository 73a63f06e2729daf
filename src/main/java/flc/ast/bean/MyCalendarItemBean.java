/*
 * One day cell: month is a number and day a string, joined unpadded when a tap looks for that
 * day's entry.
 */
package flc.ast.bean;

/**
 * One calendar cell; hasRecord marks a day with an album entry.
 */
public class MyCalendarItemBean {

    private int month;
    public String day;
    public boolean hasRecord;
    public boolean selected;

    public MyCalendarItemBean(int month, String day, boolean hasRecord, boolean selected) {
        this.month = month;
        this.day = day;
        this.hasRecord = hasRecord;
        this.selected = selected;
    }

    public int getMonth() {
        return month;
    }
}
