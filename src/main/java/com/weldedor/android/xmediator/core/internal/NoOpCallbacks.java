/*
 * Implements Startable with start and stop that do nothing.
 */
package com.weldedor.android.xmediator.core.internal;

public final class NoOpCallbacks implements Startable {

  @Override
  public final void start() {
  }

  @Override
  public final void stop() {
  }
}
