package annotations

/** Marks a member kept for callers of the older API; newer code uses its replacement. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class Legacy
