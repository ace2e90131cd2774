/*
 * Maps resource names to int ids, one nested class per resource type, and ends with styleable
 * arrays plus the indexes into them. Nothing here runs logic: every field is a public static int
 * or int array without final, so it can be reassigned, and each class, outer and nested, has only
 * a private constructor and is used statically. Styleable index fields pick entries of those
 * arrays, and many entries repeat values held in attr.
 */
package androidx.coordinatorlayout;

public final class ResourceIds {
    private ResourceIds() {}

    /**
     * Attribute ids; values rise in the same order as the alphabetical names, with gaps such as
     * keylines 2130969280 to layout_anchor 2130969293, so one id cannot be derived from another by
     * offset.
     */
    public static final class attr {
        /**
         * The same value sits at ColorStateListItem[3], the entry that ColorStateListItem_alpha
         * selects.
         */
        public static int alpha = 2130968634;
        public static int coordinatorLayoutStyle = 2130968942;
        /**
         * Also entry 5 of FontFamilyFont, chosen by FontFamilyFont_font.
         */
        public static int font = 2130969158;
        /**
         * fontProviderAuthority to fontProviderQuery reappear as FontFamily entries 0, 1, 3, 4, 5
         * and 6; entries 2 and 7 hold values with no field in this class.
         */
        public static int fontProviderAuthority = 2130969160;
        public static int fontProviderCerts = 2130969161;
        public static int fontProviderFetchStrategy = 2130969163;
        public static int fontProviderFetchTimeout = 2130969164;
        public static int fontProviderPackage = 2130969165;
        public static int fontProviderQuery = 2130969166;
        /**
         * fontStyle, fontVariationSettings and fontWeight are consecutive ids and fill
         * FontFamilyFont entries 6, 7 and 8.
         */
        public static int fontStyle = 2130969168;
        public static int fontVariationSettings = 2130969169;
        public static int fontWeight = 2130969170;
        /**
         * Entry 0 of styleable CoordinatorLayout; CoordinatorLayout_keylines has no initializer,
         * defaults to 0 and so selects it.
         */
        public static int keylines = 2130969280;
        /**
         * layout_anchor through layout_keyline fill CoordinatorLayout_Layout entries 1 to 6 in
         * declaration order.
         */
        public static int layout_anchor = 2130969293;
        public static int layout_anchorGravity = 2130969294;
        public static int layout_behavior = 2130969295;
        public static int layout_dodgeInsetEdges = 2130969344;
        public static int layout_insetEdge = 2130969354;
        public static int layout_keyline = 2130969355;
        /**
         * Entry 1 of styleable CoordinatorLayout, picked by CoordinatorLayout_statusBarBackground.
         */
        public static int statusBarBackground = 2130969776;
        /**
         * The highest attr id here, and the last entry, index 9, of FontFamilyFont.
         */
        public static int ttcIndex = 2130970000;

        private attr() {}
    }

    /**
     * Color ids; the first two are consecutive, then the values jump to 2131100690.
     */
    public static final class color {
        public static int notification_action_color_filter = 2131100654;
        public static int notification_icon_bg_color = 2131100655;
        public static int ripple_material_light = 2131100690;
        public static int secondary_text_default_material_light = 2131100692;

        private color() {}
    }

    /**
     * Dimension ids, ascending with the names; seven compat_ values run from 2131165283 to
     * 2131165289, then the notification_ values restart at 2131166304.
     */
    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165283;
        public static int compat_button_inset_vertical_material = 2131165284;
        public static int compat_button_padding_horizontal_material = 2131165285;
        public static int compat_button_padding_vertical_material = 2131165286;
        public static int compat_control_corner_material = 2131165287;
        public static int compat_notification_large_icon_max_height = 2131165288;
        public static int compat_notification_large_icon_max_width = 2131165289;
        /**
         * notification_action_icon_size through notification_top_pad_large_text are fifteen
         * consecutive ids, 2131166304 to 2131166318.
         */
        public static int notification_action_icon_size = 2131166304;
        public static int notification_action_text_size = 2131166305;
        public static int notification_big_circle_margin = 2131166306;
        public static int notification_content_margin_start = 2131166307;
        public static int notification_large_icon_height = 2131166308;
        public static int notification_large_icon_width = 2131166309;
        public static int notification_main_column_padding_top = 2131166310;
        public static int notification_media_narrow_margin = 2131166311;
        public static int notification_right_icon_size = 2131166312;
        public static int notification_right_side_padding_top = 2131166313;
        public static int notification_small_icon_background_padding = 2131166314;
        public static int notification_small_icon_size_as_large = 2131166315;
        public static int notification_subtext_size = 2131166316;
        public static int notification_top_pad = 2131166317;
        public static int notification_top_pad_large_text = 2131166318;

        private dimen() {}
    }

    /**
     * Drawable ids, ascending; 2131231674 is skipped between notification_icon_background and
     * notification_template_icon_bg, so adding 1 to the former does not give the latter.
     */
    public static final class drawable {
        public static int notification_action_background = 2131231666;
        public static int notification_bg = 2131231667;
        public static int notification_bg_low = 2131231668;
        public static int notification_bg_low_normal = 2131231669;
        public static int notification_bg_low_pressed = 2131231670;
        public static int notification_bg_normal = 2131231671;
        public static int notification_bg_normal_pressed = 2131231672;
        public static int notification_icon_background = 2131231673;
        public static int notification_template_icon_bg = 2131231675;
        public static int notification_template_icon_low_bg = 2131231676;
        public static int notification_tile_bg = 2131231677;
        public static int notify_panel_notification_icon_bg = 2131231678;

        private drawable() {}
    }

    /**
     * View ids, ordered by name as text rather than by number: accessibility_custom_action_10
     * (2131361815) comes right after _1 and _2 is 2131361825, so accessibility_custom_action_0
     * plus 2 gives _10, not _2; look each custom action up by its field.
     */
    public static final class ViewIds {
        public static int accessibility_action_clickable_span = 2131361812;
        public static int accessibility_custom_action_0 = 2131361813;
        public static int accessibility_custom_action_1 = 2131361814;
        public static int accessibility_custom_action_10 = 2131361815;
        public static int accessibility_custom_action_11 = 2131361816;
        public static int accessibility_custom_action_12 = 2131361817;
        public static int accessibility_custom_action_13 = 2131361818;
        public static int accessibility_custom_action_14 = 2131361819;
        public static int accessibility_custom_action_15 = 2131361820;
        public static int accessibility_custom_action_16 = 2131361821;
        public static int accessibility_custom_action_17 = 2131361822;
        public static int accessibility_custom_action_18 = 2131361823;
        public static int accessibility_custom_action_19 = 2131361824;
        public static int accessibility_custom_action_2 = 2131361825;
        public static int accessibility_custom_action_20 = 2131361826;
        public static int accessibility_custom_action_21 = 2131361827;
        public static int accessibility_custom_action_22 = 2131361828;
        public static int accessibility_custom_action_23 = 2131361829;
        public static int accessibility_custom_action_24 = 2131361830;
        public static int accessibility_custom_action_25 = 2131361831;
        public static int accessibility_custom_action_26 = 2131361832;
        public static int accessibility_custom_action_27 = 2131361833;
        public static int accessibility_custom_action_28 = 2131361834;
        public static int accessibility_custom_action_29 = 2131361835;
        public static int accessibility_custom_action_3 = 2131361836;
        public static int accessibility_custom_action_30 = 2131361837;
        public static int accessibility_custom_action_31 = 2131361838;
        public static int accessibility_custom_action_4 = 2131361839;
        public static int accessibility_custom_action_5 = 2131361840;
        public static int accessibility_custom_action_6 = 2131361841;
        public static int accessibility_custom_action_7 = 2131361842;
        public static int accessibility_custom_action_8 = 2131361843;
        public static int accessibility_custom_action_9 = 2131361844;
        public static int action_container = 2131361858;
        public static int action_divider = 2131361860;
        public static int action_image = 2131361861;
        public static int action_text = 2131361868;
        public static int actions = 2131361869;
        public static int async = 2131361930;
        public static int blocking = 2131361958;
        public static int bottom = 2131361969;
        public static int chronometer = 2131362025;
        public static int dialog_button = 2131362097;
        public static int end = 2131362159;
        public static int forever = 2131362243;
        public static int icon = 2131362313;
        public static int icon_group = 2131362316;
        public static int info = 2131362334;
        public static int italic = 2131362356;
        public static int left = 2131362382;
        /**
         * line1 and line3 are adjacent ids, 2131362387 and 2131362388.
         */
        public static int line1 = 2131362387;
        public static int line3 = 2131362388;
        public static int none = 2131362691;
        public static int normal = 2131362692;
        public static int notification_background = 2131362695;
        public static int notification_main_column = 2131362696;
        public static int notification_main_column_container = 2131362697;
        public static int right = 2131362822;
        public static int right_icon = 2131362824;
        public static int right_side = 2131362826;
        public static int start = 2131362906;
        public static int tag_accessibility_actions = 2131362931;
        public static int tag_accessibility_clickable_spans = 2131362932;
        public static int tag_accessibility_heading = 2131362933;
        public static int tag_accessibility_pane_title = 2131362934;
        public static int tag_screen_reader_focusable = 2131362939;
        public static int tag_transition_group = 2131362942;
        public static int tag_unhandled_key_event_manager = 2131362943;
        public static int tag_unhandled_key_listeners = 2131362944;
        public static int text = 2131362953;
        public static int text2 = 2131362955;
        public static int time = 2131362973;
        public static int title = 2131362976;
        public static int top = 2131362994;

        private ViewIds() {}
    }

    /**
     * Holds one id; string below holds another with the same status_bar_notification_info_ prefix,
     * but the two belong to different resource types and have unrelated values.
     */
    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427421;

        private integer() {}
    }

    /**
     * Layout ids; notification_action and notification_action_tombstone are adjacent, then the
     * values jump from 2131558710 to 2131558717.
     */
    public static final class layout {
        public static int custom_dialog = 2131558506;
        public static int notification_action = 2131558709;
        public static int notification_action_tombstone = 2131558710;
        public static int notification_template_custom_big = 2131558717;
        public static int notification_template_icon_group = 2131558718;
        public static int notification_template_part_chronometer = 2131558722;
        public static int notification_template_part_time = 2131558723;

        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131952595;

        private string() {}
    }

    /**
     * Style ids; the five TextAppearance_Compat_Notification values are not consecutive, for
     * example 2132017761 is followed by 2132017763.
     */
    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017760;
        public static int TextAppearance_Compat_Notification_Info = 2132017761;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017763;
        public static int TextAppearance_Compat_Notification_Time = 2132017766;
        public static int TextAppearance_Compat_Notification_Title = 2132017768;
        public static int Widget_Compat_NotificationActionContainer = 2132018141;
        public static int Widget_Compat_NotificationActionText = 2132018142;
        public static int Widget_Support_CoordinatorLayout = 2132018451;

        private style() {}
    }

    /**
     * Index fields come first and arrays last. Each index is a position in the array named by its
     * longest matching prefix and is below that array's length; for example
     * FontFamily_fontProviderFetchStrategy = 3 selects FontFamily[3] = 2130969163, the value of
     * attr.fontProviderFetchStrategy. Index fields without an initializer hold Java's default 0
     * and select the first entry.
     */
    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        /**
         * Selects 16843551, not attr.alpha; that value is reached through ColorStateListItem_alpha
         * = 3.
         */
        public static int ColorStateListItem_android_alpha = 1;
        /**
         * Defaults to 0, selecting 16843173.
         */
        public static int ColorStateListItem_android_color;
        public static int ColorStateListItem_android_lStar = 2;
        /**
         * Index 4 selects 2130969281; attr has no field with this value.
         */
        public static int ColorStateListItem_lStar = 4;
        /**
         * Defaults to 0, selecting CoordinatorLayout_Layout[0] = 16842931, the only entry there
         * absent from attr.
         */
        public static int CoordinatorLayout_Layout_android_layout_gravity;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines;
        public static int CoordinatorLayout_statusBarBackground = 1;
        /**
         * Defaults to 0. The five android_ indexes follow array values, not names:
         * android_fontWeight = 1 precedes android_fontStyle = 2 because 16844083 is below
         * 16844095.
         */
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        /**
         * Indexes 5 to 9 select the entries equal to attr font, fontStyle, fontVariationSettings,
         * fontWeight and ttcIndex.
         */
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        /**
         * Defaults to 0, selecting 2130969160, the value of attr.fontProviderAuthority.
         */
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts = 1;
        /**
         * Index 2 selects 2130969162, which no attr field here holds; the same is true of index 7,
         * FontFamily_fontProviderSystemFontFamily.
         */
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        /**
         * Defaults to 0, selecting 16843173, the same value as ColorStateListItem[0].
         */
        public static int GradientColorItem_android_color;
        public static int GradientColorItem_android_offset = 1;
        /**
         * GradientColor indexes 0 to 11 each occur once, so each of the array's twelve entries has
         * exactly one name.
         */
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        /**
         * Defaults to 0, selecting 16843165, the array's first and smallest entry.
         */
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        /**
         * Every array is sorted ascending, and index order follows that sort rather than name
         * order. Because the arrays are non-final and mutable, replacing the field or writing to
         * an entry changes what every later reader sees.
         */
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968634, 2130969281};
        /**
         * Holds attr.keylines, then attr.statusBarBackground.
         */
        public static int[] CoordinatorLayout = {2130969280, 2130969776};
        /**
         * Entries 1 to 6 equal attr layout_anchor, layout_anchorGravity, layout_behavior,
         * layout_dodgeInsetEdges, layout_insetEdge and layout_keyline.
         */
        public static int[] CoordinatorLayout_Layout = {16842931, 2130969293, 2130969294, 2130969295, 2130969344, 2130969354, 2130969355};
        /**
         * Eight entries, indexes 0 to 7; six of them match attr font provider fields.
         */
        public static int[] FontFamily = {2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969158, 2130969168, 2130969169, 2130969170, 2130970000};
        /**
         * Twelve entries, none matching an attr field.
         */
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Two entries, the first shared with ColorStateListItem.
         */
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {}
    }
}
