package com.renmera.fitness.main.home6.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.renmera.fitness.main.home6.bean.FeedBean
import com.renmera.fitness.main.home6.flow.HomeWidgetToFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A feed card closed on the home page leaves the list as one removal. */
@RunWith(RobolectricTestRunner::class)
class HomepageAdapterTest {

    @Test
    fun removingACardInTheMiddleAnnouncesOneRemoval() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = HomepageAdapter(activity, HomeWidgetToFlow()) { null }
        val cards = (0 until 4).map { FeedBean(null, null, true) }
        adapter.bindData(cards)
        var removed = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                removed += itemCount
            }
        })

        adapter.removeItem(cards[1])

        assertEquals(1, removed)
        assertEquals(3, adapter.itemCount)
    }
}
