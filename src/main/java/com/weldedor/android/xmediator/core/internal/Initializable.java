/*
 * Declares a single init step with no arguments or result.
 */
package com.weldedor.android.xmediator.core.internal;

public interface Initializable {
  void init();
}
