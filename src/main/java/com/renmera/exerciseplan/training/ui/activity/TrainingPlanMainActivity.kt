/*
 * Runs a free-training session screen: a one-second timer, an editable title and a reorderable,
 * swipeable list of exercise rows, saved to the server as a case record. On open it either reloads
 * a saved draft or copies a history case through TrainingPlanMainViewModel, whose LiveData
 * observers rebuild the list and reveal the content. packageLocalData gathers the title, elapsed
 * seconds, rows and known case id into mRecordBean, and saveUserTrainingCaseDetail uploads it.
 * Status 0 is an autosave on every onPause until isFinished is set. Status 1, from the end dialog,
 * opens the share route and closes the screen. Expanded-row positions live in the adapter's
 * expandList and a static set on the view holder, so moves and deletions must update both.
 */
package com.renmera.exerciseplan.training.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.view.KeyEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsActivity
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.utils.KeyBoardHelper
import com.common.business.utils.ViewUtils
import com.renmera.business.dialog.NormalRecordSportDataDialog
import com.renmera.business.utils.KeyboardUtils
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view4.OnRecyclerItemClickListener
import com.renmera.commonui.view4.SwipeRecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi
import com.renmera.exerciseplan.training.event.TrainingCaseSavedEvent
import com.renmera.exerciseplan.training.model.api.TrainingApi
import com.renmera.exerciseplan.training.model.bean.AddCaseListBean
import com.renmera.exerciseplan.training.model.bean.BaseBean2
import com.renmera.exerciseplan.training.model.bean.CaseItem
import com.renmera.exerciseplan.training.model.bean.Data
import com.renmera.exerciseplan.training.model.bean.RecordSportDataBean
import com.renmera.exerciseplan.training.ui.adapter.TrainingPlanMainAdapter
import com.renmera.exerciseplan.training.ui.viewholder.CaseItemHolder
import com.renmera.exerciseplan.training.ui.viewholder.MarginItem
import com.renmera.exerciseplan.training.ui.viewholder.TrainingPlanMainNormalViewHolder
import com.renmera.exerciseplan.training.viewmodel.TrainingPlanMainViewModel
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.time.ServerClock
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import kotlinx.android.synthetic.main.exercise_activity_training_main.*
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Locale
import okhttp3.Request

class TrainingPlanMainActivity : AbsActivity() {


    /**
     * Last soft-keyboard height reported by KeyBoardHelper, in pixels; stays 0 until the keyboard
     * has been shown once, and scrollToPosition then uses a 600 px default.
     */
    private var keyBoardheight = 0
    private var mKeyBoardHelper: KeyBoardHelper? = null

    /**
     * True while a timer tick is pending; startRecordTime and the go-on button check it so that
     * only one tick chain runs at a time.
     */
    var isRecordTime = false

    val TIME_CHANGE_CODE = 2001

    /**
     * Each tick adds one second to countTime, shows it as m:ss text and posts the next tick 1000
     * ms later. removeMessages first leaves at most one tick queued, so repeated starts cannot
     * speed the clock up.
     */
    var trainingMainHandler: Handler = object : Handler() {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            if (TIME_CHANGE_CODE == msg.what) {
                countTime++
                val parseShowTimeString = parseShowTimeString(countTime)
                tv_tm_count_time.text = parseShowTimeString
                removeMessages(TIME_CHANGE_CODE)
                sendEmptyMessageDelayed(TIME_CHANGE_CODE, 1000)
            }
        }
    }

    /**
     * Elapsed training time in seconds. Ticks increase it, a reloaded draft's totalTime overwrites
     * it, and packageLocalData copies it into the saved record.
     */
    var countTime = 0L

    /**
     * Record sent to and received from the server; null until a case is loaded or packageLocalData
     * first runs.
     */
    var mRecordBean: Data? = null

    var layoutManager: LinearLayoutManager? = null

    /**
     * Set once the user finishes or discards the session; while it is set, onPause skips the
     * status-0 autosave. Save failures clear it again so a later pause still keeps a draft.
     */
    var isFinished = false

    /**
     * Server id of this session's case. Taken from the intent when continuing, from a successful
     * save, or from saved state. It is blank until one exists, and packageLocalData only copies a
     * non-blank id into the record.
     */
    var tempSaveCaseId = ""

    private var mViewmodel: TrainingPlanMainViewModel? = null

    override fun getContentViewId(): Int {
        return R.layout.exercise_activity_training_main
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    /**
     * initView must run before the ViewModel observers are attached, because their callbacks write
     * into mAdapter and the views. With a case id, the content view is shown later by whichever
     * observer answers. Without an id, or if starting the request throws, the empty screen is
     * shown at once.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initViewModel()
        val extras = intent.extras
        val caseId = extras?.getString(CASE_ID)
        val isContinue = extras?.getBoolean(IS_CONTINUE, false)
        if (!com.renmera.sdk.common.utils.StringUtils.isEmpty(caseId)) {
            try {
                // Continuing reloads the user's own saved case and keeps its id, so later saves
                // update that record. Otherwise a history case is copied as the start of a new
                // session, and no id is kept.
                if (isContinue == true) {
                    queryUserTrainingCaseDetail(caseId!!)
                    tempSaveCaseId = caseId
                } else {
                    applyUserHistoryTrainingCaseDetail(caseId!!)
                }
                return
            } catch (e: Exception) {
                // fall through and show the content directly
            }
        }
        showContentView()
    }

    /**
     * Every pause of an unfinished session uploads a status-0 draft. Its success callback only
     * records the returned case id, so the screen stays open.
     */
    override fun onPause() {
        super.onPause()
        if (!isFinished) {
            packageLocalData(0)
            saveUserTrainingCaseDetail()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Only the case id is kept across recreation; onRestoreInstanceState uses it to fetch the
     * draft again from the server.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString(CASE_ID, tempSaveCaseId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        tempSaveCaseId = savedInstanceState.getString(CASE_ID, "")
        if (!com.renmera.sdk.common.utils.StringUtils.isEmpty(tempSaveCaseId)) {
            queryUserTrainingCaseDetail(tempSaveCaseId)
        }
    }

    /**
     * EXPAND_INDEX_SET is static on the view-holder class. Clearing it here stops expanded
     * positions from leaking into the next instance of this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseResource()
        mKeyBoardHelper?.onDestory()
        TrainingPlanMainNormalViewHolder.EXPAND_INDEX_SET.clear()
    }

    /**
     * Uploads mRecordBean, which the caller must fill with packageLocalData first. A final save
     * (status 1) with no rows only shows a toast and returns. Drafts are uploaded even when empty.
     * Nothing happens while mRecordBean is null.
     */
    fun saveUserTrainingCaseDetail() {
        val status = mRecordBean?.status
        if (null != mRecordBean) {
            if (null != status && status == 1) {
                if (mRecordBean?.caseItemList!!.isNullOrEmpty()) {
                    ToastUtils.showLong("暂无记录需要保存")
                    return
                }
            }
            TrainingApi.saveUserTrainingCaseDetail(mRecordBean!!, object : ApiCallback<BaseBean2<String?>>() {
                override fun onSuccess(result: BaseBean2<String?>?) {
                    var msg = "saveUserTrainingCaseDetail onSuccess msg:"
                    LogUtils.i(LOG_TAG, msg + result?.data)
                    // A non-null data field is the server's case id and counts as success. On a
                    // final save, the timer is stopped, the share route is opened with that id,
                    // TrainingCaseSavedEvent is posted and the activity finishes. On a draft save,
                    // only the id is stored.
                    if (result?.data != null) {
                        tempSaveCaseId = result?.data!!
                        val status = mRecordBean!!.status


                        if (null != status && status == 1) {
                            ToastUtils.showLong("保存成功")
                            releaseResource()
                            var bundle = Bundle()
                            bundle.putString("caseId", tempSaveCaseId)
                            RouterHelper.goRouter(this@TrainingPlanMainActivity, "/training/planShare", bundle);
                            EventBusManager.getInstance().post(TrainingCaseSavedEvent())
                            finish()
                        }
                    } else {
                        // A missing id clears tempSaveCaseId. For a final save it also re-arms the
                        // autosave by clearing isFinished.
                        tempSaveCaseId = ""
                        val status = mRecordBean!!.status
                        if (null != status && status == 1) {
                            isFinished = false
                            ToastUtils.showLong("保存失败")
                        }
                    }
                }

                // Server-reported error: the message is shown for drafts and final saves alike,
                // but only a final save re-arms the autosave.
                override fun onError(netModel: ApiResponse) {
                    var msg = netModel?.msg
                    LogUtils.i(LOG_TAG, "saveUserTrainingCaseDetail onError msg:" + msg)
                    if (mRecordBean?.status == 1) {
                        isFinished = false
                    }
                    ToastUtils.showLong(msg)
                }

                // Transport failure: drafts fail silently, while final saves show a toast and
                // re-arm the autosave.
                override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                    LogUtils.i(LOG_TAG, "saveUserTrainingCaseDetail onFailure")
                    if (mRecordBean?.status == 1) {
                        isFinished = false
                        ToastUtils.showLong("保存失败")
                    }

                }
            })

        }


    }

    private fun queryUserTrainingCaseDetail(caseId: String) {
        mViewmodel?.queryUserTrainingCaseDetail(caseId)
    }

    private fun applyUserHistoryTrainingCaseDetail(caseId: String) {
        mViewmodel?.applyUserHistoryTrainingCaseDetail(caseId)
    }

    /**
     * An empty or null selection sends no request; the result comes back through the
     * mQueryUserHistoryExerciseCaseItemListDL observer, which inserts the rows.
     */
    private fun queryUserHistoryExerciseCaseItemList(exercisesIds: ArrayList<String>?) {
        if (!exercisesIds.isNullOrEmpty()) {
            mViewmodel?.queryUserHistoryExerciseCaseItemList(exercisesIds)
        }
    }


    /**
     * Copies the current screen state into mRecordBean, creating it when needed, and returns it.
     * Status 0 marks a draft and 1 a finished session. caseItemList comes straight from the
     * adapter's getListItem. Callers may overwrite fields such as caseName after this call and
     * before saving.
     */
    fun packageLocalData(status: Int): Data {
        if (null == mRecordBean) {
            mRecordBean = Data()
        }
        val userInfo = UserInfoManager.getInstance().userInfo
        if (null != userInfo) {
            mRecordBean?.userId = UserInfoManager.getInstance().userInfo?.user_id
        }
        if (null != mRecordBean) {
            mRecordBean?.caseName = et_tm_title_name.text.toString()
        }
        mRecordBean?.totalTime = countTime
        mRecordBean?.status = status
        mRecordBean?.caseItemList = mAdapter?.getListItem()
        if (!com.renmera.sdk.common.utils.StringUtils.isEmpty(tempSaveCaseId)) {
            mRecordBean?.caseId = tempSaveCaseId
        }
        return mRecordBean!!
    }

    private fun initView() {
        // The back icon and the hardware back key share one confirmation dialog, so leaving always
        // goes through the discard choice.
        ViewUtils.onClick(iv_back) {
            showBackDialog()
        }

        ViewUtils.onClick(ctv_tm_end_action) {
            // A list of size 1 holds only the trailing MarginItem, so the end button does nothing
            // until at least one exercise row exists.
            if (mAdapter != null && mAdapter?.dataList != null && mAdapter?.dataList?.size == 1) {
                return@onClick
            }

            ThirdLog.logTrack("end_free_training", null)

            // The timer is paused while the finish dialog is open. The earlier running state is
            // captured so that cancelling resumes only a clock that was actually running.
            val oldIsRecordTime = isRecordTime

            trainingMainHandler.removeMessages(TIME_CHANGE_CODE)
            isRecordTime = false

            // Exercise count excludes the trailing MarginItem row; with 4 list entries the summary
            // reports 3 actions.
            val size = mAdapter?.dataList?.size?.minus(1) ?: 0

            val normalRecordSportDataDialog = NormalRecordSportDataDialog(this@TrainingPlanMainActivity)
            normalRecordSportDataDialog.show()
            // With no title typed, the dialog offers an editable name and falls back to the
            // current server time, formatted yyyy-MM-dd HH:mm, when the user leaves it blank.
            if (com.renmera.sdk.common.utils.StringUtils.isEmpty(et_tm_title_name.text.toString())) {
                val timeStr = DateUtils2.DateFormat3(ServerClock.currentTimeMillis(), "yyyy-MM-dd HH:mm");
                val finishedSentence = "完成《$timeStr》，$size" + "个动作，用时${parseShowTimeString2(countTime)}"
                normalRecordSportDataDialog.showFinishDialog2(finishedSentence, this@TrainingPlanMainActivity, object : NormalRecordSportDataDialog.DialogResultCallback {
                    override fun onPositive(msg: String) {
                        // isFinished is set before saving so that a pause while the request is in
                        // flight does not also upload a draft. The name is applied after
                        // packageLocalData, because packageLocalData copies the still-empty title
                        // field.
                        isFinished = true
                        packageLocalData(1)
                        if (com.renmera.sdk.common.utils.StringUtils.isEmpty(msg)) {
                            mRecordBean?.caseName = timeStr
                        } else {
                            mRecordBean?.caseName = msg
                        }
                        saveUserTrainingCaseDetail()
                    }

                    override fun onNegative(msg: String) {
                        if (oldIsRecordTime) {
                            startRecordTime()
                        }
                    }
                })

            } else {
                val finishedSentence = "完成《${et_tm_title_name.text.toString()}》，$size" + "个动作，用时${parseShowTimeString2(countTime)}"
                normalRecordSportDataDialog.showFinishDialog1(finishedSentence, object : NormalRecordSportDataDialog.DialogResultCallback {
                    override fun onPositive(msg: String) {
                        isFinished = true
                        packageLocalData(1)
                        saveUserTrainingCaseDetail()
                    }

                    override fun onNegative(msg: String) {
                        if (oldIsRecordTime) {
                            startRecordTime()
                        }
                    }
                })
            }

        }

        // Starts the clock only when it is idle, with the first tick one second later; this
        // matches startRecordTime.
        ViewUtils.onClick(iv_tm_go_on) {
            if (!isRecordTime) {
                trainingMainHandler.removeMessages(TIME_CHANGE_CODE)
                trainingMainHandler.sendEmptyMessageDelayed(TIME_CHANGE_CODE, 1000)
                isRecordTime = true
            }
        }
        rll_tm_title_name.setRadius(DensityUtils.dip2px(18))
        // initAdapterItem reads mRecordBean, which is still null here, so the list starts with
        // only the bottom MarginItem.
        mAdapter = TrainingPlanMainAdapter(this)
        mAdapter?.dataList = initAdapterItem()

        rl_content.setRadius(DensityUtils.dip2px(12))
        layoutManager = LinearLayoutManager(this)
        srv_trm_content.setLayoutManager(layoutManager)

        srv_trm_content.setAdapter(mAdapter)
        addRvFunction()
        mKeyBoardHelper = KeyBoardHelper(this)
        mKeyBoardHelper?.onCreate()
        // While the keyboard is up, the bottom spacer row grows to the keyboard height plus 48 dp
        // so the last rows can scroll above it. When the keyboard closes, the spacer returns to
        // the 10 dp it was created with.
        mKeyBoardHelper?.setOnKeyBoardStatusChangeListener(object : KeyBoardHelper.OnKeyBoardStatusChangeListener {
            override fun OnKeyBoardPop(keyBoardheight1: Int) {
                keyBoardheight = keyBoardheight1
                if (mAdapter != null) {

                    if (mAdapter?.dataList!!.size > 0) {
                        val listItem = mAdapter?.dataList!!.get(mAdapter?.dataList!!.size - 1)
                        if (listItem is MarginItem) {
                            (listItem as MarginItem).marginBottom = keyBoardheight1 + DensityUtils.dip2px(48)
                            mAdapter?.notifyItemChanged(mAdapter?.dataList!!.size - 1)
                        }
                    }

                }
            }

            override fun OnKeyBoardClose(oldKeyBoardHeight: Int) {
                if (mAdapter != null) {

                    if (mAdapter?.dataList!!.size > 0) {
                        val listItem = mAdapter?.dataList!!.get(mAdapter?.dataList!!.size - 1)
                        if (listItem is MarginItem) {
                            (listItem as MarginItem).marginBottom = DensityUtils.dip2px(10)
                            mAdapter?.notifyItemChanged(mAdapter?.dataList!!.size - 1)
                        }
                    }

                }
            }
        })
    }

    private fun initViewModel() {
        mViewmodel = ViewModelProvider(this).get<TrainingPlanMainViewModel>(TrainingPlanMainViewModel::class.java)
        // Fires only when the ViewModel's own save path posts a result. Saves made from this
        // activity call TrainingApi directly and do not reach this observer.
        mViewmodel?.mSaveUserTrainingCaseDetailDL?.observe(this as LifecycleOwner, object : Observer<BaseBean2<String?>> {
            override fun onChanged(result: BaseBean2<String?>?) {
                ToastUtils.showLong("保存信息成功")
            }
        })

        // A code of 0 with data replaces mRecordBean and restores the elapsed time, title and rows
        // of the saved draft. The content view is shown even on failure, so the screen never stays
        // on its loading state.
        mViewmodel?.mQueryUserTrainingCaseDetailLD?.observe(this as LifecycleOwner, object : Observer<RecordSportDataBean> {
            override fun onChanged(result: RecordSportDataBean?) {

                val code = result?.code

                if (null != code && code == 0) {
                    if (null != result && null != result?.data) {
                        mRecordBean = result?.data
                        if (null != mRecordBean?.totalTime) {
                            countTime = mRecordBean?.totalTime!!
                            val parseShowTimeString = parseShowTimeString(countTime)
                            tv_tm_count_time.text = parseShowTimeString
                        }
                        result?.data?.caseName?.let {
                            et_tm_title_name.setText(it)
                        }
                        mAdapter?.dataList = initAdapterItem()
                        adapterNotifyDataSetChanged()
                    }
                }

                showContentView()

            }
        })

        // Same as the draft reload except that totalTime is not restored, so a copied history case
        // starts its clock from zero.
        mViewmodel?.mApplyUserHistoryTrainingCaseDetailLD?.observe(this as LifecycleOwner, object : Observer<RecordSportDataBean> {
            override fun onChanged(result: RecordSportDataBean?) {

                val code = result?.code

                if (null != code && code == 0) {
                    if (null != result && null != result?.data) {
                        mRecordBean = result?.data
                        result?.data?.caseName?.let {
                            et_tm_title_name.setText(it)
                        }
                        mAdapter?.dataList = initAdapterItem()
                        adapterNotifyDataSetChanged()
                    }
                }

                showContentView()

            }
        })

        // Only a successful, non-empty result is inserted; any other response is ignored silently.
        mViewmodel?.mQueryUserHistoryExerciseCaseItemListDL?.observe(this as LifecycleOwner, object : Observer<AddCaseListBean> {
            override fun onChanged(result: AddCaseListBean?) {
                val code = result?.code
                if (null != code && code == 0) {
                    if (null != result?.data) {
                        if (!result?.data.isNullOrEmpty()) {
                            addCaseItem(result?.data!!)
                        }
                    }
                }
            }
        })
    }

    private fun addRvFunction() {
        // Swipe-menu item 0 switches the row's weight unit; any other item deletes the row. Either
        // way the row is closed with resetScroll afterwards.
        srv_trm_content.setRightClickListener(object : SwipeRecyclerView.RightClickListener {
            override fun onRightClick(pos: Int, menuItemPos: Int, data: String?) {
                if (menuItemPos == 0) {
                    switchUnitAndRefresh(pos)
                } else {
                    // Example: deleting row 2 with expanded positions {1, 2, 4} drops 2 and moves
                    // 4 up, giving {1, 3} in both sets.
                    mAdapter?.dataList?.removeAt(pos)
                    // Both position sets shift with the rows below the deleted one.
                    listOfNotNull<MutableCollection<Int>>(mAdapter?.expandList, TrainingPlanMainNormalViewHolder.EXPAND_INDEX_SET).forEach { list ->
                        val shifted = list.filter { it != pos }.map { if (it > pos) it - 1 else it }
                        list.clear()
                        list.addAll(shifted)
                    }
                    mAdapter?.notifyItemRemoved(pos)
                    adapterNotifyDataSetChanged()
                }
                srv_trm_content?.resetScroll()
            }
        })
        // A tap on an exercise row records it in expandList and toggles its expansion based on the
        // static set. The keyboard is hidden first, and the swipe state is cleared one millisecond
        // later, after the refresh.
        srv_trm_content.setmSingleClickListener(object : SwipeRecyclerView.SingleClickListener {
            override fun onClick(pos: Int, data: String?) {
                var viewHolder = srv_trm_content.findViewHolderForAdapterPosition(pos)
                if (viewHolder is TrainingPlanMainNormalViewHolder) {
                    if ((null != mAdapter?.expandList) && !mAdapter?.expandList!!.contains(pos)) {
                        mAdapter?.expandList?.add(pos)
                    }
                    KeyboardUtils.hideSoftInput(this@TrainingPlanMainActivity)
                    viewHolder.expandItem(!TrainingPlanMainNormalViewHolder.EXPAND_INDEX_SET.contains(pos), false, pos, 0)
                    mAdapter?.notifyDataSetChanged()

                    srv_trm_content.postDelayed({ srv_trm_content.resetScrollQuick() }, 1)

                }
            }

        })
        srv_trm_content.addOnItemTouchListener(object : OnRecyclerItemClickListener(srv_trm_content) {
            override fun onItemClick(vh: RecyclerView.ViewHolder) {
            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder) {
                // The last row is the MarginItem spacer and cannot be dragged.
                val layoutPosition = vh.layoutPosition
                if (layoutPosition == mAdapter?.dataList?.size!! - 1) {
                    return
                }
                // Drags start only here, because isLongPressDragEnabled returns false. The
                // vibration is best effort, and any exception from the service is ignored.
                mItemTouchHelper?.startDrag(vh)
                //获取系统震动服务
                try {
                    val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator //震动70毫秒
                    vib.vibrate(70)
                } catch (e: Exception) {
                }
            }

            override fun onItemDown(vh: RecyclerView.ViewHolder?) {
            }
        })

        mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            /**
             * 是否处理滑动事件 以及拖拽和滑动的方向 如果是列表类型的RecyclerView的只存在UP和DOWN，如果是网格类RecyclerView则还应该多有LEFT和RIGHT
             */
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                if (recyclerView.layoutManager is GridLayoutManager) {
                    val dragFlags: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    return makeMovementFlags(dragFlags, 0)
                } else {
                    val dragFlags: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    return makeMovementFlags(dragFlags, 0)
                }
            }

            /**
             * Item的拖拽 触发
             */
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                //得到当拖拽的viewHolder的Position
                val fromPosition = viewHolder.adapterPosition
                //拿到当前拖拽到的item的viewHolder
                val toPosition = target.adapterPosition
                if (toPosition == mAdapter?.dataList?.size!! - 1) {
                    return false
                }

                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        if (toPosition == mAdapter?.dataList?.size!! - 1) {
                            break
                        }
                        Collections.swap(mAdapter?.dataList, i, i + 1)


                        val exp1 = mAdapter?.expandList?.contains(i)
                        val exp2 = mAdapter?.expandList?.contains(i + 1)
                        // Only when exactly one of the two positions is expanded does the marker
                        // need to move. If both or neither are expanded, the set is already right
                        // after the swap.
                        if (exp1 != exp2) {
                            if (mAdapter?.expandList?.contains(i) == false) {
                                mAdapter?.expandList?.remove(i + 1)
                                mAdapter?.expandList?.add(i)
                            } else {
                                mAdapter?.expandList?.remove(i)
                                mAdapter?.expandList?.add(i + 1)
                            }
                        }
                    }
                } else if (fromPosition >= toPosition + 1) {
                    var i = fromPosition
                    while (i >= toPosition + 1 ){
                        Collections.swap(mAdapter?.dataList, i, i - 1)

                        val exp1 = mAdapter?.expandList?.contains(i)
                        val exp2 = mAdapter?.expandList?.contains(i - 1)
                        if (exp1 != exp2) {
                            if (mAdapter?.expandList?.contains(i) == false) {
                                mAdapter?.expandList?.remove(i - 1)
                                mAdapter?.expandList?.add(i)
                            } else {
                                mAdapter?.expandList?.remove(i)
                                mAdapter?.expandList?.add(i - 1)
                            }
                        }
                        i--
                    }
                }

                mAdapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
            }

            // A full refresh runs 100 ms after the drop so that every row rebinds with its final
            // position and expansion state.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)

                srv_trm_content.postDelayed({ mAdapter?.notifyDataSetChanged() }, 100)
            }

            /**
             * Item是否支持长按拖拽
             */
            override fun isLongPressDragEnabled(): Boolean {
                //长按不触发,自己手动触发
                return false
            }
        })
        mItemTouchHelper!!.attachToRecyclerView(srv_trm_content)


    }

    private var mItemTouchHelper: ItemTouchHelper? = null

    /**
     * Scrolls so that child row childPos of item position sits above the keyboard. The offset is
     * the screen height minus 156 dp, minus the estimated space for 76 dp plus 48 dp per child up
     * to childPos, minus 240 px and the keyboard height. A negative result places the item higher,
     * partly above the top of the list.
     */
    fun scrollToPosition(position: Int, childPos: Int) {
        var thisKeyBoardHeight = 600
        if (keyBoardheight != 0) {
            thisKeyBoardHeight = keyBoardheight
        }
        var offset = DensityUtils.getDisplayHeight() - DensityUtils.dip2px(156) - (DensityUtils.dip2px(76 + ((36 + 12) * (childPos + 1))) + 240 + thisKeyBoardHeight)

        LogUtils.e(LOG_TAG, " DisplayUtil.dip2px(76 + ((36 + 12) * childPos))  ==" + " " + DensityUtils.dip2px(76 + ((36 + 12) * childPos)))
        LogUtils.e(LOG_TAG, "DisplayUtil.dip2px(76 + ((36 + 12) * childPos)) + 120 + thisKeyBoardheight ==" + " " + (DensityUtils.dip2px(76 + ((36 + 12) * (childPos + 1))) + 240 + thisKeyBoardHeight))
        LogUtils.e(LOG_TAG, "(DisplayUtil.getDisplayHeight() - DisplayUtil.dip2px(156) ==" + " " + (DensityUtils.getDisplayHeight() - DensityUtils.dip2px(156)))
        LogUtils.e(LOG_TAG, "offset ==" + " " + offset)
        layoutManager?.scrollToPositionWithOffset(position, offset)
    }

    fun startRecordTime() {
        if (isRecordTime) {
            return
        }
        trainingMainHandler.removeMessages(TIME_CHANGE_CODE)
        trainingMainHandler.sendEmptyMessageDelayed(TIME_CHANGE_CODE, 1000)
        isRecordTime = true
    }


    /**
     * Switches the weight unit of one exercise row between kg and pounds. The current unit is read
     * from the first target of the first group, and every target in that group is converted. Rows
     * that are not case items, that have no groups, or whose first target does not have exactly
     * two units are left as they are.
     */
    private fun switchUnitAndRefresh(pos: Int) {
        val listItem = mAdapter?.dataList?.get(pos) ?: return

        if (listItem !is CaseItemHolder) {
            return
        }

        val caseItem = (listItem as CaseItemHolder).castItem

        if (null == caseItem.groupList || caseItem.groupList?.size == 0) {
            return
        }

        val exercisesTarget = caseItem.groupList!![0].exercisesTargetList?.get(0)


        var sLastUnit = "kg"
        if (null != exercisesTarget) {
            if (null == exercisesTarget.exercisesUnitList) {
                return
            }
            if (exercisesTarget!!.exercisesUnitList!!.size != 2) {
                return
            }

            // Only unit types 0 and 4 can be switched; any other type shows a toast and stops. A
            // blank unit text is treated as kg.
            if (exercisesTarget.exercisesUnitList!![0].type == 0 ||
                    exercisesTarget.exercisesUnitList!![0].type == 4) {
                if (!com.renmera.sdk.common.utils.StringUtils.isEmpty(exercisesTarget.exercisesUnitList!![0].unit)) {
                    sLastUnit = exercisesTarget.exercisesUnitList!![0].unit.toString()
                }

            } else {
                ToastUtils.showLong("不支持切换单位")
                return
            }

        }

        val bLastIsKg = sLastUnit == "kg"

        for (target in caseItem.groupList!![0].exercisesTargetList!!) {
            if (null != target && target.exercisesUnitList != null) {
                if (target.exercisesUnitList!!.size == 2) {
                    val exercisesUnit = target.exercisesUnitList!![0]
                    // Only the first entry of each two-entry unit list is converted and
                    // relabelled; blank numbers keep their value but still get the new unit label.
                    if (bLastIsKg) {

                        if (!com.renmera.sdk.common.utils.StringUtils.isEmpty(exercisesUnit.num)) {
                            exercisesUnit.num = kgChangeLbs(exercisesUnit.num!!)
                        }
                        exercisesUnit.unit = "磅"
                    } else {

                        if (!com.renmera.sdk.common.utils.StringUtils.isEmpty(exercisesUnit.num)) {
                            exercisesUnit.num = lbsChangeKg(exercisesUnit.num!!)
                        }
                        exercisesUnit.unit = "kg"
                    }

                }
            }
        }

        mAdapter?.notifyItemChanged(pos)

    }


    var mAdapter: TrainingPlanMainAdapter? = null

    /**
     * Wraps each case item of mRecordBean in a CaseItemHolder and always appends one 10 dp
     * MarginItem. Because of that spacer, a list of size 1 everywhere in this class means there
     * are no exercises.
     */
    private fun initAdapterItem(): ArrayList<ListItem> {
        val listItem = ArrayList<ListItem>()
        val caseItemList = mRecordBean?.caseItemList
        if (null != caseItemList) {
            if (!caseItemList.isNullOrEmpty()) {
                for (caseItem in caseItemList) {
                    listItem.add(CaseItemHolder(caseItem))
                }
            }
        }
        listItem.add(MarginItem(DensityUtils.dip2px(10)))
        return listItem
    }

    /**
     * New rows are inserted just before the trailing spacer, at index size-1. An empty list is
     * treated as size 1, so rows go in at index 0.
     */
    private fun addCaseItem(cases: List<CaseItem>) {
        var nSize = if (mAdapter == null || mAdapter?.dataList == null) {
            mAdapter?.dataList!!.size
        } else {
            if (mAdapter?.dataList?.size == 0) {
                1
            } else {
                mAdapter?.dataList!!.size
            }
        }
        val listItem = ArrayList<ListItem>()
        for (item in cases) {
            listItem.add(CaseItemHolder(item))
        }

        mAdapter?.dataList?.addAll(nSize - 1, listItem)
        adapterNotifyDataSetChanged()
    }


    /**
     * Refreshes all rows, then dims the end button when only the spacer remains and restores its
     * active colours otherwise.
     */
    private fun adapterNotifyDataSetChanged() {
        mAdapter?.notifyDataSetChanged()
        if (null != mAdapter && null != mAdapter?.dataList && mAdapter?.dataList?.size == 1) {
            ctv_tm_end_action.setTextColor(Color.parseColor("#80ffffff"))
            ctv_tm_end_action.setSolidColor(Color.parseColor("#33ffffff"))
        } else {
            ctv_tm_end_action.setTextColor(Color.parseColor("#ff307dff"))
            ctv_tm_end_action.setSolidColor(Color.WHITE)
        }
    }


    private fun releaseResource() {
        trainingMainHandler.removeCallbacksAndMessages(null)

    }

    /**
     * Divides by 0.454 and rounds half-up to two decimals with US symbols, so the decimal point is
     * always a dot. Example: "10" gives 22.026…, formatted as "22.03". Non-numeric input is
     * returned unchanged.
     */
    private fun kgChangeLbs(kgWeight: String): String {
        try {
            var lbsWeight = kgWeight.toFloat() / 0.454F
            val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
            df.setRoundingMode(RoundingMode.HALF_UP)
            val format = df.format(lbsWeight)
            return format.toFloat().toString()
        } catch (e: Exception) {
        }
        return kgWeight
    }

    /**
     * Multiplies by 0.454 and rounds half-up to two decimals. Example: "22.03" gives 10.0016… and
     * formats as "10", and the Float round trip turns that into "10.0". Non-numeric input is
     * returned unchanged.
     */
    private fun lbsChangeKg(lbsWeightStr: String): String {
        try {
            var float = lbsWeightStr.toFloat()
            val kgWeight = float.toDouble() * 0.454
            val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
            df.setRoundingMode(RoundingMode.HALF_UP)
            val format = df.format(kgWeight)
            return format.toFloat().toString()
        } catch (e: Exception) {
        }
        return lbsWeightStr
    }

    /**
     * Parses "h:mm:ss" or "mm:ss" into seconds: "1:02:05" gives 3725 and "02:05" gives 125.
     * Malformed input yields 0.
     */
    private fun parseShowTimeLong(time: String): Long {
        var split = time.split(':')
        var nRet = 0L
        try {
            if (split.size == 3) {
                nRet = (split[2].toInt() + split[1].toInt() * 60 + split[0].toInt() * 60 * 60).toLong()
            } else {
                nRet = (split[1].toInt() + split[0].toInt() * 60).toLong()
            }
        } catch (e: Exception) {
        }
        return nRet

    }

    /**
     * Formats seconds as "mm:ss", adding an unpadded hour prefix when there is at least one hour.
     * Example: 3725 gives "1:02:05" and 125 gives "02:05". The hour part is taken modulo 60.
     */
    private fun parseShowTimeString(time: Long): String {
        var xtime = time
        var sDeX: Long = 0
        var sDeY: Long = 0
        var sDeZ: Long = 0
        //1 分钟  60秒
        xtime *= 1;
        sDeZ = xtime % 60;
        var str = ""

        xtime /= 60

        sDeY = xtime % 60
        sDeX = xtime / 60 % 60

        if (sDeX > 0) {
            str += "$sDeX:"
        }
        str += minAndSecondFormat(sDeY) + ":" + minAndSecondFormat(sDeZ)

        return str
    }


    /**
     * Builds a readable duration from the non-zero hour, minute and second parts, for the finish
     * summary. Example: 3725 gives 1 hour 2 minutes 5 seconds, and 120 gives minutes only. Seconds
     * are always written when nothing else was, so 0 still shows zero seconds.
     */
    fun parseShowTimeString2(time: Long): String {
        var xtime = time
        var sDeX: Long = 0
        var sDeY: Long = 0
        var sDeZ: Long = 0
        //1 分钟  60秒
        xtime *= 1;
        sDeZ = xtime % 60;
        var builder = StringBuilder()

        xtime /= 60

        sDeY = xtime % 60
        sDeX = xtime / 60 % 60

        if (sDeX > 0) {
            builder.append("$sDeX")
            builder.append("小时")
        }
        if (sDeY > 0) {
            builder.append("$sDeY")
            builder.append("分钟")
        }
        if (sDeZ > 0 || builder.isEmpty()) {
            builder.append("$sDeZ")
            builder.append("秒")
        }


        return builder.toString()
    }


    /**
     * Left-pads values below 10 with a zero; callers pass 0 to 59.
     */
    private fun minAndSecondFormat(num: Long): String {
        if (num < 10) {
            return "0$num"
        }
        return num.toString()
    }


    /**
     * The back key is routed to the same confirmation dialog as the back icon and is not passed to
     * super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog()
            return false;
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showBackDialog() {

        val normalRecordSportDataDialog = NormalRecordSportDataDialog(this@TrainingPlanMainActivity)
        normalRecordSportDataDialog.show()

        // The positive choice only closes the dialog. The negative choice discards the session: it
        // stops the timer and sets isFinished so onPause saves nothing. It also deletes any draft
        // already stored on the server before finishing.
        normalRecordSportDataDialog.showCancelDialog1(object : NormalRecordSportDataDialog.DialogResultCallback {
            override fun onPositive(msg: String) {
            }

            override fun onNegative(msg: String) {
                releaseResource()
                isFinished = true
                if (!com.renmera.sdk.common.utils.StringUtils.isEmpty(tempSaveCaseId)) {
                    deleteUserTrainingCase(tempSaveCaseId!!)
                }
                finish()
            }
        })


    }

    /**
     * Fire-and-forget delete; the result is only logged, and the activity has already finished by
     * the time it returns.
     */
    private fun deleteUserTrainingCase(caseIds: String) {
        SportTabApi.deleteUserTrainingCase(caseIds, object : ApiCallback<BaseBean2<Boolean>>() {
            override fun onSuccess(t: BaseBean2<Boolean>?) {
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                LogUtils.i("sportdata2", "deleteUserTrainingCase onError" + netModel?.msg)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                LogUtils.i("sportdata2", "deleteUserTrainingCase onFailure")

            }


        })
    }

    /**
     * Results from the exercise picker carry the chosen ids. The total number of exercises is
     * capped at 50, excluding the spacer row. Example: with 48 rows (list size 49), adding 2 is
     * allowed but adding 3 shows the limit toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GO_TO_SELECT_ACTION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                val ids = data?.getStringArrayListExtra(EXERCISES_IDS)
                if (mAdapter?.dataList != null && null != ids && ids!!.size > 0) {
                    var curSize = mAdapter?.dataList?.size
                    if (curSize!! - 1 + ids!!.size <= 50) {
                        queryUserHistoryExerciseCaseItemList(ids)
                    } else {
                        ToastUtils.showLong("最多只能添加50个动作哦")
                    }

                }
            }
        }
    }


    /**
     * CASE_ID and IS_CONTINUE are the intent extras read in afterCreate. CASE_ID is also the
     * saved-state key. EXERCISES_IDS is the result extra read in onActivityResult for
     * GO_TO_SELECT_ACTION_REQUEST_CODE.
     */
    companion object {
        const val LOG_TAG = "TrainingPlanMainActivity"


        const val CASE_ID = "CASE_ID"
        const val EXERCISES_IDS = "EXERCISES_IDS"

        const val IS_CONTINUE = "IS_CONTINUE"

        const val GO_TO_SELECT_ACTION_REQUEST_CODE = 100001


    }
}
