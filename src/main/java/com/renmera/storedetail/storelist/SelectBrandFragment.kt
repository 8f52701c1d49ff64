/*
 * Overlay fragment that lists brands for the host to pick one. The host passes the list in the
 * constructor and registers listeners. onViewCreated builds the RecyclerView; a tap moves the
 * tick, reports the brand and hides the fragment, and tapping the container only hides it. Hiding
 * runs through a fragment transaction, and onHiddenChanged forwards each change to the host's
 * listener. refreshData refills the shared list in place.
 */
package com.renmera.storedetail.storelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.BaseFragment
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.storedetail.R
import com.renmera.storedetail.bean.BrandBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

open class SelectBrandFragment(private val inputBrandList: MutableList<BrandBean>) : BaseFragment() {


    /**
     * 适配器数据集
     */
    private var cityBrands: MutableList<BrandBean> = mutableListOf()

    private var cityId = ""
    private var zoneId = ""

    private lateinit var rvBrand: RecyclerView
    private lateinit var brandAdapter: SelectBrandAdapter

    var hiddenChangeCallBack: OnHiddenChangeListener? = null

    /**
     * 选中品牌回调
     */
    private var mListener: OnBrandClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cityId = it.getString("storeCityId") ?: ""
            zoneId = it.getString("storeZoneId") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container; initView later looks up its
        // children through mRootView.
        mRootView = inflater.inflate(R.layout.storedetail_fragment_all_brand, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

    }


    private fun initView() {
        // Reports "shown" on first creation, since onHiddenChanged only fires on later hide or
        // show changes.
        hiddenChangeCallBack?.onHiddenChanged(false)
        // Takes the constructor's list object itself, so refreshData's clear and addAll also
        // change the caller's list.
        cityBrands = inputBrandList
        rvBrand = mRootView.findViewById(R.id.rc_select_brand)
        brandAdapter = SelectBrandAdapter(cityBrands)
        brandAdapter.setOnItemClickListener(object : BaseRecycleAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                // The tick moves first, then the listener receives the brand at that index, then
                // the fragment hides.
                brandAdapter.setSelectPosition(position)
                mListener?.onClick(cityBrands[position])
                close()
            }
        })
        rvBrand.layoutManager = LinearLayoutManager(requireContext())
        rvBrand.adapter = brandAdapter

        // Tapping the surrounding container dismisses the overlay without reporting any brand.
        view!!.findViewById<ConstraintLayout>(R.id.layout_container).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            close()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 关闭
     */
    fun close() {
        val fragmentManager = requireFragmentManager()
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.hide(this)
        // Allowing state loss lets the hide run even after the activity's state is saved; in that
        // case the change may be missing on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Replaces the contents in place and resets the tick to row 0; for example, after picking row
     * 3, a refresh shows row 0 ticked. It needs initView to have run, because brandAdapter is
     * lateinit.
     */
    fun refreshData(brandList: List<BrandBean>) {
        cityBrands.clear()
        cityBrands.addAll(brandList)
        brandAdapter.setSelectPosition(0)
    }


    open fun setOnHiddenChangeListener(callBack: OnHiddenChangeListener) {
        hiddenChangeCallBack = callBack
    }

    open fun setOnItemClickListener(listener: OnBrandClickListener) {
        mListener = listener
    }

    /**
     * Runs on every later hide or show, including the hide performed by close.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hiddenChangeCallBack?.onHiddenChanged(hidden)
    }

    interface OnBrandClickListener {
        fun onClick(brand: BrandBean)
    }

    interface OnHiddenChangeListener {
        fun onHiddenChanged(hidden: Boolean)
    }
}
