/*
 * Has no layout. It injects the use case, puts the returned token on the clipboard, shows a short
 * confirmation and finishes, all within onCreate.
 */
package de.obvolor.radioapplication.features.shortcuts.copyfcmtoken

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import de.obvolor.domain.usecases.fcmtoken.GetFCMTokenUseCase
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioApplication
import javax.inject.Inject

/**
 * Shortcut: puts the stored push token on the clipboard and closes.
 */
class CopyFCMTokenActivity : AppCompatActivity() {

    @Inject
    lateinit var getFCMTokenUseCase: GetFCMTokenUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as RadioApplication).getCopyFCMTokenComponent().inject(this)
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // "FCM Token" is only the clip's label; the clip's text is the token itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("FCM Token", getFCMTokenUseCase.execute()))
        Toast.makeText(this, R.string.token_copied, Toast.LENGTH_SHORT).show()
        // The activity finishes at once, and the toast is not tied to its window.
        finish()
    }

    companion object {
        /**
         * The fully qualified class name.
         */
        val TAG: String = CopyFCMTokenActivity::class.java.name
    }
}
