/*
 * Applies window insets for a SearchView in two ways: c pads the view h_2 horizontally from stored
 * relative padding plus system insets, and onApplyWindowInsets forwards the insets to
 * SearchView.e.
 */
package app.search;

import G3.W;
import G3.X_2;
import G3.Y_2;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

public final class SearchInsetsListener implements W, OnApplyWindowInsetsListener {
    public final SearchView searchView;

    public SearchInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public WindowInsetsCompat c(View t, WindowInsetsCompat windowInsets, X_2 relativePadding) {
        View mh = this.searchView.h_2;
        boolean ch = Y_2.c(mh);
        // When Y_2.c is true for the view, the a and c values swap sides. For example, with a=16,
        // c=8 and a left inset of 24, the left padding is 40 normally and 32 when swapped.
        int start = ch ? relativePadding.c : relativePadding.a;
        int end = ch ? relativePadding.a : relativePadding.c;
        mh.setPadding(start += windowInsets.getSystemWindowInsetLeft(),
                relativePadding.b,
                end += windowInsets.getSystemWindowInsetRight(),
                relativePadding.d);
        return windowInsets;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        SearchView.e(this.searchView, insets);
        return insets;
    }
}
