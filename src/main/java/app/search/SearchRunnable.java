/*
 * Performs one of four deferred SearchView actions, chosen by action. It can show the soft
 * keyboard for field k, hide it while moving focus away, or call k() or i() on the view. Keyboard
 * changes go through the window insets controller when flag A is set and a controller exists;
 * otherwise they go through InputMethodManager.
 */
package app.search;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.search.SearchView;

public final class SearchRunnable implements Runnable {
    public final int action;
    public final SearchView searchView;

    public SearchRunnable(SearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override
    public void run() {
        switch (action) {
            case 0 : {
                View editText = searchView.k;
                if (editText.requestFocus()) {
                    // Event type 8 is TYPE_VIEW_FOCUSED, sent only when focus was actually gained.
                    editText.sendAccessibilityEvent(8);
                }
                if (searchView.A) {
                    WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(editText);
                    boolean isReady = controller != null;
                    if (isReady) {
                        controller.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                // This fallback is also taken when A is set but no controller exists; flag 1 is
                // SHOW_IMPLICIT.
                InputMethodManager imm = ContextCompat.<InputMethodManager>getSystemService(editText.getContext(), InputMethodManager.class);
                imm.showSoftInput((View)editText, 1);
                return;
            }
            case 1 : {
                View editText2 = searchView.k;
                editText2.clearFocus();
                // Focus is handed to view u, when present, after the field is cleared.
                View mb = searchView.u;
                boolean isab = mb != null;
                if (isab) {
                    mb.requestFocus();
                }
                if (searchView.A) {
                    WindowInsetsControllerCompat controller2 = ViewCompat.getWindowInsetsController(editText2);
                    boolean isReady2 = controller2 != null;
                    if (isReady2) {
                        controller2.hide(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                InputMethodManager imm = (InputMethodManager) ContextCompat.getSystemService(
                        editText2.getContext(), InputMethodManager.class);
                // Flag 0 asks to hide with no extra conditions; without a manager, nothing
                // happens.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
                    return;
                }
                return;
            }
            case 2 : {
                searchView.k();
                return;
            }
            default : {
                searchView.i();
            }
        }
    }
}
