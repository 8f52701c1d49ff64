/*
 * Holds one course comment in public fields with no accessors; Gson fills imgList from the
 * content_img_list key and the other fields from keys matching their own names.
 */
package com.renmera.fitness.model.bean.course;

import com.google.gson.annotations.SerializedName;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class CourseComment implements ListItem {

    public int score;
    public String content;
    public String created_at ;
    public String user_img;
    public String user_nick;
    public int top_index;
    public String store_name;

    @SerializedName("content_img_list")
    public List<String> imgList;
}
