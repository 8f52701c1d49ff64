/*
 * Shows the current store search results in two linked forms: clustered markers on an AMap map and
 * a swipeable card pager, each kept pointing at the same store. Results arrive through the
 * activity-scoped StoreMapFragmentVM, whose storeListResult observer first shows the pager and
 * then redraws the map and moves the camera to the first store. When the camera comes to rest, the
 * store nearest the visible centre becomes the selected page. Selecting a page moves the camera,
 * and the flags isMoveTo and selectWithCenter stop these two paths from triggering each other.
 * City/zone and brand panels change the filters and fetch again, and tapping a card records the
 * chosen store and finishes the activity.
 */
package com.renmera.storedetail.storelist

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.common.business.base.AbsFragment
import com.common.business.manager.UserInfoManager
import com.common.business.permission.PermissionManager
import com.common.business.router.RouterHelper
import com.common.business.utils.CityUtils
import com.renmera.business.store.SelectedStore
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.map.location.MapLocator
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.cluster.ClusterClickListener
import com.renmera.storedetail.cluster.ClusterItem
import com.renmera.storedetail.cluster.ClusterOverlay
import com.renmera.storedetail.cluster.ClusterRenderer
import com.renmera.storedetail.cluster.StoreClusterItem
import com.renmera.storedetail.bean.ApplyStoreResponse
import com.renmera.storedetail.bean.BrandBean
import com.renmera.storedetail.model.StoreCollectInfo
import com.renmera.storedetail.storelist.adapter.MapBannerAdapter
import com.renmera.storedetail.storelist.result.StoreListResult
import com.renmera.storedetail.storelist.viewmodel.StoreMapFragmentVM
import com.renmera.storedetail.util.TypeConverter
import okhttp3.Request
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * 地图展示门店列表
 */
class AllStoreMapFragment : AbsFragment(), ClusterClickListener, ClusterRenderer {
    /**
     * Log tag, also passed as fromFlag to the city/zone panel so that panel can tell which screen
     * opened it.
     */
    val TAG = "AllShopMapFragment"

    /**
     * Single zoom level for every programmatic camera move, both to a store and to the user's own
     * position; converted to Float at each use.
     */
    val ZOOM_VALUE = 15

    var aMap: AMap? = null
    /**
     * Host activity captured in onAttach; used as the context for router navigation to the store
     * detail page.
     */
    private var mContext: Activity? = null
    private var mClusterOverlay: ClusterOverlay? = null
    /**
     * Set when a marker is tapped while the pager is already showing, so the next map click is
     * consumed here instead of hiding the pager.
     */
    private var clickMaker = false

    private val mStoreInfoMap = HashMap<String, StoreListResult.DataBean>()
    /**
     * Copy of the current results, in the same order as storeListResult.data and the pager pages,
     * so a page position indexes both lists.
     */
    private val mStoreList = mutableListOf<StoreListResult.DataBean>()
    /**
     * Activity-scoped and assigned only in initViewModel on the first onResume; reading it
     * earlier, as showDialogFragment and getStoreList do, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: StoreMapFragmentVM

    /**
     * 标示 地图是否排除虚拟门店（非正式营业门店）。true，表示排除虚拟门店。反之相反，
     */
    private var excludeFictionStore = false
    /**
     * Latest result delivered by the view model; the nearest-store search and moveToStore read
     * positions from its data list.
     */
    private var storeListResult: StoreListResult? = null
    private lateinit var bannerAdapter: MapBannerAdapter

    /**
     * Paging index sent with every search; each filter change puts it back to 1 before fetching.
     */
    private var pageIndex = 1

    /**
     * Empty until a zone is picked in the city panel; sent unchanged to searchFrontStoreList.
     */
    private var zoneId = ""//区县ID
    /**
     * Cleared by resetAction(1) and set by the brand panel; sent unchanged to
     * searchFrontStoreList.
     */
    private var brandId = ""//品牌ID
    /**
     * Kept so later brand-list updates can be pushed into the panel; stays null until the brand
     * panel is first opened.
     */
    private var selectBrandFragment: SelectBrandFragment? = null
    var cityList = arrayListOf<ApplyStoreResponse.DataBean>()

    companion object {
        const val STORELIST_MAP_PAGE = "StoreListMapPage"
    }

    override fun getContentViewId(): Int {
        return R.layout.storedetail_fragment_all_shop_map
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an Activity, otherwise this cast throws ClassCastException.
        mContext = context as Activity
        // Paired with the unregister in onDestroyView, not in onDetach, so StoreCollectInfo events
        // only arrive from attach until the view is destroyed.
        EventBusManager.getInstance().register(this)
    }

    @SuppressLint("SetTextI18n")
    override fun afterCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both leave the flag false, so virtual stores are
        // included by default.
        excludeFictionStore = arguments != null && arguments?.getBoolean("excludeFictionStore") == true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view must get onCreate with the saved state before its map is read; if this
        // throws, aMap stays null and every later aMap?. call does nothing.
        try {
            view.findViewById<TextureMapView>(R.id.map).onCreate(savedInstanceState)
            aMap = view.findViewById<TextureMapView>(R.id.map).map
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after aMap is set so that the click and camera listeners below attach to the live
        // map.
        initViews()
    }

    /**
     * Makes initViewModel run only once per fragment instance, on the first resume rather than on
     * each resume.
     */
    private var firstResume = true
    override fun onPause() {
        super.onPause()
        // TextureMapView needs the host lifecycle forwarded by hand: pause here, save state and
        // resume below, destroy in onDestroyView.
        view?.findViewById<TextureMapView>(R.id.map)?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<TextureMapView>(R.id.map)?.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<TextureMapView>(R.id.map)?.onResume()
        if (firstResume) {
            firstResume = false
            initViewModel()
        }
    }

    private fun initViews() {
        // Opens or closes the city/zone panel and logs the tap.
        requireView().findViewById<TextView>(R.id.tv_location_city).setOnClickListener {
            showDialogFragment(true)
            // 埋点：顶部城市区域筛选
            LeoLog.logElementClick("ShowCityWindow", STORELIST_MAP_PAGE)
        }
        requireView().findViewById<TextView>(R.id.tv_location_brand).setOnClickListener {
            showDialogFragment(false)
            // 埋点：顶部品牌区域弹起
            LeoLog.logElementClick("ShowBrandWinodw", STORELIST_MAP_PAGE)
        }
        // A separate listener class asks for fine location permission before moving the camera to
        // the user.
        requireView().findViewById<RelativeLayout>(R.id.go_to_location).setOnClickListener(LocationClickListener(this))

        bannerAdapter = MapBannerAdapter(requireContext())
        requireView().findViewById<ViewPager>(R.id.scale_viewPage).adapter = bannerAdapter
        // Keeps three pages on each side of the current card alive, so neighbouring cards stay
        // drawn while swiping.
        requireView().findViewById<ViewPager>(R.id.scale_viewPage).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(R.id.scale_viewPage).pageMargin = DensityUtils.dip2px(12)

        // A plain map tap hides the pager, unless it is the tap that clickShopMarker marked to be
        // swallowed.
        aMap?.setOnMapClickListener {
            if (clickMaker) {
                clickMaker = false
                return@setOnMapClickListener
            }
            if (requireView().findViewById<ViewPager>(R.id.scale_viewPage)?.visibility == View.VISIBLE) {
                hideBanner()
            }
        }
        aMap?.addOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(p0: CameraPosition?) {

            }

            // Finds the map point at the middle of the band between the top bar and the pager: w
            // is half the map width and h is that band's height, so the screen point is (w, h/2).
            // offsetY is measured once, while the pager is visible, as that point's latitude minus
            // the camera target's latitude. Example: target 30.000 and visible point 30.004 give
            // offsetY 0.004, and moveToStore then aims the camera at storeLat − 0.004 so the store
            // lands in the visible band.
            override fun onCameraChangeFinish(position: CameraPosition?) {
                position?.target?.let { target ->
                    val mapLocation = IntArray(2)
                    requireView().findViewById<TextureMapView>(R.id.map).getLocationOnScreen(mapLocation)
                    val h = (requireView().findViewById<LinearLayout>(R.id.ll_viewpager).top - requireView().findViewById<RelativeLayout>(R.id.rl_location).bottom)
                    val w = requireView().findViewById<TextureMapView>(R.id.map).width / 2 // 宽
                    var center = aMap?.projection?.fromScreenLocation(Point(w, (h) / 2))
                    if (offsetY == 0.0) {
                        if (requireView().findViewById<ViewPager>(R.id.scale_viewPage).visibility == View.VISIBLE) {
                            center?.let {
                                offsetY = center.latitude - target.latitude
                            }
                        }
                    }
                    // Camera moves started by moveToStore (and the first map settle) skip the
                    // nearest-store pass, so the page just chosen is not replaced by another
                    // store.
                    if (isMoveTo) { // 初次地图定位或点击 Banner
                        isMoveTo = false
                    } else {
                        center?.let { selectStoreWithCenterChange(it) }
                    }
                    // The first finished camera change moves to store 0 again, now with offsetY
                    // possibly measured, so the first store sits in the visible band.
                    if (firstInit) {
                        firstInit = false
                        moveToStore(0)
                    }
                }
            }

        })
        // Logged-in users first bind the store on the server, and the store is saved only if that
        // succeeds; guests save at once. saveStore finishes the activity in both cases, and the
        // tracking event below is still sent with the same store's fields.
        bannerAdapter.setOnClickListener(object : MapBannerAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                if (UserInfoManager.isLogin()) {
                    bindStore(position)
                } else {
                    saveStore(position)
                }

                try {
                    val jsonObject = JSONObject()
                    mStoreList[position].apply {
                        jsonObject.put("store_id", this.id)
                        jsonObject.put("store_name", this.storeName)
                        jsonObject.put("store_brand", this.brandTypeId.toString())
                        jsonObject.put("distance_text", this.distanceText)
                    }
                    ThirdLog.logTrack("storemap_switch_click", jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        // Same ViewPager instance each time; the page transformer is drawn in reverse order (true)
        // for the scaled card effect.
        requireView().findViewById<ViewPager>(R.id.scale_viewPage)?.setPageTransformer(true, MapVpTransform())
        requireView().findViewById<ViewPager>(R.id.scale_viewPage)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Pages chosen by selectStoreWithCenterChange only clear the flag, because the camera
            // is already there; pages chosen by swiping move the camera to that store.
            override fun onPageSelected(position: Int) {
                LogUtils.e(TAG, "scale_viewPage onPageSelected $position")
                if (selectWithCenter) {
                    selectWithCenter = false
                } else {
                    moveToStore(position)
                }
            }
        })
    }

    /**
     * Set just before the pager page is changed from a camera move, and cleared by the
     * onPageSelected call that follows.
     */
    private var selectWithCenter = false

    /**
     * Shows a loading state during the request. On success it saves the store and leaves the
     * screen; on failure or error it only restores the content view, so the user stays on the map.
     */
    private fun bindStore(position: Int) {
        showLoadingDialog()
        this@AllStoreMapFragment.pend(StoreDetailApi.chooseStore(mStoreList[position].id, mCityId, object : ApiCallback<Any?>() {
            override fun onSuccess(data: Any?) {
                showContentView()
                saveStore(position)
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, response: Request) {
                super.onFailure(request, callback, response)
                showContentView()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                showContentView()
            }
        }))
    }

    /**
     * Does nothing but clear the marker highlight while the pager is hidden. Example: with
     * distances to the centre of 300 m, none (empty coordinates), and 120 m, index 2 is chosen.
     * Stores whose coordinates are present but not numeric go through TypeConverter.convert with
     * 0.0 as the fallback.
     */
    private fun selectStoreWithCenterChange(centerPoint: LatLng) {
        LogUtils.e(TAG, "selectStoreWithCenterChange centerPoint ${centerPoint.toString()}")
        if (requireView().findViewById<ViewPager>(R.id.scale_viewPage).visibility == View.GONE) {
            mClusterOverlay?.updateSelect(-1)
            return
        }
        if (storeListResult?.data == null) return
        var minDistance = 0f
        var currentIndex = -1
        // Picks the store nearest the visible centre by straight-line distance. The first store with
        // coordinates is the starting value, and on a tie the lower index wins.
        storeListResult?.data?.forEachIndexed { index, dataBean ->
            if (TextUtils.isEmpty(dataBean.lat) || TextUtils.isEmpty(dataBean.lng)) return@forEachIndexed
            val distance = AMapUtils.calculateLineDistance(centerPoint, LatLng(TypeConverter.convert(dataBean.lat, 0.0), TypeConverter.convert(dataBean.lng, 0.0)))
            if (currentIndex == -1) {
                minDistance = distance
                currentIndex = index
            } else if (distance < minDistance) {
                minDistance = distance
                currentIndex = index
            }
        }
        LogUtils.e(TAG, "minDistancePoint minDistancePoint is $minDistance currentIndex is $currentIndex")
        // The page is set only when it actually changes, so selectWithCenter is raised only when
        // an onPageSelected call will follow to clear it.
        if (currentIndex > -1 && requireView().findViewById<ViewPager>(R.id.scale_viewPage).currentItem != currentIndex) {
            selectWithCenter = true
            requireView().findViewById<ViewPager>(R.id.scale_viewPage).currentItem = currentIndex
        }
        // The marker highlight is refreshed even when the page stays the same; -1 is passed if no
        // store had coordinates.
        mClusterOverlay?.updateSelect(currentIndex)
    }

    /**
     * Records the store as the selected one, stores the current city with mCityName as location,
     * then closes the activity. mCityId must be numeric text, otherwise toInt throws
     * NumberFormatException.
     */
    private fun saveStore(position: Int) {
        SelectedStore.putSelectStore(true, mStoreList[position].id, mStoreList[position].storeName)
        val cityBusins = mCityId.toInt()
        CityUtils.setLocation(cityBusins, mCityName, 1003)
        requireActivity().finish()
    }

    /**
     * Starts true so the very first camera settle, before any store move, does not run the
     * nearest-store pass.
     */
    private var isMoveTo = true
    private var firstInit = true
    /**
     * Negative or out-of-range positions move nothing, but a non-negative one still sets isMoveTo,
     * so the next finished camera change of any origin skips the nearest-store pass. While the
     * pager is visible the target latitude is lowered by offsetY; while it is hidden the store
     * itself is centred.
     */
    private fun moveToStore(position: Int) {
        if (position < 0) {
            return
        }
        isMoveTo = true
        val storeBean = storeListResult?.data?.takeIf { it.size > position }?.get(position)
        storeBean?.let {
            val offset = if (requireView().findViewById<ViewPager>(R.id.scale_viewPage).visibility == View.VISIBLE) {
                offsetY
            } else {
                0.0
            }
            var lat = TypeConverter.convert(storeBean.lat, 0.0) - offset
            var lng = TypeConverter.convert(storeBean.lng, 0.0)
            val point = LatLonPoint(lat, lng)
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(point), ZOOM_VALUE.toFloat()))
            mClusterOverlay?.updateSelect(position)
        }
    }

    /**
     * The view model is shared with the activity, and its observers use the activity as lifecycle
     * owner, so they outlive this fragment's view. Fewer than three brands hide the brand filter
     * with INVISIBLE, which keeps its space: two brands hide it, three show it and refresh an open
     * panel. The store observer shows the pager before redrawing the map, because moveToStore
     * reads the pager's visibility to decide whether to apply offsetY.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity()).get(StoreMapFragmentVM::class.java)
        viewModel.brandList.observe(requireActivity(), Observer {
            if (it.size < 3) {
                requireView().findViewById<TextView>(R.id.tv_location_brand).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.iv_location_triangle_brand).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_location_brand).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_location_triangle_brand).visibility = View.VISIBLE
                selectBrandFragment?.refreshData(it)
            }
        })
        viewModel.storeListResult.observe(requireActivity(), Observer {
            this.storeListResult = it
            showBanner()
            showStoreMap()
        })

        requireView().findViewById<TextView>(R.id.tv_location_city).text = CityUtils.getCityName()

        viewModel.getFrontStoreLocation()

        //初始化（城市、品牌，门店）数据
        resetAction(1)

    }

    /**
     * An empty or null result hides the pager; otherwise the cards are reloaded and the pager
     * returns to the first page.
     */
    private fun showBanner() {
        if (this.storeListResult == null || this.storeListResult?.data.isNullOrEmpty()) {
            requireView().findViewById<ViewPager>(R.id.scale_viewPage).visibility = View.GONE
        } else {
            requireView().findViewById<ViewPager>(R.id.scale_viewPage).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_white).visibility = View.VISIBLE
            this.storeListResult?.let { bannerAdapter.setData(it.data) }
            requireView().findViewById<ViewPager>(R.id.scale_viewPage).currentItem = 0
        }
    }

    /**
     * Slides the pager 375 dp to the right over 300 ms and only then sets it GONE; the white
     * backing view and the marker highlight are cleared at once.
     */
    private fun hideBanner() {
        //隐藏进入动画
        val translateAnimation = TranslateAnimation(0f, DensityUtils.dip2px(375).toFloat(), 0f, 0f)
        translateAnimation.duration = 300
        requireView().findViewById<ViewPager>(R.id.scale_viewPage).startAnimation(translateAnimation)
        //对动画监听
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                requireView().findViewById<ViewPager>(R.id.scale_viewPage).visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        requireView().findViewById<View>(R.id.view_white).visibility = View.GONE
        mClusterOverlay?.updateSelect(-1)
    }

    /**
     * Starts from the city stored in CityUtils and is replaced when a different city is picked in
     * the city/zone panel.
     */
    private var mCityId = CityUtils.getCityId().toString()
    private var mCityName = CityUtils.getCityName()

    /**
     * Both panels live in the same container and are created once, then found again by tag and
     * toggled between hide and show. Opening one hides the other if it is visible.
     * commitAllowingStateLoss lets a toggle go through even after the fragment state has been
     * saved.
     */
    private fun showDialogFragment(isCity: Boolean) {
        val localFragmentManager = childFragmentManager
        //当前事务
        val transaction = localFragmentManager.beginTransaction()
        val selectBrandFragmentTemp = localFragmentManager.findFragmentByTag("BRAND_FRAGMENT_TAG") as SelectBrandFragment?
        val filterCityZoneFragmentTemp = localFragmentManager.findFragmentByTag("CITYZONE_FRAGMENT_TAG") as FilterCityZoneFragment?

        if (isCity) {//展示城市与辖区
            if (filterCityZoneFragmentTemp == null) {
                // The city panel gets the current city ID and the view model's city list, or an
                // empty list if none has loaded yet.
                val filterCityZoneFragment = FilterCityZoneFragment(mCityId, viewModel.cityList.value ?: mutableListOf())
                filterCityZoneFragment.arguments = arguments
                filterCityZoneFragment.fromFlag = TAG
                filterCityZoneFragment.setOnHiddenChangeListener(object : FilterCityZoneFragment.HiddenChangeCallBack {
                    override fun onHiddenChanged(hidden: Boolean) {
                        if (hidden) {
                            requireView().findViewById<TextView>(R.id.tv_location_city).setTextColor(Color.parseColor("#2A2A2D"))
                            requireView().findViewById<ImageView>(R.id.iv_location_triangle_city).setImageResource(R.drawable.storedetail_arrow_down_nor)
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_location_city).setTextColor(Color.parseColor("#FF5A20"))
                            requireView().findViewById<ImageView>(R.id.iv_location_triangle_city).setImageResource(R.drawable.storedetail_arrow_down_cick)
                        }
                    }
                })
                filterCityZoneFragment.setOnItemClickListener(object : FilterCityZoneFragment.ZoneSelectListener {
                    // A different city resets the zone and the city name and reloads brands and
                    // stores (level 1). The same city with another zone reloads stores only and
                    // keeps the chosen brand (level 2). The same city and zone send no request.
                    // The label then shows the zone name, unless it is empty or contains 全城, in
                    // which case it shows the city name.
                    override fun onClick(businId: String, businName: String?, areaId: String?, areaName: String?) {
                        if (mCityId != businId) {//选择城市
                            mCityId = businId ?: ""
                            zoneId = areaId ?: ""
                            requireView().findViewById<TextView>(R.id.tv_location_city).text = businName
                            mCityName = businName ?: ""

                            resetAction(1)

                        } else {
                            if (areaId != zoneId) {//选择区县
                                zoneId = areaId ?: ""

                                resetAction(2)
                            }
                        }
                        if (!TextUtils.isEmpty(areaName) && !areaName!!.contains("全城")) {
                            requireView().findViewById<TextView>(R.id.tv_location_city).text = areaName
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_location_city).text = businName
                        }

                    }
                })
                transaction.add(R.id.layout_filter_city_zone, filterCityZoneFragment, "CITYZONE_FRAGMENT_TAG")
            } else {
                if (filterCityZoneFragmentTemp.isVisible) {
                    transaction.hide(filterCityZoneFragmentTemp)
                } else {
                    transaction.show(filterCityZoneFragmentTemp)
                }
            }

            selectBrandFragmentTemp?.let {
                if (it.isVisible) transaction.hide(it)
            }
        } else {//展示品牌列表
            if (selectBrandFragmentTemp == null) {
                // The brand panel receives a copy of the current brand list, or an empty list if
                // brands have not loaded.
                selectBrandFragment = SelectBrandFragment(viewModel.brandList.value?.toMutableList() ?: mutableListOf())
                selectBrandFragment!!.arguments = arguments
                selectBrandFragment!!.setOnHiddenChangeListener(object : SelectBrandFragment.OnHiddenChangeListener {
                    override fun onHiddenChanged(hidden: Boolean) {
                        if (hidden) {
                            requireView().findViewById<TextView>(R.id.tv_location_brand).setTextColor(Color.parseColor("#2A2A2D"))
                            requireView().findViewById<ImageView>(R.id.iv_location_triangle_brand).setImageResource(R.drawable.storedetail_arrow_down_nor)
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_location_brand).setTextColor(Color.parseColor("#FF5A20"))
                            requireView().findViewById<ImageView>(R.id.iv_location_triangle_brand).setImageResource(R.drawable.storedetail_arrow_down_cick)
                        }
                    }
                })
                // Choosing a brand keeps the current city and zone, starts again at page 1 and
                // fetches the store list.
                selectBrandFragment!!.setOnItemClickListener(object : SelectBrandFragment.OnBrandClickListener {
                    override fun onClick(item: BrandBean) {
                        pageIndex = 1
                        requireView().findViewById<TextView>(R.id.tv_location_brand).text = item.name
                        brandId = item.id
                        getStoreList()
                    }
                })
                transaction.add(R.id.layout_filter_city_zone, selectBrandFragment!!, "BRAND_FRAGMENT_TAG")
            } else {
                if (selectBrandFragmentTemp.isVisible) {
                    transaction.hide(selectBrandFragmentTemp)
                } else {
                    transaction.show(selectBrandFragmentTemp)
                }
            }

            filterCityZoneFragmentTemp?.let {
                if (it.isVisible) transaction.hide(it)
            }
        }
        transaction.commitAllowingStateLoss()

    }

    /**
     * Public entry that runs the same search as getStoreList with the current filters.
     */
    fun loadData() {
        getStoreList()
    }


    /**
     * 根据，城市、品牌，区县查询门店列表
     */
    fun getStoreList() {
        // Results do not come back from this call; they arrive later through the storeListResult
        // observer set up in initViewModel.
        viewModel.searchFrontStoreList(mCityId, zoneId, pageIndex, brandId, "", excludeFictionStore)
    }

    /**
     * 展示地图
     */
    private fun showStoreMap() {
        // Both lists are emptied first; if the new result has no data list, mStoreList stays empty
        // and the map is not redrawn.
        mStoreList.clear()
        mStoreInfoMap.clear()

        storeListResult?.data?.let {
            mStoreList.addAll(it)
            showMap()
        }
        showContentView()
    }

    /**
     * Every level resets paging and fetches stores. Only level 1 also reloads the city's brand
     * list and puts the brand filter back to all brands with an empty brandId.
     */
    fun resetAction(level: Int) {
        pageIndex = 1

        if (level == 1) {//重置品牌列表
            viewModel.getBrandList(mCityId)
            requireView().findViewById<TextView>(R.id.tv_location_brand).text = "全部品牌"
            brandId = ""
        }
        getStoreList()
    }

    @Subscribe
    fun onEvent(event: StoreCollectInfo) {
        for (i in mStoreList.indices) {
            if (mStoreList[i].id == event.storeId) {
                mStoreList[i].setHasCollection(event.isHasCollect)
                bannerAdapter.run {
                    setData(mStoreList)
                    notifyDataSetChanged()
                }
                break
            }
        }
    }


    /**
     * An empty list still shows a toast and still goes on to initSomeMap, which clears old markers
     * and redraws the user's position.
     */
    private fun showMap() {
        if (mStoreList.isNullOrEmpty()) {
            ToastUtils.showShort("未获取到门店信息")
        }
        initSomeMap(mStoreList)
    }

    /**
     * 清空地图，标记当前定位点并添加门店聚合点
     */
    private fun initSomeMap(storeLists: MutableList<StoreListResult.DataBean>) {
        if (aMap == null) return
        aMap?.apply {
            clear()
            var address = MapLocator.getInstance().getAddress()
            address?.let {
                val centerPoint = LatLonPoint(it.lat, it.lng)
                val markerOptions = MarkerOptions()
                markerOptions.position(convertToLatLng(centerPoint))
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources,
                        R.drawable.ic_map_position_marker)))
                aMap?.addMarker(markerOptions)
            }
        }

        addClusterPoint2MapView(storeLists)
        if (storeLists.isNotEmpty())
            moveToStore(0)
    }

    @SuppressLint("CheckResult")
    private fun addClusterPoint2MapView(storeLists: MutableList<StoreListResult.DataBean>) {
        val items = mutableListOf<ClusterItem>()
        storeLists.forEach {
            if (!TextUtils.isEmpty(it.lng) && !TextUtils.isEmpty(it.lat)) {
                val marker1Options = MarkerOptions()
                val centerPoint = LatLonPoint(TypeConverter.convert(it.lat, 0.0), TypeConverter.convert(it.lng, 0.0))
                marker1Options.position(convertToLatLng(centerPoint))
                val storeClusterItem = StoreClusterItem(
                        convertToLatLng(centerPoint),
                        it.storeName,
                        it.distanceText,
                        it)
                if (items.isEmpty()) {
                    storeClusterItem.setHasSelected(true)
                }

                items.add(storeClusterItem)
            }
        }

        mClusterOverlay = ClusterOverlay(aMap, items, DensityUtils.dip2px(mClusterRadius), requireContext().applicationContext)
        mClusterOverlay?.setClusterRenderer(this)
        mClusterOverlay?.setOnClusterClickListener(this)

    }

    @Suppress("PrivatePropertyName", "JoinDeclarationAndAssignment")
    private val mClusterRadius = 50


    /**
     * Copies the latitude and longitude of a services-layer point into the map-layer LatLng type.
     */
    fun convertToLatLng(latLonPoint: LatLonPoint): LatLng {
        return LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }


    /**
     * If the pager is hidden, it is shown. If the tapped store is already the overlay's current
     * position, its detail page is opened with its storeId. Otherwise the first store with the
     * same id becomes the current page, and the camera moves to it.
     */
    private fun clickShopMarker(store: StoreListResult.DataBean?) {
        if (store == null) return
        // 埋点：标记点击
        LeoLog.logElementClick("MakerClick", STORELIST_MAP_PAGE)
        if (requireView().findViewById<ViewPager>(R.id.scale_viewPage).visibility == View.GONE) {
            requireView().findViewById<ViewPager>(R.id.scale_viewPage).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_white).visibility = View.VISIBLE
        } else {
            clickMaker = true
        }
        var adsId = store.id

        mClusterOverlay?.apply {
            val position = currentPosition
            if (position >= 0 && mStoreList[position].id == adsId) {
                val bundle = Bundle()
                bundle.putString("storeId", adsId)
                RouterHelper.goRouter(mContext, "/physicalStore/physicalStoreEnter", bundle)
                return
            }
        }

        storeListResult?.data?.run {
            forEachIndexed { index: Int, dataBean: StoreListResult.DataBean ->
                if (dataBean.id == adsId) {
                    requireView().findViewById<ViewPager>(R.id.scale_viewPage).currentItem = index
                    isMoveTo = false
                    moveToStore(index)
                    return
                }
            }
        }
    }


    /**
     * Zero means not yet measured; onCameraChangeFinish sets it once, and nothing shown here
     * resets it.
     */
    private var offsetY: Double = 0.0


    override fun onDestroy() {
        super.onDestroy()
        // Releases the cluster overlay together with the fragment; the map view itself is
        // destroyed earlier, in onDestroyView.
        mClusterOverlay?.onDestroy()
    }

    /**
     * A cluster of several stores zooms the camera to their bounds with 50 px padding; a single
     * item is handled as a store tap through its dataBean.
     */
    override fun onClick(marker: Marker?, clusterItems: List<ClusterItem>) {
        var builder = LatLngBounds.Builder()
        clusterItems.forEach {
            builder.include(it.position)
        }
        var latLngBounds = builder.build()
        if (clusterItems.size != 1) {
            aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50))
        } else {
            clickShopMarker(clusterItems[0].dataBean)
        }

    }




    /**
     * Holds the fragment explicitly, and is passed to the permission callback so it can reach the
     * map.
     */
    class LocationClickListener(private val fragment: AllStoreMapFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // 埋点：定位点击
            LeoLog.logElementClick("LocationMyPoint", STORELIST_MAP_PAGE)

            //请求定位权限
            PermissionManager.requestPermission(
                    fragment.requireActivity(),
                    LocationPermissionListener(this),
                    *arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            )
        }

        class LocationPermissionListener(private val listener: LocationClickListener) : PermissionManager.PermissionResultCallback {
            /**
             * Calls getLocation and then at once reads MapLocator's current address, moving the
             * camera there at the shared zoom level; with no address or no map nothing happens. A
             * denied permission does nothing.
             */
            override fun onGranted(permisstions: MutableList<String>?) {
                MapLocator.getInstance().getLocation("")

                val address = MapLocator.getInstance().getAddress()
                address?.let {
                    val centerPoint = LatLonPoint(it.lat, it.lng)
                    if (listener.fragment.aMap == null) {
                        return
                    }
                    listener.fragment.aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(listener.fragment.convertToLatLng(centerPoint), listener.fragment.ZOOM_VALUE.toFloat()))
                }
            }

            override fun onDenied(permisstions: MutableList<String>?) {

            }

        }
    }

    /**
     * Every cluster size gets the same cached drawable, stored under key 1 and built once: a
     * filled orange disc of radius 60 dp, so the bitmap is 120 dp square.
     */
    override fun getDrawAble(clusterNum: Int): Drawable =
            mBackDrawAbles[1] ?: BitmapDrawable(null, drawCircle(DensityUtils.dip2px(60), resources.getColor(R.color.renmera_orange_normal))).also {
                mBackDrawAbles[1] = it
            }

    /**
     * A 360-degree arc drawn with useCenter true fills the whole circle inscribed in the 2r × 2r
     * bitmap; the area outside it stays transparent.
     */
    private fun drawCircle(radius: Int, color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            val paint = Paint()
            val rectf = RectF(0f, 0f, radius * 2f, radius * 2f)
            paint.color = color
            drawArc(rectf, 0f, 360f, true, paint)
        }
        return bitmap
    }


    @Suppress("PrivatePropertyName")
    private val mBackDrawAbles = mutableMapOf<Int, Drawable>()

    override fun onDestroyView() {
        // The map view is destroyed before super.onDestroyView, and the event bus registration
        // made in onAttach ends here.
        view?.findViewById<TextureMapView>(R.id.map)?.onDestroy()
        super.onDestroyView()
        EventBusManager.getInstance().unregister(this)
    }

}
