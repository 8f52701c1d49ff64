/*
 * Lets a broadcast command dump the tagged view tree of the current screen to the server.
 * installTool registers a receiver on the application context for one intent action. When the
 * "cmd" extra names the gather command, the receiver takes the top active, unfinished activity and
 * walks its decor view. travelViewFindViewNode finds the outermost views carrying a ViewNode tag,
 * and gatherChild hangs every tagged descendant under its nearest tagged ancestor as PageNode
 * trees. Each root is serialized to JSON with fastjson and sent with its nodeCode through
 * devToolsSavePageTree.
 */
package com.renmera.ledian.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.renmera.ledian.api.PageTreeRepository
import com.renmera.ledian.node.PageNode
import com.renmera.ledian.node.ViewNode
import com.renmera.log.R
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.app.AppContext
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class DevTools {


    companion object {
        const val TAG = "DevTools"

        const val COMMAND_GATHER_PAGE_TREE = "gather_page_tree"


        /**
         * Each call registers a fresh CommandReceiver, so a broadcast is handled once per call
         * made.
         */
        fun installTool() {
            initRouterReceiver()
        }

        private fun initRouterReceiver() {
            val intentFilter = IntentFilter()
            intentFilter.addAction("lk.tools.ledian.command")
            val commandReceiver = CommandReceiver()
            // The receiver is bound to the application context, so it outlives any single activity
            // and can reach whichever one is on top.
            AppContext.getApplicationContext().registerReceiver(commandReceiver, intentFilter)
        }

        /**
         * 检测页面上绑定了的关键node节点
         */
        private fun travelViewFindViewNode(curView: View?): List<PageNode>? {
            // Returns null for a null view or an untagged leaf, and a list, possibly empty, for an
            // untagged ViewGroup; e.g. untagged decor containing tagged A which contains tagged B
            // yields [A] with A.childs = [B].
            if (curView == null) {
                return null
            }
            val outNodeObj = curView.getTag(R.id.led_view_obj_node)
            val viewNode = outNodeObj as? ViewNode
            // Once a tagged view is found the search for roots stops here; its subtree goes
            // through gatherChild, so tagged descendants nest under this node instead of becoming
            // extra roots.
            if (viewNode != null) {
                val pageNode = PageNode()
                PageNode.convertFromViewNode(pageNode, viewNode)
                if (curView is ViewGroup) {
                    val childCount = (curView as ViewGroup).childCount
                    if (childCount > 0) {
                        for (i in 0 until childCount) {
                            val childView = curView.getChildAt(i)
                            gatherChild(childView, pageNode)
                        }
                    }
                }
                val result = mutableListOf<PageNode>()
                result.add(pageNode)
                return result
            } else {
                if (curView is ViewGroup) {
                    val result = mutableListOf<PageNode>()
                    val childCount = (curView as ViewGroup).childCount
                    if (childCount > 0) {
                        for (i in 0 until childCount) {
                            val childView = curView.getChildAt(i)
                            // Roots found under sibling views are concatenated in child order,
                            // giving a flat list of independent trees.
                            val childRes = travelViewFindViewNode(childView)
                            if (childRes != null) {
                                if (childRes.isNotEmpty()) {
                                    result.addAll(childRes)
                                }
                            }
                        }
                    }
                    return result
                }
            }
            return null
        }

        /**
         * Depth-first, pre-order walk; untagged views add no node, so for parent P, untagged group
         * G and tagged C inside G, C lands directly in P.childs.
         */
        private fun gatherChild(view: View?, parNode: PageNode) {
            view ?: return
            val tag = view.getTag(R.id.led_view_obj_node)
            val viewNode = tag as? ViewNode
            var pageNode: PageNode? = null
            if (viewNode != null) {
                pageNode = PageNode()
                PageNode.convertFromViewNode(pageNode, viewNode)
            }
            if (pageNode != null) {
                // The child list is created lazily, so a node with no tagged descendants keeps
                // childs null.
                if (parNode.childs == null) {
                    parNode.childs = ArrayList()
                }
                parNode.childs!!.add(pageNode)
            }
            if (view is ViewGroup) {
                // a tagged view becomes the parent of the nodes found below it
                val parentNode = pageNode ?: parNode
                val childCount = (view as ViewGroup).childCount
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        val childView = (view as ViewGroup).getChildAt(i)
                        gatherChild(childView, parentNode)
                    }
                }
            }
        }

        /**
         * 在网络请求需要用到 nodeCode， treeData
         */
        fun devToolsSavePageTree(nodeCode: String, treeData: String) {
            // Only onSuccess is overridden here, so a toast appears once for each root saved.
            PageTreeRepository.devToolsSavePageTree(nodeCode, treeData, object : ApiCallback<String>() {
                override fun onSuccess(response: String) {
                    ToastUtils.showShort("保存成功")
                }
            })
        }

    }

    class CommandReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The analytics hook runs before any command handling, for every broadcast received.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val cmd = intent?.extras?.getString("cmd")
            // A null intent, missing extra or empty string skips all work; unknown commands match
            // no branch and are ignored without a log.
            if (!TextUtils.isEmpty(cmd)) {
                when (cmd) {
                    COMMAND_GATHER_PAGE_TREE -> {
                        val topActiveActivity =
                            AppManager.getAppManager().topActiveActivity
                        // With no top activity, or one that is finishing, the command does nothing
                        // and logs nothing.
                        if (topActiveActivity != null && !topActiveActivity.isFinishing) {
                            val decorView = topActiveActivity.getWindow().getDecorView()
                            val pageNodes = travelViewFindViewNode(decorView)
                            if (pageNodes != null && pageNodes.isNotEmpty()) {
                                // The try wraps the whole loop: a root with a null nodeCode throws
                                // at the !! and stops the roots after it, while requests already
                                // started still go out.
                                try {
                                    pageNodes.forEach {
                                        val pageData = JSON.toJSONString(it)
                                        val nodeCode = it.nodeCode!!
                                        devToolsSavePageTree(nodeCode, pageData)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                // Logged only when the walk returned null or an empty list.
                                Logger.d(TAG, "devTools $COMMAND_GATHER_PAGE_TREE 没有采集到关键树")
                            }
                        }
                    }
                }
            }

        }

    }
}
