/*
 * Forwards a path to Outline.setConvexPath from a static method that @DoNotInline keeps from being
 * inlined into callers.
 */
package app.render;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

public abstract class OutlineConvexPathHelper {
   @DoNotInline
   public static void setConvexPath(@NonNull Outline outline, @NonNull Path path) {
      outline.setConvexPath(path);
   }
}
