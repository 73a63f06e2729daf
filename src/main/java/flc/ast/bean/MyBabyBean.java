/*
 * A baby's record in the BABY_INFO list; its id links diary entries to it through
 * MyDiaryBean.babyId.
 */
package flc.ast.bean;

/**
 * One baby, stored in the JSON list under BABY_INFO; date is the birthday (yyyy-MM-dd).
 */
public class MyBabyBean {

    private String id;
    public String name;
    public String sex;
    public String date;
    public String icon;
    /**
     * A plain flag per baby; nothing here limits how many are set.
     */
    public boolean selected;

    public MyBabyBean(String id, String name, String sex, String date, String icon, boolean selected) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.date = date;
        this.icon = icon;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }
}
