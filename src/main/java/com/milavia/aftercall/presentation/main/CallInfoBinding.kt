/*
 * Feeds every callLogInfo value into setUpCallInfo, suspending while the flow is collected.
 */
package com.milavia.aftercall.presentation.main

import kotlinx.coroutines.flow.collect

public suspend fun ACMainActivity.bindCallInfo() {
    viewModel.callLogInfo.collect { info ->
        setUpCallInfo(info)
    }
}
