/*
 * Diary text with its date and image paths; the id is fixed at construction and read through
 * getId, while the other fields stay public.
 */
package flc.ast.bean;

import java.util.List;

/**
 * One diary entry, stored in the JSON list under DIARY_RECORD; babyId is the id of its baby.
 */
public class MyDiaryBean {

    private String id;
    public String babyId;
    public String content;
    public String date;
    public List<String> imgList;

    public MyDiaryBean(String id, String babyId, String content, String date, List<String> imgList) {
        this.id = id;
        this.babyId = babyId;
        this.content = content;
        this.date = date;
        this.imgList = imgList;
    }

    public String getId() {
        return id;
    }
}
