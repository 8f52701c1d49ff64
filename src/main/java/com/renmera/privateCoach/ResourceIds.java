package com.renmera.privateCoach;

/**
 * The part's resource ids under the holder name the coach appraisal rows use (nested as in R):
 * the row layout and its views, the tag layout, the like, star and play drawables, the default
 * head and picture.
 */
public final class ResourceIds {
    public static final class layout {
        public static final int coach_item_appraise = R.layout.coach_item_appraise;
        public static final int item_appraise_tag = R.layout.item_appraise_tag;
    }

    public static final class drawable {
        public static final int leoaobns_appraise_like = R.drawable.leoaobns_appraise_like;
        public static final int leoaobns_appraise_unlike = R.drawable.leoaobns_appraise_unlike;
        public static final int leoaobns_ic_star_selected = R.drawable.leoaobns_ic_star_selected;
        public static final int leoaobns_ic_star_unselected = R.drawable.leoaobns_ic_star_unselected;
        public static final int leoaobns_ic_video_play_btn = R.drawable.leoaobns_ic_video_play_btn;
    }

    public static final class mipmap {
        public static final int common_resources_default_head_portrait = R.mipmap.common_resources_default_head_portrait;
        public static final int default11 = R.mipmap.default11;
    }

    public static final class id {
        public static final int iv_appraise_like = R.id.iv_appraise_like;
        public static final int iv_appraise_tag = R.id.iv_appraise_tag;
        public static final int iv_correct_after = R.id.iv_correct_after;
        public static final int iv_correct_before = R.id.iv_correct_before;
        public static final int iv_star_1 = R.id.iv_star_1;
        public static final int iv_star_1_second = R.id.iv_star_1_second;
        public static final int iv_star_2 = R.id.iv_star_2;
        public static final int iv_star_2_second = R.id.iv_star_2_second;
        public static final int iv_star_3 = R.id.iv_star_3;
        public static final int iv_star_3_second = R.id.iv_star_3_second;
        public static final int iv_star_4 = R.id.iv_star_4;
        public static final int iv_star_4_second = R.id.iv_star_4_second;
        public static final int iv_star_5 = R.id.iv_star_5;
        public static final int iv_star_5_second = R.id.iv_star_5_second;
        public static final int iv_target_head = R.id.iv_target_head;
        public static final int iv_user_head = R.id.iv_user_head;
        public static final int iv_user_medal1 = R.id.iv_user_medal1;
        public static final int iv_user_medal2 = R.id.iv_user_medal2;
        public static final int iv_user_medal3 = R.id.iv_user_medal3;
        public static final int layout_corner_bottom = R.id.layout_corner_bottom;
        public static final int layout_corner_top = R.id.layout_corner_top;
        public static final int layout_image = R.id.layout_image;
        public static final int layout_pic_num = R.id.layout_pic_num;
        public static final int layout_replyAppraise = R.id.layout_replyAppraise;
        public static final int layout_round = R.id.layout_round;
        public static final int layout_score = R.id.layout_score;
        public static final int layout_score_second = R.id.layout_score_second;
        public static final int layout_tags = R.id.layout_tags;
        public static final int layout_tags_second = R.id.layout_tags_second;
        public static final int layout_target_head = R.id.layout_target_head;
        public static final int layout_user_head = R.id.layout_user_head;
        public static final int layout_user_second_appraise = R.id.layout_user_second_appraise;
        public static final int lk_correct_method = R.id.lk_correct_method;
        public static final int lk_correct_time = R.id.lk_correct_time;
        public static final int ll_appraise_like = R.id.ll_appraise_like;
        public static final int ll_user_medal_list = R.id.ll_user_medal_list;
        public static final int rl_correct_after = R.id.rl_correct_after;
        public static final int rl_correct_before = R.id.rl_correct_before;
        public static final int rl_correct_content = R.id.rl_correct_content;
        public static final int tv_appraise_like_content = R.id.tv_appraise_like_content;
        public static final int tv_appraise_tag = R.id.tv_appraise_tag;
        public static final int tv_appraise_time = R.id.tv_appraise_time;
        public static final int tv_appraise_txt = R.id.tv_appraise_txt;
        public static final int tv_correct_method = R.id.tv_correct_method;
        public static final int tv_pic_num = R.id.tv_pic_num;
        public static final int tv_role_type = R.id.tv_role_type;
        public static final int tv_star_number = R.id.tv_star_number;
        public static final int tv_star_number_second = R.id.tv_star_number_second;
        public static final int tv_target_name = R.id.tv_target_name;
        public static final int tv_target_reply_txt = R.id.tv_target_reply_txt;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int tv_user_second_appraise_content = R.id.tv_user_second_appraise_content;
        public static final int tv_user_second_appraise_name = R.id.tv_user_second_appraise_name;
    }
}
