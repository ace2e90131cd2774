/*
 * Successful banner load outcome, holding the loaded ResponseData.
 */
package com.solrivia.mobile.bannerads

import com.solrivia.mobile.ResponseData

data class BannerLoadSuccess(val responseData: ResponseData) : BannerLoadResult()
