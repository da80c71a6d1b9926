/*
 * Subcomponent over WebViewModule that declares no injection targets or provision methods.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent
import de.obvolor.radioapplication.di.modules.WebViewModule

@Subcomponent(modules = [WebViewModule::class])
interface WebViewComponent {}
