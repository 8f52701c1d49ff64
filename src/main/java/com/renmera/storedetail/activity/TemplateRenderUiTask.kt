/*
 * Sets a built TemplatePage as the list adapter's content, and does nothing while the adapter is
 * null.
 */
package com.renmera.storedetail.activity

import com.renmera.template.TemplatePage

internal class TemplateRenderUiTask(
    private val activity: StoreDetailMainActivity2,
    private val content: TemplatePage
) : Runnable {
    override fun run() {
        activity.listAdapter?.content = content
    }
}
