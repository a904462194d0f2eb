/*
 * Shows one article full-screen from the image, title and content extras sent by
 * AllArticlesActivity. It then records when the article was viewed under this device's entry in
 * the Users database node. The view time is a formatted string built from the current clock.
 */
package com.lanrotix.mensaccess

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class ArticleActivity: AppCompatActivity() {

    companion object {
        private const val TAG = "ActivityArticle"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        Log.d(TAG, "Android ID: " + this.androidID)
        // Drawing behind the system bars this way needs API 30, so older versions only get
        // transparent bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        }
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        // Bind article resources to the activity
        val articleImage = this.intent.getStringExtra("articleImage")
        val articleTitle = this.intent.getStringExtra("articleTitle")
        val articleContent = this.intent.getStringExtra("articleContent")

        // Bind the Article object properties to its UI components
        Glide.with(this).load(articleImage).transition(
            DrawableTransitionOptions.withCrossFade()
        ).into(findViewById<ImageView>(R.id.imgArticleImage))
        findViewById<TextView>(R.id.txtArticleTitle).text = articleTitle
        findViewById<TextView>(R.id.txtArticleContent).text = articleContent

        // Put the user's last use date/time
        val databaseRef = Firebase.database.getReference("Users")
        // Writes Users/<ANDROID_ID>/LastUsed and overwrites the earlier value each time an article
        // opens.
        val lastUsedRef = databaseRef.child(androidID).child("LastUsed")
        lastUsedRef.setValue(dateTime)
    }

    @get:SuppressLint("HardwareIds")
    private val androidID: String
        get() {
            return Settings.Secure.getString(
                this.contentResolver, Settings.Secure.ANDROID_ID
            )
        }

    override fun onBackPressed() {
        // Custom Back Activity Animation
        super.onBackPressed()
        // Slides the article out downward instead of using the default exit animation.
        this.overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
    }

    val dateTime: String
        get() {
            // Formats the current time in the fixed Asia/Calcutta zone, whatever the device's zone
            // is. The output is a two-digit day, a short month name in the default locale and a
            // four-digit year, then unpadded 12-hour time with an AM/PM marker.
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
            val dateFormat = SimpleDateFormat("dd MMM yyyy, h:mm a")
            dateFormat.timeZone = calendar.timeZone
            return dateFormat.format(calendar.time)
        }
}
