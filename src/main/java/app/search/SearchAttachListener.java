/*
 * Registers the SearchBar's o and p pair with AccessibilityManagerCompat when the view attaches to
 * a window, and removes the same pair when it detaches. The registration therefore lasts only
 * while the view is attached.
 */
package app.search;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.search.SearchBar;

public final class SearchAttachListener implements View.OnAttachStateChangeListener {
    public final SearchBar searchBar;

    public SearchAttachListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        SearchBar bar = searchBar;
        AccessibilityManagerCompat.addTouchExplorationStateChangeListener(bar.o, bar.p);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        SearchBar bar = searchBar;
        AccessibilityManagerCompat.removeTouchExplorationStateChangeListener(bar.o, bar.p);
    }
}
