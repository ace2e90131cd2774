/*
 * Enumerates the categories a single app launch can be classified into.
 */
package com.talnevia.elysiumsdk.launch

enum class AppLaunchSource {
    ORGANIC,
    PUSH,
    DEEPLINK,
    UNKNOWN,
}
