package com.renmera.privateCoach.constants;

/**
 * 级别的类别,相当于年级
 */

public interface LevelTypes {
    /**
     * Levels are strings, so compare them with equals, not ==. LEVEL8 and LEVEL9 have no named
     * grade here.
     */
    String LEVEL1 = "1";//留意接口，一般1级是启蒙级
    String LEVEL2 = "2";//留意接口，一般2级是初级
    String LEVEL3 = "3";//留意接口，一般3级是中级
    String LEVEL4 = "4";//留意接口，一般4级是高级
    String LEVEL5 = "5";//留意接口，一般5级是卓越级
    String LEVEL6 = "6";//留意接口，一般6级是登峰级
    String LEVEL7 = "7";//留意接口，一般7级是大师级
    String LEVEL8 = "8";
    String LEVEL9 = "9";

    String LEVEL_STAR = "star";//表示用星星来标注
    String LEVEL_STANDING = "standing";//表示用站位来标注
    String LEVEL_FEATURE = "feature";//表示用特点：核新力量来标注
}
