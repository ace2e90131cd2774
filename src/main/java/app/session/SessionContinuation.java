/*
 * Keeps the locals of a suspended loadSubscribers call between resumptions; on resume it stores
 * the incoming result in session and re-enters loadSubscribers on the held LoadErrorLog with
 * itself as the continuation.
 */
package app.session;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import zc.a_2;

/** Suspend state of LoadErrorLog.loadSubscribers. */
public final class SessionContinuation extends ContinuationImpl {
  /**
   * The object whose loadSubscribers is re-entered on each resume.
   */
  public final LoadErrorLog result;
  public Map labelBits;
  public SubscriberName attributes;
  public Iterator settings;
  public a_2 subscribers;
  public Map collected;
  public Object current;
  public Object session;
  public int owner;

  public SessionContinuation(LoadErrorLog continuation, ContinuationImpl completion) {
    super(completion);
    this.result = continuation;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.session = result;
    // Sets only the sign bit, e.g. owner 2 becomes -2147483646.
    this.owner |= Integer.MIN_VALUE;
    return this.result.loadSubscribers(this);
  }
}
