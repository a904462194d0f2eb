/*
 * Checks the about screen: the version text, the two policy buttons that each start a view intent
 * carrying the light scheme's toolbar colour, and the close button. Each test gets its own fully
 * set-up activity, and open returns the intent that a click started.
 */
package com.lanrotix.mensaccess

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    private fun open(button: Int): Intent {
        activity.findViewById<View>(button).performClick()
        // nextStartedActivity also takes the intent off the queue, so each loop pass reads only
        // its own button's intent.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun showsTheVersion() {
        assertEquals("Mens Access 1.6.1", activity.findViewById<TextView>(R.id.txtVersion).text.toString())
    }

    @Test
    fun theTermsAndThePolicyOpenInACustomTab() {
        val pages = mapOf(R.id.btnTermsOfService to "https://publisher.example/mensaccess/terms-of-service.htm",
            R.id.btnPrivacyPolicy to "https://publisher.example/mensaccess/privacy-policy.htm")
        for ((button, url) in pages) {
            val tab = open(button)
            assertEquals(Intent.ACTION_VIEW, tab.action)
            assertEquals(url, tab.dataString)
            // The scheme bundle is keyed by the scheme number as text, as the builder stores it,
            // so the integer is turned into a string.
            val colors = tab.getBundleExtra(CustomTabsIntent.EXTRA_COLOR_SCHEME_PARAMS)!!
                .getBundle(CustomTabsIntent.COLOR_SCHEME_LIGHT.toString())!!
            assertEquals(activity.getColor(R.color.colorSpindle), colors.getInt(CustomTabsIntent.EXTRA_TOOLBAR_COLOR))
        }
    }

    @Test
    fun closeReturns() {
        activity.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(activity.isFinishing)
    }
}
