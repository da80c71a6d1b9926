package de.obvolor.radioapplication.utils

import de.dmhub.library.player.DmhPlayer
import de.obvolor.domain.usecases.media.PlayMediaUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase

/**
 * Plays the media a user picked (recorded on the player and in the history), then measures it.
 */
suspend fun DmhPlayer.playMedia(uid: String, playMediaUseCase: PlayMediaUseCase, logBasicMeasurementUseCase: LogBasicMeasurementUseCase) {
    play(playMediaUseCase.execute(uid).toPlayableItem())
    logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Media(uid))
}
