package app.session;

/**
 * Contract for classes that want to subscribe to session changes.
 */
public interface SessionSubscriber {

  /**
   * Callback that receives session changes.
   *
   * @param sessionDetails the new session.
   */
  void onSessionChanged(SessionDetails sessionDetails);

  /** @return Name of the session subscriber. */
  SubscriberName getSessionSubscriberName();

  /**
   * @return true if the data collection for the given subscriber is enabled, false otherwise.
   */
  boolean isDataCollectionEnabled();
}
