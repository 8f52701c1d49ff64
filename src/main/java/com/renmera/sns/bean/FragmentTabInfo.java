/*
 * Describes one tab by its index, the Fragment class to show and its title.
 */
package com.renmera.sns.bean;

import androidx.fragment.app.Fragment;

public class FragmentTabInfo {

    private int tabIndex;
    private int fragmentId;
    // 所指向的Fragment的类类型
    private Class<? extends Fragment> classs;
    // 显示名称
    private String title;

    /**
     * fragmentId is always set equal to tabIndex, and neither has a setter, so both stay fixed
     * after construction.
     */
    public FragmentTabInfo(int tabIndex, Class<? extends Fragment> classs, String title) {
        super();
        this.tabIndex = tabIndex;
        this.classs = classs;
        this.title = title;
        fragmentId = tabIndex;
    }

    public Class<? extends Fragment> getClasss() {
        return classs;
    }

    /**
     * Only the fragment class can change after construction; the title and index have no setters.
     */
    public void setClasss(Class<? extends Fragment> classs) {
        this.classs = classs;
    }

    public String getTitle() {
        return title;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getFragmentId() {
        return fragmentId;
    }
}
