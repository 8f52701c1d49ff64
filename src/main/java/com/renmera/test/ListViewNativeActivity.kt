/*
 * Loads a layout template from the app's assets, compiles it on a background thread, renders it
 * against two JSON payloads and shows the two results as rows of a RecyclerView. onCreate inflates
 * the layout, binds the list through onViewCreated and then calls loadPage, which hands
 * LoadPageRunnable to a shared thread pool. The runnable reads and compiles the asset, parses both
 * payloads and builds two TemplateView instances, then posts back to the main thread to give them
 * to feedAdapter and attach that adapter to feed. The activity and the runnable share feed and
 * feedAdapter, and feed must be bound before the posted block runs. onCreate guarantees this by
 * calling onViewCreated before loadPage.
 */
package com.renmera.test

import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.renmera.template2.DefaultTemplateParser as TemplateCompiler
import com.renmera.lithotemplate.R
import com.renmera.template.TemplatePage as TemplateView
import com.renmera.test.adapter.FlexBoxAdapter
import java.io.InputStreamReader

/**
 * Screen whose only content is the list filled by LoadPageRunnable. The nested runnable reaches
 * the activity's private feed field directly, because a Kotlin nested class can see the private
 * members of its enclosing class.
 */
class ListViewNativeActivity : AppCompatActivity() {

    /**
     * Bound in onViewCreated and read only inside the block that LoadPageRunnable posts to the
     * main thread. Both the write and the read therefore happen on the UI thread. Reading it
     * before onViewCreated has run throws UninitializedPropertyAccessException, because it is
     * lateinit.
     */
    private lateinit var feed: RecyclerView
    /**
     * Created together with the activity, so it exists before any background work starts. The same
     * instance is filled and then attached in the posted block. Each load reuses this instance
     * rather than creating a new adapter.
     */
    val feedAdapter = FlexBoxAdapter()


    /**
     * The order of steps matters: the content view must exist before onViewCreated looks up the
     * list, and the list must be bound before loadPage starts work whose final step uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inflated layout must contain a RecyclerView with the id feed, because onViewCreated
        // looks that id up and stores the result in a RecyclerView-typed field.
        setContentView(R.layout.activity_listview_native_layout)
        // Runs before loadPage so feed is initialised by the time the background task posts its
        // result back to the UI thread.
        onViewCreated()
        // Returns at once; the list stays without an adapter until the background task finishes
        // and its posted block runs.
        loadPage()

    }

    /**
     * Public and idempotent: calling it again only looks the same view up and stores it in feed
     * once more. It must follow setContentView, since the lookup searches the current content
     * view.
     */
    fun onViewCreated() {
        feed = findViewById(R.id.feed)
    }

    /**
     * Starts one independent load each time it is called. Two calls would compile and render
     * twice, and each posted block would hand its own list to the same adapter and re-attach it.
     */
    private fun loadPage() {
        // THREAD_POOL_EXECUTOR is the shared parallel pool behind AsyncTask, not its serial
        // executor, so this load can overlap other work submitted to that pool. The runnable holds
        // the activity for as long as it runs.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(LoadPageRunnable(this))
    }

    private fun handleEvent(v: View, url: String?) {

    }

    // Compiles the asset template off the main thread, builds two views from sample data and shows them in the feed.
    private class LoadPageRunnable(private val activity: ListViewNativeActivity) : Runnable {
        /**
         * Runs on a pool thread, so all file reading, template compilation, JSON parsing and view
         * building stay off the main thread. No step here catches exceptions: a missing asset, a
         * failing compile or malformed JSON propagates out of run and nothing is posted to the UI.
         */
        override fun run() {
            // Taken from the activity because the runnable has no context of its own; it is used
            // only to reach the asset manager.
            val resources = activity.resources;
            // The path is relative to the assets root. If no such asset exists, open throws
            // instead of returning null. use closes the stream whether or not the read succeeds.
            val content = resources.assets.open("customtest/train.flexml").use {
                // Decodes explicitly as UTF-8 rather than the platform default charset. readText
                // loads the whole template into one string before compilation.
                InputStreamReader(
                    it, Charsets.UTF_8
                ).readText()
            }
            // TemplateCompiler is an import alias for DefaultTemplateParser. Its result is tested
            // for null below, and a null result skips all rendering. The single compiled template
            // is shared by both views built later.
            val template = TemplateCompiler.compiler(content)
            // Parsed into a fastjson JSONObject whose only top-level key is data, holding an array
            // of seven objects. All seven objects carry the same keys. Some are numbers, such as
            // startTime, distance and storeLat, and some are strings, such as originalPrice and
            // scheduleCount. Parsing happens before the template null check, so both payloads are
            // parsed even when nothing is rendered.
            val parseObject1 = JSON.parseObject(
                "{\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"林教练 新版瘦身训练营·01月10日午班\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"Luna BOOM爵士舞训练营·01月10日班\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"林教练 新版瘦身训练营·01月11日晚班\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"Luna Zumba精品舞蹈班·01月14日班\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"Luna BOOM爵士舞训练营·01月15日班\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"Iris精准正位美体塑形瑜伽营·2月16日午班\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "}"
            )

            // Holds the same seven ids in the same order as the first payload, and the same values
            // for almost every key. Only the name of each of the first three entries differs: it
            // ends with an extra 2. Any visible difference between the two rendered rows can only
            // come from those three name values.
            val parseObject2 = JSON.parseObject(
                "{\n" +
                        "\t\"data\": [{\n" +
                        "\t\t\"id\": 74299,\n" +
                        "\t\t\"name\": \"BOOM BOOM爵士舞训练营·01月09日班2\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"林教练 新版瘦身训练营·01月10日午班2\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"Luna BOOM爵士舞训练营·01月10日班2\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"林教练 新版瘦身训练营·01月11日晚班\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"Luna Zumba精品舞蹈班·01月14日班\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"Luna BOOM爵士舞训练营·01月15日班\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "\t\t\"name\": \"Iris精准正位美体塑形瑜伽营·2月16日午班\",\n" +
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
                        "\t\t\"storeName\": \"示例门店\",\n" +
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
                        "}"
            )
            // Filled on the worker thread and handed to the UI thread. After the post, the worker
            // never touches the list again, so only one thread uses it at a time.
            val ary = ArrayList<TemplateView>()



            // When compilation yields null, nothing is built or posted. The RecyclerView then
            // keeps no adapter and shows nothing, and the two parsed payloads are simply dropped
            // when run returns.
            if(template!=null) {

                // TemplateView is an import alias for TemplatePage. The builder receives the
                // application object rather than the activity as its context, and the compiled
                // template plus the first payload are bound before build.
                val view1 = TemplateView.create(activity.application).template(template)
                    .data(parseObject1)
                    .build()
                // Reuses the same template object as view1 and differs only in the payload, so the
                // two rows show one layout filled with two data sets.
                val view2 = TemplateView.create(activity.application).template(template)
                    .data(parseObject2)
                    .build()
                // List order becomes row order: view1 built from the first payload is index 0 and
                // view2 is index 1.
                ary.add(view1)
                ary.add(view2)
                // RecyclerView and its adapter may only be changed on the main thread, so the
                // result is posted there. Called from the pool thread, runOnUiThread queues the
                // block on the main thread instead of running it inline.
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        // Data is handed over before the adapter is attached, so the adapter
                        // already holds both TemplateView items when the RecyclerView first asks
                        // it for rows.
                        activity.feedAdapter.setNewData(ary)
                        // Assigning the adapter is what makes the rows appear. Because it sits
                        // inside the null-template branch, a failed compile leaves the list
                        // unattached.
                        activity.feed.adapter = activity.feedAdapter
                    }
                })

            }

        }
    }



}
