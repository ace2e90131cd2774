/*
 * Pushes every contactName value into setUpContactName for as long as collection runs.
 */
package com.milavia.aftercall.presentation.main

import kotlinx.coroutines.flow.collect

public suspend fun ACMainActivity.bindContactName() {
    viewModel.contactName.collect { name ->
        setUpContactName(name)
    }
}
