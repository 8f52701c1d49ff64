/*
 * Grid entry with a public isTitle flag, a title string and a SharePicPage; callers read and write
 * the fields directly, as there are no accessors.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.fitness.main.course3.detail.bean.SharePicPage;

public class SportsPhoteGridItem {
    public boolean isTitle;
    public String title;
    public SharePicPage sharePicPage;

    public SportsPhoteGridItem(boolean isTitle, String title, SharePicPage sharePicPage) {
        this.isTitle = isTitle;
        this.title = title;
        this.sharePicPage = sharePicPage;
    }
}
