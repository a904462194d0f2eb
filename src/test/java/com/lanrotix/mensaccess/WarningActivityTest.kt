/*
 * Covers the warning screen's paths: the continue and exit buttons, and a returning user sent on
 * at once. Also covers a new user whose record is written after a delay, once with the location
 * freshDevice leaves and once with a location answered late by a local HTTP server that requests
 * reach as a proxy.
 */
package com.lanrotix.mensaccess

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

// A new user's record is written five seconds after the location comes, even after the test has ended;
// in name order the late-location test runs before any test that leaves such a write behind.
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class WarningActivityTest {
    @Before
    fun setUp() = freshDevice()

    @Test
    fun showsTheWarningWithItsLoaderAndContinueOpensTheArticles() {
        val activity = Robolectric.buildActivity(WarningActivity::class.java).setup().get()
        val loader = activity.findViewById<ConstraintLayout>(R.id.layoutWarningLoader)
        assertEquals(View.VISIBLE, loader.visibility)
        assertTrue(loader.findViewById<View>(R.id.mainProgressBar) is ProgressBar)

        activity.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitClosesTheApp() {
        val activity = Robolectric.buildActivity(WarningActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnExitApp).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aReturningUserGoesStraightToTheArticles() {
        // A user node that already holds this device's AndroidID marks the user as returning.
        Firebase.database.getReference("Users").child(DEVICE).child("AndroidID").setValue(DEVICE)
        val activity = Robolectric.buildActivity(WarningActivity::class.java).setup().get()
        // The looper runs so the database read answers and the screen moves on.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNewUserSeesTheLoaderFadeAndIsRecordedFiveSecondsLater() {
        val activity = Robolectric.buildActivity(WarningActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After two seconds of looper time the loader has faded to fully transparent, while the
        // new user stays on this screen.
        assertEquals(0f, activity.findViewById<View>(R.id.layoutWarningLoader).alpha)
        assertNull(shadowOf(activity).nextStartedActivity)
        val started = System.currentTimeMillis()
        assertNull(valueAt("Users/$DEVICE"))

        assertTrue(idleUntil(9000) { valueAt("Users/$DEVICE/Zip") != null })
        // More than three seconds of real time must pass before the record appears, showing the
        // write is held back rather than made at once.
        assertTrue(System.currentTimeMillis() - started > 3000)
        @Suppress("UNCHECKED_CAST")
        val user = valueAt("Users/$DEVICE") as Map<String, Any>
        assertEquals(DEVICE, user["AndroidID"])
        assertEquals("1.6.1", user["AppVersion"])
        assertEquals(activity.getHandset(), user["Handset"])
        assertTrue(isNowInIst(user["InstallationDate"]))
        assertEquals("Android ${android.os.Build.VERSION.RELEASE}", user["OSVersion"])
        assertEquals("no", user["Subscription"])
        // 0.0 is the latitude freshDevice puts in the constants.
        assertEquals(0.0, user["Latitude"])
    }

    @Test
    fun aNewUserIsRecordedWithALocationThatComesAfterTheFiveSeconds() {
        // The location service, reached through a proxy on this machine, answers when released
        val released = CountDownLatch(1)
        // Port 0 lets the system pick a free port, read back below for the proxy setting.
        val locator = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Handlers run on pool threads, so a request held at the latch does not stop the server.
        locator.executor = Executors.newCachedThreadPool()
        locator.createContext("/json/") { exchange ->
            released.await()
            val body = ("{\"status\":\"success\",\"continent\":\"Asia\",\"country\":\"India\",\"regionName\":\"Maharashtra\"," +
                "\"city\":\"Pune\",\"zip\":\"411001\",\"lat\":18.5,\"lon\":73.8,\"timezone\":\"Asia/Kolkata\"," +
                "\"currency\":\"INR\",\"isp\":\"Example Net\",\"query\":\"192.0.2.7\"}").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        locator.start()
        // Plain HTTP connections in this JVM now go through the local server, whose /json/ context
        // answers the location request.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", locator.address.port.toString())
        try {
            Robolectric.buildActivity(WarningActivity::class.java).setup()
            // Holding the answer for 5.5 seconds of real time makes the location arrive after the
            // five-second mark the test is named for.
            Thread.sleep(5500)
            released.countDown()

            assertTrue(idleUntil(9000) { valueAt("Users/$DEVICE/Zip") == "411001" })
            @Suppress("UNCHECKED_CAST")
            val user = valueAt("Users/$DEVICE") as Map<String, Any>
            assertEquals("Pune", user["City"])
            assertEquals("India", user["Country"])
            assertEquals(18.5, user["Latitude"])
            assertEquals("192.0.2.7", user["IP"])
        } finally {
            // Releasing again frees any handler still waiting if an assertion failed, and clearing
            // the proxy keeps later tests off the local server.
            released.countDown()
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
            locator.stop(0)
        }
    }
}
