/*
 * Wraps one month's cell list, set once and handed out as the same list.
 */
package flc.ast.bean;

import java.util.List;

/**
 * One month of the calendar: its cells.
 */
public class MyCalendarBean {

    private List<MyCalendarItemBean> itemList;

    public MyCalendarBean(List<MyCalendarItemBean> itemList) {
        this.itemList = itemList;
    }

    public List<MyCalendarItemBean> getItemList() {
        return itemList;
    }
}
