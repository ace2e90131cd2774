package app.session;

/**
 * Strongly typed set of subscriber names.
 */
public enum SubscriberName {
  /**
   * Crashlytics Subscriber Name.
   */
  CRASHLYTICS,

  /**
   * Performance Monitoring Subscriber Name.
   */
  PERFORMANCE,

  /**
   * Has no documentation, unlike the other entries in this enum.
   */
  MATT_SAYS_HI,
}
