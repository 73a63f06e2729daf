/*
 * One album as kept in the ALBUM_DATA JSON list; isTimeAxis separates time-axis albums from plain
 * ones, and detailsList holds its entries.
 */
package flc.ast.bean;

import java.util.List;

/**
 * One album, stored in the JSON list under ALBUM_DATA; date (yyyy-MM-dd) is the start date ages
 * count from.
 */
public class MyAlbumBean {

    /**
     * Set only by the constructor and read through getId.
     */
    private String id;
    public String name;
    public String date;
    public boolean isTimeAxis;
    public boolean showOnHome;
    public List<MyAlbumDetailsBean> detailsList;

    public MyAlbumBean(String id, String name, String date, boolean isTimeAxis, boolean showOnHome, List<MyAlbumDetailsBean> detailsList) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.isTimeAxis = isTimeAxis;
        this.showOnHome = showOnHome;
        this.detailsList = detailsList;
    }

    public String getId() {
        return id;
    }
}
