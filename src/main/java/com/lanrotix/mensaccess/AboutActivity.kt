/*
 * Shows an about screen with the app name and build version, a close button, and buttons that open
 * the terms and privacy pages in a Custom Tab. Both link buttons go through openIntentBrowser. The
 * close button and the system back action both go through onBackPressed, so the exit animation is
 * set in one place.
 */
package com.lanrotix.mensaccess

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView

class AboutActivity : AppCompatActivity() {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        val txtVersion : TextView = findViewById(R.id.txtVersion)
        // Joins the app_name string and BuildConfig.VERSION_NAME with one space; the lint
        // suppression above covers this joined text.
        txtVersion.text = "${resources.getString(R.string.app_name)} ${BuildConfig.VERSION_NAME}"

        val btnClose : MaterialCardView = findViewById(R.id.btnClose)
        btnClose.setOnClickListener {
            // Goes through the overridden onBackPressed, so the close button gets the same exit
            // animation as the system back action.
            onBackPressed()
        }

        val btnTermsOfService : MaterialCardView = findViewById(R.id.btnTermsOfService)
        btnTermsOfService.setOnClickListener {
            openIntentBrowser("https://publisher.example/mensaccess/terms-of-service.htm")
        }

        val btnPrivacyPolicy : MaterialCardView = findViewById(R.id.btnPrivacyPolicy)
        btnPrivacyPolicy.setOnClickListener {
            openIntentBrowser("https://publisher.example/mensaccess/privacy-policy.htm")
        }

    }

    /**
     * Builds a Custom Tab that uses colorSpindle for the toolbar, secondary toolbar and navigation
     * bar, registered only for the light color scheme. It adds enter and exit animations and shows
     * the page title, then launches the link from this activity.
     */
    private fun openIntentBrowser(link: String) {
        val uri: Uri = Uri.parse(link)
        val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()

        val colorParams: CustomTabColorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(ContextCompat.getColor(this, R.color.colorSpindle))
                .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.colorSpindle))
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorSpindle))
                .build()

        builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, colorParams)
        builder.setExitAnimations(this, R.anim.fade_to_light, R.anim.slide_out_to_bottom)
        builder.setStartAnimations(this, R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
        builder.setShowTitle(true)
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(this, uri)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Must come after super.onBackPressed, which finishes the activity, so this transition
        // replaces the default one for that finish.
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_right)
    }

}
