package com.renmera.business

/**
 * The business module's resources by kind, as its screens name them (layouts under the module's
 * "leoaobns_" prefix).
 */
object BusinessResources {

    object Layout {
        const val leoaobns_activity_run_track_map = R.layout.leoaobns_activity_run_track_map
        const val leoaobns_list_item_redeem_code_ver = R.layout.leoaobns_list_item_redeem_code_ver
    }

    object Id {
        const val map = R.id.map
        const val iv_goto_fold = R.id.iv_goto_fold
        const val iv_goto_unfold = R.id.iv_goto_unfold
        const val layout_control_panel = R.id.layout_control_panel
        const val layout_unfold = R.id.layout_unfold
        const val layout_fold = R.id.layout_fold
        const val iv_nav_back = R.id.iv_nav_back
        const val tv_action_end = R.id.tv_action_end
        const val tv_action_continue = R.id.tv_action_continue
        const val layout_count_down = R.id.layout_count_down
        const val iv_count_down_num = R.id.iv_count_down_num
        const val tv_title = R.id.tv_title
        const val iv_check_box = R.id.iv_check_box
        const val border_unusable_reason = R.id.border_unusable_reason
        const val tv_unusable_reason = R.id.tv_unusable_reason
    }

    object Drawable {
        const val leoaobns_iv_location_marker = R.drawable.leoaobns_iv_location_marker
        const val leoaobns_iv_count_down_num_3 = R.drawable.leoaobns_iv_count_down_num_3
        const val leoaobns_iv_count_down_num_2 = R.drawable.leoaobns_iv_count_down_num_2
        const val leoaobns_iv_count_down_num_1 = R.drawable.leoaobns_iv_count_down_num_1
        const val leoaobns_iv_count_down_go = R.drawable.leoaobns_iv_count_down_go
        const val push_small = R.drawable.push_small
    }

    object Mipmap {
        const val icon_select = R.mipmap.icon_select
        const val un_select = R.mipmap.un_select
    }
}
