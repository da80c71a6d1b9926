/*
 * Drives RadioActivity under Robolectric with the stub content server and the Play services and
 * review shadows, checking the consent layer and the onboarding pages. On a first start the
 * consent layer is shown and the player fragment is held back until the user chooses. The choice
 * is kept in the usercentrics preferences and copied to the AGOF and FIREBASE flags in the radio
 * preferences. Clearing the usercentrics preferences brings the layer back. Onboarding pages are
 * read from a shipped asset file, and there are none when the assets cannot be read.
 */
package de.obvolor.radioapplication

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.FakeReview
import de.obvolor.PlayServices
import de.obvolor.ProvidersRunner
import de.obvolor.context
import de.obvolor.data.source.onboarding.OnboardingDataSourceImpl
import de.obvolor.findText
import de.obvolor.prepareDevice
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.features.onboarding.OnboardPageAdapter
import de.obvolor.radioapplication.features.player.PlayerFragment
import de.obvolor.radioapplication.utils.setOnboardPageItems
import de.obvolor.screen
import de.obvolor.settle
import de.obvolor.stubs.ContentServer
import de.obvolor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(ProvidersRunner::class)
@Config(shadows = [PlayServices::class, FakeReview::class])
class ConsentAndOnboardingTest {
    private val server = ContentServer().start()
    private val prefs = context.getSharedPreferences("radio", Context.MODE_PRIVATE)

    @Before
    fun device() = prepareDevice()

    @After
    fun stop() = server.stop()

    /**
     * Each start takes a fresh activity through its full lifecycle and settles it before the test
     * reads the screen.
     */
    private fun start() = Robolectric.buildActivity(RadioActivity::class.java).setup().get().also { settle(2000) }

    @Test
    fun firstStartAsksForConsentKeepsTheChoiceAndCopiesItToTheFlags() {
        val first = start()
        // The player is not added until consent is given.
        assertNull(first.supportFragmentManager.findFragmentByTag(PlayerFragment.TAG))
        tap(findText(first.screen(), "Deny all")!!)
        settle(1500)
        assertNotNull(first.supportFragmentManager.findFragmentByTag(PlayerFragment.TAG))
        // Read with a default of true, so false proves the flag was written.
        assertFalse(prefs.getBoolean("AGOF_PERMISSION_STATE", true))
        assertFalse(prefs.getBoolean("FIREBASE_PERMISSION_STATE", true))

        // A second start finds the stored choice, so no layer appears and the player is there at
        // once.
        val second = start()
        assertNull(findText(second.screen(), "Accept all"))
        assertNotNull(second.supportFragmentManager.findFragmentByTag(PlayerFragment.TAG))

        // Clearing the stored consent makes the next start ask again.
        context.getSharedPreferences("usercentrics", Context.MODE_PRIVATE).edit().clear().commit()
        tap(findText(start().screen(), "Accept all")!!)
        settle(1500)
        // Read with a default of false, so true proves Accept all wrote the flag.
        assertTrue(prefs.getBoolean("AGOF_PERMISSION_STATE", false))
        assertTrue(prefs.getBoolean("FIREBASE_PERMISSION_STATE", false))
    }

    @Test
    fun onboardingPagesComeFromTheShippedFileOrDefaultToNone() {
        val pages = OnboardingDataSourceImpl(context).getOnboardingData().toPages()
        val adapter = OnboardPageAdapter()
        // setOnboardPageItems gives the pages to the adapter; the RecyclerView is never laid out,
        // so rows are created and bound by hand.
        RecyclerView(context).apply { this.adapter = adapter }.setOnboardPageItems(pages)
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }.itemView
        }
        assertEquals("Welcome to\nRadio", rows[0].findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Your station live, podcasts and news in one app.", rows[0].findViewById<TextView>(R.id.tv_text).text.toString())
        // createdFromResId shows which drawable resource each row's icon was built from.
        val icon = { row: Int -> shadowOf(rows[row].findViewById<ImageView>(R.id.iv_image).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.ic_verified_star, R.drawable.ic_verified_hand, R.drawable.ic_verified_star), (0..2).map(icon))
        assertEquals(3, pages.size)

        // The asset manager throws, and the data source answers with no pages instead of failing.
        val noAssets = object : ContextWrapper(context) {
            override fun getAssets(): AssetManager = throw IllegalStateException("no assets")
        }
        assertTrue(OnboardingDataSourceImpl(noAssets).getOnboardingData().toPages().isEmpty())
    }
}
