package com.elbeno.elvizo

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.billing.UserDefaultsResetter
import app.di.ModuleDefinitions
import app.di.screenModules
import app.setup.ConsentStore
import com.talnevia.billing.SelnodexPurchaseManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Joint while SwitchLambda's module bodies do not compile (AppModules.kt is left out until they
 * do; this file goes then): the part of the graph that the boot and the splash resolve, declared
 * as SwitchLambda's cases 22, 24 and 25 declare it.
 */
val appModules: List<Module> = listOf(
    module {
        single<SelnodexPurchaseManager> { ModuleDefinitions(30)(this, it) as SelnodexPurchaseManager }
        single<DataStore<Preferences>>(named("presentation_store")) {
            PreferenceDataStoreFactory.create { androidContext().preferencesDataStoreFile("presentation.datastore") }
        }
        single { ConsentStore(get(named("presentation_store"))) }
        single { UserDefaultsResetter(get()) }
    },
    screenModules,
)
