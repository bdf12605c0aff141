package com.velnenor.motiongraphforxperia;

/**
 * Drawable IDs use type byte 0x02 and run without gaps from 0x0000 to 0x0071, one per field in
 * name order.
 */
public final class R$drawable {
  /**
   * Index 0x0000 falls to this entry because it sorts first by name; a new drawable placed earlier
   * in sort order would move every later index.
   */
  public static final int cam_cap_mode_motiongraph_icn=0x7f020000;
        public static final int cam_capture_button_photo_bg_icn=0x7f020001;
        public static final int cam_capture_button_video_icn=0x7f020002;
        public static final int cam_capture_button_video_pressed_icn=0x7f020003;
        public static final int cam_dialog_separator_icn=0x7f020004;
        public static final int cam_ev_level_dialog_scale_land_icn=0x7f020005;
        public static final int cam_ev_level_dialog_scale_number_land_icn=0x7f020006;
        public static final int cam_ev_level_dialog_scale_number_port_icn=0x7f020007;
        public static final int cam_ev_level_dialog_scale_port_icn=0x7f020008;
        public static final int cam_ev_level_indicator_land_icn=0x7f020009;
  public static final int cam_ev_level_indicator_land_pressed_icn=0x7f02000a;
        public static final int cam_ev_wb_custom_icn=0x7f02000b;
        public static final int cam_ev_wb_icn=0x7f02000c;
        public static final int cam_ev_white_balance_dialog_pressed_icn=0x7f02000d;
        public static final int cam_ev_white_balance_dialog_selected_icn=0x7f02000e;
        public static final int cam_flash_torch_icn=0x7f02000f;
        public static final int cam_flash_torch_off_icn=0x7f020010;
        public static final int cam_photo_stack_file_corrupted_icn=0x7f020011;
        public static final int cam_photo_stack_photo_frame_icn=0x7f020012;
        public static final int cam_photo_stack_photo_frame_pressed_icn=0x7f020013;
        public static final int cam_photo_stack_video_icn=0x7f020014;
        public static final int cam_scene_selection_icn=0x7f020015;
        public static final int cam_scenes_beach_icn=0x7f020016;
        public static final int cam_scenes_landscape_icn=0x7f020017;
        public static final int cam_scenes_nightportrait_icn=0x7f020018;
        public static final int cam_scenes_nightscene_icn=0x7f020019;
        public static final int cam_scenes_party_icn=0x7f02001a;
        public static final int cam_scenes_snow_icn=0x7f02001b;
        public static final int cam_scenes_sports_icn=0x7f02001c;
        public static final int cam_shortcut_dialog_background_icn=0x7f02001d;
        public static final int cam_shortcut_dialog_item_highlighted_rect_bottom_rounded_icn=0x7f02001e;
        public static final int cam_shortcut_dialog_item_highlighted_rect_icn=0x7f02001f;
        public static final int cam_shortcut_dialog_item_highlighted_rect_upper_rounded_icn=0x7f020020;
        public static final int cam_shortcut_dialog_item_pressed_rect_bottom_rounded_icn=0x7f020021;
        public static final int cam_shortcut_dialog_item_pressed_rect_icn=0x7f020022;
        public static final int cam_shortcut_dialog_item_pressed_rect_upper_rounded_icn=0x7f020023;
        public static final int cam_shortcut_dialog_title_bg_icn=0x7f020024;
        public static final int cam_shortcut_dialog_tworow_background_left_bottom_rounded_icn=0x7f020025;
        public static final int cam_shortcut_dialog_tworow_background_right_bottom_rounded_icn=0x7f020026;
        public static final int cam_shortcut_dialog_tworow_item_highlighted_left_bottom_rounded_icn=0x7f020027;
        public static final int cam_shortcut_dialog_tworow_item_highlighted_right_bottom_rounded_icn=0x7f020028;
        public static final int cam_shortcut_dialog_tworow_item_pressed_left_bottom_rounded_icn=0x7f020029;
        public static final int cam_shortcut_dialog_tworow_item_pressed_right_bottom_rounded_icn=0x7f02002a;
        public static final int cam_shortcut_icon_pressed_square_bg_icn=0x7f02002b;
        public static final int cam_white_balance_auto_icn=0x7f02002c;
        public static final int cam_white_balance_cloudy_icn=0x7f02002d;
        public static final int cam_white_balance_daylight_icn=0x7f02002e;
        public static final int cam_white_balance_fluorescent_icn=0x7f02002f;
        public static final int cam_white_balance_incandescent_icn=0x7f020030;
  /**
   * The capture_ drawables continue straight on from the last cam_ entry at 0x0030 with no gap, so
   * the indices follow alphabetical order across name prefixes.
   */
  public static final int capture_cggen_progressbar=0x7f020031;
        public static final int capture_cover_bottom=0x7f020032;
  public static final int capture_cover_left=0x7f020033;
        public static final int capture_cover_right=0x7f020034;
  public static final int capture_cover_top=0x7f020035;
  public static final int capture_ev_thumb=0x7f020036;
  public static final int capture_progressbar=0x7f020037;
  public static final int capture_rec_button=0x7f020038;
  public static final int capture_thumbnail_button=0x7f020039;
  public static final int capture_wb_auto_button=0x7f02003a;
  public static final int capture_wb_cloudy_button=0x7f02003b;
  public static final int capture_wb_daylight_button=0x7f02003c;
  public static final int capture_wb_fluorescent_button=0x7f02003d;
  public static final int capture_wb_incandescent_button=0x7f02003e;
  public static final int edit_finish_button=0x7f02003f;
  public static final int edit_trim_thumb=0x7f020040;
   /**
    * The mg_ drawables take the contiguous block from 0x0041 to 0x0067.
    */
   public static final int mg_background=0x7f020041;
   public static final int mg_edit_move_button=0x7f020042;
   public static final int mg_edit_move_button_pressed=0x7f020043;
   public static final int mg_edit_move_button_selected=0x7f020044;
   public static final int mg_edit_move_icon=0x7f020045;
   public static final int mg_edit_move_icon_selected=0x7f020046;
   public static final int mg_edit_stop_button=0x7f020047;
   public static final int mg_edit_stop_button_pressed=0x7f020048;
   public static final int mg_edit_stop_button_selected=0x7f020049;
   public static final int mg_edit_stop_icon=0x7f02004a;
   public static final int mg_edit_stop_icon_selected=0x7f02004b;
   public static final int mg_finish_button=0x7f02004c;
   public static final int mg_finish_button_disable=0x7f02004d;
   public static final int mg_finish_button_port=0x7f02004e;
   public static final int mg_finish_button_port_disable=0x7f02004f;
   public static final int mg_finish_button_port_pressed=0x7f020050;
   public static final int mg_finish_button_pressed=0x7f020051;
   public static final int mg_icn_display=0x7f020052;
   public static final int mg_icn_focus_area=0x7f020053;
   public static final int mg_icn_focus_center=0x7f020054;
   public static final int mg_icn_focus_infinite=0x7f020055;
   public static final int mg_icn_focus_touch=0x7f020056;
   public static final int mg_icn_info=0x7f020057;
   public static final int mg_icn_question=0x7f020058;
   public static final int mg_icn_repeat_a=0x7f020059;
   public static final int mg_icn_repeat_b=0x7f02005a;
   public static final int mg_icn_speed=0x7f02005b;
   public static final int mg_knob=0x7f02005c;
   public static final int mg_popup_bg=0x7f02005d;
   public static final int mg_process_bg=0x7f02005e;
   public static final int mg_process_progress=0x7f02005f;
   public static final int mg_seekbar_bg=0x7f020060;
   public static final int mg_seekbar_control=0x7f020061;
   public static final int mg_seekbar_control_pressed=0x7f020062;
   public static final int mg_seekbar_progress=0x7f020063;
   public static final int mg_speed_fast_icn=0x7f020064;
   public static final int mg_speed_high_icn=0x7f020065;
   public static final int mg_speed_low_icn=0x7f020066;
   public static final int mg_speed_slow_icn=0x7f020067;
  public static final int rotate_dialog_background=0x7f020068;
   /**
    * The tutorial_ drawables come last, from 0x0069 to 0x0071; tutorial_image_1 holds the highest
    * index.
    */
   public static final int tutorial_1_1=0x7f020069;
   public static final int tutorial_1_2=0x7f02006a;
   public static final int tutorial_1_3=0x7f02006b;
   public static final int tutorial_1_4=0x7f02006c;
   public static final int tutorial_1_5=0x7f02006d;
   public static final int tutorial_1_6=0x7f02006e;
   public static final int tutorial_2=0x7f02006f;
   public static final int tutorial_dialog_divider=0x7f020070;
   public static final int tutorial_image_1=0x7f020071;
}
