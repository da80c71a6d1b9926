/*
 * Subcomponent that injects PlayerFragment with PlayersModule's factory, built around the app-wide
 * singleton DmhPlayer.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.PlayersModule
import de.obvolor.radioapplication.features.player.PlayerFragment

@Subcomponent(modules = [PlayersModule::class])
interface PlayerComponent {
    fun inject(playerFragment: PlayerFragment)
}
