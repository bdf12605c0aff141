package com.velnenor.motiongraphforxperia;

/**
 * String IDs use type byte 0x06 and span 0x0000 to 0x005d. Their order is not alphabetical: the
 * pref_ keys hold the lowest indices, 0x0000 to 0x0011.
 */
public final class R$string {
        public static final int ask_cancel_output_gif=0x7f060014;
  public static final int ask_dispose_capture_result=0x7f060015;
  public static final int button_move=0x7f060016;
  public static final int button_next=0x7f060029;
  public static final int button_preview=0x7f060019;
  public static final int button_speed=0x7f060017;
  public static final int button_stop=0x7f060018;
        public static final int cam_3d_strings_dialog_processing_saving_image_title_txt=0x7f06002a;
  public static final int cam_strings_accessibility_capturing_mode_txt=0x7f06002b;
  public static final int cam_strings_accessibility_opening_recent_photo_txt=0x7f06002c;
  public static final int cam_strings_error_device_not_available_txt=0x7f06002d;
  public static final int cam_strings_error_dialog_title_txt=0x7f06002e;
  public static final int cam_strings_error_fatal_txt=0x7f06002f;
  public static final int cam_strings_error_high_temp_already_high_txt=0x7f060030;
        public static final int cam_strings_error_high_temp_ask_shut_down_title_txt=0x7f060031;
  public static final int cam_strings_error_high_temp_shutting_down_txt=0x7f060032;
  public static final int cam_strings_error_memory_ims_unavailable_txt=0x7f060033;
  public static final int cam_strings_error_memory_title_txt=0x7f060034;
  /**
   * This title is 0x0050, far above its message string at 0x0035, so related strings need not sit
   * next to each other.
   */
  public static final int cam_strings_error_message_during_voice_call_title_txt=0x7f060050;
  public static final int cam_strings_error_message_during_voice_call_txt=0x7f060035;
  public static final int cam_strings_ev_title_cy_txt=0x7f060036;
        public static final int cam_strings_focus_mode_infinity_txt=0x7f060037;
  public static final int cam_strings_focus_mode_title_txt=0x7f060038;
  public static final int cam_strings_focus_mode_touch_focus_txt=0x7f060039;
  public static final int cam_strings_light_txt=0x7f06003a;
  public static final int cam_strings_preview_edit_txt=0x7f06004e;
  public static final int cam_strings_save_error_dialog_title_txt=0x7f06003b;
  public static final int cam_strings_scenes_beach_cy_txt=0x7f06003c;
  public static final int cam_strings_scenes_landscape_txt=0x7f06003d;
  public static final int cam_strings_scenes_nightportrait_txt=0x7f06003e;
  public static final int cam_strings_scenes_nightscene_txt=0x7f06003f;
  public static final int cam_strings_scenes_party_txt=0x7f060040;
  public static final int cam_strings_scenes_portrait_txt=0x7f060041;
  public static final int cam_strings_scenes_snow_cy_txt=0x7f06004d;
  public static final int cam_strings_scenes_sports_txt=0x7f060042;
  public static final int cam_strings_scenes_title_txt=0x7f060043;
  public static final int cam_strings_settings_auto_txt=0x7f060044;
  public static final int cam_strings_settings_off_txt=0x7f060045;
  public static final int cam_strings_settings_on_txt=0x7f060046;
  public static final int cam_strings_settings_save_photos_txt=0x7f06004f;
  public static final int cam_strings_store_fail_txt=0x7f060047;
  public static final int cam_strings_white_balance_auto_cy_txt=0x7f060048;
  public static final int cam_strings_white_balance_cloudy_cy_txt=0x7f060049;
  public static final int cam_strings_white_balance_daylight_cy_txt=0x7f06004a;
  public static final int cam_strings_white_balance_fluorescent_cy_txt=0x7f06004b;
  public static final int cam_strings_white_balance_incandescent_cy_txt=0x7f06004c;
  public static final int label_aboutbox=0x7f060025;
  public static final int label_capture=0x7f060022;
  public static final int label_capture_end=0x7f060053;
  public static final int label_capture_start=0x7f060052;
  public static final int label_copyright=0x7f060054;
  public static final int label_edit_window=0x7f060026;
  public static final int label_fast=0x7f06001a;
  public static final int label_giflib_contents=0x7f06005b;
  public static final int label_giflib_title=0x7f06005a;
  public static final int label_libjpeg_contents=0x7f06005d;
  public static final int label_libjpeg_title=0x7f06005c;
  public static final int label_loop=0x7f060027;
  public static final int label_mode_selector=0x7f060024;
        /**
         * label_no_string is an ordinary entry at 0x0051, separate from the value 0 that marks no
         * resource.
         */
        public static final int label_no_string=0x7f060051;
        public static final int label_opencv_contents=0x7f060056;
        public static final int label_opencv_contents_2=0x7f060057;
        public static final int label_opencv_contents_3=0x7f060058;
        public static final int label_opencv_contents_4=0x7f060059;
        public static final int label_opencv_title=0x7f060055;
  public static final int label_rough=0x7f06001b;
  public static final int label_slow=0x7f06001c;
  public static final int label_smooth=0x7f06001d;
  public static final int label_smoothness=0x7f06001e;
  public static final int label_speed=0x7f06001f;
  public static final int label_suspend_edit=0x7f060028;
  public static final int label_thumbnail=0x7f060023;
  public static final int label_trim=0x7f060020;
        public static final int mode_selector_description_label=0x7f060013;
        public static final int mode_selector_selector_label=0x7f060012;
  public static final int option_camera_exposure_and_whitebalance=0x7f060021;
  /**
   * The pref_ entries take indices 0x0000 to 0x0011, the lowest in the string table.
   */
  public static final int pref_camera_option=0x7f060000;
  public static final int pref_edit_finish=0x7f060009;
  public static final int pref_edit_loop=0x7f06000c;
  public static final int pref_edit_move=0x7f06000e;
  public static final int pref_edit_option=0x7f060008;
  public static final int pref_edit_preview=0x7f06000d;
  public static final int pref_edit_rec_end_time=0x7f060010;
  public static final int pref_edit_rec_start_time=0x7f06000f;
  public static final int pref_edit_smooth=0x7f06000b;
  public static final int pref_edit_speed=0x7f06000a;
        public static final int pref_edit_speed_smooth_shown=0x7f060011;
  /**
   * pref_first_execution at 0x0006 and pref_key_first_execution at 0x0007 are separate IDs despite
   * the shared suffix.
   */
  public static final int pref_first_execution=0x7f060006;
  public static final int pref_key_camera_exposure=0x7f060005;
  public static final int pref_key_camera_flash=0x7f060001;
  public static final int pref_key_camera_focus=0x7f060004;
  public static final int pref_key_camera_scene=0x7f060003;
        public static final int pref_key_camera_wb=0x7f060002;
  public static final int pref_key_first_execution=0x7f060007;
}
