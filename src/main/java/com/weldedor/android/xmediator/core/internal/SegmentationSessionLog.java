/*
 * Holds one constant string naming the segmentation session log category.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class SegmentationSessionLog {

  @NotNull
  public static final String category = "SEG-SESSION-DB";
}
