/*
 * Shows every article under the Articles database node as a three-column grid of thumbnail cards,
 * using a FirebaseRecyclerAdapter that loadArticles builds and attaches to the RecyclerView.
 * onCreate shows the loader overlay, builds the adapter and then starts it listening, and
 * onDestroy stops it, so the adapter field must be set before either call. The loader fades out
 * once the first card view is created, or when data arrives with no items. Tapping a card reads a
 * saved subscription flag. Subscribers and free articles open the full article, and every other
 * tap opens the subscription screen.
 */
package com.lanrotix.mensaccess

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.android.material.card.MaterialCardView
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

class AllArticlesActivity: AppCompatActivity() {

    /**
     * Set by loadArticles, and the !! calls in onCreate and onDestroy depend on that having run
     * first. Its star projections allow only adapter-wide calls such as starting and stopping
     * listening.
     */
    private var mAdapter: FirebaseRecyclerAdapter<*, *>? = null

    companion object {
        private const val TAG = "ActivityAllArticles"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_articles)
        Log.d(TAG, "Android ID: " + this.androidID)
        // Show the loader while the articles load
        val layoutAllArticlesLoader =
            findViewById<ConstraintLayout>(R.id.layoutAllArticlesLoader)
        // The loader is made visible here and later only faded by alpha, so it stays in the layout
        // at alpha 0 after the fade.
        layoutAllArticlesLoader.visibility = View.VISIBLE
        loadArticles()
        // Must follow loadArticles, which assigns mAdapter; listening attaches the query and
        // starts delivering rows to the grid.
        mAdapter!!.startListening()
        // Return to the previous screen
        val btnBack = findViewById<MaterialCardView>(R.id.btnBack)
        btnBack.setOnClickListener { onBackPressed() }
    }

    private val androidID: String
        @SuppressLint("HardwareIds")
        get() {
            return Settings.Secure.getString(
                this.contentResolver, Settings.Secure.ANDROID_ID
            )
        }

    private fun loadArticles() {
        // Get a reference to our articles
        val articlesRef = Firebase.database.getReference("Articles")

        // Create options for the FirebaseRecyclerAdapter
        val options = FirebaseRecyclerOptions.Builder<Article>()
            .setQuery(articlesRef, Article::class.java)
            .build()
        // Each child of Articles is turned into an Article and shown in a card_medium view held by
        // an ArticleHolder.
        mAdapter = object : FirebaseRecyclerAdapter<Article, ArticleHolder>(options) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.card_medium, parent, false)

                val layoutAllArticlesLoader =
                    findViewById<ConstraintLayout>(R.id.layoutAllArticlesLoader)
                // Runs every time a view holder is created: it waits 500 ms, then fades the loader
                // to alpha 0 over 500 ms. Later runs start from alpha 0, so only the first one is
                // visible.
                val fadeOutAnim =
                    ObjectAnimator.ofFloat(layoutAllArticlesLoader, "alpha", 0f).apply {
                        duration = 500
                        startDelay = 500
                    }
                fadeOutAnim.start()
                return ArticleHolder(view)
            }

            // Handles the empty case, where no holder is created and the fade above never runs.
            // This animator has no delay and uses the default duration.
            override fun onDataChanged() {
                // Fade the loader when there is no article
                if (itemCount == 0) ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.layoutAllArticlesLoader), "alpha", 0f).start()
            }

            override fun onBindViewHolder(
                holder: ArticleHolder, position: Int, model: Article
            ) {
                // Bind the Drawable object to the ImageView
                Glide.with(this@AllArticlesActivity).load(
                    model.articleThumbnail
                ).transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imgArticleThumbnail)

                // Bind the String to the TextView
                holder.txtArticleTitle.text = model.articleTitle
                // Captured when the card is bound. Any non-null value counts as free, even the
                // text "false", because only the presence of the child is checked.
                val isArticleFree = model.free
                holder.itemView.setOnClickListener {
                    // Open the article or the subscription screen
                    val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(
                        this@AllArticlesActivity
                    )
                    // Subscription flag from the default shared preferences, read again on each
                    // tap; a missing key gives false.
                    val userStatus = sharedPrefs.getBoolean("MASubscriptionStatus", false)
                    // Subscribers get the current item's image, title and content passed as extras
                    // to ArticleActivity. These are looked up through bindingAdapterPosition at
                    // tap time, not the position given at bind time.
                    if (userStatus) {
                        // User with the Mens Access App subscription can access all articles.
                        val articleImage = getItem(holder.bindingAdapterPosition).articleImage
                        val articleTitle = getItem(holder.bindingAdapterPosition).articleTitle
                        val articleContent = getItem(holder.bindingAdapterPosition).articleContent
                        val intent = Intent(
                            this@AllArticlesActivity, ArticleActivity::class.java
                        )
                        intent.putExtra("articleImage", articleImage)
                        intent.putExtra("articleTitle", articleTitle)
                        intent.putExtra("articleContent", articleContent)
                        this@AllArticlesActivity.startActivity(intent)
                        this@AllArticlesActivity.overridePendingTransition(
                            R.anim.slide_in_from_bottom, R.anim.fade_to_dark
                        )
                    } else if (isArticleFree != null) {
                        // User can only access the articles that have a "free"
                        // child in the Realtime Database.
                        val articleImage = getItem(holder.bindingAdapterPosition).articleImage
                        // Same extras and transition as the subscriber branch, used when the
                        // article's free child is present.
                        val articleTitle = getItem(holder.bindingAdapterPosition).articleTitle
                        val articleContent = getItem(holder.bindingAdapterPosition).articleContent
                        val intent = Intent(
                            this@AllArticlesActivity, ArticleActivity::class.java
                        )
                        intent.putExtra("articleImage", articleImage)
                        intent.putExtra("articleTitle", articleTitle)
                        intent.putExtra("articleContent", articleContent)
                        this@AllArticlesActivity.startActivity(intent)
                        this@AllArticlesActivity.overridePendingTransition(
                            R.anim.slide_in_from_bottom, R.anim.fade_to_dark
                        )
                    } else {
                        // Neither subscribed nor free, so the subscription screen opens with no
                        // extras.
                        this@AllArticlesActivity.startActivity(
                            Intent(
                                this@AllArticlesActivity, AccessAllArticlesActivity::class.java
                            )
                        )
                        this@AllArticlesActivity.overridePendingTransition(
                            R.anim.slide_in_from_bottom, R.anim.fade_to_dark
                        )
                    }
                }
            }
        }

        // The RecyclerView manager
        findViewById<RecyclerView>(R.id.recyclerViewAll).adapter = mAdapter

        // Three columns, vertical scrolling, not reversed, built with the application context
        // rather than the activity.
        val manager = GridLayoutManager(
            this.applicationContext,
            3,
            LinearLayoutManager.VERTICAL,
            false
        )
        findViewById<RecyclerView>(R.id.recyclerViewAll).layoutManager = manager
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the database listener started in onCreate so the adapter no longer updates this
        // activity's views.
        mAdapter!!.stopListening()
    }

    override fun onBackPressed() {
        // Custom Back Activity Animation
        super.onBackPressed()
        // Replaces the default exit animation for returning to the previous screen.
        this.overridePendingTransition(
            R.anim.fade_to_light, R.anim.slide_out_to_right
        )
    }
}
