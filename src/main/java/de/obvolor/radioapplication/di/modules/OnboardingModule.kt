/*
 * Empty module backing OnboardingComponent; it declares no bindings.
 */
package de.obvolor.radioapplication.di.modules

import dagger.Module

@Module
class OnboardingModule
