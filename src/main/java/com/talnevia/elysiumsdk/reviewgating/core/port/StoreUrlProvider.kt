package com.talnevia.elysiumsdk.reviewgating.core.port

/**
 * 商店 URL 提供者。
 *
 * @property marketUri 应用商店的 market URI
 * @property webStoreUrl 网页版商店地址
 */
interface StoreUrlProvider {
    val marketUri: String
    val webStoreUrl: String
}
