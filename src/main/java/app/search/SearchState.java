/*
 * Names four visibility phases; SearchClickListener ignores clicks in HIDDEN and HIDING.
 */
package app.search;

public enum  SearchState {
    HIDING,
    HIDDEN,
    SHOWING,
    SHOWN


}
