/*
 * Compiles the activity's template input, binds it to the data string wrapped under a "data" key,
 * builds a TemplatePage and posts it to the UI thread for the list adapter.
 */
package com.renmera.storedetail.activity


import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template2.DefaultTemplateParser
import com.renmera.template2.TemplateNode
import com.renmera.template.TemplatePage

internal class TemplateRenderTask(private val activity: StoreDetailMainActivity2, private val data:String) : Runnable {
    override fun run() {
        val input = activity.input
        var compiler: TemplateNode? = null
        if (input != null) {
            compiler = DefaultTemplateParser.compiler(input)
        }

        val jsonData = JSONObject();
        // The data string must parse as a JSON array, because the template reads it through the
        // "data" key.
        jsonData.put("data",JSON.parseArray(data))
        LogUtils.d("TEmplate",jsonData.toString())
        // When there is no input or the compile returns null, the page is not built and nothing is
        // posted to the UI thread.
        if (compiler != null) {
            val content = TemplatePage.create(activity)
                .template(compiler)
                .data(jsonData)
                .build()
            activity.runOnUiThread(TemplateRenderUiTask(activity, content))
        }
    }
}
