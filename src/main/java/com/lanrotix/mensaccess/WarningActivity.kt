/*
 * Shows a warning screen behind a loader, then decides by the device's Android ID whether a record
 * already exists under Users in Firebase Realtime Database. onCreate starts two asynchronous calls
 * together: an IP geolocation request that fills the shared Constants fields, and a single read of
 * the user's record. A returning user goes straight to MainActivity. For a new user the loader
 * fades, and an install email and a new database record are sent only after the geolocation
 * request has finished, whether it succeeded or failed. The geoLocated flag and the onGeoLocated
 * callback pass control between the two calls, whichever finishes first.
 */
package com.lanrotix.mensaccess

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.card.MaterialCardView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

class WarningActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "ActivityWarning"
    }

    // Set once the location request has completed; a new user's email and record wait for it
    private var geoLocated = false
    /**
     * Work to run once geolocation finishes. It stays a no-op until isNewUser finds no record, so
     * a lookup that completes earlier only sets geoLocated, and isNewUser then runs this itself.
     */
    private var onGeoLocated: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warning)
        Log.d(TAG, "Android ID: ${getAndroidID()}")

        // Shown at once and covers the buttons until the database read decides between leaving and
        // fading.
        findViewById<ConstraintLayout>(R.id.layoutWarningLoader).visibility = View.VISIBLE
        // Volley and Firebase both deliver these callbacks on the main thread, so geoLocated and
        // onGeoLocated are never touched by two callbacks at the same time.
        getGeoLocation()
        isNewUser()

        findViewById<MaterialCardView>(R.id.btnContinue).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
            // Clears this activity and any below it in the task, so Back from MainActivity cannot
            // return to the warning.
            finishAffinity()
        }

        findViewById<MaterialCardView>(R.id.btnExitApp).setOnClickListener {
            // Closes only this activity, unlike the continue path.
            finish()
        }
    }

    // Get android ID
    private fun getAndroidID(): String {
        // The same value keys the database node here, in isNewUser and in saveGeoLocation, so all
        // three address one record per device.
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    // Get IP and geographical information
    private fun getGeoLocation() {
        val queue = Volley.newRequestQueue(this)
        // Every key read in the success branch must appear in this fields list, or getString
        // throws.
        val url = "http://ip-api.com/json/?fields=status,message,continent,country,countryCode,region,regionName,city,zip,lat,lon,timezone,currency,isp,org,as,query"

        val request: JsonObjectRequest = object : JsonObjectRequest(
            Method.GET, url, null,
            Response.Listener<JSONObject> { response ->
                try {
                    // The Constants fields change only on success. If a key is missing, getString
                    // throws and the empty catch ends the copy, so fields set before that key hold
                    // new values and later ones keep their old values.
                    if (response.getString("status")== "success") {
                        Constants.CITY = response.getString("city")
                        Constants.CONTINENT = response.getString("continent")
                        Constants.COUNTRY = response.getString("country")
                        Constants.CURRENCY = response.getString("currency")
                        Constants.IP = response.getString("query")
                        Constants.ISP = response.getString("isp")
                        Constants.LATITUDE = response.getDouble("lat")
                        Constants.LONGITUDE = response.getDouble("lon")
                        Constants.REGION = response.getString("regionName")
                        Constants.TIMEZONE = response.getString("timezone")
                        Constants.ZIP = response.getString("zip")

                        Log.d(TAG, "City: ${Constants.CITY}")
                        Log.d(TAG, "Continent: ${Constants.CONTINENT}")
                        Log.d(TAG, "Country: ${Constants.COUNTRY}")
                        Log.d(TAG, "Currency: ${Constants.CURRENCY}")
                        Log.d(TAG, "IP: ${Constants.IP}")
                        Log.d(TAG, "ISP: ${Constants.ISP}")
                        Log.d(TAG, "Latitude: ${Constants.LATITUDE}")
                        Log.d(TAG, "Longitude: ${Constants.LONGITUDE}")
                        Log.d(TAG, "Region: ${Constants.REGION}")
                        Log.d(TAG, "Timezone: ${Constants.TIMEZONE}")
                        Log.d(TAG, "Zip: ${Constants.ZIP}")
                    }
                } catch (e: JSONException) {
                }
                // Both listeners stop this per-call queue and mark the lookup done, so the
                // new-user step still runs after a failure, using whatever Constants hold.
                queue.stop()
                // Set before the callback so a database read that finishes later sees the lookup
                // as done.
                geoLocated = true
                onGeoLocated()
            },
            Response.ErrorListener {
                Log.d(TAG, "Failed to fetch data.")
                queue.stop()
                geoLocated = true
                onGeoLocated()
            }) {
            // Replaces Volley's default headers with this single User-agent entry.
            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["User-agent"] = "java-ipapi-client"
                return params
            }
        }
        queue.add(request)
    }

    // Check if it is a returning user and fade the loader screen
    private fun isNewUser() {
        val database = Firebase.database
        // Reads the node Users/<Android ID>, the same node that saveGeoLocation later fills.
        val myRef = database.getReference("Users").child(getAndroidID())

        // Read from the database
        myRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                // Any non-null value counts as returning, even a partial record left by an
                // interrupted save.
                if (dataSnapshot.value != null) {
                    Log.d(TAG, "This is a returning user")
                    startActivity(Intent(this@WarningActivity, MainActivity::class.java))
                    // Uses the platform fade animations, while the continue button uses the app's
                    // own R.anim ones.
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out)
                    finishAffinity()
                } else {
                    Log.d(TAG, "This is a new user")
                    // Animates the loader's alpha to 0 after a 500 ms delay over 500 ms, so it is
                    // gone about one second after the read. Its visibility stays VISIBLE.
                    val fadeLoader =
                        ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.layoutWarningLoader), "alpha", 0f)
                    fadeLoader.duration = 500
                    fadeLoader.startDelay = 500
                    fadeLoader.start()

                    // Runs exactly once. If geolocation has already finished, the check below
                    // calls it now. Otherwise the Volley listener calls it when the request
                    // completes.
                    onGeoLocated = {
                        val handset = getHandset()
                        if (handset != null) {
                            // Sent only when getHandset returns non-null. saveGeoLocation runs in
                            // either case.
                            shootInstallationEmail(Constants.COUNTRY,
                                BuildConfig.VERSION_NAME,
                                Constants.CITY,
                                Constants.REGION,
                                Constants.ZIP,
                                Constants.CONTINENT,
                                Constants.TIMEZONE,
                                Constants.CURRENCY,
                                getAndroidID(),handset,
                                "Android ${Build.VERSION.RELEASE}",
                                Constants.IP,
                                Constants.ISP)
                        }
                        saveGeoLocation()
                    }
                    if (geoLocated) onGeoLocated()
                }
            }

            // On failure nothing else runs: the loader stays over the screen and neither
            // navigation nor saving happens.
            override fun onCancelled(error: DatabaseError) {
                Log.d(TAG, "Failed to read value", error.toException())
            }
        })
    }

    // Return device handset
    fun getHandset(): String? {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive. For example, manufacturer "Acme" with model "Acme One"
        // gives "Acme One", while model "One" gives "Acme One" through the else branch.
        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
    }

    // Shoot installation email
    private fun shootInstallationEmail(country: String,
                                       appVersion: String,
                                       city: String,
                                       region: String,
                                       zip: String,
                                       continent: String,
                                       timezone: String,
                                       currency: String,
                                       androidID: String,
                                       handset: String,
                                       osVersion: String,
                                       ip: String,
                                       isp: String)
    {
        // Each email gets its own queue, which is stopped in whichever listener fires.
        val queue = Volley.newRequestQueue(this)
        val url = "https://mailer.example/mensaccess/mailers/new-install.php"

        // The response body is ignored. Success and failure only stop the queue, and neither is
        // reported to the user.
        val request: StringRequest = object : StringRequest(Method.POST, url,
            Response.Listener { response -> queue.stop() },
            Response.ErrorListener { error ->
                Log.d(TAG, "Error shooting our email")
                queue.stop()
            }) {
            // Volley form-encodes this map as the POST body, matching the content type declared
            // below.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["country"] = country
                params["appVersion"] = appVersion
                params["city"] = city
                params["region"] = region
                params["zip"] = zip
                params["continent"] = continent
                params["timezone"] = timezone
                params["currency"] = currency
                params["androidID"] = androidID
                params["handset"] = handset
                params["osVersion"] = osVersion
                params["ip"] = ip
                params["isp"] = isp
                return params
            }
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded"
            }
        }
        queue.add(request)
    }

    // Save new user geolocation and data
    private fun saveGeoLocation() {
        // The timer uses a non-daemon thread. The writes run on it 5000 ms after scheduling, not
        // on the main thread.
        val timer = Timer("SettingUp", false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                val database = Firebase.database
                val myRef = database.getReference("Users").child(getAndroidID())

                // Seventeen separate setValue writes, so the record is built field by field rather
                // than in one atomic update.
                myRef.child("AndroidID").setValue(getAndroidID())
                myRef.child("AppVersion").setValue(BuildConfig.VERSION_NAME)
                myRef.child("City").setValue(Constants.CITY)
                myRef.child("Continent").setValue(Constants.CONTINENT)
                myRef.child("Country").setValue(Constants.COUNTRY)
                myRef.child("Currency").setValue(Constants.CURRENCY)
                myRef.child("Handset").setValue(getHandset())
                myRef.child("InstallationDate").setValue(getDateTime())
                myRef.child("IP").setValue(Constants.IP)
                myRef.child("ISP").setValue(Constants.ISP)
                myRef.child("Latitude").setValue(Constants.LATITUDE)
                myRef.child("Longitude").setValue(Constants.LONGITUDE)
                myRef.child("OSVersion").setValue("Android ${Build.VERSION.RELEASE}")
                myRef.child("Region").setValue(Constants.REGION)
                // Every new record starts with Subscription set to "no".
                myRef.child("Subscription").setValue("no")
                myRef.child("Timezone").setValue(Constants.TIMEZONE)
                myRef.child("Zip").setValue(Constants.ZIP)

                Log.d(TAG, "Geolocation + user data saved")
                // Cancelling after the single run lets the timer's thread end.
                timer.cancel()
            }
        }, 5000)
    }

    // Get the current date time
    @SuppressLint("SimpleDateFormat")
    fun getDateTime(): String? {
        val c = Calendar.getInstance()
        // Fixed to Asia/Calcutta, so the stored installation time does not depend on the device's
        // time zone.
        c.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        // Day, short month name, year, then 12-hour time with an AM/PM marker. Month and marker
        // text follow the default locale.
        val formatter = SimpleDateFormat("dd MMM yyyy, h:mm a")
        formatter.timeZone = c.timeZone
        return formatter.format(c.time)
    }
}
