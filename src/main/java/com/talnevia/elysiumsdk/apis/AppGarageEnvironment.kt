/*
 * Maps each environment to its service base URL, each ending in a slash.
 */
package com.talnevia.elysiumsdk.apis

enum class AppGarageEnvironment(val baseUrl: String) {
    PROD("https://service-prod.example/"),
    DEV("https://service-dev.example/")
}
