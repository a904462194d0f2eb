/*
 * Fills the database with four articles under different flags. Checks that the all-articles grid
 * lists them in order, three across, that the free one opens and a paid one goes to the unlock
 * screen, and that back closes the screen.
 */
package com.lanrotix.mensaccess

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AllArticlesActivityTest {
    @Test
    fun showsEveryArticleInThreeColumnsUnderTheAccessRule() {
        freshDevice()
        // Three has no flag at all yet is still expected, so the grid shows every article, not
        // only flagged ones.
        seedArticles("a1" to article("One", "free"), "a2" to article("Two", "new"), "a3" to article("Three"),
            "a4" to article("Four", "latest"))
        val activity = Robolectric.buildActivity(AllArticlesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerViewAll)
        assertEquals(3, grid.columnCount)
        val titles = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.txtArticleTitle).text }
        assertEquals(listOf("One", "Two", "Three", "Four"), titles.map { it.toString() })

        grid.getChildAt(0).performClick()
        assertEquals("One", shadowOf(activity).nextStartedActivity.getStringExtra("articleTitle"))
        // Two is flagged new but not free, and a fresh device has no subscription, so its click
        // leads to the unlock screen.
        grid.getChildAt(1).performClick()
        assertEquals(AccessAllArticlesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
