/*
 * Holds integer resource ids grouped by resource type in nested holder classes, so callers reach
 * them as SolriviaResources.layout.button_close and similar.
 */
package com.solrivia.mobile;

/**
 * The private constructors here and in each nested class keep the holders from being instantiated,
 * so all access goes through the static fields.
 */
public final class SolriviaResources {

    public static final class layout {
        public static int button_close = 2131558450;

        private layout() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132148235;

        private xml() {
        }
    }

    public static final class style {
        public static int FullScreenDialogTheme = 2132017539;

        private style() {
        }
    }

    public static final class anim {
        public static int fade_in = 2130772019;
        public static int fade_out = 2130772020;

        private anim() {
        }
    }

    /**
     * ViewIds.button_close holds a different value from layout.button_close despite the shared
     * name, so use the holder that matches the kind of lookup being done.
     */
    public static final class ViewIds {
        public static int button_close = 2131361995;

        private ViewIds() {
        }
    }

    private SolriviaResources() {
    }
}
