// Stand-in for the Moloco SDK's init parameters (outside code, not served by the registry).
package com.moloco.sdk.publisher.init

import android.content.Context
import com.moloco.sdk.publisher.MediationInfo

class MolocoInitParams(val appContext: Context, val appKey: String, val mediationInfo: MediationInfo? = null)
