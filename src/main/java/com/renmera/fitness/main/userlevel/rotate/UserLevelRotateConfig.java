/*
 * Shared constants for laying out the level titles on an arc and for rotating it.
 */
package com.renmera.fitness.main.userlevel.rotate;

public interface UserLevelRotateConfig {

    int USER_TITLE_COUNT = 10;// 等级称号个数

    int USER_TITLE_ICON_WIDTH = 40;// 标题icon宽度

    int USER_LEVEL_RADIUS = 450;// 等级标题所在圆的半径m

    int TOTAL_ANGLE = 135; // 底部称号占的角度

    /**
     * 135 degrees spread over 10 titles leaves 9 gaps: 135/9 = 15.0. The int cast below therefore
     * gives 15 with nothing lost for these values.
     */
    float ANGLE_BETWEEN_TWO_LEVELS = (float)TOTAL_ANGLE/(float)(USER_TITLE_COUNT-1); // 两个等级之间相差度
    int ANGLE_BETWEEN_TWO_LEVELS_INT = (int)ANGLE_BETWEEN_TWO_LEVELS; // 两个等级之间相差度

    int USER_LEVEL_VIEW_CHILD_COUNT = 11;// UserLevelView 中，人合成图片+等级称号icon，总共是11个

    int MARGIN_TOP = 145+75;// 顶部留白

    float ANGULAR_ACCURACY_WHEN_SELECTED = 1;// 点击选中和松手之后（弹回动画），角度精度

}
