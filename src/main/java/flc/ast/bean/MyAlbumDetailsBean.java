/*
 * An album's entry may mix picture and video paths; its time decides which calendar day it marks.
 */
package flc.ast.bean;

import java.util.List;

/**
 * One album entry: its time, its media paths and when it was published (both yyyy-MM-dd HH:mm).
 */
public class MyAlbumDetailsBean {

    public String time;
    public List<String> pathList;
    public String publishTime;

    public MyAlbumDetailsBean(String time, List<String> pathList, String publishTime) {
        this.time = time;
        this.pathList = pathList;
        this.publishTime = publishTime;
    }
}
