package com.renmera.common_resources;

public final class R {
    private R() {}

    public static final class color {
        public static final int alpha_black = 2131099683;
        public static final int background0 = 2131099691;
        public static final int background1 = 2131099693;
        public static final int background2 = 2131099694;
        public static final int background3 = 2131099695;
        public static final int background7 = 2131099699;
        public static final int background_white60 = 2131099705;
        public static final int btn_login_black = 2131099723;
        public static final int color_bg_alpha90 = 2131099819;
        public static final int color_black = 2131099820;
        public static final int color_black10 = 2131099821;
        public static final int color_black15 = 2131099822;
        public static final int color_black30 = 2131099823;
        public static final int color_black5 = 2131099824;
        public static final int color_black60 = 2131099825;
        public static final int color_black_alpha30 = 2131099827;
        public static final int color_dark_red = 2131099829;
        public static final int color_main = 2131099845;
        public static final int color_main30 = 2131099846;
        public static final int color_transparent = 2131099855;
        public static final int color_warning = 2131099856;
        public static final int color_white = 2131099857;
        public static final int color_white1 = 2131099858;
        public static final int gradient_color_end = 2131100030;
        public static final int gradient_color_start = 2131100031;
        public static final int grey4 = 2131100037;
        public static final int renmera_orange_normal = 2131100090;
        public static final int light_grey = 2131100096;
        public static final int line_grey = 2131100100;
        public static final int possible_result_points = 2131100208;
        public static final int result_view = 2131100278;
        public static final int shadow = 2131100286;
        public static final int share_color_000000_50 = 2131100287;
        public static final int tab_bar_bg = 2131100340;
        public static final int text_color_black = 2131100345;
        public static final int text_color_black10 = 2131100346;
        public static final int text_color_black30 = 2131100351;
        public static final int text_color_black60 = 2131100359;
        public static final int text_color_black80 = 2131100363;
        public static final int text_color_grey = 2131100372;
        public static final int text_color_red = 2131100376;
        public static final int text_color_white10 = 2131100382;
        public static final int text_color_white30 = 2131100386;
        public static final int text_color_white60 = 2131100393;
        public static final int viewfinder_mask = 2131100439;
        public static final int white = 2131100441;
        public static final int white_10 = 2131100442;
        public static final int white_15 = 2131100443;
        public static final int white_30 = 2131100445;
        public static final int white_60 = 2131100447;
        public static final int white_F2F7FE = 2131100449;

        private color() {}
    }

    public static final class layout {
        public static final int common_resources_line_1px_no_margin = 2131493604;

        private layout() {}
    }

    public static final class mipmap {
        public static final int common_resources_arrow_right = 2131624280;
        public static final int common_resources_arrow_right_white = 2131624281;
        public static final int common_resources_default_head_portrait = 2131624282;
        public static final int common_resources_dotted_line = 2131624283;
        public static final int common_resources_float_msg_bg = 2131624284;
        public static final int common_resources_icon_delete = 2131624285;
        public static final int common_resources_icon_selected = 2131624286;
        public static final int common_resources_icon_unselected = 2131624287;
        public static final int common_resources_navbar_back_black = 2131624288;
        public static final int common_resources_navbar_back_white = 2131624289;
        public static final int common_resources_no_content = 2131624290;
        public static final int common_resources_no_search = 2131624291;
        public static final int common_resources_semicircle = 2131624292;
        public static final int common_resources_share_feed = 2131624293;
        public static final int common_resources_share_save_pic = 2131624294;
        public static final int common_resources_share_weixin = 2131624295;
        public static final int common_resources_share_weixin_circle = 2131624296;
        public static final int common_resources_triangle_up_white = 2131624297;

        private mipmap() {}
    }
}
