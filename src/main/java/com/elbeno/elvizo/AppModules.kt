package com.elbeno.elvizo

import app.di.AppModules2
import com.weldedor.android.xmediator.core.internal.SwitchLambda
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

/**
 * The app's Koin graph: the purchase manager; discovery, database and transfer use cases; shared
 * stores and data sources; the screen models.
 */
@Suppress("UNCHECKED_CAST")
val appModules: List<Module> = listOf(
    module(moduleDeclaration = SwitchLambda(22) as ModuleDeclaration),
    module(moduleDeclaration = SwitchLambda(23) as ModuleDeclaration),
    AppModules2.module,
    module(moduleDeclaration = SwitchLambda(25) as ModuleDeclaration),
)
