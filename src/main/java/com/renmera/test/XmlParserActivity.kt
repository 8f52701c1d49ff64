/*
 * Builds a workflow record with every stage marked successful, serializes it to JSON with fastjson
 * and writes it to the debug log when the screen is created. The page loader runs on a shared
 * background executor: it reads a template asset, compiles it, parses a fixed JSON list of seven
 * course entries, subscribes a click logger to the hosting view's event bus, and builds a
 * TemplatePage from the compiled template and the data. Only the final step, handing the page to
 * the view, is posted back to the main thread. The hosting view field is the one piece of state
 * that both threads touch, so it must be assigned before the loader runs.
 */
package com.renmera.test

import android.os.AsyncTask
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renmera.template2.DefaultTemplateParser as TemplateCompiler
import com.renmera.litholog.LithoWorkflowBean
import com.renmera.lithoengine.b.LithoLog
import com.renmera.lithoengine.eventsystem.EventHandler
import com.renmera.lithoengine.eventsystem.event.ClickUrlEvent
import com.renmera.lithotemplate.R
import com.renmera.template.HostingView
import com.renmera.template.TemplatePage
import java.io.InputStreamReader

/**
 * Test screen that renders a compiled template against inline sample data inside a HostingView.
 */
class XmlParserActivity : AppCompatActivity() {
    /**
     * Read from the worker thread for its event bus and from the main thread to set the page;
     * being lateinit, any read before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var list: HostingView

    /**
     * Sets the layout and logs a serialized workflow record; it builds no page and touches no view
     * beyond the content layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any view lookup, since the layout's views exist only after inflation.
        setContentView(R.layout.activity_xml_parser)

        // Local record used only for the log line below; it is not stored or passed on.
        val config2 = LithoWorkflowBean()
        // Each stage field holds the enum's ordinal, an Int, so reordering the WorkFlowStatus
        // constants would change the numbers written here and in the logged JSON.
        config2.info.databind = LithoWorkflowBean.WorkFlowStatus.SUCCESS.ordinal
        config2.info.domparser = LithoWorkflowBean.WorkFlowStatus.SUCCESS.ordinal
        config2.info.el = LithoWorkflowBean.WorkFlowStatus.SUCCESS.ordinal
        // The overall status is set separately from the per-stage values in info, so all four must
        // be set to report full success.
        config2.status = LithoWorkflowBean.WorkFlowStatus.SUCCESS.ordinal
        // The template name is set by hand and kept apart from the asset path read in loadPage.
        config2.template_name = "train"
        // fastjson serializes the bean's readable properties, including the nested info object,
        // into one JSON string.
        val jsonObject = JSON.toJSONString(config2)
        // Logged under the "TemplatePage" tag at debug level; the serialized record is only logged
        // and not kept.
        LithoLog.getLog("TemplatePage").debug(
            "jsonObject : " + jsonObject + " "
        );
    }

    /**
     * Does all the slow work off the main thread and crosses back to it once, for the view update.
     */
    private fun loadPage() {
        // This executor is a single static pool shared by every AsyncTask in the process, so this
        // load queues alongside any other work submitted there.
        val threadPoolExecutor = AsyncTask.THREAD_POOL_EXECUTOR

        // Everything inside this block runs on a pool thread, so nothing here may touch views
        // directly.
        threadPoolExecutor.execute {
            // Any failure opening or reading the asset propagates out of the runnable, so nothing
            // after it runs and no page is built.
            val template =
                try {
                    // open throws if the asset path does not exist; use closes the stream whether
                    // reading succeeds or fails, and readText loads the whole file into memory
                    // decoded as UTF-8.
                    resources.assets.open("customtest/train.flexml")
                        .use { InputStreamReader(it, Charsets.UTF_8).readText() }
                } catch (tr: Throwable) {
                    throw tr
                }
            // The result is nullable, as the check below shows; a null result means no page is
            // built or shown.
            val compiledTemplate = TemplateCompiler.compiler(template)
            // parseObject throws on malformed JSON. The object's single key, data, holds an array
            // of seven entries that all share the same key set, so every item in the list carries
            // the same fields.
            val sampleData: JSONObject = JSON.parseObject("{\n" +
                    "\t\"data\": [{\n" +
                    "\t\t\"id\": 74299,\n" +
                    "\t\t\"name\": \"BOOM BOOM爵士舞训练营·01月09日班\",\n" +
                    "\t\t\"subhead\": \"每周 日 14:00-15:45\",\n" +
                    "\t\t\"coverImg\": \"https://img.example/O7AtRlzy1519617240?imageView2/2/w/1200/interlace/1\",\n" +
                    "\t\t\"originalPrice\": \"800.00\",\n" +
                    "\t\t\"startTime\": 1641708000,\n" +
                    "\t\t\"scheduleCount\": \"起/4课时\",\n" +
                    "\t\t\"campModelId\": 424,\n" +
                    "\t\t\"signUpStatusName\": \"仅剩11人开班\",\n" +
                    "\t\t\"signUpStatus\": 1,\n" +
                    "\t\t\"coachId\": 71,\n" +
                    "\t\t\"coachName\": \"111111\",\n" +
                    "\t\t\"tagName\": \"舞蹈\",\n" +
                    "\t\t\"storeName\": \"远洋乐堤港精品店\",\n" +
                    "\t\t\"distance\": 533,\n" +
                    "\t\t\"distanceKm\": \"<1km\",\n" +
                    "\t\t\"isBuy\": 0,\n" +
                    "\t\t\"supplierId\": 1,\n" +
                    "\t\t\"icon\": \"\",\n" +
                    "\t\t\"coachHeadImg\": \"https://img.example/HWEXXVcI1618278592\",\n" +
                    "\t\t\"isSupportSmartBand\": 0,\n" +
                    "\t\t\"storeLat\": 30.305898,\n" +
                    "\t\t\"storeLng\": 120.142404,\n" +
                    "\t\t\"campScheduleCount\": 4,\n" +
                    "\t\t\"campOffScheduleCount\": 0,\n" +
                    "\t\t\"campMemberMinLimit\": 4,\n" +
                    "\t\t\"campMemberMaxLimit\": 8,\n" +
                    "\t\t\"isEnterClass\": 0\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 80481,\n" +
                    "\t\t\"name\": \"周教练 新版瘦身训练营·01月10日午班\",\n" +
                    "\t\t\"subhead\": \"每周 一/四 12:05-13:05\",\n" +
                    "\t\t\"coverImg\": \"https://img.example/bt4hrOGW1523591818?imageView2/2/w/1200/interlace/1\",\n" +
                    "\t\t\"originalPrice\": \"880.00\",\n" +
                    "\t\t\"startTime\": 1641787500,\n" +
                    "\t\t\"scheduleCount\": \"起/8课时\",\n" +
                    "\t\t\"campModelId\": 529,\n" +
                    "\t\t\"signUpStatusName\": \"仅剩4人开班\",\n" +
                    "\t\t\"signUpStatus\": 1,\n" +
                    "\t\t\"coachId\": 8947,\n" +
                    "\t\t\"coachName\": \"22222\",\n" +
                    "\t\t\"tagName\": \"瘦身\",\n" +
                    "\t\t\"storeName\": \"远洋乐堤港精品店\",\n" +
                    "\t\t\"distance\": 533,\n" +
                    "\t\t\"distanceKm\": \"<1km\",\n" +
                    "\t\t\"isBuy\": 0,\n" +
                    "\t\t\"supplierId\": 1,\n" +
                    "\t\t\"icon\": \"\",\n" +
                    "\t\t\"coachHeadImg\": \"https://img.example/WKLHuPEj1592889862\",\n" +
                    "\t\t\"isSupportSmartBand\": 0,\n" +
                    "\t\t\"storeLat\": 30.305898,\n" +
                    "\t\t\"storeLng\": 120.142404,\n" +
                    "\t\t\"campScheduleCount\": 8,\n" +
                    "\t\t\"campOffScheduleCount\": 0,\n" +
                    "\t\t\"campMemberMinLimit\": 4,\n" +
                    "\t\t\"campMemberMaxLimit\": 8,\n" +
                    "\t\t\"isEnterClass\": 0\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 81093,\n" +
                    "\t\t\"name\": \"Mira BOOM爵士舞训练营·01月10日班\",\n" +
                    "\t\t\"subhead\": \"每周 一/三 21:01-22:01\",\n" +
                    "\t\t\"coverImg\": \"https://img.example/O7AtRlzy1519617240?imageView2/2/w/1200/interlace/1\",\n" +
                    "\t\t\"originalPrice\": \"1500.00\",\n" +
                    "\t\t\"startTime\": 1641819660,\n" +
                    "\t\t\"scheduleCount\": \"起/10课时\",\n" +
                    "\t\t\"campModelId\": 424,\n" +
                    "\t\t\"signUpStatusName\": \"仅剩4人开班\",\n" +
                    "\t\t\"signUpStatus\": 1,\n" +
                    "\t\t\"coachId\": 71,\n" +
                    "\t\t\"coachName\": \"33333\",\n" +
                    "\t\t\"tagName\": \"舞蹈\",\n" +
                    "\t\t\"storeName\": \"远洋乐堤港精品店\",\n" +
                    "\t\t\"distance\": 533,\n" +
                    "\t\t\"distanceKm\": \"<1km\",\n" +
                    "\t\t\"isBuy\": 0,\n" +
                    "\t\t\"supplierId\": 1,\n" +
                    "\t\t\"icon\": \"\",\n" +
                    "\t\t\"coachHeadImg\": \"https://img.example/HWEXXVcI1618278592\",\n" +
                    "\t\t\"isSupportSmartBand\": 0,\n" +
                    "\t\t\"storeLat\": 30.305898,\n" +
                    "\t\t\"storeLng\": 120.142404,\n" +
                    "\t\t\"campScheduleCount\": 10,\n" +
                    "\t\t\"campOffScheduleCount\": 0,\n" +
                    "\t\t\"campMemberMinLimit\": 4,\n" +
                    "\t\t\"campMemberMaxLimit\": 10,\n" +
                    "\t\t\"isEnterClass\": 0\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 81225,\n" +
                    "\t\t\"name\": \"周教练 新版瘦身训练营·01月11日晚班\",\n" +
                    "\t\t\"subhead\": \"每周 二/四/日 21:01-22:01\",\n" +
                    "\t\t\"coverImg\": \"https://img.example/bt4hrOGW1523591818?imageView2/2/w/1200/interlace/1\",\n" +
                    "\t\t\"originalPrice\": \"1200.00\",\n" +
                    "\t\t\"startTime\": 1641906060,\n" +
                    "\t\t\"scheduleCount\": \"起/12课时\",\n" +
                    "\t\t\"campModelId\": 529,\n" +
                    "\t\t\"signUpStatusName\": \"仅剩4人开班\",\n" +
                    "\t\t\"signUpStatus\": 1,\n" +
                    "\t\t\"coachId\": 8947,\n" +
                    "\t\t\"coachName\": \"4444\",\n" +
                    "\t\t\"tagName\": \"瘦身\",\n" +
                    "\t\t\"storeName\": \"远洋乐堤港精品店\",\n" +
                    "\t\t\"distance\": 533,\n" +
                    "\t\t\"distanceKm\": \"<1km\",\n" +
                    "\t\t\"isBuy\": 0,\n" +
                    "\t\t\"supplierId\": 1,\n" +
                    "\t\t\"icon\": \"\",\n" +
                    "\t\t\"coachHeadImg\": \"https://img.example/WKLHuPEj1592889862\",\n" +
                    "\t\t\"isSupportSmartBand\": 0,\n" +
                    "\t\t\"storeLat\": 30.305898,\n" +
                    "\t\t\"storeLng\": 120.142404,\n" +
                    "\t\t\"campScheduleCount\": 12,\n" +
                    "\t\t\"campOffScheduleCount\": 0,\n" +
                    "\t\t\"campMemberMinLimit\": 4,\n" +
                    "\t\t\"campMemberMaxLimit\": 8,\n" +
                    "\t\t\"isEnterClass\": 0\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 81092,\n" +
                    "\t\t\"name\": \"Mira Zumba精品舞蹈班·01月14日班\",\n" +
                    "\t\t\"subhead\": \"每周 五 13:00-14:00\",\n" +
                    "\t\t\"coverImg\": \"https://img.example/4aPtsDAl1626422447?imageView2/2/w/1200/interlace/1\",\n" +
                    "\t\t\"originalPrice\": \"1500.00\",\n" +
                    "\t\t\"startTime\": 1642136400,\n" +
                    "\t\t\"scheduleCount\": \"起/10课时\",\n" +
                    "\t\t\"campModelId\": 1727,\n" +
                    "\t\t\"signUpStatusName\": \"仅剩4人开班\",\n" +
                    "\t\t\"signUpStatus\": 1,\n" +
                    "\t\t\"coachId\": 71,\n" +
                    "\t\t\"coachName\": \"55555\",\n" +
                    "\t\t\"tagName\": \"舞蹈\",\n" +
                    "\t\t\"storeName\": \"远洋乐堤港精品店\",\n" +
                    "\t\t\"distance\": 533,\n" +
                    "\t\t\"distanceKm\": \"<1km\",\n" +
                    "\t\t\"isBuy\": 0,\n" +
                    "\t\t\"supplierId\": 1,\n" +
                    "\t\t\"icon\": \"\",\n" +
                    "\t\t\"coachHeadImg\": \"https://img.example/HWEXXVcI1618278592\",\n" +
                    "\t\t\"isSupportSmartBand\": 0,\n" +
                    "\t\t\"storeLat\": 30.305898,\n" +
                    "\t\t\"storeLng\": 120.142404,\n" +
                    "\t\t\"campScheduleCount\": 10,\n" +
                    "\t\t\"campOffScheduleCount\": 0,\n" +
                    "\t\t\"campMemberMinLimit\": 4,\n" +
                    "\t\t\"campMemberMaxLimit\": 8,\n" +
                    "\t\t\"isEnterClass\": 0\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 81094,\n" +
                    "\t\t\"name\": \"Mira BOOM爵士舞训练营·01月15日班\",\n" +
                    "\t\t\"subhead\": \"每周 六 15:00-16:00\",\n" +
                    "\t\t\"coverImg\": \"https://img.example/O7AtRlzy1519617240?imageView2/2/w/1200/interlace/1\",\n" +
                    "\t\t\"originalPrice\": \"1500.00\",\n" +
                    "\t\t\"startTime\": 1642230000,\n" +
                    "\t\t\"scheduleCount\": \"起/10课时\",\n" +
                    "\t\t\"campModelId\": 424,\n" +
                    "\t\t\"signUpStatusName\": \"仅剩4人开班\",\n" +
                    "\t\t\"signUpStatus\": 1,\n" +
                    "\t\t\"coachId\": 71,\n" +
                    "\t\t\"coachName\": \"666666\",\n" +
                    "\t\t\"tagName\": \"舞蹈\",\n" +
                    "\t\t\"storeName\": \"远洋乐堤港精品店\",\n" +
                    "\t\t\"distance\": 533,\n" +
                    "\t\t\"distanceKm\": \"<1km\",\n" +
                    "\t\t\"isBuy\": 0,\n" +
                    "\t\t\"supplierId\": 1,\n" +
                    "\t\t\"icon\": \"\",\n" +
                    "\t\t\"coachHeadImg\": \"https://img.example/HWEXXVcI1618278592\",\n" +
                    "\t\t\"isSupportSmartBand\": 0,\n" +
                    "\t\t\"storeLat\": 30.305898,\n" +
                    "\t\t\"storeLng\": 120.142404,\n" +
                    "\t\t\"campScheduleCount\": 10,\n" +
                    "\t\t\"campOffScheduleCount\": 0,\n" +
                    "\t\t\"campMemberMinLimit\": 4,\n" +
                    "\t\t\"campMemberMaxLimit\": 10,\n" +
                    "\t\t\"isEnterClass\": 0\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 75062,\n" +
                    "\t\t\"name\": \"Nora精准正位美体塑形瑜伽营·2月16日午班\",\n" +
                    "\t\t\"subhead\": \"每周 三 12:10-13:40\",\n" +
                    "\t\t\"coverImg\": \"https://img.example/BJE8wDe11590324613?imageView2/2/w/1200/interlace/1\",\n" +
                    "\t\t\"originalPrice\": \"1360.00\",\n" +
                    "\t\t\"startTime\": 1644984600,\n" +
                    "\t\t\"scheduleCount\": \"起/10课时\",\n" +
                    "\t\t\"campModelId\": 986,\n" +
                    "\t\t\"signUpStatusName\": \"仅剩1人开班\",\n" +
                    "\t\t\"signUpStatus\": 1,\n" +
                    "\t\t\"coachId\": 4153,\n" +
                    "\t\t\"coachName\": \"7777\",\n" +
                    "\t\t\"tagName\": \"瑜伽, 塑形\",\n" +
                    "\t\t\"storeName\": \"远洋乐堤港精品店\",\n" +
                    "\t\t\"distance\": 533,\n" +
                    "\t\t\"distanceKm\": \"<1km\",\n" +
                    "\t\t\"isBuy\": 0,\n" +
                    "\t\t\"supplierId\": 1,\n" +
                    "\t\t\"icon\": \"\",\n" +
                    "\t\t\"coachHeadImg\": \"https://img.example/OrP71NfB1564461183\",\n" +
                    "\t\t\"isSupportSmartBand\": 0,\n" +
                    "\t\t\"storeLat\": 30.305898,\n" +
                    "\t\t\"storeLng\": 120.142404,\n" +
                    "\t\t\"campScheduleCount\": 10,\n" +
                    "\t\t\"campOffScheduleCount\": 0,\n" +
                    "\t\t\"campMemberMinLimit\": 4,\n" +
                    "\t\t\"campMemberMaxLimit\": 10,\n" +
                    "\t\t\"isEnterClass\": 0\n" +
                    "\t}]\n" +
                    "}")
            // The subscription is made on the worker thread before the page is set, so the handler
            // is already registered when the view can first emit clicks; each run of this loader
            // registers one more handler.
            list.eventBus.subscribe(object : EventHandler<ClickUrlEvent> {
                // Called with each ClickUrlEvent the bus delivers; it only logs the event's url
                // and does not navigate.
                override fun handleEvent(e: ClickUrlEvent): Boolean {
                    LithoLog.getLog().debug("点击路由" + e.url)
                    // Returns true for every event and does nothing else with the url.
                    return true
                }
            })
            // The block runs only when compilation returned a non-null template; the captured
            // value is smart-cast inside it, so it is used in place of it.
            compiledTemplate?.let {
                // The builder takes the application context, the compiled template and the parsed
                // data, and the page is built here on the worker thread so that only the hand-off
                // has to run on the main thread.
                val page = TemplatePage.create(application).template(compiledTemplate).data(sampleData)
                    .build()
                // runOnUiThread posts the block to the main thread's queue, or runs it at once if
                // the caller is already on that thread; view changes are only allowed there.
                runOnUiThread {
                    // Replaces whatever page the view held; calling the loader twice sets the page
                    // twice, and the later call wins.
                    list.setTemplatePage(page)
                }
            }
        }
    }

}
