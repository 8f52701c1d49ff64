package com.renmera.fitness.main.home6.flow

import com.renmera.fitness.main.home5.bean.response.HomeInterestFeedbackBean
import com.renmera.fitness.main.home6.bean.FeedBean
import com.renmera.fitness.main.home6.bean.Home6LithoBean
import com.renmera.fitness.main.home6.bean.response.HomeFloorResponse
import com.renmera.fitness.main.home6.bean.response.HomeMessageBoxBean
import com.renmera.fitness.main.home6.bean.response.HomeTopBannerBean
import com.renmera.fitness.main.home6.bean.response.HomeTopFloorResult
import com.renmera.fitness.main.home6.bean.response.HomeWaistDecorationBean
import com.renmera.fitness.main.home6.bean.response.MineShopHomeResBean
import com.renmera.fitness.main.home6.config.HomePageUrlConfig
import com.renmera.fitness.main.home6.lemobilewidget.LemobileWaterfullWidget
import com.renmera.fitness.main.home6.lemobilewidget.LemobileWidget
import com.renmera.fitness.main.home6.nativewidget.HomeCourseDynaimc
import com.renmera.fitness.main.home6.nativewidget.HomeFloor1D5View
import com.renmera.fitness.main.home6.nativewidget.HomeInterestFeedback
import com.renmera.fitness.main.home6.nativewidget.HomeLoadMoreRequest
import com.renmera.fitness.main.home6.nativewidget.HomeMessageBox
import com.renmera.fitness.main.home6.nativewidget.HomeTopBar
import com.renmera.fitness.main.home6.nativewidget.HomeWaistDecoration
import com.renmera.fitness.main.home6.nativewidget.TopBanner
import kotlin.reflect.KClass

/**
 * 首页楼层注册表：配置里的模块名 -> 楼层的视图类、数据源、列表 view type 和数据类型。
 * Names, view types and data types are each unique; the adapter finds a floor's view by its data's class.
 */
class HomeWidgetToFlow {

    class WidgetInfo(
        /** The floor's view holder; it has a static getLayout(Context, ViewGroup) and a (View) constructor. */
        val widgetUiHome: KClass<out Any>?,
        /** Loads the floor's data for its config group; null for a floor the page fills itself. */
        val widgetInterface: HomeLoadMoreRequest?,
        val adapterType: Int,
        val responseBean: KClass<*>,
        val name: String
    )

    val widgets = listOf(
        WidgetInfo(HomeTopBar.UiBuilderHome::class, HomeTopBar.RemoteDataLoader, 1,
            MineShopHomeResBean::class, HomePageUrlConfig.TOPBAR),
        WidgetInfo(TopBanner.UiBuilderHome::class, TopBanner.TopBannerLoader, 2,
            HomeTopBannerBean::class, HomePageUrlConfig.TOPBANNER),
        WidgetInfo(HomeFloor1D5View.UiBuilderHome::class, null, 3,
            HomeTopFloorResult::class, "Floor1D5"),
        WidgetInfo(LemobileWidget.UiBuilderHome::class, LemobileWidget.RemoteDataLoader, 4,
            Home6LithoBean::class, HomePageUrlConfig.DSLRENDER),
        WidgetInfo(LemobileWaterfullWidget.UiBuilderHome::class, LemobileWaterfullWidget.WaterfullDataSource, 5,
            FeedBean::class, HomePageUrlConfig.FEEDFLOW),
        WidgetInfo(HomeMessageBox.UiBuilderHome::class, HomeMessageBox.HomeMessageBoxLoader, 6,
            HomeMessageBoxBean::class, HomePageUrlConfig.MESSAGEBOX),
        WidgetInfo(HomeCourseDynaimc.UiBuilderHome::class, HomeCourseDynaimc.HomeFloorRepository, 7,
            HomeFloorResponse::class, HomePageUrlConfig.COURSEDYNAMIC),
        WidgetInfo(HomeInterestFeedback.UiBuilderHome::class, HomeInterestFeedback.InterestRepository, 8,
            HomeInterestFeedbackBean::class, HomePageUrlConfig.INTEREST_FEEDBACK),
        WidgetInfo(HomeWaistDecoration.UiBuilderHome::class, HomeWaistDecoration.WaistDecorationRemoteSource, 9,
            HomeWaistDecorationBean::class, HomePageUrlConfig.WAIST_DECORATION)
    )

    val nameToWidget: Map<String, WidgetInfo> = widgets.associateBy { it.name }

    val responseToWidget: Map<KClass<*>, WidgetInfo> = widgets.associateBy { it.responseBean }

    val typeToWidget: Map<Int, WidgetInfo> = widgets.associateBy { it.adapterType }
}
