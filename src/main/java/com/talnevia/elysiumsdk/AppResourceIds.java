/*
 * Holds the integer resource IDs for this module's drawables, layouts, strings and views, grouped
 * into nested classes so code reads them as AppResourceIds.layout.x or AppResourceIds.ViewIds.y.
 * The binding classes in the databinding package use the layout IDs to inflate and the view IDs to
 * look up children by ID.
 */
package com.talnevia.elysiumsdk;

/**
 * Resource IDs for the module's drawables, layouts, strings and views.
 */
public final class AppResourceIds {
    /**
     * Private constructors here and in each nested class keep these groups as holders of static
     * values only; no code can create an instance.
     */
    private AppResourceIds() {
    }

    public static final class drawable {
        public static int talnevia_force_update_button_bg = 2131231116;
        public static int talnevia_force_update_dialog_bg = 2131231117;

        private drawable() {
        }
    }

    public static final class layout {
        /**
         * Each layout here is inflated by its own binding class in the databinding package:
         * DialogReviewGatingBinding, TalneviaDialogForceUpdateBinding and
         * TalneviaFragmentPaywallBinding.
         */
        public static int dialog_review_gating = 2131558531;
        public static int talnevia_dialog_force_update = 2131558533;
        public static int talnevia_fragment_paywall = 2131558534;

        private layout() {
        }
    }

    public static final class string {
        public static int talnevia_force_update_action_cancel = 2131952021;
        public static int talnevia_force_update_action_update = 2131952022;
        public static int talnevia_force_update_message = 2131952023;
        public static int talnevia_force_update_title = 2131952024;
        public static int talnevia_paywall_unknown_error = 2131952025;
        public static int review_gating_decline = 2131952547;
        public static int review_gating_share_confirm = 2131952548;
        public static int review_gating_share_message = 2131952549;
        public static int review_gating_share_title = 2131952550;
        public static int review_gating_subtitle = 2131952551;
        public static int review_gating_title = 2131952552;

        private string() {
        }
    }

    /**
     * Child view IDs that the bindings' bind methods require. Each must match an id in the
     * corresponding layout, or bind throws when it runs.
     */
    public static final class ViewIds {
        public static int talnevia_force_update_button = 2131362151;
        public static int talnevia_force_update_cancel = 2131362152;
        public static int talnevia_force_update_message = 2131362153;
        public static int talnevia_force_update_title = 2131362154;
        public static int talnevia_paywall_container = 2131362155;
        public static int talnevia_paywall_loading = 2131362156;
        public static int rb_review_gating = 2131362812;

        private ViewIds() {
        }
    }
}
