/*
 * Shows a form for creating or editing one exercise entry: its name, the count per set with a unit
 * of seconds, reps or minutes, the number of sets, and a load in kg or lb. onCreate runs
 * parseBundle, then initData and then initEvent. parseBundle decides between add mode and edit
 * mode, and the matching setup method fills the three number inputs and the two unit pickers.
 * Input listeners copy each value into a string field, and the confirm button parses those strings
 * into a SportItemDto and posts it on the event bus. A keyboard listener and a focus listener
 * share needShowHistoryView and softKeyBoardHeight to decide when the name-history list sits above
 * the keyboard.
 */
package com.renmera.exerciseplan.feature.recordsport

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.common.business.base.BaseActivity
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.KeyboardUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.event.SportItemEditEvent
import com.renmera.exerciseplan.feature.recordsport.event.SportItemPositionEvent
import com.renmera.exerciseplan.feature.recordsport.bean.AddAndReduceEditTextAttrBean
import com.renmera.exerciseplan.feature.recordsport.bean.AddSportOptionBean
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import com.renmera.exerciseplan.feature.recordsport.util.SoftKeyboardHelper
import com.renmera.exerciseplan.feature.recordsport.view.AddAndReduceEditText
import com.renmera.exerciseplan.feature.recordsport.view.AddSportHistoryView
import com.renmera.exerciseplan.feature.recordsport.view.RecordSportOptionRecycleView
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import kotlinx.android.synthetic.main.exercise_activity_add_sport.*

class AddSportActivity : BaseActivity() {

    // The entry passed in for editing, or null in add mode. When editing, the confirm handler
    // writes the new values into this same object instead of creating a new one.
    var editItem: SportItemDto? = null

    // Index of the entry being edited. It stays -1 when no extras or no "position" key arrive, and
    // saveSportItem treats any value below zero as add mode.
    var position = -1

    // Last keyboard height reported by SoftKeyboardHelper, kept so the focus listener can place
    // the history view without waiting for a new keyboard event. It is 0 until the first report,
    // and showHistoryView shows nothing while it is 0.
    var softKeyBoardHeight = 0

    var TAG: String = "AddSportActivity"

    var sportName: String = ""

    // These three strings are filled only by the OnResultListener callbacks of the number inputs,
    // and the confirm handler parses them. An empty string fails validation for the two set
    // fields, while the load falls back to 0.
    var perGroupNum: String = ""//每组数

    var groupNum: String = ""//组数

    var theLoadNum: String = ""//负重

    //每组参数
    var perGroupNumMinValueByTimeUnit = 1//次/组，最小值

    var perGroupNumMaxValueByTimeUnit = 9999//次/组，最大值

    var perGroupNumDefaultValueByTimeUnit = 1//次/组，默认值

    var perGroupNumMinValueByMinuteUnit = 1//分钟，最小值

    var perGroupNumMaxValueByMinuteUnit = 59//分钟，最大值

    var perGroupNumDefaultValueByMinuteUnit = 1//分钟，默认值

    var perGroupNumMinValueBySecondUnit = 1//秒，最小值

    var perGroupNumMaxValueBySecondUnit = 600//秒，最大值

    var perGroupNumDefaultValueBySecondUnit = 1//秒，默认值

    //组数参数
    var groupNumMinValue = 1//组数，最小值

    var groupNumMaxValue = 30//组数，最大值

    //负重参数
    var theLoadMinValueByKgUnit = 0//kg单位，最小值

    var theLoadMinValueByLBUnit = 0//LB单位，最小值

    var theLoadMaxValueByKgUnit = 9999//kg单位，最大值

    var theLoadMaxValueByLBUnit = 9999//LB单位，最大值

    var theLoadDefaultValueByKgUnit = 0//千克单位，默认值

    var theLoadDefaultValueByLBUnit = 0//磅单位，默认值

    // Set only in edit mode, from whether the stored weightNumF is above zero. It picks the float
    // or integer constructor for the load input.
    var isSupportFloatValue = false//负重是否支持浮点数

    // Written by the name field's focus listener, and read by both keyboard callbacks and
    // showHistoryView.
    var needShowHistoryView = false//是否显示输入历史，当焦点在输入框内的时候显示

    // Left uninitialised here and assigned in the init block below, using the kg bounds and the kg
    // toast texts.
    var defaultTheLoadAttrBean: AddAndReduceEditTextAttrBean

    // Built once during construction from the reps minimum, so changing that field later does not
    // change this text.
    val perGroupMinToastText = "每组数量要大于" + perGroupNumMinValueByTimeUnit + "次哦~"

    val perGroupMaxToastText = "每组数量不能超过" + perGroupNumMaxValueByTimeUnit + "次哦~"

    // Reps is the default per-set unit, with a range of 1 to 9999 and a starting value of 1. The
    // reps unit-picker branch also reuses this bean.
    var defaultPerGroupAttrBean: AddAndReduceEditTextAttrBean = AddAndReduceEditTextAttrBean(
            perGroupNumDefaultValueByTimeUnit,
            perGroupNumMinValueByTimeUnit,
            perGroupNumMaxValueByTimeUnit,
            perGroupMinToastText,
            perGroupMaxToastText
    )

    val theLoadMinToastText = "负重要大于" + theLoadMinValueByKgUnit + "kg哦~"

    val theLoadMaxToastText = "负重不能超过" + theLoadMaxValueByKgUnit + "kg哦~"

    // Kotlin runs property initialisers and init blocks from top to bottom. This block therefore
    // sees theLoadMinToastText and theLoadMaxToastText already built, and it has to stay below
    // them.
    init {
        this.defaultTheLoadAttrBean = AddAndReduceEditTextAttrBean(
                theLoadDefaultValueByKgUnit,
                theLoadMinValueByKgUnit,
                theLoadMaxValueByKgUnit,
                theLoadMinToastText,
                theLoadMaxToastText
        )
    }

    // The order of steps matters. setContentView must come before any synthetic view access,
    // parseBundle must come before initData because initData branches on editItem, and initEvent
    // attaches the listeners once the inputs already hold their starting values.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slide-in animation for entry. The overridden finish plays the matching slide-out.
        overridePendingTransition(R.anim.push_bottom_in, 0)
        //软键盘弹出时平移窗口，不调整布局大小
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.exercise_activity_add_sport)

        // Lets the load field accept decimals. This happens before either setup path runs, so a
        // stored float weight such as 12.5 can be shown.
        et_num_the_load.setNumberAndDecimalType()//负重Edittext支持输入整数和小数
        parseBundle()
        initData()
        initEvent()
    }

    private fun parseBundle() {
        intent.extras?.let {
            // A missing "item" extra leaves editItem null, and initData then takes the add path.
            editItem = it.getSerializable("item") as SportItemDto?
            position = it.getInt("position", -1)
        }

    }

    private fun initData() {
        if (editItem == null) {
            //新建动作
            setAddCaseUI()
        } else {
            //编辑动作
            setEditCaseUI()
        }
        // Loads the saved names into the history view up front. Whether the view is visible is
        // decided separately in showHistoryView.
        val values = SportNameHistory.allValues
        if (values != null && !values.isEmpty()) {
            historyview.setData(values, historyCallback)
        }
    }


    /**
     * 新建动作场景UI设置,设置默认参数
     */
    private fun setAddCaseUI() {
        // Each number input reports its text through OnResultListener into the matching string
        // field, and the confirm handler parses that field.
        et_per_group.initValue(defaultPerGroupAttrBean, object : AddAndReduceEditText.OnResultListener {
            override fun onResult(result: String) {
                perGroupNum = result
            }
        })

        et_num_the_load.initValue(defaultTheLoadAttrBean, object : AddAndReduceEditText.OnResultListener {
            override fun onResult(result: String) {
                theLoadNum = result
            }
        })

        // The three per-set units, with reps pre-selected to match defaultPerGroupAttrBean. The
        // unit-picker listener registered in initEvent later swaps the input's bounds when the
        // selection changes.
        var perGroupUnitList: MutableList<AddSportOptionBean>? = mutableListOf()
        perGroupUnitList?.add(AddSportOptionBean("秒", false))
        perGroupUnitList?.add(AddSportOptionBean("次", true))
        perGroupUnitList?.add(AddSportOptionBean("分钟", false))
        rv_unit_per_group.bindData(perGroupUnitList)

        // kg is pre-selected, which matches defaultTheLoadAttrBean with its range of 0 to 9999 and
        // its start of 0.
        val theLoadUnitList = mutableListOf<AddSportOptionBean>()
        theLoadUnitList.add(AddSportOptionBean("kg", true))
        theLoadUnitList.add(AddSportOptionBean("lb", false))
        rv_unit_the_load.bindData(theLoadUnitList)

        // The set count has a range of 1 to 30 and starts at 1 in add mode. Its toast texts are
        // built inline from groupNumMinValue and groupNumMaxValue.
        et_num_group.initValue(AddAndReduceEditTextAttrBean(
                perGroupNumDefaultValueByMinuteUnit,
                groupNumMinValue,
                groupNumMaxValue,
                "组数要大于" + groupNumMinValue,
                "组数不能超过" + groupNumMaxValue
        ), object : AddAndReduceEditText.OnResultListener {
            override fun onResult(result: String) {
                groupNum = result
            }
        })
    }

    /**
     * 编辑动作场景UI设置
     */
    private fun setEditCaseUI() {
        if (!TextUtils.isEmpty(editItem?.name)) {
            // getStr wraps the text in an Editable, and setSelection then puts the cursor after
            // the last character.
            et_sport_name.setText(getStr(editItem?.name.toString()))
            et_sport_name.setSelection(et_sport_name.text.toString().length)//将光标移至末端
        }
        try {
            // If eachGroupNum is null, the !! throws inside this try. The empty catch then skips
            // the per-set unit picker and the per-set input setup.
            val intValue = editItem?.eachGroupNum!!
            var perGroupAttrBean: AddAndReduceEditTextAttrBean? = null
            var perGroupUnitList: MutableList<AddSportOptionBean>? = mutableListOf()
            // Each branch pre-selects the stored unit and applies that unit's bounds while keeping
            // the stored count. For example, "分钟" with 45 gives an input limited to 1 to 59 that
            // starts at 45.
            if ("秒" == editItem!!.eachGroupUnit) {
                val pergroupMinToastText = "每组数量要大于" + perGroupNumMinValueBySecondUnit + "秒哦~"
                val pergroupMaxToastText = "每组数量不能超过" + perGroupNumMaxValueBySecondUnit + "秒哦~"
                perGroupUnitList?.add(AddSportOptionBean("秒", true))
                perGroupUnitList?.add(AddSportOptionBean("次", false))
                perGroupUnitList?.add(AddSportOptionBean("分钟", false))
                rv_unit_per_group.bindData(perGroupUnitList)
                perGroupAttrBean = AddAndReduceEditTextAttrBean(
                        intValue,
                        perGroupNumMinValueBySecondUnit,
                        perGroupNumMaxValueBySecondUnit,
                        pergroupMinToastText,
                        pergroupMaxToastText
                )
            } else if ("次" == editItem!!.eachGroupUnit) {
                val pergroupMinToastText = "每组数量要大于" + perGroupNumMinValueByTimeUnit + "次哦~"
                val pergroupMaxToastText = "每组数量不能超过" + perGroupNumMaxValueByTimeUnit + "次哦~"
                perGroupUnitList?.add(AddSportOptionBean("秒", false))
                perGroupUnitList?.add(AddSportOptionBean("次", true))
                perGroupUnitList?.add(AddSportOptionBean("分钟", false))
                rv_unit_per_group.bindData(perGroupUnitList)
                perGroupAttrBean = AddAndReduceEditTextAttrBean(
                        intValue,
                        perGroupNumMinValueByTimeUnit,
                        perGroupNumMaxValueByTimeUnit,
                        pergroupMinToastText,
                        pergroupMaxToastText
                )
            } else if ("分钟" == editItem!!.eachGroupUnit) {
                val pergroupMinToastText = "每组数量要大于" + perGroupNumMinValueByMinuteUnit + "分钟哦~"
                val pergroupMaxToastText = "每组数量不能超过" + perGroupNumMaxValueByMinuteUnit + "分钟哦~"
                perGroupUnitList?.add(AddSportOptionBean("秒", false))
                perGroupUnitList?.add(AddSportOptionBean("次", false))
                perGroupUnitList?.add(AddSportOptionBean("分钟", true))
                rv_unit_per_group.bindData(perGroupUnitList)
                perGroupAttrBean = AddAndReduceEditTextAttrBean(
                        intValue,
                        perGroupNumMinValueByMinuteUnit,
                        perGroupNumMaxValueByMinuteUnit,
                        pergroupMinToastText,
                        pergroupMaxToastText
                )
            }
            // If eachGroupUnit matches none of the three units, perGroupAttrBean is still null
            // here. The !! throws, and the catch leaves the per-set input uninitialised.
            et_per_group.initValue(perGroupAttrBean!!, object : AddAndReduceEditText.OnResultListener {
                override fun onResult(result: String) {
                    perGroupNum = result
                }
            })
        } catch (e: Exception) {

        }

        //负重是否支持浮点数
        isSupportFloatValue = editItem?.weightNumF!! > 0
        // A weightNumF above zero, such as 12.5, selects the float path. A value of 0 falls back
        // to the integer weightNum, which mirrors the confirm handler, where at most one of the
        // two ends up non-zero.
        if (isSupportFloatValue) {
            //负重参数使用浮点数
            val floatValue = editItem?.weightNumF!!
            // Only "kg" and "lb" are handled. Any other stored unit leaves theLoadAttrBean null,
            // so the !! further down throws and the catch skips the load setup.
            try {
                var theLoadAttrBean: AddAndReduceEditTextAttrBean? = null
                var theLoadUnitList = mutableListOf<AddSportOptionBean>()
                if ("kg" == editItem!!.weightUnit) {
                    val theLoadMinToastText = "负重要大于" + theLoadMinValueByKgUnit + "kg哦~"
                    val theLoadMaxToastText = "负重不能超过" + theLoadMaxValueByKgUnit + "kg哦~"
                    theLoadUnitList.add(AddSportOptionBean("kg", true))
                    theLoadUnitList.add(AddSportOptionBean("lb", false))
                    rv_unit_the_load.bindData(theLoadUnitList)
                    // This constructor takes the float flag and the float value in place of the
                    // integer start value used on the integer path.
                    theLoadAttrBean = AddAndReduceEditTextAttrBean(
                            isSupportFloatValue,
                            floatValue,
                            theLoadMinValueByKgUnit,
                            theLoadMaxValueByKgUnit,
                            theLoadMinToastText,
                            theLoadMaxToastText
                    )
                } else if ("lb" == editItem!!.weightUnit) {
                    val theLoadMinToastText = "负重要大于" + theLoadMinValueByLBUnit + "lb哦~"
                    val theLoadMaxToastText = "负重不能超过" + theLoadMaxValueByLBUnit + "lb哦~"
                    theLoadUnitList.add(AddSportOptionBean("kg", false))
                    theLoadUnitList.add(AddSportOptionBean("lb", true))
                    rv_unit_the_load.bindData(theLoadUnitList)
                    theLoadAttrBean = AddAndReduceEditTextAttrBean(
                            isSupportFloatValue,
                            floatValue,
                            theLoadMinValueByLBUnit,
                            theLoadMaxValueByLBUnit,
                            theLoadMinToastText,
                            theLoadMaxToastText
                    )
                }
                et_num_the_load.initValue(theLoadAttrBean!!, object : AddAndReduceEditText.OnResultListener {
                    override fun onResult(result: String) {
                        theLoadNum = result
                    }
                })
            } catch (e: Exception) {

            }

        } else {
            //负重参数使用整数
            val intValue = editItem?.weightNum!!
            // Same kg/lb branching as the float path, but it passes the integer weightNum as the
            // starting value.
            try {
                var theLoadAttrBean: AddAndReduceEditTextAttrBean? = null
                var theLoadUnitList = mutableListOf<AddSportOptionBean>()
                if ("kg" == editItem!!.weightUnit) {
                    val theLoadMinToastText = "负重要大于" + theLoadMinValueByKgUnit + "kg哦~"
                    val theLoadMaxToastText = "负重不能超过" + theLoadMaxValueByKgUnit + "kg哦~"
                    theLoadUnitList.add(AddSportOptionBean("kg", true))
                    theLoadUnitList.add(AddSportOptionBean("lb", false))
                    rv_unit_the_load.bindData(theLoadUnitList)
                    theLoadAttrBean = AddAndReduceEditTextAttrBean(
                            intValue,
                            theLoadMinValueByKgUnit,
                            theLoadMaxValueByKgUnit,
                            theLoadMinToastText,
                            theLoadMaxToastText
                    )
                } else if ("lb" == editItem!!.weightUnit) {
                    val theLoadMinToastText = "负重要大于" + theLoadMinValueByLBUnit + "lb哦~"
                    val theLoadMaxToastText = "负重不能超过" + theLoadMaxValueByLBUnit + "lb哦~"
                    theLoadUnitList.add(AddSportOptionBean("kg", false))
                    theLoadUnitList.add(AddSportOptionBean("lb", true))
                    rv_unit_the_load.bindData(theLoadUnitList)
                    theLoadAttrBean = AddAndReduceEditTextAttrBean(
                            intValue,
                            theLoadMinValueByLBUnit,
                            theLoadMaxValueByLBUnit,
                            theLoadMinToastText,
                            theLoadMaxToastText
                    )
                }
                et_num_the_load.initValue(theLoadAttrBean!!, object : AddAndReduceEditText.OnResultListener {
                    override fun onResult(result: String) {
                        theLoadNum = result
                    }
                })
            } catch (e: Exception) {

            }

        }

        //组数配置
        val intValue = editItem?.groupNum!!
        // The set count keeps the stored value with the same range of 1 to 30 in every unit, so no
        // unit picker is involved here.
        try {
            et_num_group.initValue(AddAndReduceEditTextAttrBean(
                    intValue,
                    groupNumMinValue,
                    groupNumMaxValue,
                    "组数要大于" + groupNumMinValue,
                    "组数不能超过" + groupNumMaxValue
            ), object : AddAndReduceEditText.OnResultListener {
                override fun onResult(result: String) {
                    groupNum = result
                }
            })
        } catch (e: Exception) {

        }
    }

    // All listeners are registered here, after the setup methods have given the inputs their
    // starting values.
    private fun initEvent() {

        /**
         * 键盘监听，根据键盘弹出的高度，调整历史view的位置
         */
        SoftKeyboardHelper.setListener(this, object : SoftKeyboardHelper.OnSoftKeyboardListener {
            // Enlarges the confirm button only while the name field has focus. It then stores the
            // height, which the focus listener reuses, and asks showHistoryView, which applies its
            // own checks.
            override fun keyBoardShow(height: Int) {
                if (needShowHistoryView) {//当在输入的时候，输入法弹出键盘，改变确定按钮的高度
                    changeButtonHeight()
                }
                softKeyBoardHeight = height
                showHistoryView(softKeyBoardHeight)
            }

            // The reported height is ignored. Hiding the keyboard always hides the history view
            // and brings the confirm button back to 54dp.
            override fun keyBoardHide(height: Int) {
                hideHistoryView()
            }
        })

        ViewUtils.onClick(view_close) {
            finish()
        }


        //运动名输入历史监听
        et_sport_name.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            com.bytedance.applog.tracker.Tracker.onFocusChange(v, hasFocus)
            // A focus change alone can show or hide the history. Losing focus makes
            // showHistoryView take its hide branch, and gaining focus while the keyboard is
            // already up uses the stored height.
            needShowHistoryView = hasFocus
            if (needShowHistoryView) {//当在输入的时候，输入法弹出键盘，改变确定按钮的高度
                changeButtonHeight()
            }
            showHistoryView(softKeyBoardHeight)
        }

        //运动名输入监听
        et_sport_name.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Mirrors the text into sportName and keeps the cursor at the end after each edit,
            // including text set from a history pick. setSelection does not change the text, so
            // this watcher is not triggered again.
            override fun afterTextChanged(s: Editable?) {
                sportName = s.toString()
                et_sport_name.setSelection(et_sport_name.text.toString().length);
            }

        })

        //每组数量的单位选择监听
        rv_unit_per_group.addUnitSelectedListener(object : RecordSportOptionRecycleView.UnitSelectedListener {
            // Changing the unit throws away the current count and resets the input to that unit's
            // start value and bounds: seconds run from 1 to 600 and start at 1, minutes run from 1
            // to 59 and start at 1, and reps reuse defaultPerGroupAttrBean.
            override fun onUnitSelect(unit: String) {
                if ("秒" == unit) {
                    val pergroupMinToastText = "每组数量要大于" + perGroupNumMinValueBySecondUnit + "秒哦~"
                    val pergroupMaxToastText = "每组数量不能超过" + perGroupNumMaxValueBySecondUnit + "秒哦~"
                    et_per_group?.resetValue(AddAndReduceEditTextAttrBean(
                            perGroupNumDefaultValueBySecondUnit,
                            perGroupNumMinValueBySecondUnit,
                            perGroupNumMaxValueBySecondUnit,
                            pergroupMinToastText,
                            pergroupMaxToastText
                    ))
                } else if ("次" == unit) {
                    et_per_group?.resetValue(defaultPerGroupAttrBean)
                } else if ("分钟" == unit) {
                    val pergroupMinToastText = "每组数量要大于" + perGroupNumMinValueByMinuteUnit + "分钟哦~"
                    val pergroupMaxToastText = "每组数量不能超过" + perGroupNumMaxValueByMinuteUnit + "分钟哦~"
                    et_per_group?.resetValue(AddAndReduceEditTextAttrBean(
                            perGroupNumDefaultValueByMinuteUnit,
                            perGroupNumMinValueByMinuteUnit,
                            perGroupNumMaxValueByMinuteUnit,
                            pergroupMinToastText,
                            pergroupMaxToastText
                    ))
                }
            }
        })

        //负重单位选择监听
        rv_unit_the_load.addUnitSelectedListener(object : RecordSportOptionRecycleView.UnitSelectedListener {
            // As with the per-set unit, a change discards the typed load. kg goes back to the
            // shared kg bean, and lb builds a bean with a range of 0 to 9999 that starts at 0.
            override fun onUnitSelect(unit: String) {
                if ("kg" == unit) {
                    et_num_the_load?.resetValue(defaultTheLoadAttrBean)
                } else if ("lb" == unit) {
                    val theLoadMinToastText = "负重要大于" + theLoadMinValueByLBUnit + "lb哦~"
                    val theLoadMaxToastText = "负重不能超过" + theLoadMaxValueByLBUnit + "lb哦~"
                    et_num_the_load?.resetValue(AddAndReduceEditTextAttrBean(
                            theLoadDefaultValueByLBUnit,
                            theLoadMinValueByLBUnit,
                            theLoadMaxValueByLBUnit,
                            theLoadMinToastText,
                            theLoadMaxToastText
                    ))
                }
            }
        })

        // The checks run in order: name, then count per set, then set count. The first one that
        // fails shows a toast and returns without saving, and the load has no required check.
        ViewUtils.onClick(tv_sure) {
            if (TextUtils.isEmpty(et_sport_name.text.toString().trim())) {
                ViewUtils.toast(this@AddSportActivity, "运动名称还未填写哦~")
                return@onClick
            }
            // The trimmed name goes into history before the count checks run, so it is recorded
            // even when a later check stops the save.
            SportNameHistory.addValue(et_sport_name.text.toString().trim())
            if (TextUtils.isEmpty(perGroupNum)) {
                ViewUtils.toast(this@AddSportActivity, "每组数量还未填写哦~")
                return@onClick
            }
            if (TextUtils.isEmpty(groupNum)) {
                ViewUtils.toast(this@AddSportActivity, "组数还未填写哦~")
                return@onClick
            }
            // The titles of the selected picker items become the stored unit strings, such as "次"
            // or "kg". A null selection stores a null unit.
            val currentSelectedItem = rv_unit_per_group.currentSelectedItem
            val weightOption = rv_unit_the_load.currentSelectedItem

            // When editing with a valid position, the entry passed in is changed in place.
            // Otherwise a fresh SportItemDto is created. The name is saved untrimmed even though
            // the check above trims it.
            var item: SportItemDto? = if (position >= 0 && editItem != null) editItem else SportItemDto()
            item?.name = et_sport_name.text.toString()

            // Any parse failure stores 0. Because both fields passed the emptiness checks, this
            // only catches text that is not a valid integer.
            try {
                item?.groupNum = groupNum.toInt()
            } catch (e: Exception) {
                item?.groupNum = 0
            }
            try {
                item?.eachGroupNum = perGroupNum.toInt()
            } catch (e: Exception) {
                item?.eachGroupNum = 0
            }
            item?.eachGroupUnit = currentSelectedItem?.title

            // The presence of a decimal point picks the storage field. "12.5" stores weightNumF
            // 12.5 with weightNum 0, "12" stores weightNum 12 with weightNumF 0, and an empty load
            // fails toInt and stores 0 in both.
            if (!TextUtils.isEmpty(theLoadNum) && theLoadNum.contains(".")) {
                try {
                    item?.weightNumF = theLoadNum.toFloat()
                } catch (e: Exception) {
                    item?.weightNumF = 0.0f
                }
                item?.weightNum = 0
            } else {
                try {
                    item?.weightNum = theLoadNum.toInt()
                } catch (e: Exception) {
                    item?.weightNum = 0
                }
                item?.weightNumF = 0.0f
            }
            item?.weightUnit = weightOption?.title
            LogUtils.d(TAG, "item:" + item)
            // item is never null at this point, because it is either the non-null editItem or a
            // new object.
            saveSportItem(item!!)
        }
    }


    /**
     * 改变确定按钮的高度
     */
    fun changeButtonHeight() {
        // While the name field is focused, the button grows to 65dp. hideHistoryView sets it back
        // to 54dp.
        val mLayoutParams: ViewGroup.LayoutParams = tv_sure.layoutParams
        mLayoutParams.height = DensityUtils.dip2px(65)
        tv_sure.layoutParams = mLayoutParams
    }

    /**
     * 显示历史view，在此处判断使其生效的必要条件
     */
    private fun showHistoryView(softKeyBoardHeight: Int) {
        // The history view appears only when three things are true: the name field has focus, at
        // least one saved name exists, and the keyboard height is above zero. The first failing
        // condition ends the method, and only the focus check actively hides the view.
        if (!needShowHistoryView) {//焦点在动作输入框的时候，才需要显示历史view
            hideHistoryView()
            return
        }
        val values = SportNameHistory.allValues
        if (values == null || values.isEmpty()) return //当有输入历史的时候，才需要显示历史view
        if (softKeyBoardHeight <= 0) return //当和软键盘高度大于0（软键盘弹出的时），才需要显示历史view
        // Sets the bottom margin to the keyboard height so the list sits just above the keyboard.
        // For example, a height of 800px gives an 800px margin. The cast requires the history
        // view's parent to use FrameLayout.LayoutParams.
        val heightView: FrameLayout.LayoutParams = findViewById<View>(R.id.historyview)?.layoutParams as FrameLayout.LayoutParams
        heightView.bottomMargin = softKeyBoardHeight
        historyview.layoutParams = heightView
        historyview.setData(SportNameHistory.allValues!!, historyCallback)
        ViewUtils.setVisible(historyview, true)
    }

    // Also called from showHistoryView when focus is lost, so losing focus resets the button
    // height even while the keyboard is still open.
    private fun hideHistoryView() {
        val mLayoutParams: ViewGroup.LayoutParams = tv_sure.layoutParams
        mLayoutParams.height = DensityUtils.dip2px(54)
        tv_sure.layoutParams = mLayoutParams
        ViewUtils.setVisible(historyview, false)
    }

    // A position of 0 or more posts SportItemPositionEvent, which carries the index along with the
    // item. Otherwise SportItemEditEvent is posted with only the item. RecordSportState.modifyed
    // is set before the screen closes.
    private fun saveSportItem(item: SportItemDto) {
        if (position >= 0) {//编辑动作
            EventBusManager.getInstance().post(SportItemPositionEvent(position, item))
        } else {//添加动作
            EventBusManager.getInstance().post(SportItemEditEvent(item))
        }
        RecordSportState.modifyed = true
        finish()
    }

    // Picking a history entry replaces the name text, which also fires the TextWatcher, hides the
    // keyboard, and adds the name to history again.
    var historyCallback: AddSportHistoryView.OnHistoryClickListener = object : AddSportHistoryView.OnHistoryClickListener {
        override fun callback(string: String) {
            et_sport_name.setText(getStr(string))
            KeyboardUtils.hideKeyboard(et_sport_name, this@AddSportActivity)
            SportNameHistory.addValue(string)
        }
    }

    // Turns a plain string into an Editable for setText on the name field.
    fun getStr(str: String): Editable {
        val msg = Editable.Factory.getInstance().newEditable(str)
        return msg
    }

    // Every close path, including the close button and a save, goes through this method, so the
    // slide-out animation always plays.
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.push_bottom_out)
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }
}
