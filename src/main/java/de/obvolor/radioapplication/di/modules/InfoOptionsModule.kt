/*
 * Module holding a title; it declares no providers, so the title is not bound in the graph.
 */
package de.obvolor.radioapplication.di.modules

import dagger.Module

@Module
class InfoOptionsModule(val title: String)
