package com.talnevia.elysiumsdk.deeplink

/**
 * Inputs for generating an AppsFlyer OneLink share URL.
 *
 * [templateId] may be a bare template id (`AbCd`) or a full `https://<sub>.onelink.me/<id>` base link.
 */
data class TalneviaOneLinkRequest(
    val templateId: String,
    val channel: String,
    val referrerName: String = "",
    val referrerId: String = "",
    val parameters: Map<String, String> = emptyMap(),
)
