/*
 * Resolves ACMainViewModel through Koin, storing it in the given activity's ViewModelStore, so
 * repeated calls for the same activity and qualifier share one instance. The class implements the
 * function type () -> ACMainViewModel, so it can be passed anywhere such a factory is expected.
 * The opt-in covers Koin internal-API calls used here.
 */
@file:OptIn(KoinInternalApi::class)

package com.milavia.aftercall.presentation.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class MainViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : (() -> ACMainViewModel) {
    override fun invoke(): ACMainViewModel {
        // Creation extras come from the caller's producer when one is supplied; otherwise the
        // activity's default extras are used.
        return resolveViewModel(
            ACMainViewModel::class,
            viewModelStore = activity.viewModelStore,
            extras = (extrasProducer?.invoke()
                ?: activity.defaultViewModelCreationExtras),
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
