/*
 * Drives the unlock screen's payment button through each outcome of the billing flow and checks
 * what follows. Nothing bought gives a toast and leaves the screen open. A pending purchase gives
 * a toast and no subscription. A completed purchase sets Subscription to yes and closes the
 * screen.
 */
package com.lanrotix.mensaccess

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccessAllArticlesActivityTest {
    private lateinit var activity: AccessAllArticlesActivity

    @Before
    fun setUp() {
        freshDevice()
        activity = Robolectric.buildActivity(AccessAllArticlesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pay() {
        activity.findViewById<View>(R.id.btnContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsThePriceAndAnUnpaidFlowIsCancelled() {
        // The layout shows the price string with its ??? placeholder replaced by the formatted
        // amount.
        val price = activity.getString(R.string.payment_price).replace("???", "\u20b9199.00")
        assertEquals(price, activity.findViewById<TextView>(R.id.txtPaymentPrice).text.toString())
        pay()
        assertEquals(activity.getString(R.string.payment_cancelled), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPurchaseSubscribesTheUserAndClosesTheScreen() {
        // Sets the purchase the next flow reports; without it the flow is cancelled, as the first
        // test shows.
        BillingClient.setNextPurchaseForTest(Purchase(Purchase.PurchaseState.PURCHASED, "token", false))
        pay()
        assertTrue(idleUntil { valueAt("Users/$DEVICE/Subscription") == "yes" })
        assertTrue(idleUntil { activity.isFinishing })
    }

    @Test
    fun aPendingPurchaseIsToldToComplete() {
        BillingClient.setNextPurchaseForTest(Purchase(Purchase.PurchaseState.PENDING, "token", false))
        pay()
        assertEquals("Purchase is pending, please complete transaction", ShadowToast.getTextOfLatestToast())
        // Waits in real time so a subscription write, had one been made, would have landed before
        // the check.
        Thread.sleep(700)
        assertEquals(null, valueAt("Users/$DEVICE/Subscription"))
    }

    @Test
    fun closeReturns() {
        activity.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(activity.isFinishing)
    }
}
