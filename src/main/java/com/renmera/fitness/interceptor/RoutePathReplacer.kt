/*
 * Rewrites route paths before ARouter resolves them, so module or legacy paths open the pages this
 * app registers. forString is an exact-match table: a known path maps to its app path, and
 * anything else is returned unchanged. Several sources share one target: both
 * "/payChannel/payChannel" and "/platform/payChannel" become "/payCenter/payChannel". The mapping
 * runs a single pass and is not fed back into itself. forUri does no rewriting.
 */
package com.renmera.fitness.interceptor

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PathReplaceService

/**
 * Registering under a route path lets ARouter find this class as its PathReplaceService
 * implementation.
 */
@Route(path = "/app/pathReplaceService")
class RoutePathReplacer : PathReplaceService {
    /**
     * Matching is exact and case-sensitive, so a path with a trailing slash or different casing is
     * not rewritten. For example, "/scanner/qrcode" maps to "/qrcode/scanner", but
     * "/scanner/qrcode/" falls through to the else branch.
     */
    override fun forString(path: String): String {
        // 换成app业务的路由
        when(path) {
            "/smartRunning/runningscore" -> return "/running/runningscoreshare" // 跑步分享
            "/common/lookPic" -> return "/gallery/lookPic" // 查看大图
            "/customerService/contactCustomerService" -> return "/platform/contactCustomerService" // 联系客服
            "/excellentCourse/excellentCourseList" -> return "/platform/trainingList" // 训练班课
            "/payChannel/payChannel" -> return "/payCenter/payChannel" // 支付中心
            "/platform/payChannel" -> return "/payCenter/payChannel" // 支付中心
            "/physicalStore/storeListAndMap" -> return "/platform/storeListAndMap" // 店铺列表
            "/messageCenter/messageCenter" -> return "/platform/messageCenter" // 消息中心
            "/bodyDetection/bodyDetectionEnter" -> return "/platform/physiqueInfoEnter" // 身体成分检测入口
            "/bodyDetection/bodyDetectionStartTest" -> return "/platform/physiqueUserInfo" // 身体成分检测录入
            "/settings/settings" -> return "/app/settings" // 设置
            "/settings/systemSettings" -> return "/platform/systemeSttings" // 系统设置
            "/settings/notificationSetting" -> return "/platform/notificationSetting" // 推送设置
            "/settings/setPassword" -> return "/login/setPassword" // 密码设置
            "/settings/grapinfo" -> return "/app/grapinfo" // 功能展示
            "/login/feedback" -> return "/platform/feedback" // 反馈列表
            "/excellentCourse/myExcellentCourse" -> return "/platform/delicateCourse" // 精品课
            "/platform/feelingmeEnter" -> return "/coach/feelingmeEnter" // feelingMe约课
            "/excellentCourse/excellentCourseEnter" -> return "/platform/trainingEnter" // 训练班课入口
            "/excellentCourse/themeCampList" -> return "/platform/themeCampList" // 主题营列表
            "/excellentCourse/themeCampEnter" -> return "/platform/themeCampEnter" // 主题营入口
            "/scanner/qrcode" -> return "/qrcode/scanner" // 扫描二维码
            "/order/orderList" -> return "/payCenter/orderList" // 订单列表
            "/platform/orderList" -> return "/payCenter/orderList" // 订单列表
            // 跑步模块
            "/smartRunning/runningEnter" -> return "/platform/runningEnter" // 跑步入口
            "/smartRunning/runningHistory" -> return "/platform/runningHistory" // 跑步历史
            "/smartRunning/runningscan" -> return "/platform/runningscan" // 跑步累计记录
            "/membershipCard/buycard" -> return "/platform/buycard" // 购买办卡


            else -> {
                // Unknown paths pass through unchanged, so routes not in the table resolve as they
                // were given.
                return path
            }
        }
    }

    override fun init(context: Context) {
    }

    /**
     * URIs are returned as given, so only string paths are remapped.
     */
    override fun forUri(uri: Uri): Uri {
        return uri
    }
}
