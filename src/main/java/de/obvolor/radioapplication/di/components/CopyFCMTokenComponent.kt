/*
 * Subcomponent that injects CopyFCMTokenActivity; its module supplies a token-reading use case
 * backed by the root graph's settings repository.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.CopyFCMTokenModule
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenActivity

@Subcomponent(modules = [CopyFCMTokenModule::class])
interface CopyFCMTokenComponent {
    fun inject(copyFCMTokenActivity: CopyFCMTokenActivity)
}
