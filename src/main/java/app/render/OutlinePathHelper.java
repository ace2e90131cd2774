/*
 * Forwards a path to Outline.setPath, kept as a separate non-inlined static method by
 * @DoNotInline.
 */
package app.render;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

public abstract class OutlinePathHelper {
   @DoNotInline
   public static void setPath(@NonNull Outline outline, @NonNull Path path) {
      outline.setPath(path);
   }
}
