/*
 * Describes the home screen's bottom tabs. It is a CommonResponse subclass whose data carries one
 * string field, plus a tab model with images, flags and an animation. It also holds an enum that
 * turns a tab's code into a fixed constant through getTabEnum and fromCode.
 */
package com.renmera.fitness.model.bean.main;

import com.renmera.net.model.CommonResponse;

public class HomeBottomTabs extends CommonResponse {


    public Data data;

    public static class Data {

        public String Fitness_APP_UI_Tab_5;

    }

    public static class BottomTab {

        public String code;
        public String normalImage;
        public String selectedImage;
        public boolean enable;
        public int defaultIcon;
        public int defaultIconSelected;
        public boolean keepPlayWhenClick;
        public AnimationClazz animation;
        public String selectedBigImageWebp;
        public String selectedBigImageWebpCanTop;

        public AnimationClazz getAnimation() {
            return animation;
        }

        public void setAnimation(AnimationClazz animation) {
            this.animation = animation;
        }

        /**
         * Delegates to fromCode, so a null or unmatched code yields UNKNOW rather than null or an
         * exception.
         */
        public HomeBottomTabEnum getTabEnum() {
            return HomeBottomTabEnum.fromCode(code);
        }

        @Override
        public String toString() {
            return "BottomTab{" +
                    "code='" + code + '\'' +
                    ", normalImage='" + normalImage + '\'' +
                    ", selectedImage='" + selectedImage + '\'' +
                    ", enable=" + enable +
                    ", defaultIcon=" + defaultIcon +
                    ", defaultIconSelected=" + defaultIconSelected +
                    ", keepPlayWhenClick=" + keepPlayWhenClick +
                    ", animation=" + animation +
                    '}';
        }
    }

    public static class AnimationClazz {

        public String bgImage;
        public String bottomImage;
        public String toTopImage;

    }

    public enum HomeBottomTabEnum {
        HOME("Home"),
        COURSE("Course"),
        MARKET("Market"),
        CLUB("Club"),
        /**
         * The constant is spelled MIME but its code is Mine, so fromCode("Mine") returns MIME.
         */
        MIME("Mine"),
        UNKNOW("");


        String code;

        HomeBottomTabEnum(String code) {
            this.code = code;
        }

        /**
         * Scans values() in declaration order with a case-sensitive equals on each code. For
         * example, "Course" returns COURSE, "course" falls through to UNKNOW, and the empty string
         * matches UNKNOW itself.
         */
        public static HomeBottomTabEnum fromCode(String code) {
            HomeBottomTabEnum[] tabs = HomeBottomTabEnum.values();
            for (HomeBottomTabEnum tab : tabs) {
                if (tab.getCode().equals(code)) {
                    return tab;
                }
            }
            return UNKNOW;
        }

        public String getCode() {
            return code;
        }


    }
}
