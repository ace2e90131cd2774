package com.milavia.aftercall.configuration.di

import android.content.Context

import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.presentation.commons.extensions.getTagName

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext

object ACKoin {
    private var isInitialize = false
    private lateinit var koinApplication: KoinApplication

    private fun startKoinConfiguration(application: KoinApplication) {
        application.modules(acCommonsModule, acDataModule, acDomainModule, acPresentationModule)
    }

    /**
     * Throws if called before initialize, since koinApplication is lateinit.
     */
    fun getKoin(): Koin {
        return ACKoin.koinApplication.koin
    }

    fun initialize(context: Context) {
        // Reuses an already started global Koin application so a host app's own Koin setup is not
        // replaced; the library modules are then loaded into it. An application whose Koin was
        // stopped is not reused.
        koinApplication = GlobalContext.getKoinApplicationOrNull()?.takeIf { GlobalContext.getOrNull() != null }
            ?: GlobalContext.startKoin {
                androidContext(context)
                fragmentFactory()
            }
        startKoinConfiguration(koinApplication)
        isInitialize = true

        ACLogger.logInfo("Koin for after call library initialized", this.getTagName())
    }

    /**
     * The first two checks guard against reading the lateinit property before initialize has run;
     * the last one sees that the Koin holding the library's modules is still the running one (a
     * host that stops and starts Koin again needs the modules loaded anew).
     */
    fun isKoinInitialize() =
        isInitialize && ::koinApplication.isInitialized && GlobalContext.getOrNull() === koinApplication.koin
}
