/*
 * Exposes the root graph's singleton Usercentrics; UserCentricModule adds nothing, so this returns
 * PermissionsModule's single instance.
 */
package de.obvolor.radioapplication.di.components

import com.usercentrics.sdk.Usercentrics
import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.UserCentricModule

@Subcomponent(modules = [UserCentricModule::class])
interface UsercentricComponent {

    fun usercentrics(): Usercentrics
}
