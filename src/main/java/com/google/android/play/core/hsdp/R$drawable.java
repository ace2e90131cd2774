/*
 * Maps drawable names to integer identifiers held in public static int fields, and no method
 * computes anything. Callers read a field to obtain its number and hand that number on. Values are
 * set when the class is initialized, so no call order is required. The fields are sorted
 * alphabetically by name, and each value is higher than the one above it. Because of this strict
 * rise, each value appears under exactly one name in this list and can be mapped back to that
 * name.
 */
package com.google.android.play.core.hsdp;

/**
 * The fields are static but not final, so none is a compile-time constant. Each is read at run
 * time, cannot be a switch case label, and stays open to reassignment by any code that can reach
 * it. This differs from a plain constant table, and callers that need constant expressions cannot
 * use these fields.
 */
public final class R$drawable {
    /**
     * The abc_ entries run without a break from 0x7f08007b up to abc_vector_test at 0x7f0800c9.
     * After that the next value, avd_hide_password at 0x7f08010b, jumps well ahead, so the numbers
     * are not one dense range.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f08007b;
    public static int abc_action_bar_item_background_material = 0x7f08007c;
    public static int abc_btn_borderless_material = 0x7f08007d;
    public static int abc_btn_check_material = 0x7f08007e;
    public static int abc_btn_check_material_anim = 0x7f08007f;
    /**
     * The trailing digits in a name are part of the name, not an offset. For example,
     * abc_btn_check_to_on_mtrl_000 is 0x7f080080 and abc_btn_check_to_on_mtrl_015 is 0x7f080081,
     * only one apart.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f080080;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f080081;
    public static int abc_btn_colored_material = 0x7f080082;
    public static int abc_btn_default_mtrl_shape = 0x7f080083;
    public static int abc_btn_radio_material = 0x7f080084;
    public static int abc_btn_radio_material_anim = 0x7f080085;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080086;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080087;
    /**
     * The same holds here: the suffixes _00001 and _00012 map to 0x7f080088 and 0x7f080089.
     * Nothing here can be computed from the digits in a name.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080088;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080089;
    public static int abc_cab_background_internal_bg = 0x7f08008a;
    public static int abc_cab_background_top_material = 0x7f08008b;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f08008c;
    public static int abc_control_background_material = 0x7f08008d;
    public static int abc_dialog_material_background = 0x7f08008e;
    public static int abc_edit_text_material = 0x7f08008f;
    public static int abc_ic_ab_back_material = 0x7f080090;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080091;
    public static int abc_ic_clear_material = 0x7f080092;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080093;
    public static int abc_ic_go_search_api_material = 0x7f080094;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080095;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080096;
    public static int abc_ic_menu_overflow_material = 0x7f080097;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080098;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080099;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f08009a;
    public static int abc_ic_search_api_material = 0x7f08009b;
    public static int abc_ic_voice_search_api_material = 0x7f08009c;
    public static int abc_item_background_holo_dark = 0x7f08009d;
    public static int abc_item_background_holo_light = 0x7f08009e;
    public static int abc_list_divider_material = 0x7f08009f;
    public static int abc_list_divider_mtrl_alpha = 0x7f0800a0;
    public static int abc_list_focused_holo = 0x7f0800a1;
    public static int abc_list_longpressed_holo = 0x7f0800a2;
    public static int abc_list_pressed_holo_dark = 0x7f0800a3;
    public static int abc_list_pressed_holo_light = 0x7f0800a4;
    public static int abc_list_selector_background_transition_holo_dark = 0x7f0800a5;
    public static int abc_list_selector_background_transition_holo_light = 0x7f0800a6;
    public static int abc_list_selector_disabled_holo_dark = 0x7f0800a7;
    public static int abc_list_selector_disabled_holo_light = 0x7f0800a8;
    public static int abc_list_selector_holo_dark = 0x7f0800a9;
    public static int abc_list_selector_holo_light = 0x7f0800aa;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800ab;
    public static int abc_popup_background_mtrl_mult = 0x7f0800ac;
    public static int abc_ratingbar_indicator_material = 0x7f0800ad;
    public static int abc_ratingbar_material = 0x7f0800ae;
    public static int abc_ratingbar_small_material = 0x7f0800af;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f0800b0;
    /**
     * Likewise, _000 and _005 are 0x7f0800b1 and 0x7f0800b2, consecutive despite the suffix
     * difference of five.
     */
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800b1;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800b2;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f0800b3;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f0800b4;
    public static int abc_seekbar_thumb_material = 0x7f0800b5;
    public static int abc_seekbar_tick_mark_material = 0x7f0800b6;
    public static int abc_seekbar_track_material = 0x7f0800b7;
    public static int abc_spinner_mtrl_am_alpha = 0x7f0800b8;
    public static int abc_spinner_textfield_background_material = 0x7f0800b9;
    public static int abc_star_black_48dp = 0x7f0800ba;
    public static int abc_star_half_black_48dp = 0x7f0800bb;
    public static int abc_switch_thumb_material = 0x7f0800bc;
    public static int abc_switch_track_mtrl_alpha = 0x7f0800bd;
    public static int abc_tab_indicator_material = 0x7f0800be;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f0800bf;
    public static int abc_text_cursor_material = 0x7f0800c0;
    public static int abc_text_select_handle_left_mtrl = 0x7f0800c1;
    public static int abc_text_select_handle_middle_mtrl = 0x7f0800c2;
    public static int abc_text_select_handle_right_mtrl = 0x7f0800c3;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f0800c4;
    public static int abc_textfield_default_mtrl_alpha = 0x7f0800c5;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c6;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800c7;
    public static int abc_textfield_search_material = 0x7f0800c8;
    public static int abc_vector_test = 0x7f0800c9;
    public static int avd_hide_password = 0x7f08010b;
    public static int avd_show_password = 0x7f08010c;
    /**
     * The btn_checkbox entries take 0x7f080114 to 0x7f080117, and btn_radio begins at 0x7f080119.
     * 0x7f080118 is not assigned to any name here, so code must not assume that each number in a
     * span has a field.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f080114;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080115;
    public static int btn_checkbox_unchecked_mtrl = 0x7f080116;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080117;
    public static int btn_radio_off_mtrl = 0x7f080119;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f08011a;
    public static int btn_radio_on_mtrl = 0x7f08011b;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f08011c;
    /**
     * The design_ entries are five consecutive values, 0x7f080184 to 0x7f080188, following a jump
     * from 0x7f08011c.
     */
    public static int design_fab_background = 0x7f080184;
    public static int design_ic_visibility = 0x7f080185;
    public static int design_ic_visibility_off = 0x7f080186;
    public static int design_password_eye = 0x7f080187;
    public static int design_snackbar_background = 0x7f080188;
    /**
     * The ic_ entries are not contiguous. ic_arrow_back_black_24 is 0x7f080214 but the next,
     * ic_call_answer, is 0x7f08021d. The six ic_call entries then run consecutively to 0x7f080222.
     */
    public static int ic_arrow_back_black_24 = 0x7f080214;
    public static int ic_call_answer = 0x7f08021d;
    public static int ic_call_answer_low = 0x7f08021e;
    public static int ic_call_answer_video = 0x7f08021f;
    public static int ic_call_answer_video_low = 0x7f080220;
    public static int ic_call_decline = 0x7f080221;
    public static int ic_call_decline_low = 0x7f080222;
    public static int ic_clear_black_24 = 0x7f080225;
    public static int ic_clock_black_24dp = 0x7f080226;
    public static int ic_keyboard_black_24dp = 0x7f080235;
    /**
     * The three ic_m3_chip entries are consecutive, 0x7f080239 to 0x7f08023b. The four ic_mtrl
     * entries follow after a gap, at 0x7f08023e to 0x7f080241.
     */
    public static int ic_m3_chip_check = 0x7f080239;
    public static int ic_m3_chip_checked_circle = 0x7f08023a;
    public static int ic_m3_chip_close = 0x7f08023b;
    public static int ic_mtrl_checked_circle = 0x7f08023e;
    public static int ic_mtrl_chip_checked_black = 0x7f08023f;
    public static int ic_mtrl_chip_checked_circle = 0x7f080240;
    public static int ic_mtrl_chip_close_circle = 0x7f080241;
    public static int ic_search_black_24 = 0x7f080251;
    /**
     * logo_play_prism_24dp at 0x7f080271 sits directly before the m3_ block, which starts at
     * 0x7f080272.
     */
    public static int logo_play_prism_24dp = 0x7f080271;
    /**
     * The eleven m3_ entries form one unbroken run from 0x7f080272 to 0x7f08027c.
     */
    public static int m3_avd_hide_password = 0x7f080272;
    public static int m3_avd_show_password = 0x7f080273;
    public static int m3_bottom_sheet_drag_handle = 0x7f080274;
    public static int m3_password_eye = 0x7f080275;
    public static int m3_popupmenu_background_overlay = 0x7f080276;
    public static int m3_radiobutton_ripple = 0x7f080277;
    public static int m3_selection_control_ripple = 0x7f080278;
    public static int m3_tabs_background = 0x7f080279;
    public static int m3_tabs_line_indicator = 0x7f08027a;
    public static int m3_tabs_rounded_line_indicator = 0x7f08027b;
    public static int m3_tabs_transparent_background = 0x7f08027c;
    /**
     * The ten material_ entries run from 0x7f08027e to 0x7f080287, leaving 0x7f08027d unused
     * between the m3_ block and this one.
     */
    public static int material_cursor_drawable = 0x7f08027e;
    public static int material_ic_calendar_black_24dp = 0x7f08027f;
    public static int material_ic_clear_black_24dp = 0x7f080280;
    public static int material_ic_edit_black_24dp = 0x7f080281;
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080282;
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080283;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080284;
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080285;
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f080286;
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f080287;
    /**
     * Values jump from 0x7f080287 to 0x7f080382 here; alphabetical neighbours can be far apart
     * numerically.
     */
    public static int mtrl_bottomsheet_drag_handle = 0x7f080382;
    /**
     * The ten mtrl_checkbox_button entries take the consecutive values 0x7f080383 to 0x7f08038c,
     * in the same order as their names.
     */
    public static int mtrl_checkbox_button = 0x7f080383;
    public static int mtrl_checkbox_button_checked_unchecked = 0x7f080384;
    public static int mtrl_checkbox_button_icon = 0x7f080385;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080386;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080387;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080388;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080389;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08038a;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08038b;
    public static int mtrl_checkbox_button_unchecked_checked = 0x7f08038c;
    /**
     * The remaining mtrl_ dialog, dropdown, icon, navigation and popup entries continue the run
     * without gaps, from 0x7f08038d to 0x7f080399.
     */
    public static int mtrl_dialog_background = 0x7f08038d;
    public static int mtrl_dropdown_arrow = 0x7f08038e;
    public static int mtrl_ic_arrow_drop_down = 0x7f08038f;
    public static int mtrl_ic_arrow_drop_up = 0x7f080390;
    public static int mtrl_ic_cancel = 0x7f080391;
    public static int mtrl_ic_check_mark = 0x7f080392;
    public static int mtrl_ic_checkbox_checked = 0x7f080393;
    public static int mtrl_ic_checkbox_unchecked = 0x7f080394;
    public static int mtrl_ic_error = 0x7f080395;
    public static int mtrl_ic_indeterminate = 0x7f080396;
    public static int mtrl_navigation_bar_item_background = 0x7f080397;
    public static int mtrl_popupmenu_background = 0x7f080398;
    public static int mtrl_popupmenu_background_overlay = 0x7f080399;
    /**
     * The ten mtrl_switch_thumb entries run from 0x7f08039a to 0x7f0803a3. Their order follows the
     * spelling of each name rather than any pairing of states, so one variant cannot be derived
     * from another by arithmetic.
     */
    public static int mtrl_switch_thumb = 0x7f08039a;
    public static int mtrl_switch_thumb_checked = 0x7f08039b;
    public static int mtrl_switch_thumb_checked_pressed = 0x7f08039c;
    public static int mtrl_switch_thumb_checked_unchecked = 0x7f08039d;
    public static int mtrl_switch_thumb_pressed = 0x7f08039e;
    public static int mtrl_switch_thumb_pressed_checked = 0x7f08039f;
    public static int mtrl_switch_thumb_pressed_unchecked = 0x7f0803a0;
    public static int mtrl_switch_thumb_unchecked = 0x7f0803a1;
    public static int mtrl_switch_thumb_unchecked_checked = 0x7f0803a2;
    public static int mtrl_switch_thumb_unchecked_pressed = 0x7f0803a3;
    /**
     * mtrl_switch_track, its decoration entry and mtrl_tabs_default_indicator close the mtrl_
     * block at 0x7f0803a4 to 0x7f0803a6.
     */
    public static int mtrl_switch_track = 0x7f0803a4;
    public static int mtrl_switch_track_decoration = 0x7f0803a5;
    public static int mtrl_tabs_default_indicator = 0x7f0803a6;
    /**
     * navigation_empty_icon at 0x7f0803b0 follows a gap of nine values after 0x7f0803a6.
     */
    public static int navigation_empty_icon = 0x7f0803b0;
    /**
     * The twelve notification_ entries are consecutive, 0x7f0803b2 to 0x7f0803bd, and
     * notify_panel_notification_icon_bg takes the next value, 0x7f0803be.
     */
    public static int notification_action_background = 0x7f0803b2;
    public static int notification_bg = 0x7f0803b3;
    public static int notification_bg_low = 0x7f0803b4;
    public static int notification_bg_low_normal = 0x7f0803b5;
    public static int notification_bg_low_pressed = 0x7f0803b6;
    public static int notification_bg_normal = 0x7f0803b7;
    public static int notification_bg_normal_pressed = 0x7f0803b8;
    public static int notification_icon_background = 0x7f0803b9;
    public static int notification_oversize_large_icon_bg = 0x7f0803ba;
    public static int notification_template_icon_bg = 0x7f0803bb;
    public static int notification_template_icon_low_bg = 0x7f0803bc;
    public static int notification_tile_bg = 0x7f0803bd;
    public static int notify_panel_notification_icon_bg = 0x7f0803be;
    /**
     * The last three entries jump to 0x7f0803eb and then run consecutively to 0x7f0803ed, the
     * highest value in this list.
     */
    public static int test_level_drawable = 0x7f0803eb;
    public static int tooltip_frame_dark = 0x7f0803ec;
    public static int tooltip_frame_light = 0x7f0803ed;

    /**
     * The constructor takes no arguments and does nothing; every field is static, so an instance
     * carries no state of its own.
     */
    public R$drawable() {
    }
}
