/*
 * Handles clicks on a SearchView, with action choosing among three behaviors: clearing the text
 * and then calling i, calling k, or, for any other value, calling p.j unless the view is hidden or
 * hiding.
 */
package app.search;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchClickListener implements View.OnClickListener {
    public final int action;
    public final SearchView searchView;

    public SearchClickListener(SearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        SearchView searchView = this.searchView;
        switch (action) {
            case 0 : {
                searchView.k.setText("");
                searchView.i();
                return;
            }
            case 1 : {
                searchView.k();
                return;
            }
            default : {
                // Clicks are ignored while C is HIDDEN or HIDING, so p.j runs only in SHOWING or
                // SHOWN.
                if (!searchView.C.equals((Object)SearchState.HIDDEN)) {
                    if (searchView.C.equals((Object)SearchState.HIDING)) {
                        return;
                    }
                    searchView.p.j();
                    return;
                }
                return;
            }
        }
    }
}
