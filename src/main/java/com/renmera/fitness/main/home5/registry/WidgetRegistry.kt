/*
 * Declares the home screen's widgets as a fixed list of WidgetConfig entries. Each entry pairs a
 * UI builder class, a data source, an integer, a response bean class and a module name. Three maps
 * are built from that list so a widget can be found by its name, its responseBean class or its
 * adapterType.
 */
package com.renmera.fitness.main.home5.registry

import com.renmera.fitness.main.home5.bean.HomeTemplateData
import com.renmera.fitness.main.home5.bean.TemplateListItem
import com.renmera.fitness.main.home5.bean.response.HomeCourseDynamicsBean
import com.renmera.fitness.main.home5.bean.response.HomeInterestFeedbackBean
import com.renmera.fitness.main.home5.bean.response.HomeKingKingBoxBean
import com.renmera.fitness.main.home5.bean.response.HomeMessageBoxBean
import com.renmera.fitness.main.home5.bean.response.MineShopHomeResBean
import com.renmera.fitness.main.home5.constants.HomeModuleNames
import com.renmera.fitness.main.home5.lemobilewidget.LemobileWaterfullWidget
import com.renmera.fitness.main.home5.lemobilewidget.LemobileWidget
import com.renmera.fitness.main.home5.nativewidget.HomeCourseDynaimc
import com.renmera.fitness.main.home5.nativewidget.HomeInterestFeedback
import com.renmera.fitness.main.home5.nativewidget.HomeKingKingBox
import com.renmera.fitness.main.home5.nativewidget.HomeMessageBox
import com.renmera.fitness.main.home5.nativewidget.HomeTopBar
import com.renmera.fitness.main.home5.nativewidget.WidgetConfig
import kotlin.reflect.KClass

/**
 * 描述：首页WidgetRegistry
 */
class WidgetRegistry {

    /**
     * The three maps below are built from this list when the registry is constructed, so a widget
     * added here can be found by every lookup. They must stay declared after it, since Kotlin
     * initializes properties in order and an earlier map would read widgets before it is set.
     */
    val widgets = listOf<WidgetConfig>(
        // 原生topbar
            WidgetConfig(HomeTopBar.UiBuilderHome::class,
                    HomeTopBar.RemoteDataSource,
                    1,
                    MineShopHomeResBean::class,
                    HomeModuleNames.TOPBAR),

        // 精选推荐
            WidgetConfig(HomeKingKingBox.UiBuilderHome::class,
                    HomeKingKingBox.KingKingDataSource,
                    3,
                    HomeKingKingBoxBean::class,
                    HomeModuleNames.KINGKINGBOX),

        // 敏捷开发
            WidgetConfig(LemobileWidget.UiBuilderHome::class,
                    LemobileWidget.HomeDataLoader,
                    4,
                    HomeTemplateData::class,
                    HomeModuleNames.DSLRENDER),

        //  feed流
            WidgetConfig(LemobileWaterfullWidget.UiBuilderHome::class,
                    LemobileWaterfullWidget.WaterfullDataLoader,
                    5,
                    TemplateListItem::class,
                    HomeModuleNames.FEEDFLOW),

        // 消息盒子
            WidgetConfig(HomeMessageBox.UiBuilderHome::class,
                    HomeMessageBox.LatestPushBoxLoader,
                    6,
                    HomeMessageBoxBean::class,
                    HomeModuleNames.MESSAGEBOX),


        // 课程动态
            WidgetConfig(HomeCourseDynaimc.UiBuilderHome::class,
                    HomeCourseDynaimc.AppointRemoteSource,
                    7,
                    HomeCourseDynamicsBean::class,
                    HomeModuleNames.COURSEDYNAMIC),
        // 课程意见反馈
            WidgetConfig(HomeInterestFeedback.UiBuilderHome::class,
                    HomeInterestFeedback.InterestDataSource,
                    8,
                    HomeInterestFeedbackBean::class,
                    HomeModuleNames.INTEREST_FEEDBACK)
    )

    /**
     * associateBy keeps the last entry for a repeated key, so two configs sharing a name would
     * leave only the later one findable here.
     */
    val nameToWidget: Map<String, WidgetConfig> = widgets.associateBy { it.name }
    /**
     * Routes the class of a decoded response object to its widget config. A class that no config
     * declares gives null.
     */
    val responseToWidget: Map<KClass<*>, WidgetConfig> = widgets.associateBy { it.responseBean }
    /**
     * Keyed by adapterType, and a type that no config declares gives null.
     */
    val typeToWidget: Map<Int, WidgetConfig> = widgets.associateBy { it.adapterType }
}
