/*
 * Maps a Status to an action chain by its enum ordinal, using one shared stateless instance.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class StatusMapper implements ActionChainMapper {
   @NotNull
   public static final StatusMapper INSTANCE = new StatusMapper();

   @Override
   public final ActionDispatcher.ActionChain map(Object value) {
      // A non-Status argument throws ClassCastException, and a null one throws
      // NullPointerException at ordinal().
      Status status = (Status) value;
      // Only ordinals 2, 6 and 7 yield a chain. Every other status returns null, which callers
      // must handle.
      switch (status.ordinal()) {
          case 2 -> {
              return DefaultActionChain.instance;
          }
          case 6 -> {
              return StatusResultMapper.instance;
          }
          case 7 -> {
              return NoOpLoggerConfig.INSTANCE;
          }
          default -> {
              return null;
          }
      }
   }
}
