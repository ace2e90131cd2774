package com.solrivia.ktx

fun String.nullIfEmpty(): String? {
    return when {
        isEmpty() -> null
        else -> this
    }
}

@Throws(NumberFormatException::class)
fun String.compareVersions(other: String): Int {
    val version1Parts: List<String> = this.split('.')
    val version2Parts: List<String> = other.split('.')

    val maxLength = maxOf(version1Parts.size, version2Parts.size)

    for (i in 0 until maxLength) {
        val part1: String? = version1Parts.getOrNull(i)
        val part2: String? = version2Parts.getOrNull(i)

        // Perform numeric comparison if both parts are available
        if (part1 != null && part2 != null) {
            val comparison = part1.toInt().compareTo(part2.toInt())
            if (comparison != 0) {
                return comparison
            }
        } else {
            // Handle case where one version has a missing part
            if (part1 == null && part2 == null) {
                return 0  // Both are missing, considered equal
            }
            if (part1 == null && part2 != null && part2.toInt() != 0) {
                return -1  // part2 is considered greater if it's non-zero
            }
            if (part2 == null && part1 != null && part1.toInt() != 0) {
                return 1   // part1 is considered greater if it's non-zero
            }
        }
    }
    // Versions are considered equal if all parts are equal
    return 0
}
