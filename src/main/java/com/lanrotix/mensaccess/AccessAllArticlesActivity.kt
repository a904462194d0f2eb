/*
 * Sells one in-app item through the Play Billing client, then reports the purchase and marks the
 * device as subscribed. onCreate connects the billing client, and a successful setup fetches the
 * item's price into the price text. The continue button queries the item again and starts the
 * billing flow. Results arrive in onPurchasesUpdated, which passes each purchase to
 * handlePurchase. handlePurchase acknowledges it, posts device and location details from Constants
 * to a server, sets the device's Subscription entry in Firebase to yes, and closes the screen a
 * second later.
 */
package com.lanrotix.mensaccess

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.card.MaterialCardView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.util.Arrays
import java.util.Timer
import kotlin.concurrent.schedule

class AccessAllArticlesActivity : AppCompatActivity(), PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Assigned in setupBillingClient during onCreate. The price query, the purchase flow and
     * acknowledgement all use this one client and the connection started there.
     */
    private lateinit var billingClient: BillingClient

    companion object {
        private const val TAG : String = "ActivityAccessAll"
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_access_all_articles)

        // Logs the device's Android ID, the same value handlePurchase later uses as the Firebase
        // key for the subscription entry.
        Log.d(TAG, "Android ID: ${getAndroidID()}")

        setupBillingClient()

        val btnClose : MaterialCardView = findViewById(R.id.btnClose)
        btnClose.setOnClickListener {
            onBackPressed()
        }

        val btnPayment : MaterialCardView = findViewById(R.id.btnContinue)
        btnPayment.setOnClickListener {
            launchPurchaseFlow()
        }

    }

    @SuppressLint("HardwareIds")
    private fun getAndroidID(): String {
        // Reads Settings.Secure.ANDROID_ID. handlePurchase sends the result as a form field and
        // also uses it as the child key under Users in Firebase.
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun setupBillingClient() {
        // enablePendingPurchases lets purchases arrive in the PENDING state, which handlePurchase
        // answers with a toast. setListener(this) routes purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The price is queried only after a successful setup. Any other result leaves the
                // price text as laid out and is not logged.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails()
                    Log.i(TAG, "Billing service is ready to use")
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.i(TAG,"Billing service disconnected")
            }
        })
    }

    fun querySkuDetails() {

        // Must match the item id in launchPurchaseFlow; both callbacks read only the first
        // returned entry.
        val skuList: List<String> = listOf("mensaccess_access_all_articles")
        val params: SkuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build()

        billingClient.querySkuDetailsAsync(params) { billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                val price : String = skuDetailsList[0].price
                // Puts the store-formatted price in place of every ??? in payment_price. For
                // example, the template "Only ??? once" with price "$2.99" gives "Only $2.99
                // once".
                val paymentPrice : String = getString(R.string.payment_price).replace("???", price)
                val txtPaymentPrice : TextView = findViewById(R.id.txtPaymentPrice)
                txtPaymentPrice.text = paymentPrice
            }

        }
    }

    private fun launchPurchaseFlow() {

        val skuList: List<String> = Arrays.asList("mensaccess_access_all_articles")
        val params: SkuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP)
            .build()

        // Fetches the item details again on each tap. The flow starts only when the query succeeds
        // and returns at least one item; otherwise the tap has no visible effect.
        billingClient.querySkuDetailsAsync(params) { billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsList[0])
                    .build()
                // The outcome of the flow is delivered to onPurchasesUpdated, not returned here.
                billingClient.launchBillingFlow(this@AccessAllArticlesActivity, billingFlowParams)
            }

        }
    }

    override fun onPurchasesUpdated(billingResult : BillingResult, purchase : List<Purchase>?) {
        // An OK result with a list handles each entry in turn. An OK result with a null list falls
        // to the else branch and is logged with code 0.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
            for (purchased in purchase) {
                handlePurchase(purchased)
            }
        } else {
            // Code 1 is treated as a cancellation and shows the payment_cancelled toast; every
            // other failure code is only logged.
            if (billingResult.responseCode == 1) {
                Toast.makeText(this, R.string.payment_cancelled, Toast.LENGTH_LONG).show()
            } else {
                Log.i (TAG, "onPurchaseUpdated error: ${billingResult.responseCode}")
            }
        }

    }

    private fun handlePurchase(purchase : Purchase) {
        // Only PURCHASED items that are not yet acknowledged trigger reporting and closing. An
        // already acknowledged purchase does nothing, and a PENDING one only shows a toast.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                // The result goes to onAcknowledgePurchaseResponse, which takes no action, so the
                // timed reporting below runs whether or not the acknowledgement succeeds.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), this)

                // Report the purchase and mark the user as subscribed
                Timer("UpdatePurchase", false).schedule(500) {

                    // Runs on the timer's own thread 500 ms after acknowledging. The location and
                    // network values come from Constants, not from the purchase.
                    val country : String = Constants.COUNTRY
                    val city : String = Constants.CITY
                    val region : String = Constants.REGION
                    val zip : String = Constants.ZIP
                    val continent : String = Constants.CONTINENT
                    val timezone : String = Constants.TIMEZONE
                    val currency : String = Constants.CURRENCY
                    val androidID : String = getAndroidID()
                    // getHandset returns either the model or the manufacturer and model joined, so
                    // the report below is queued whenever the model and manufacturer are readable.
                    val handset : String? = getHandset()
                    val osVersion : String = "Android ${Build.VERSION.RELEASE}"
                    val ip : String = Constants.IP
                    val isp : String = Constants.ISP

                    if (handset != null) {
                        shootPaymentEmail(
                            country,
                            BuildConfig.VERSION_NAME,
                            city,
                            region,
                            zip,
                            continent,
                            timezone,
                            currency,
                            androidID,
                            handset,
                            osVersion,
                            ip,
                            isp
                        )
                        // Logged as soon as the request is queued. The send happens later, and a
                        // failure only reaches the error listener in shootPaymentEmail.
                        Log.d(TAG, "Payment email sent successfully")
                    }
                    val database = Firebase.database
                    // The path is Users/<Android ID>/Subscription, so the flag is stored per
                    // device.
                    val reference = database.getReference("Users").child(getAndroidID()).child("Subscription")
                    reference.addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            // Written on the first read whatever the current value is, so a repeat
                            // purchase rewrites yes. A cancelled read leaves the flag as it was.
                            reference.setValue("yes")
                        }
                        override fun onCancelled(error: DatabaseError) {
                            Log.d(TAG, "Failed to read value", error.toException())
                        }
                    })

                }

                // Closes the screen 1000 ms after a new purchase, 500 ms after the reporting timer
                // fires. Like that timer, it runs on its own background thread.
                Timer("SettingUp", false).schedule(1000) {
                    finish()
                    overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
                }

            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // Pending purchases are neither acknowledged nor reported here.
            Toast.makeText(applicationContext, "Purchase is pending, please complete transaction", Toast.LENGTH_LONG).show()
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    }

    private fun getHandset():String? {
        val manufacturer : String = Build.MANUFACTURER
        val model : String = Build.MODEL
        // Avoids repeating the maker. Manufacturer "Acme" with model "Acme X1" gives "Acme X1";
        // "Acme" with "X1" gives "Acme X1". The prefix check is case-sensitive.
        return if (model.startsWith(manufacturer)) { model } else { "$manufacturer $model" }
    }

    private fun shootPaymentEmail(country: String, appVersion: String, city: String, region: String, zip: String, continent: String, timezone: String, currency: String, androidID: String, handset: String, osVersion: String, ip: String, isp: String) {

        // A new Volley queue is created on each call. The request is a form-encoded POST whose
        // fields come from getParams below.
        val requestQueue = Volley.newRequestQueue(this)
        val postRequest: StringRequest = object : StringRequest(
            Request.Method.POST, "https://publisher.example/vaginal-health/mailers/new-subscription.php",
            Response.Listener<String> {

            }, Response.ErrorListener {
                // Failures are only logged, and the success listener ignores the response body.
                Log.d(TAG, "Error shooting our email")
            }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                // The keys are the field names the server receives, and every argument is sent
                // unchanged.
                val params = HashMap<String, String>()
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
        requestQueue.add(postRequest)
    }

    override fun onBackPressed() {
        // Finishes directly instead of calling super, then uses the same fade and slide to the
        // bottom as the close after a purchase.
        finish()
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
    }

}
