/*
 * Maps animation names to integer identifiers held in public static int fields, with nothing
 * computed at run time. Callers read a field such as abc_fade_in to get its number. The values are
 * assigned during class initialization, so no setup or call order is needed before any field is
 * read.
 */
package com.google.android.play.core.hsdp;

/**
 * Every field is static and not final. None is therefore a compile-time constant: each is read at
 * run time rather than inlined, cannot be a switch case label, and any assignment would change
 * what every later reader sees.
 */
public final class R$anim {
    /**
     * Names run in alphabetical order and their values strictly increase with them, so no two
     * names share a value. The sequence has gaps, e.g. abc_tooltip_exit is 0x7f01000b while the
     * next field is 0x7f010023, so no identifier may be derived by adding an offset to another.
     */
    public static int abc_fade_in = 0x7f010000;
    public static int abc_fade_out = 0x7f010001;
    public static int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static int abc_popup_enter = 0x7f010003;
    public static int abc_popup_exit = 0x7f010004;
    public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static int abc_slide_in_bottom = 0x7f010006;
    public static int abc_slide_in_top = 0x7f010007;
    public static int abc_slide_out_bottom = 0x7f010008;
    public static int abc_slide_out_top = 0x7f010009;
    public static int abc_tooltip_enter = 0x7f01000a;
    public static int abc_tooltip_exit = 0x7f01000b;
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010023;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010024;
    public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010025;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010026;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010027;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010028;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010029;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01002a;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01002b;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01002c;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01002d;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01002e;
    public static int design_bottom_sheet_slide_in = 0x7f01002f;
    public static int design_bottom_sheet_slide_out = 0x7f010030;
    public static int design_snackbar_in = 0x7f010031;
    public static int design_snackbar_out = 0x7f010032;
    /**
     * Another gap sits between design_snackbar_out at 0x7f010032 and this field at 0x7f010035, so
     * neighbouring lines are not always neighbouring numbers.
     */
    public static int fragment_fast_out_extra_slow_in = 0x7f010035;
    public static int linear_indeterminate_line1_head_interpolator = 0x7f010036;
    public static int linear_indeterminate_line1_tail_interpolator = 0x7f010037;
    public static int linear_indeterminate_line2_head_interpolator = 0x7f010038;
    public static int linear_indeterminate_line2_tail_interpolator = 0x7f010039;
    public static int m3_bottom_sheet_slide_in = 0x7f01003a;
    public static int m3_bottom_sheet_slide_out = 0x7f01003b;
    public static int m3_motion_fade_enter = 0x7f01003c;
    public static int m3_motion_fade_exit = 0x7f01003d;
    public static int m3_side_sheet_enter_from_left = 0x7f01003e;
    public static int m3_side_sheet_enter_from_right = 0x7f01003f;
    public static int m3_side_sheet_exit_to_left = 0x7f010040;
    public static int m3_side_sheet_exit_to_right = 0x7f010041;
    public static int mtrl_bottom_sheet_slide_in = 0x7f010046;
    public static int mtrl_bottom_sheet_slide_out = 0x7f010047;
    public static int mtrl_card_lowers_interpolator = 0x7f010048;

    /**
     * The no-argument constructor does nothing; all data lives in static fields, so an instance
     * holds no state.
     */
    public R$anim() {
    }
}
