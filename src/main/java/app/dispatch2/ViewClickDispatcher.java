/*
 * Routes View clicks to one of thirty handlers chosen by kind, with the stored target cast to the
 * type each branch needs. Most branches pass the target and clicked view to a static helper. A few
 * act on the target directly, such as clearing an edit field or toggling password masking. Because
 * target is typed Object, a mismatched kind fails with ClassCastException only when the click
 * arrives.
 */
package app.dispatch2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.chartboost.sdk.impl.g9_2;
import com.chartboost.sdk.impl.ql;
import com.inmobi.media.G3_2;
import com.inmobi.media.Mm;
import com.inmobi.media.Nm;
import com.inmobi.media.S3;
import com.yandex.div.core.view2.errors.ErrorView;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 28 have explicit cases, and anything else, negatives included, goes to the
        // final helper.
        switch (kind) {
            case 0: {
                G3_2.a((G3_2) target, view);
                return;
            }
            case 1: {
                Mm.a((Nm) target, view);
                return;
            }
            case 2: {
                S3.a((S3) target, view);
                return;
            }
            case 3: {
                ErrorView.a((ErrorView) target, view);
                return;
            }
            case 4: {
                // Clearing happens only when the handler's edit field is set. With no field, the
                // click does nothing and the icon state is not refreshed.
                textfield.ClearTextIconHandler handler = (textfield.ClearTextIconHandler)target;
                EditText editText = handler.editText;
                if (editText != null) {
                    Editable editable = editText.getText();
                    // getText can return null, so the clear is guarded, but once a field exists
                    // the icon is refreshed either way.
                    if (editable != null) editable.clear();
                    handler.refreshIconState();
                }
                return;
            }
            case 5: {
                ((textfield.IconClickHandler) target).handleClick();
                return;
            }
            case 6: {
                textfield.PasswordToggleIconHandler handler = (textfield.PasswordToggleIconHandler)target;
                TextView textView = handler.textView;
                if (textView != null) {
                    // The caret end is read before the transformation is swapped so it can be
                    // restored afterwards, and -1 means there is no selection.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = handler.textView;
                    // A field masked by PasswordTransformationMethod is unmasked by setting null,
                    // and any other state, another transformation or none, becomes masked.
                    // Example: a masked field with the caret at 5 switches to plain text, and the
                    // caret is put back at 5.
                    if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        handler.textView.setTransformationMethod(null);
                    } else {
                        handler.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Skipped when getSelectionEnd reported no selection.
                    if (selectionEnd >= 0) {
                        handler.textView.setSelection(selectionEnd);
                    }
                    // The icon is refreshed after the swap so it matches the new masked or plain
                    // state.
                    handler.refreshIconState();
                }
                return;
            }
            case 7: {
                com.yandex.div.internal.widget.SelectView.a((com.yandex.div.internal.widget.SelectView) target, view);
                return;
            }
            case 8: {
                com.yandex.div.internal.widget.SwitchView.a((com.yandex.div.internal.widget.SwitchView) target, view);
                return;
            }
            case 9: {
                g9_2.a((g9_2) target, view);
                return;
            }
            case 10: {
                ql.a((ql) target, view);
                return;
            }
            case 11: {
                com.yandex.div.internal.widget.menu.OverflowMenuWrapper.a((com.yandex.div.internal.widget.menu.OverflowMenuWrapper) target, view);
                return;
            }
            // Kinds 12 to 23 each call the static a of a different component class, passing the
            // target cast to that class.
            case 12: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentButton.a((com.mbridge.msdk.config.dynamic.baseview.ComponentButton) target, view);
                return;
            }
            case 13: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout.a((com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout) target, view);
                return;
            }
            case 14: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentGridView.a((com.mbridge.msdk.config.dynamic.baseview.ComponentGridView) target, view);
                return;
            }
            case 15: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView.a((com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView)target, view);
                return;
            }
            case 16: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentImageView.a((com.mbridge.msdk.config.dynamic.baseview.ComponentImageView)target, view);
                return;
            }
            case 17: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView.a((com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView)target, view);
                return;
            }
            case 18: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout.a((com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout)target, view);
                return;
            }
            case 19: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentListView.a((com.mbridge.msdk.config.dynamic.baseview.ComponentListView)target, view);
                return;
            }
            case 20: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout.a((com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout)target, view);
                return;
            }
            case 21: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView.a((com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView)target, view);
                return;
            }
            case 22: {
                com.mbridge.msdk.config.dynamic.baseview.ComponentTextView.a((com.mbridge.msdk.config.dynamic.baseview.ComponentTextView)target, view);
                return;
            }
            case 23: {
                com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView.a((com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView)target, view);
                return;
            }
            case 24: {
                // Here the target is cast to the native ad type, not to a view class, and the
                // clicked view is passed alongside it.
                MaxNativeAdView.b((MaxNativeAd) target, view);
                return;
            }
            case 25: {
                ((com.google.android.material.datepicker.o) target).b();
                throw null;
            }
            case 26: {
                // Kinds 26 and 27 use helpers named c and b rather than a.
                com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView.c((com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView) target, view);
                return;
            }
            case 27: {
                com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView.b((com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView) target, view);
                return;
            }
            case 28: {
                com.moloco.sdk.internal.w_2.a((com.moloco.sdk.internal.w_2) target, view);
                return;
            }
            default: {
                // Every kind not matched above, including negatives and values past 28, reaches
                // this helper.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b) target, view);
                return;
            }
        }
    }
}
