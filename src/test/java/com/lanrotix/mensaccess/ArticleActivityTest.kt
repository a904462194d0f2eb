/*
 * Opens the article screen with a title, text and picture URL in its intent, and checks that all
 * three are shown and that the user's LastUsed time is written.
 */
package com.lanrotix.mensaccess

import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleActivityTest {
    @Before
    fun setUp() = freshDevice()

    @Test
    fun showsTheArticleAndStampsLastUsed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArticleActivity::class.java)
            .putExtra("articleImage", picture()).putExtra("articleTitle", "Title").putExtra("articleContent", "Content")
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        assertEquals("Title", activity.findViewById<TextView>(R.id.txtArticleTitle).text.toString())
        assertEquals("Content", activity.findViewById<TextView>(R.id.txtArticleContent).text.toString())
        val image = activity.findViewById<ImageView>(R.id.imgArticleImage)
        // The image is not there at once, so the looper runs until the view holds a
        // TransitionDrawable.
        assertTrue(idleUntil { image.drawable is TransitionDrawable })
        // freshDevice leaves the device in UTC, so a matching stamp shows the screen writes the
        // time in IST rather than local time.
        assertTrue(isNowInIst(valueAt("Users/$DEVICE/LastUsed")))
    }
}
