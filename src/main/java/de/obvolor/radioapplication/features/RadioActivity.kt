/*
 * Hosts the app's single screen and routes notification taps out to an external browser. onCreate
 * sets theme and layout, takes the cast context, injects the view-model factory and then waits for
 * view-model events. Only the Init event adds the splash fragment, handles the launching intent
 * and registers the launcher shortcuts. The two Play-services events show an error snackbar or a
 * resolution dialog instead. Intents arriving later through onNewIntent take the same
 * prepareNotification path, which turns a notification into an ACTION_VIEW intent for its url.
 */
package de.obvolor.radioapplication.features

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.webkit.URLUtil
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.GoogleApiAvailability

import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.data.utils.Extensions.toMap
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendActivity
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenActivity
import de.obvolor.radioapplication.features.splash.SplashFragment
import de.obvolor.radioapplication.utils.showErrorSnackBar
import de.dmhub.library.player.utils.Extensions
import de.infonline.android.qdslib.QdsInappWrapper

import javax.inject.Inject

class RadioActivity : AppCompatActivity() {

    /**
     * Filled only by injectDependencies, so it must be set before the ViewModelProvider call in
     * onCreate or reading it throws.
     */
    @Inject lateinit var factory: ViewModelProvider.Factory

    /**
     * Cast context, released in onDestroy
     */
    internal var mCastContext: CastContext? = null

    /**
     * Assigned once in onCreate; the event observer and prepareNotification both rely on it being
     * set.
     */
    private lateinit var viewModel: RadioViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_main)

        mCastContext = Extensions.getCastContext(this)

        // Must run before the next line, which reads the lateinit factory.
        injectDependencies(this)

        viewModel = ViewModelProvider(this, factory).get(RadioViewModel::class.java)
        // With the activity as lifecycle owner, events are delivered only while it is at least
        // started, and the observer is removed on destroy.
        viewModel.events.observe(this, Observer { event ->
            when (event) {
                is RadioViewModel.Event.Init -> init()
                is RadioViewModel.Event.NoPlayServices -> showError(R.string.no_google_play_services_warning)
                is RadioViewModel.Event.ShowPlayServicesDialog -> {
                    // getErrorDialog returns a nullable dialog, and the null case is handled
                    // below.
                    val dlg = GoogleApiAvailability.getInstance().getErrorDialog(
                        this,
                        event.result,
                        REQUEST_CODE_GOOGLE_PLAY_SERVICES
                    )
                    // When there is no dialog, the failure is recorded and the same snackbar as
                    // NoPlayServices is shown.
                    dlg?.show() ?: run {
                        throwOrRecord(Exception("GoogleApiAvailability: Error Dialog is null"))
                        showError(R.string.no_google_play_services_warning)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        mCastContext = null
        super.onDestroy()
    }

    /**
     * Reads the activity's own intent, so it handles the intent that first started the activity.
     */
    private fun init() {
        supportFragmentManager.beginTransaction()
            .add(de.dmhub.android.radiobrocken.R.id.hostFragment, SplashFragment.newInstance())
            .commit()

        viewModel.isAGOFEnabled().observe(this, Observer {
            if ("".isNotEmpty()) initAGOF(it)
        })

        prepareNotification(intent)
        setShortCuts()
    }

    /**
     * Opens the url carried by a notification intent: local notifications,
     * FCM messages delivered through the launcher intent and news center
     * notifications, which are also saved as visited.
     */
    private fun prepareNotification(intent: Intent) {
        // Any other action, including null, is ignored.
        when (intent.action) {
            "ACTION_NOTIFICATION" -> {
                // The !! throws if a local notification carries no url extra.
                val url = intent.getStringExtra("url")!!
                navigateToUrlExternal(url)
            }
            // A launcher intent counts as a push notification only when its extras hold a message
            // id; lowercasing the keys first lets "URL" and "url" both match.
            Intent.ACTION_MAIN -> {
                val extras = intent.extras?.toMap()
                val data = extras?.mapKeys { it.key.lowercase() }
                if (data?.get("google.message_id") != null) {
                    var url = data["url"] as String?
                    if (url != null && !Patterns.WEB_URL.matcher(url).matches()) url = null
                    url = if (url != null && (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url))) "https://$url" else url
                    // A url that is absent or fails the pattern falls back to a fixed start page,
                    // after the payload has been recorded.
                    if (url == null) {
                        throwOrRecord(Exception("Notification with no url | data:" + data))
                        url = "https://www.station.example/"
                    }
                    navigateToUrlExternal(url)
                }
            }
            "ACTION_NOTIFICATION_NEWS_CENTER" -> {
                // valueOf throws IllegalArgumentException for an unknown category name, and the !!
                // throws if the extra is missing.
                val category = NewsCenterRepository.NotificationCategory.valueOf(intent.getStringExtra("category")!!)
                val title = intent.getStringExtra("title")!!
                val subtitle = intent.getStringExtra("subtitle")!!
                val url = intent.getStringExtra("url")!!
                // A missing date reads as 0.
                val date = intent.getLongExtra("date", 0)
                // The notification is stored as visited before the browser is opened.
                viewModel.saveNewsCenterNotificationAsVisited(category, title, subtitle, url, date)
                navigateToUrlExternal(url)
            }
        }
    }

    private fun showError(stringId: Int) {
        showErrorSnackBar(findViewById<FrameLayout>(R.id.hostFragment), stringId)
    }

    /**
     * A later intent is handled straight away, without waiting for Init; getIntent() is not
     * updated, so init still sees the original intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        prepareNotification(intent)
        setShortCuts()
    }

    //open the url with the external browser
    private fun navigateToUrlExternal(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // Throws ActivityNotFoundException when no installed app can view the URI.
        startActivity(intent)
    }

    private fun initAGOF(permissionForTrackingAccepted: Boolean) {
        try {
            // Both branches read the country of the primary locale, which can be an empty string.
            val countryCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.configuration.locales[0].country
            } else {
                resources.configuration.locale.country
            }

            QdsInappWrapper(this)
                .showSurveyInvitation("", countryCode, permissionForTrackingAccepted)
        } catch (e: Exception) {
            // Any failure is recorded instead of crashing the activity.
            throwOrRecord(e)
        }
    }

    /**
     * Set shortcuts for the app
     */
    private fun setShortCuts() {
        val chooseBackendIntent = Intent(applicationContext, ChooseBackendActivity::class.java)
        chooseBackendIntent.action = Intent.ACTION_VIEW

        // Each shortcut id is the target activity's TAG, so calling this again updates the same
        // two shortcuts rather than adding copies.
        val chooseBackendInfo = ShortcutInfoCompat.Builder(this, ChooseBackendActivity.TAG)
            .setShortLabel("Choose backend")
            .setLongLabel("Choose backend")
            .setIcon(
                IconCompat.createWithResource(
                    this,
                    R.drawable.ic_settings
                )
            )
            .setIntent(chooseBackendIntent)
            .build()

        val copyTokenIntent = Intent(applicationContext, CopyFCMTokenActivity::class.java)
        copyTokenIntent.action = Intent.ACTION_VIEW
        val copyTokenInfo = ShortcutInfoCompat.Builder(this, CopyFCMTokenActivity.TAG)
            .setShortLabel("Copy FCM Token")
            .setLongLabel("Copy FCM Token")
            .setIcon(
                IconCompat.createWithResource(
                    this,
                    R.drawable.ic_content_copy
                )
            )
            .setIntent(copyTokenIntent)
            .build()

        // Both shortcuts are published in one call, on every Init and every new intent.
        ShortcutManagerCompat.addDynamicShortcuts(this, listOf(chooseBackendInfo, copyTokenInfo))
    }

    /**
     * Casts the application context to RadioApplication, which throws ClassCastException for any
     * other Application class; each call builds a fresh AgofComponent.
     */
    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication).getAgofComponent().inject(this)
    }

    companion object {
        val TAG: String = RadioActivity::class.java.name

        /**
         * The request code to use when launching the resolution activity
         */
        private const val REQUEST_CODE_GOOGLE_PLAY_SERVICES = 1972
    }
}
