/*
 * Builds the home screen, with three horizontal article lists (free, new, latest) filled from live
 * Realtime Database queries on "Articles", plus a "more" menu and a "view all" button. onCreate
 * shows a full-screen loader, starts a listener that caches the user's subscription flag in
 * default SharedPreferences, builds the three adapters and starts them listening. The latest-list
 * adapter fades the loader out. Clicks on new and latest cards read the cached flag to choose
 * between the article screen and AccessAllArticlesActivity. Each user is keyed under "Users" by
 * the device's Android ID, and onDestroy releases the adapters and the listener that onCreate set
 * up.
 */
package com.lanrotix.mensaccess

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.android.material.card.MaterialCardView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer

import kotlin.concurrent.schedule

class MainActivity : AppCompatActivity() {
    companion object {
        /**
         * Log tag used for every Log.d call in this activity.
         */
        private const val TAG = "ActivityMain"
    }

    /**
     * The three adapters are null until the matching load*Articles() call assigns them; onCreate
     * and onDestroy dereference them with !!, so those loaders must run before either lifecycle
     * step uses them.
     */
    private var mAdapterLatest : FirebaseRecyclerAdapter<*, *>? = null
    private var mAdapterNew : FirebaseRecyclerAdapter<*, *>? = null
    private var mAdapterFree : FirebaseRecyclerAdapter<*, *>? = null
    /**
     * Kept so onDestroy can detach the exact listener instance that checkSubscription registered;
     * removal matches by this instance.
     */
    private var subscriptionListener : ValueEventListener? = null

    /**
     * Order matters here: the layout must be set before any findViewById, and the three loaders
     * must assign the adapter fields before startListening is called on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // getAndroidID gives the per-device key used under "Users" for both the subscription read
        // and the LastUsed write.
        Log.d(TAG, "Android ID: ${getAndroidID()}")

        /* Setting up the Main Activity */
        val mainLoader : ConstraintLayout = findViewById(R.id.layoutMainLoader)
        // The loader stays on screen until the latest-articles adapter animates its alpha to 0,
        // when its first holder is created or when its result comes back empty.
        mainLoader.visibility = View.VISIBLE

        /* Check subscription */
        checkSubscription()

        /* Loading the articles */
        loadFreeArticles()
        // Each loader attaches its adapter and a horizontal layout manager to its own
        // RecyclerView; data only flows once startListening is called below.
        loadNewArticles()
        loadLatestArticles()

        /* Starting to show the cards */
        mAdapterFree!!.startListening()
        // startListening attaches the adapter's query listener; rows are created and bound only
        // after this point.
        mAdapterNew!!.startListening()
        mAdapterLatest!!.startListening()

        /* Defining a more menu */
        val btnMore : MaterialCardView = findViewById(R.id.btnMore)
        // A new PopupMenu is built on every tap, anchored to the tapped view and aligned to its
        // end edge; item clicks go to onMenuItemClick.
        btnMore.setOnClickListener { view ->
            val popupMenu = PopupMenu(this, view , Gravity.END)
            popupMenu.setOnMenuItemClickListener { onMenuItemClick(it) }
            popupMenu.inflate(R.menu.menu_more)
            popupMenu.show()
        }

        /* Defining the view all button */
        val btnViewAll : MaterialCardView = findViewById(R.id.btnViewAll)
        // Opens the full article list with a slide-in from the right; this transition override
        // runs right after startActivity.
        btnViewAll.setOnClickListener {
            val openArticlesWindow = Intent(this, AllArticlesActivity::class.java)
            startActivity(openArticlesWindow)
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_to_dark)
        }

        /* Updating the last used time stamp */
        val databaseReference : DatabaseReference = Firebase.database.getReference("Users")
        // Writes the current time as a formatted string (see getDateTime) on every onCreate, so
        // LastUsed is overwritten each time this activity is created, not only on first launch.
        databaseReference.child(getAndroidID()).child("LastUsed").setValue(getDateTime())
    }

    /**
     * Returns the Settings.Secure ANDROID_ID for this device; onCreate, checkSubscription and
     * onDestroy each rebuild the Users/<id> path from it.
     */
    private fun getAndroidID() : String {
        return Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Registers a persistent listener on Users/<id>/Subscription and mirrors the value into the
     * "MASubscriptionStatus" preference that the new and latest click handlers read. Only the
     * exact strings "yes" and "no" change the preference; a missing node, or any other value such
     * as a boolean, leaves the last cached value in place.
     */
    private fun checkSubscription() {
        val subReference : DatabaseReference = Firebase.database.getReference("Users").child(getAndroidID()).child("Subscription")
        subscriptionListener = subReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // dataSnapshot.value is null when the node does not exist; otherwise it is
                // whatever type is stored, so the comparisons below only match string values.
                val subData : Any? = dataSnapshot.value
                if (subData != null) {
                    if (subData == "yes") {
                        Log.d(TAG, "This user has a subscription")
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, which is why the read-back just below already sees true.
                        val preferencesEditor : SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(this@MainActivity).edit()
                        preferencesEditor.putBoolean("MASubscriptionStatus", true)
                        preferencesEditor.apply()
                        // Reads the value straight back only to log it; no logic depends on this
                        // read.
                        val subscriptionStatus = PreferenceManager.getDefaultSharedPreferences(this@MainActivity).getBoolean("MASubscriptionStatus", false)
                        Log.d(TAG, "Subscription = $subscriptionStatus")
                    } else if (subData == "no") {
                        Log.d(TAG, "This user does not have a subscription")
                        val preferencesEditor : SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(this@MainActivity).edit()
                        preferencesEditor.putBoolean("MASubscriptionStatus", false)
                        preferencesEditor.apply()
                        val subscriptionStatus = PreferenceManager.getDefaultSharedPreferences(this@MainActivity).getBoolean("MASubscriptionStatus", false)
                        Log.d(TAG, "Subscription = $subscriptionStatus")
                    }
                } else {
                    Log.d(TAG, "Subscription parameter does not exist for this user")
                }
            }

            // On a cancelled read the preference is not touched, so click handlers keep using the
            // previously cached flag, or false if none was ever stored.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.d(TAG, "Failed to read value", databaseError.toException())
            }
        })
    }

    /**
     * Query keeps only articles whose "free" child equals the string "yes"; clicks in this list
     * open the article with no subscription check.
     */
    private fun loadFreeArticles() {
        val databaseReference = Firebase.database.getReference("Articles")
        val query = databaseReference.orderByChild("free").equalTo("yes")

        val options : FirebaseRecyclerOptions<Article> = FirebaseRecyclerOptions.Builder<Article>().setQuery(query, Article::class.java).build()

        // FirebaseRecyclerAdapter keeps its item list in sync with the query while listening, so
        // positions can shift as articles change.
        mAdapterFree = object : FirebaseRecyclerAdapter<Article, ArticleHolder>(options) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder {
                // Free articles use the small card layout; the other two lists use card_large.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.card_small, parent, false)

                return ArticleHolder(view)
            }

            // Glide loads the thumbnail URL from the model with a cross-fade; the title is set
            // directly.
            override fun onBindViewHolder(holder: ArticleHolder, position: Int, model: Article) {
                /* Article Thumbnail */
                Glide.with(this@MainActivity).load(model.articleThumbnail).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imgArticleThumbnail)

                /* Article Title */
                holder.txtArticleTitle.text = model.articleTitle

                /* Defining click action */
                holder.itemView.setOnClickListener {
                    // The item is looked up at click time through bindingAdapterPosition rather
                    // than taken from the captured model, so the click reflects whatever article
                    // currently sits at that position after data changes.
                    val articleImage = getItem(holder.bindingAdapterPosition).articleImage
                    val articleTitle = getItem(holder.bindingAdapterPosition).articleTitle
                    val articleContent = getItem(holder.bindingAdapterPosition).articleContent

                    // ArticleActivity receives image, title and content as string extras under
                    // these three keys; all three lists use the same keys.
                    val articleWindow = Intent(this@MainActivity, ArticleActivity::class.java)
                    articleWindow.putExtra("articleImage", articleImage)
                    articleWindow.putExtra("articleTitle", articleTitle)
                    articleWindow.putExtra("articleContent", articleContent)
                    startActivity(articleWindow)
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
                }
            }
        }

        val recyclerView : RecyclerView = findViewById(R.id.recyclerViewFree)
        recyclerView.adapter  = mAdapterFree

        // Horizontal, non-reversed scrolling; the same setup is repeated for each list.
        val linearLayoutManager = LinearLayoutManager(applicationContext,
            RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
    }

    /**
     * Query keeps articles whose "new" child equals "yes". Unlike the free list, clicks here are
     * gated on the cached subscription flag.
     */
    private fun loadNewArticles() {
        val databaseReference = Firebase.database.getReference("Articles")
        val query = databaseReference.orderByChild("new").equalTo("yes")

        val options : FirebaseRecyclerOptions<Article> = FirebaseRecyclerOptions.Builder<Article>().setQuery(query, Article::class.java).build()

        mAdapterNew = object : FirebaseRecyclerAdapter<Article, ArticleHolder>(options) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.card_large, parent, false)
                return ArticleHolder(view)
            }

            override fun onBindViewHolder(holder: ArticleHolder, position: Int, model: Article) {
                /* Article Thumbnail */
                Glide.with(this@MainActivity).load(model.articleThumbnail).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imgArticleThumbnail)

                /* Article Title */
                holder.txtArticleTitle.text = model.articleTitle

                /* Defining click action */
                val articleStatus = model.free

                // Decision on tap: a subscriber opens the article; a non-subscriber opens it only
                // when the model's free field is non-null, so any value there, not only "yes",
                // grants access; a null free field sends the user to AccessAllArticlesActivity.
                holder.itemView.setOnClickListener {
                    /* Getting the details of the user's subscription status */
                    val accessSubscriptionData = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                    // Read on each tap rather than at bind time, so a subscription change cached
                    // by checkSubscription takes effect without rebinding; the default false
                    // treats users with no cached value as non-subscribers.
                    val accessSubscription = accessSubscriptionData.getBoolean("MASubscriptionStatus", false)

                    if (accessSubscription) {
                        val articleImage = getItem(holder.bindingAdapterPosition).articleImage
                        val articleTitle = getItem(holder.bindingAdapterPosition).articleTitle
                        val articleContent = getItem(holder.bindingAdapterPosition).articleContent

                        val articleWindow = Intent(this@MainActivity, ArticleActivity::class.java)
                        articleWindow.putExtra("articleImage", articleImage)
                        articleWindow.putExtra("articleTitle", articleTitle)
                        articleWindow.putExtra("articleContent", articleContent)
                        startActivity(articleWindow)
                        overridePendingTransition(
                            R.anim.slide_in_from_bottom,
                            R.anim.fade_to_dark
                        )
                    }
                    else {
                        // articleStatus was captured from model.free at bind time, while the
                        // extras below are read at click time through getItem.
                        if (articleStatus != null) {
                            val articleImage = getItem(holder.bindingAdapterPosition).articleImage
                            val articleTitle = getItem(holder.bindingAdapterPosition).articleTitle
                            val articleContent = getItem(holder.bindingAdapterPosition).articleContent

                            val articleWindow =
                                Intent(this@MainActivity, ArticleActivity::class.java)
                            articleWindow.putExtra("articleImage", articleImage)
                            articleWindow.putExtra("articleTitle", articleTitle)
                            articleWindow.putExtra("articleContent", articleContent)
                            startActivity(articleWindow)
                            overridePendingTransition(
                                R.anim.slide_in_from_bottom,
                                R.anim.fade_to_dark
                            )
                        } else {
                            // No article data is passed on this path; AccessAllArticlesActivity is
                            // opened bare.
                            val articleWindow =
                                Intent(this@MainActivity, AccessAllArticlesActivity::class.java)
                            startActivity(articleWindow)
                            overridePendingTransition(
                                R.anim.slide_in_from_bottom,
                                R.anim.fade_to_dark
                            )
                        }
                    }
                }
            }
        }

        val recyclerView : RecyclerView = findViewById(R.id.recyclerViewNew)
        recyclerView.adapter  = mAdapterNew

        val linearLayoutManager = LinearLayoutManager(applicationContext,
            RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
    }

    /**
     * Query keeps articles whose "latest" child equals "yes". This adapter also controls when the
     * startup loader disappears.
     */
    private fun loadLatestArticles() {
        val databaseReference = Firebase.database.getReference("Articles")
        val query = databaseReference.orderByChild("latest").equalTo("yes")

        val options : FirebaseRecyclerOptions<Article> = FirebaseRecyclerOptions.Builder<Article>().setQuery(query, Article::class.java).build()

        mAdapterLatest = object : FirebaseRecyclerAdapter<Article, ArticleHolder>(options) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.card_large, parent, false)

                /* Fading out the loader */
                val mainLoader : ConstraintLayout = findViewById(R.id.layoutMainLoader)
                // Starts a fade of the loader's alpha to 0 over 500 ms after a 500 ms delay; it
                // runs each time a holder is created, and later runs animate an already
                // transparent view, so only the first has a visible effect.
                val fadeOutAnimator = ObjectAnimator.ofFloat(mainLoader, "alpha", 0f)
                fadeOutAnimator.duration = 500
                fadeOutAnimator.startDelay = 500
                fadeOutAnimator.start()

                return ArticleHolder(view)
            }

            // When the query returns no latest articles, onCreateViewHolder never runs, so the
            // loader is faded here instead, with no delay and the animator's default duration.
            override fun onDataChanged() {
                /* Fading out the loader when there is no latest article */
                if (itemCount == 0) ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.layoutMainLoader), "alpha", 0f).start()
            }

            override fun onBindViewHolder(holder: ArticleHolder, position: Int, model: Article) {
                /* Article Thumbnail */
                Glide.with(this@MainActivity).load(model.articleThumbnail).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imgArticleThumbnail)

                /* Article Title */
                holder.txtArticleTitle.text = model.articleTitle

                /* Defining click action */
                val articleStatus = model.free

                holder.itemView.setOnClickListener {
                    /* Getting the details of the user's subscription status */
                    val accessSubscriptionData = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                    val accessSubscription = accessSubscriptionData.getBoolean("MASubscriptionStatus", false)
                    // Same gate as the new-articles list: subscriber first, then a non-null free
                    // field, else AccessAllArticlesActivity.
                    if (accessSubscription) {
                        val articleImage = getItem(holder.bindingAdapterPosition).articleImage
                        val articleTitle = getItem(holder.bindingAdapterPosition).articleTitle
                        val articleContent = getItem(holder.bindingAdapterPosition).articleContent

                        val articleWindow = Intent(this@MainActivity, ArticleActivity::class.java)
                        articleWindow.putExtra("articleImage", articleImage)
                        articleWindow.putExtra("articleTitle", articleTitle)
                        articleWindow.putExtra("articleContent", articleContent)
                        startActivity(articleWindow)
                        overridePendingTransition(
                            R.anim.slide_in_from_bottom,
                            R.anim.fade_to_dark
                        )
                    } else {
                        // Any non-null free value lets a non-subscriber through, the same rule as
                        // the new list.
                        if (articleStatus != null) {
                            val articleImage = getItem(holder.bindingAdapterPosition).articleImage
                            val articleTitle = getItem(holder.bindingAdapterPosition).articleTitle
                            val articleContent = getItem(holder.bindingAdapterPosition).articleContent

                            val articleWindow =
                                Intent(this@MainActivity, ArticleActivity::class.java)
                            articleWindow.putExtra("articleImage", articleImage)
                            articleWindow.putExtra("articleTitle", articleTitle)
                            articleWindow.putExtra("articleContent", articleContent)
                            startActivity(articleWindow)
                            overridePendingTransition(
                                R.anim.slide_in_from_bottom,
                                R.anim.fade_to_dark
                            )
                        } else {
                            // Non-subscriber tapping an article with no free field is routed to
                            // AccessAllArticlesActivity without extras.
                            val articleWindow =
                                Intent(this@MainActivity, AccessAllArticlesActivity::class.java)
                            startActivity(articleWindow)
                            overridePendingTransition(
                                R.anim.slide_in_from_bottom,
                                R.anim.fade_to_dark
                            )
                        }
                    }
                }
            }
        }

        val recyclerView : RecyclerView = findViewById(R.id.recyclerViewLatest)
        recyclerView.adapter  = mAdapterLatest

        val linearLayoutManager = LinearLayoutManager(applicationContext,
            RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
    }

    /**
     * Returns true for the two handled items so the popup treats the click as consumed, and false
     * for anything else.
     */
    private fun onMenuItemClick(item : MenuItem) : Boolean {
        when (item.itemId) {
            R.id.menuAbout -> {
                // The action runs 300 ms later on the Timer's own thread, not the UI thread; the
                // timer is not a daemon, and cancel() inside the task ends that thread once the
                // task has run.
                val timer = Timer("SettingUp", false)
                timer.schedule(300) {
                    val aboutActivity = Intent(this@MainActivity, AboutActivity::class.java)
                    startActivity(aboutActivity)
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_to_dark)
                    timer.cancel()
                }
                return true
            }
            R.id.menuRateUs -> {
                val timer = Timer("SettingUp", false)
                timer.schedule(300) {
                    // Opens this app's store listing with ACTION_VIEW; no transition override is
                    // applied on this path.
                    val rateUsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanrotix.mensaccess"))
                    startActivity(rateUsIntent)
                    timer.cancel()
                }
                return true
            }
        }
        // Reached for any menu item id other than menuAbout and menuRateUs.
        return false
    }

    /**
     * Undoes onCreate's setup: stops the three adapters' query listeners and detaches the
     * subscription listener from the same Users/<id>/Subscription path, rebuilt from the Android
     * ID.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAdapterFree!!.stopListening()
        mAdapterNew!!.stopListening()
        mAdapterLatest!!.stopListening()
        Firebase.database.getReference("Users").child(getAndroidID()).child("Subscription").removeEventListener(subscriptionListener!!)
    }

    /**
     * Formats the current moment as two-digit day, abbreviated month name, four-digit year, then
     * 12-hour time without a leading zero on the hour, minutes and an AM/PM marker. Month names
     * and the AM/PM text follow the device's default locale, since no Locale is given.
     */
    fun getDateTime(): String {
        /* Time stamps are kept in IST */
        val calendar = Calendar.getInstance()
        // Setting the zone on the Calendar does not change the instant calendar.time returns; the
        // zone only matters once it is handed to the formatter below.
        calendar.timeZone = TimeZone.getTimeZone("Asia/Calcutta")

        val convertFormat = SimpleDateFormat("dd MMM yyyy, h:mm a")
        // The formatter uses its own zone, the device default, unless set; copying the Calendar's
        // zone makes the output show Asia/Calcutta wall-clock time on every device.
        convertFormat.timeZone = calendar.timeZone
        return convertFormat.format(calendar.time)
    }
}
