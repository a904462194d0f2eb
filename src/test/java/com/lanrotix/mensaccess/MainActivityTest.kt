/*
 * Seeds four articles, each free, new or latest, and checks the main screen: which cards each of
 * its three rows shows and how wide they are, the loader fading out, the LastUsed stamp, and where
 * a card click leads. A paid card opens the unlock screen until the user's Subscription is yes.
 * setSubscription writes that value and runs the looper, so the screen's listener, which also
 * stores it as a boolean preference, has fired before the next check. The more menu's about and
 * rate-us items come last.
 */
package com.lanrotix.mensaccess

import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() {
        freshDevice()
        // New and free carries two flags, so it must turn up in both the free and the new rows.
        seedArticles("a1" to article("Free one", "free"), "a2" to article("New one", "new"),
            "a3" to article("Latest one", "latest"), "a4" to article("New and free", "new", "free"))
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.row(id: Int): RecyclerView = findViewById(id)

    private fun RecyclerView.titles() =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.txtArticleTitle).text.toString() }

    private fun MainActivity.open(row: Int, position: Int): Intent {
        this.row(row).getChildAt(position).performClick()
        // Pops the started intent, so a later open sees only the intent of its own click.
        return shadowOf(this).nextStartedActivity
    }

    private fun setSubscription(value: String) {
        Firebase.database.getReference("Users").child(DEVICE).child("Subscription").setValue(value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheThreeRowsWithTheirCardsAndStampsLastUsed() {
        val activity = start()
        // Two seconds of looper time let the loader's fade end, which the alpha check below relies
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val free = activity.row(R.id.recyclerViewFree)
        assertEquals(listOf("Free one", "New and free"), free.titles())
        assertEquals(listOf("New one", "New and free"), activity.row(R.id.recyclerViewNew).titles())
        assertEquals(listOf("Latest one"), activity.row(R.id.recyclerViewLatest).titles())
        val density = activity.resources.displayMetrics.density
        // Card widths are set in pixels from dp: free row cards are 120 dp and latest row cards
        // 220 dp, so at a density of 2.0 these come to 240 and 440 pixels.
        assertEquals((120 * density).toInt(), free.getChildAt(0).layoutParams.width)
        assertEquals((220 * density).toInt(), activity.row(R.id.recyclerViewLatest).getChildAt(0).layoutParams.width)
        assertEquals(0f, activity.findViewById<View>(R.id.layoutMainLoader).alpha)
        assertTrue(isNowInIst(valueAt("Users/$DEVICE/LastUsed")))

        val thumbnail = free.getChildAt(0).findViewById<ImageView>(R.id.imgArticleThumbnail)
        assertTrue(idleUntil { thumbnail.drawable is TransitionDrawable })
    }

    @Test
    fun theSubscriptionSetsThePreference() {
        val activity = start()
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        setSubscription("yes")
        assertTrue(preferences.getBoolean("MASubscriptionStatus", false))
        setSubscription("no")
        // A default of true means a false here can only come from a stored value, not from a
        // missing key.
        assertFalse(preferences.getBoolean("MASubscriptionStatus", true))
    }

    @Test
    fun aFreeRowCardOpensTheArticle() {
        val opened = start().open(R.id.recyclerViewFree, 0)
        assertEquals(ArticleActivity::class.java.name, opened.component!!.className)
        assertEquals("Free one", opened.getStringExtra("articleTitle"))
        assertEquals("Free one content", opened.getStringExtra("articleContent"))
        // picture gives a file URI, so a file: prefix shows the article's image URL is passed on
        // as stored.
        assertTrue(opened.getStringExtra("articleImage")!!.startsWith("file:"))
    }

    @Test
    fun aPaidCardOpensTheUnlockScreenUnlessTheUserIsSubscribed() {
        val activity = start()
        setSubscription("no")
        assertEquals(AccessAllArticlesActivity::class.java.name, activity.open(R.id.recyclerViewNew, 0).component!!.className)
        assertEquals(AccessAllArticlesActivity::class.java.name, activity.open(R.id.recyclerViewLatest, 0).component!!.className)
        // Position 1 in the new row is New and free, so it opens the article even without a
        // subscription.
        val freeOne = activity.open(R.id.recyclerViewNew, 1)
        assertEquals("New and free", freeOne.getStringExtra("articleTitle"))

        setSubscription("yes")
        val paid = activity.open(R.id.recyclerViewLatest, 0)
        assertEquals(ArticleActivity::class.java.name, paid.component!!.className)
        assertEquals("Latest one", paid.getStringExtra("articleTitle"))
    }

    @Test
    fun viewAllOpensAllArticles() {
        val activity = start()
        activity.findViewById<View>(R.id.btnViewAll).performClick()
        assertEquals(AllArticlesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMoreMenuOpensAboutAndTheStorePage() {
        val activity = start()
        activity.findViewById<View>(R.id.btnMore).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val click = shadowOf(menu).onMenuItemClickListener

        assertTrue(click.onMenuItemClick(menu.menu.findItem(R.id.menuAbout)))
        // About is not opened at the click itself; the screen only starts once the looper runs.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        assertTrue(click.onMenuItemClick(menu.menu.findItem(R.id.menuRateUs)))
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Rate us views the app's store page, built from its package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.lanrotix.mensaccess", store.dataString)
    }
}
