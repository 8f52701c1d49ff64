package com.renmera.privateCoach.channel.flow

import com.common.business.bean.common.SceneAdvertisementResult
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.base.ChannelWidget
import com.renmera.privateCoach.channel.lemobilewidget.LemobileCoachContract
import com.renmera.privateCoach.channel.lemobilewidget.LemobileCoachListContract
import com.renmera.privateCoach.channel.lemobilewidget.LemobileNearbyListContract
import com.renmera.privateCoach.channel.model.bean.CoachChannelBean
import com.renmera.privateCoach.channel.model.bean.CoachChannelPageData
import com.renmera.privateCoach.channel.model.bean.LoadingItem
import com.renmera.privateCoach.channel.model.bean.NearByBean
import com.renmera.privateCoach.channel.model.bean.NearByFooter
import com.renmera.privateCoach.channel.model.bean.NearByHeader
import com.renmera.privateCoach.channel.model.bean.NoMoreItem
import com.renmera.privateCoach.channel.model.bean.StickySearchModel
import com.renmera.privateCoach.channel.model.bean.TemplateData
import com.renmera.privateCoach.channel.nativewidget.CoachEmptyContract
import com.renmera.privateCoach.channel.nativewidget.FilterHeaderContract
import com.renmera.privateCoach.channel.nativewidget.LoadingContract
import com.renmera.privateCoach.channel.nativewidget.NearbyHeaderContract
import com.renmera.privateCoach.channel.nativewidget.NearbyHeaderDiverContract
import com.renmera.privateCoach.channel.nativewidget.NoMoreContract
import com.renmera.privateCoach.channel.nativewidget.ResourceAdContract
import com.renmera.privateCoach.channel.nativewidget.SearchContract
import com.renmera.privateCoach.channel.nativewidget.UserTrailContract
import kotlin.reflect.KClass

/**
 * The coach channel's modules: the config's module name -> the module's view holder, data source,
 * list view type and data class. The adapter finds a row's view by its data's class.
 */
class WidgetFlow {

    class WidgetInfo(
        private val widgetUi: KClass<*>?,
        private val widgetApi: ChannelListApi?,
        private val adapterType: Int,
        val responseBean: KClass<*>,
        val name: String
    ) : ChannelWidget {
        override fun getAdapterType(): Int = adapterType
        override fun getWidgetUi(): KClass<*>? = widgetUi
        override fun getWidgetApi(): ChannelListApi? = widgetApi
    }

    val widgets = listOf(
        WidgetInfo(SearchContract.UiBuilder::class, SearchContract.SearchDataSource, 1,
            StickySearchModel::class, "Search"),
        WidgetInfo(FilterHeaderContract.UiBuilder::class, FilterHeaderContract.FilterRemoteLoader, 2,
            CoachBigFilterBeanV3::class, "FILTER_DATA"),
        WidgetInfo(LemobileCoachListContract.UiBuilder::class, LemobileCoachListContract.CoachListRepository, 3,
            CoachChannelPageData::class, "StoreInfoFilter"),
        WidgetInfo(LemobileNearbyListContract.UiBuilder::class, LemobileNearbyListContract.NearbyListLoader, 4,
            NearByFooter::class, "NearByList"),
        WidgetInfo(NearbyHeaderContract.UiBuilder::class, NearbyHeaderContract.NearbyRemoteLoader, 5,
            NearByBean::class, "NearByHeader"),
        WidgetInfo(NearbyHeaderDiverContract.UiBuilder::class, NearbyHeaderDiverContract.DiverRemoteLoader, 6,
            NearByHeader::class, "NearByDivider"),
        WidgetInfo(LoadingContract.UiBuilder::class, LoadingContract.LoadingRemoteLoader, 7,
            LoadingItem::class, "Loading"),
        WidgetInfo(NoMoreContract.UiBuilder::class, NoMoreContract.NoMoreRemoteLoader, 8,
            NoMoreItem::class, "NoMore"),
        WidgetInfo(CoachEmptyContract.UiBuilder::class, CoachEmptyContract.EmptyRemoteLoader, 9,
            CoachChannelBean::class, "CoachEmpty"),
        WidgetInfo(ResourceAdContract.UiBuilder::class, ResourceAdContract.AdDataSource, 10,
            SceneAdvertisementResult::class, "ResourceAd"),
        WidgetInfo(UserTrailContract.UiBuilder::class, UserTrailContract.TrailRemoteSource, 11,
            CoachListTrailClassPopupBean::class, "UserTrailClass"),
        WidgetInfo(LemobileCoachContract.UiBuilder::class, LemobileCoachContract.RemoteDataLoader, 12,
            TemplateData::class, "DslRender")
    )

    val nameToWidget: Map<String, ChannelWidget> = widgets.associateBy { it.name }

    val responseToWidget: Map<KClass<*>, ChannelWidget> = widgets.associateBy { it.responseBean }

    val typeToWidget: Map<Int, ChannelWidget> = widgets.associateBy { it.getAdapterType() }
}
