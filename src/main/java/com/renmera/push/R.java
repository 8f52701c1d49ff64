package com.renmera.push;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099895;
        public static final int emui_color_gray_10 = 2131099896;
        public static final int emui_color_gray_7 = 2131099897;
        public static final int upsdk_blue_text_007dff = 2131100435;
        public static final int upsdk_category_button_select_pressed = 2131100436;
        public static final int upsdk_white = 2131100438;

        private color() {
        }
    }

    public static final class dimen {
        public static final int emui_master_body_2 = 2131165457;
        public static final int emui_master_subtitle = 2131165458;
        public static final int margin_l = 2131165504;
        public static final int margin_m = 2131165506;
        public static final int margin_xs = 2131165507;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131232462;
        public static final int upsdk_cancel_bg = 2131232463;
        public static final int upsdk_cancel_normal = 2131232464;
        public static final int upsdk_cancel_pressed_bg = 2131232466;
        public static final int upsdk_third_download_bg = 2131232467;
        public static final int upsdk_update_all_button = 2131232468;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action = 2131296341;
        public static final int appsize_textview = 2131296428;
        public static final int cancel_imageview = 2131296590;
        public static final int content_layout = 2131296786;
        public static final int content_textview = 2131296790;
        public static final int divider = 2131296968;
        public static final int download_info_progress = 2131296975;
        public static final int enable_service_text = 2131297011;
        public static final int getui_big_bigtext_defaultView = 2131297296;
        public static final int getui_big_bigview_defaultView = 2131297297;
        public static final int getui_big_defaultView = 2131297298;
        public static final int getui_big_default_Content = 2131297299;
        public static final int getui_big_imageView_headsup = 2131297300;
        public static final int getui_big_imageView_headsup2 = 2131297301;
        public static final int getui_big_notification = 2131297302;
        public static final int getui_big_notification_content = 2131297303;
        public static final int getui_big_notification_date = 2131297304;
        public static final int getui_big_notification_icon = 2131297305;
        public static final int getui_big_notification_icon2 = 2131297306;
        public static final int getui_big_notification_title = 2131297307;
        public static final int getui_big_notification_title_center = 2131297308;
        public static final int getui_big_text_headsup = 2131297309;
        public static final int getui_bigview_banner = 2131297310;
        public static final int getui_bigview_expanded = 2131297311;
        public static final int getui_headsup_banner = 2131297312;
        public static final int getui_icon_headsup = 2131297313;
        public static final int getui_message_headsup = 2131297314;
        public static final int getui_notification_L = 2131297315;
        public static final int getui_notification_L_context = 2131297316;
        public static final int getui_notification_L_icon = 2131297317;
        public static final int getui_notification_L_line1 = 2131297318;
        public static final int getui_notification_L_line2 = 2131297319;
        public static final int getui_notification_L_line3 = 2131297320;
        public static final int getui_notification_L_right_icon = 2131297321;
        public static final int getui_notification_L_time = 2131297322;
        public static final int getui_notification__style2_title = 2131297323;
        public static final int getui_notification_bg = 2131297324;
        public static final int getui_notification_date = 2131297325;
        public static final int getui_notification_download_L = 2131297326;
        public static final int getui_notification_download_content = 2131297327;
        public static final int getui_notification_download_content_L = 2131297328;
        public static final int getui_notification_download_info_L = 2131297329;
        public static final int getui_notification_download_progressBar_L = 2131297330;
        public static final int getui_notification_download_progressbar = 2131297331;
        public static final int getui_notification_download_title_L = 2131297332;
        public static final int getui_notification_headsup = 2131297333;
        public static final int getui_notification_icon = 2131297334;
        public static final int getui_notification_icon2 = 2131297335;
        public static final int getui_notification_l_layout = 2131297336;
        public static final int getui_notification_style1 = 2131297337;
        public static final int getui_notification_style1_content = 2131297338;
        public static final int getui_notification_style1_title = 2131297339;
        public static final int getui_notification_style2 = 2131297340;
        public static final int getui_notification_style3 = 2131297341;
        public static final int getui_notification_style3_content = 2131297342;
        public static final int getui_notification_style4 = 2131297343;
        public static final int getui_notification_title_L = 2131297344;
        public static final int getui_root_view = 2131297345;
        public static final int getui_time_headsup = 2131297346;
        public static final int getui_title_headsup = 2131297347;
        public static final int hms_message_text = 2131297424;
        public static final int hms_progress_bar = 2131297425;
        public static final int hms_progress_text = 2131297426;
        public static final int icon = 2131297670;
        public static final int line1 = 2131298594;
        public static final int name_layout = 2131299267;
        public static final int name_textview = 2131299268;
        public static final int right_btn = 2131299850;
        public static final int size_layout = 2131300326;
        public static final int status_bar_latest_event_content = 2131300407;
        public static final int text = 2131300543;
        public static final int third_app_dl_progress_text = 2131300562;
        public static final int third_app_dl_progressbar = 2131300563;
        public static final int third_app_warn_text = 2131300564;
        public static final int title = 2131300573;
        public static final int version_layout = 2131302338;
        public static final int version_textview = 2131302339;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131492957;
        public static final int getui_notification = 2131494069;
        public static final int hms_download_progress = 2131494092;
        public static final int hwpush_layout2 = 2131494157;
        public static final int hwpush_trans_activity = 2131494158;
        public static final int upsdk_app_dl_progress_dialog = 2131494815;
        public static final int upsdk_ota_update_view = 2131494816;

        private layout() {
        }
    }

    public static final class raw {
        public static final int keep = 2131755014;

        private raw() {
        }
    }

    public static final class string {
        public static final int add_tag = 2131820822;
        public static final int add_tag_error_black_list = 2131820823;
        public static final int add_tag_error_count = 2131820824;
        public static final int add_tag_error_exceed = 2131820825;
        public static final int add_tag_error_frequency = 2131820826;
        public static final int add_tag_error_not_online = 2131820827;
        public static final int add_tag_error_null = 2131820828;
        public static final int add_tag_error_repeat = 2131820829;
        public static final int add_tag_error_tagIllegal = 2131820830;
        public static final int add_tag_error_unbind = 2131820831;
        public static final int add_tag_sn_null = 2131820832;
        public static final int add_tag_success = 2131820833;
        public static final int add_tag_unknown_exception = 2131820834;
        public static final int app_name = 2131820926;
        public static final int bind_alias_error_alias_invalid = 2131820930;
        public static final int bind_alias_error_cid_lost = 2131820931;
        public static final int bind_alias_error_connect_lost = 2131820932;
        public static final int bind_alias_error_frequency = 2131820933;
        public static final int bind_alias_error_param_error = 2131820934;
        public static final int bind_alias_error_request_filter = 2131820935;
        public static final int bind_alias_error_sn_invalid = 2131820936;
        public static final int bind_alias_success = 2131820937;
        public static final int bind_alias_unknown_exception = 2131820938;
        public static final int hms_abort = 2131821362;
        public static final int hms_abort_message = 2131821363;
        public static final int hms_apk_not_installed_hints = 2131821364;
        public static final int hms_bindfaildlg_message = 2131821365;
        public static final int hms_bindfaildlg_title = 2131821366;
        public static final int hms_cancel = 2131821367;
        public static final int hms_check_failure = 2131821368;
        public static final int hms_check_no_update = 2131821369;
        public static final int hms_checking = 2131821370;
        public static final int hms_confirm = 2131821371;
        public static final int hms_download_failure = 2131821372;
        public static final int hms_download_no_space = 2131821373;
        public static final int hms_download_retry = 2131821374;
        public static final int hms_downloading = 2131821375;
        public static final int hms_downloading_loading = 2131821376;
        public static final int hms_downloading_new = 2131821377;
        public static final int hms_gamebox_name = 2131821378;
        public static final int hms_install = 2131821379;
        public static final int hms_install_message = 2131821380;
        public static final int hms_is_spoof = 2131821381;
        public static final int hms_push_channel = 2131821382;
        public static final int hms_push_google = 2131821383;
        public static final int hms_push_vmall = 2131821384;
        public static final int hms_retry = 2131821385;
        public static final int hms_spoof_hints = 2131821386;
        public static final int hms_update = 2131821387;
        public static final int hms_update_message = 2131821388;
        public static final int hms_update_message_new = 2131821389;
        public static final int hms_update_title = 2131821390;
        public static final int lib_name = 2131821431;
        public static final int push_cat_body = 2131821560;
        public static final int push_cat_head = 2131821561;
        public static final int system_default_channel = 2131822133;
        public static final int unbind_alias = 2131822215;
        public static final int unbind_alias_error_alias_invalid = 2131822216;
        public static final int unbind_alias_error_cid_lost = 2131822217;
        public static final int unbind_alias_error_connect_lost = 2131822218;
        public static final int unbind_alias_error_frequency = 2131822219;
        public static final int unbind_alias_error_param_error = 2131822220;
        public static final int unbind_alias_error_request_filter = 2131822221;
        public static final int unbind_alias_error_sn_invalid = 2131822222;
        public static final int unbind_alias_success = 2131822223;
        public static final int unbind_alias_unknown_exception = 2131822224;
        public static final int upsdk_app_dl_installing = 2131822225;
        public static final int upsdk_app_download_info_new = 2131822226;
        public static final int upsdk_app_size = 2131822227;
        public static final int upsdk_app_version = 2131822228;
        public static final int upsdk_cancel = 2131822229;
        public static final int upsdk_checking_update_prompt = 2131822230;
        public static final int upsdk_choice_update = 2131822231;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131822232;
        public static final int upsdk_detail = 2131822233;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131822234;
        public static final int upsdk_install = 2131822235;
        public static final int upsdk_no_available_network_prompt_toast = 2131822236;
        public static final int upsdk_ota_app_name = 2131822237;
        public static final int upsdk_ota_cancel = 2131822238;
        public static final int upsdk_ota_force_cancel_new = 2131822239;
        public static final int upsdk_ota_notify_updatebtn = 2131822240;
        public static final int upsdk_ota_title = 2131822241;
        public static final int upsdk_storage_utils = 2131822242;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131822243;
        public static final int upsdk_third_app_dl_install_failed = 2131822244;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131822245;
        public static final int upsdk_update_check_no_new_version = 2131822246;
        public static final int upsdk_updating = 2131822247;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131886287;
        public static final int upsdkDlDialog = 2131886733;

        private style() {
        }
    }
}
