package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.UserCentricModule

@Subcomponent(modules = [UserCentricModule::class])
interface UsercentricComponent {}
