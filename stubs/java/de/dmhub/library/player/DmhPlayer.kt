// Stand-in for the maker's player library (not served): plays through android.media.MediaPlayer.
package de.dmhub.library.player

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.dmhub.library.player.model.MediaType
import de.dmhub.library.player.model.PlayableItem
import java.net.URL
import kotlin.concurrent.thread

/**
 * One player for the app. State, item, progress (ms) and stream metadata are LiveData, updated on
 * the main thread; stream metadata ("title - artist") is read from the stream's ICY blocks.
 */
class DmhPlayer {
    private val _item = MutableLiveData<PlayableItem?>(null)
    private val _duration = MutableLiveData(0L)
    private val _position = MutableLiveData(0L)
    private val _state = MutableLiveData(state(PlaybackStateCompat.STATE_NONE))
    private val _buffered = MutableLiveData(0L)
    private val _metadata = MutableLiveData<String?>(null)
    val playbackState: LiveData<PlaybackStateCompat> = _state
    val currentItem: LiveData<PlayableItem?> = _item
    val duration: LiveData<Long> = _duration
    val position: LiveData<Long> = _position
    val buffered: LiveData<Long> = _buffered
    val metadata: LiveData<String?> = _metadata

    private var mediaPlayer: MediaPlayer? = null
    private var metadataReader: Thread? = null
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            mediaPlayer?.takeIf { _state.value?.state == PlaybackStateCompat.STATE_PLAYING }?.let {
                _position.value = it.currentPosition.toLong()
                handler.postDelayed(this, 1000)
            }
        }
    }

    fun play(item: PlayableItem) {
        release()
        _item.value = item
        _metadata.value = null
        _position.value = 0
        _buffered.value = 0
        _duration.value = item.duration
        setState(PlaybackStateCompat.STATE_BUFFERING)
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener {
            if (item.mediaType != MediaType.TYPE_AUDIO_STREAM && it.duration > 0) _duration.value = it.duration.toLong()
            it.start()
            setState(PlaybackStateCompat.STATE_PLAYING)
            if (item.mediaType == MediaType.TYPE_AUDIO_STREAM) readMetadata(item)
        }
        player.setOnBufferingUpdateListener { _, percent -> _buffered.value = (_duration.value ?: 0) * percent / 100 }
        player.setOnCompletionListener { setState(PlaybackStateCompat.STATE_STOPPED) }
        player.setOnErrorListener { _, _, _ -> setState(PlaybackStateCompat.STATE_ERROR); true }
        try {
            player.setDataSource(item.urlStream)
            player.prepareAsync()
        } catch (e: Exception) {
            setState(PlaybackStateCompat.STATE_ERROR)
        }
    }

    /**
     * Resumes a paused item, or starts the current item again.
     */
    fun play() {
        val player = mediaPlayer
        if (player != null && _state.value?.state == PlaybackStateCompat.STATE_PAUSED) {
            player.start()
            setState(PlaybackStateCompat.STATE_PLAYING)
        } else {
            _item.value?.let { play(it) }
        }
    }

    fun pause() {
        mediaPlayer?.takeIf { _state.value?.state == PlaybackStateCompat.STATE_PLAYING }?.let {
            it.pause()
            setState(PlaybackStateCompat.STATE_PAUSED)
        }
    }

    fun stop() {
        release()
        setState(PlaybackStateCompat.STATE_STOPPED)
    }

    fun seekTo(positionMs: Long) {
        val target = positionMs.coerceIn(0, _duration.value ?: 0)
        mediaPlayer?.seekTo(target.toInt())
        _position.value = target
    }

    private fun release() {
        handler.removeCallbacks(ticker)
        metadataReader?.interrupt()
        metadataReader = null
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun setState(state: Int) {
        _state.value = state(state)
        if (state == PlaybackStateCompat.STATE_PLAYING) handler.post(ticker)
    }

    private fun state(state: Int) = PlaybackStateCompat.Builder()
        .setState(state, _position.value ?: 0, 1f)
        .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP)
        .build()

    /**
     * ICY metadata: after every icy-metaint bytes of audio, one length byte (x16) and a block with
     * StreamTitle='...';.
     */
    private fun readMetadata(item: PlayableItem) {
        metadataReader = thread(isDaemon = true) {
            runCatching {
                val connection = URL(item.urlStream).openConnection().apply { setRequestProperty("Icy-MetaData", "1") }
                val interval = connection.getHeaderField("icy-metaint")?.toIntOrNull() ?: return@thread
                connection.getInputStream().use { stream ->
                    while (!Thread.currentThread().isInterrupted) {
                        stream.skipNBytes(interval.toLong())
                        val length = stream.read().takeIf { it >= 0 }?.times(16) ?: break
                        val block = String(stream.readNBytes(length), Charsets.UTF_8)
                        Regex("StreamTitle='(.*?)';").find(block)?.groupValues?.get(1)?.takeIf { it.isNotEmpty() }?.let { title ->
                            handler.post { if (_item.value == item) _metadata.value = title }
                        }
                    }
                }
            }
        }
    }
}
