package com.lanrotix.mensaccess

import android.os.Looper
import android.provider.Settings
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.imageio.ImageIO
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ANDROID_ID freshDevice installs; records live under Users/<DEVICE>.
 */
const val DEVICE = "test-device"

/** Whether the stamp tells the time of the last minute in IST, in the code's format. */
fun isNowInIst(stamp: Any?): Boolean {
    // A stamp written at 10:59:59 and checked at 11:00:00 still matches, because the previous
    // minute is accepted too.
    val format = SimpleDateFormat("dd MMM yyyy, h:mm a")
    format.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
    val now = System.currentTimeMillis()
    return stamp == format.format(Date(now)) || stamp == format.format(Date(now - 60_000))
}

/** A device away from IST with its ANDROID_ID, no location known and a database with no data, as before a first start. */
fun freshDevice() {
    // Clears any location a previous test left, so a new user is recorded with empty fields and
    // 0.0 coordinates.
    Constants.apply { CITY = ""; CONTINENT = ""; COUNTRY = ""; CURRENCY = ""; IP = ""; ISP = ""; LATITUDE = 0.0; LONGITUDE = 0.0; REGION = ""; TIMEZONE = ""; ZIP = "" }
    // A zone other than IST, so the code has to convert to IST explicitly for a stamp to match.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
    // Both trees are wiped, and the looper is idled so the deletions settle before the test
    // starts.
    Firebase.database.getReference("Users").setValue(null)
    Firebase.database.getReference("Articles").setValue(null)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until done holds, for timeoutMs of real time at most. */
fun idleUntil(timeoutMs: Long = 3000, done: () -> Boolean): Boolean {
    // The deadline is in real time, not looper time; done is checked at least once even with a
    // zero timeout.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        if (System.currentTimeMillis() > end) return false
        Thread.sleep(20)
    }
}

/**
 * Gives null both for a missing node and when no answer arrived during the idle, so null does not
 * prove absence.
 */
fun valueAt(path: String): Any? {
    var value: Any? = null
    Firebase.database.getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            value = snapshot.value
        }

        override fun onCancelled(error: DatabaseError) {}
    })
    shadowOf(Looper.getMainLooper()).idle()
    return value
}

/** A small picture file, as a URL. */
fun picture(): String {
    // A 4 by 4 black PNG, deleted when the JVM exits, returned as a file: URI.
    val file = File.createTempFile("picture", ".png")
    file.deleteOnExit()
    ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file)
    return file.toURI().toString()
}

/** An article node, with "yes" under each flag (free, new, latest). */
fun article(title: String, vararg flags: String): Map<String, String> =
    mapOf("articleTitle" to title, "articleContent" to "$title content", "articleImage" to picture(),
        "articleThumbnail" to picture()) + flags.associateWith { "yes" }

fun seedArticles(vararg articles: Pair<String, Map<String, String>>) {
    // Replaces the whole Articles tree; each pair gives the article's key and its node.
    Firebase.database.getReference("Articles").setValue(mapOf(*articles))
}
