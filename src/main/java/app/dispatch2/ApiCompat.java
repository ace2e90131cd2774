/*
 * Groups thin static wrappers around newer Android framework calls for text classification, view
 * translation, rounded window corners, render effects and scroll capture. Most methods pass their
 * arguments to one platform call and return its result. A few supply a fixed key or constant
 * instead. The class holds no state.
 */
package app.dispatch2;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.view.RoundedCorner;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.textclassifier.TextSelection;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationCallback;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ApiCompat {
    public static void noOp() {}

    public static void enableTextClassification(TextSelection.Request.Builder builder) {
        builder.setIncludeTextClassification(true);
    }

    public static void setTranslationText(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        // "android:text" is the framework's key for a view's text, so the request carries value as
        // the text to translate, and getTranslatedText reads the same key back.
        builder.setValue("android:text", value);
    }

    public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
        // Position 2 is the bottom-right constant of RoundedCorner, and the result is null when
        // the display reports no corner there.
        return windowInsets.getRoundedCorner(2);
    }

    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        // Position 3 is the bottom-left constant, and as above, null means no rounded corner is
        // known.
        return windowInsets.getRoundedCorner(3);
    }

    public static RenderEffect createOffsetRenderEffect() {
        // An offset of zero on both axes moves nothing, so the effect leaves content where it is.
        return RenderEffect.createOffsetEffect(0.0F, 0.0F);
    }

    public static void applyRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(View view, Rect rect, Point point, ScrollCaptureCallback scrollCaptureCallback) {
        return new ScrollCaptureTarget(view, rect, point, scrollCaptureCallback);
    }

    public static ViewTranslationCallback asViewTranslationCallback(Object o) {
        // This is a plain cast: an object of another type throws ClassCastException, while null
        // passes through as null.
        return (ViewTranslationCallback) o;
    }

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse viewTranslationResponse) {
        return viewTranslationResponse.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder newTranslationRequestBuilder(AutofillId autofillId, long j) {
        // The long is the virtual child id that the builder pairs with the autofill id to name the
        // view being translated.
        return new ViewTranslationRequest.Builder(autofillId, j);
    }
}
