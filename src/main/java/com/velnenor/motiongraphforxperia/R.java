package com.velnenor.motiongraphforxperia;

public final class R {
/**
 * Each value is a packed resource ID: the top byte 0x7f is the package, the next byte the type,
 * the low four bytes the entry index. Here the type byte 0x05 is shared by every array, so entries
 * differ only in the low bits.
 */
public static final class array {
        /**
         * The indices are not in field order: 0x0000 to 0x0003 hold the four base arrays, and the
         * index and icon arrays follow from 0x0004.
         */
        public static final int camera_flash_array=0x7f050000;
        public static final int camera_flash_array_index=0x7f050004;
        public static final int camera_flash_icon_array=0x7f050005;
        public static final int camera_focus_array=0x7f050001;
        public static final int camera_focus_array_index=0x7f050006;
        public static final int camera_focus_icon_array=0x7f050007;
        public static final int camera_scene_array=0x7f050002;
        public static final int camera_scene_array_index=0x7f050008;
        public static final int camera_scene_icon_array=0x7f050009;
        public static final int camera_whitebalance_array=0x7f050003;
        public static final int camera_whitebalance_array_index=0x7f05000a;
        public static final int camera_whitebalance_icon_array=0x7f05000b;
        public static final int flash_icon=0x7f05000c;
        public static final int flash_label=0x7f05000d;
        public static final int flash_label2=0x7f05000e;
        public static final int flash_menu_indexs=0x7f05000f;
        public static final int flash_menu_items=0x7f050010;
        public static final int focus_label=0x7f050011;
        public static final int focus_menu_indexs=0x7f050012;
        public static final int focus_menu_items=0x7f050013;
        public static final int highfocus_icon=0x7f050014;
        public static final int highfocus_label2=0x7f050015;
        public static final int scene_icon=0x7f050016;
        public static final int scene_label=0x7f050017;
        public static final int scene_label2=0x7f050018;
        public static final int scene_menu_indexs=0x7f050019;
        public static final int scene_menu_items=0x7f05001a;
        public static final int wb_icon=0x7f05001b;
        public static final int wb_label2=0x7f05001c;
        public static final int wb_value=0x7f05001d;
}
/**
 * Boolean resources use type byte 0x07; is_sw720dp is the only entry, at index 0.
 */
public static final class bool {
        public static final int is_sw720dp=0x7f070000;
        public static final int is_sw720_dp=0x7f070001;
}
/**
 * Dimension IDs use type byte 0x08. Field order differs from index order, so toast_y_offset is
 * entry 0.
 */
public static final class dimen {
        public static final int alert_dialog_button_bar_height=0x7f080002;
        public static final int alert_dialog_title_height=0x7f080001;
  public static final int toast_y_offset=0x7f080000;
}
/**
 * Drawable IDs use type byte 0x02 and run without gaps from 0x0000 to 0x0071, one per field in
 * name order.
 */
public static final class drawable {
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
        public static final int btn_gif_save_disable=0x7f020072;
        public static final int btn_loop_default=0x7f020073;
        public static final int btn_loop_highlight=0x7f020074;
        public static final int camera_button_start=0x7f020075;
        public static final int camera_button_start_down=0x7f020076;
        public static final int common_list_bg_001=0x7f020077;
        public static final int common_list_bg_002=0x7f020078;
        public static final int common_list_bg_031=0x7f020079;
        public static final int common_list_bg_100=0x7f02007a;
        public static final int ev_layout_on_landscape=0x7f02007b;
        public static final int ev_layout_section=0x7f02007c;
        public static final int exposure_wb_auto=0x7f02007d;
        public static final int exposure_wb_cancel=0x7f02007e;
        public static final int frame_finder_bottom=0x7f02007f;
        public static final int frame_finder_left=0x7f020080;
        public static final int frame_finder_right=0x7f020081;
        public static final int frame_finder_top=0x7f020082;
        public static final int icon_delete_default=0x7f020083;
        public static final int icon_delete_highlight=0x7f020084;
        public static final int icon_move_default=0x7f020085;
        public static final int icon_move_highlight=0x7f020086;
        public static final int icon_normal_bg=0x7f020087;
        public static final int icon_normal_pressed_bg=0x7f020088;
        public static final int icon_normal_rotation_bg=0x7f020089;
        public static final int icon_selected_bg=0x7f02008a;
        public static final int icon_selected_rotation_bg=0x7f02008b;
        public static final int icon_unselect_bg=0x7f02008c;
        public static final int icon_unselect_rotation_bg=0x7f02008d;
        public static final int motion_expand_record_image_button_back_pressed_holo=0x7f02008e;
        public static final int option_button_capture_bg=0x7f02008f;
        public static final int seek_bar_vartical_landscape=0x7f020090;
        public static final int seek_bar_vertical=0x7f020091;
        public static final int setting_button_selected=0x7f020092;
        public static final int wb_cancel=0x7f020093;
}
/**
 * View IDs use type byte 0x0a. They run from 0x0000 to 0x006c, but unlike drawables their order
 * does not follow the names, so neither order can be inferred from the other.
 */
public static final class id {
        /**
         * Button_About_OK is entry 0x0005, while LinearLayout1 holds 0x0000; field position gives
         * no clue to the value.
         */
        public static final int Button_About_OK=0x7f0a0005;
  public static final int Button_Negative=0x7f0a0060;
  public static final int Button_Positive=0x7f0a0061;
  public static final int Button_Tutorial_Next=0x7f0a006a;
  public static final int Button_Tutorial_OK=0x7f0a006b;
  public static final int FrameLayout_AboutBox=0x7f0a0037;
  public static final int FrameLayout_AboutDialogBase=0x7f0a0006;
  public static final int FrameLayout_DialogBase=0x7f0a0062;
  public static final int FrameLayout_ModeSelectorBase=0x7f0a0018;
  public static final int FrameLayout_Scene=0x7f0a0036;
  public static final int FrameLayout_TutorialDialogBase=0x7f0a006c;
  public static final int FrameLayout_Tutorial_1=0x7f0a0065;
  public static final int FrameLayout_Tutorial_2=0x7f0a0068;
  public static final int GridView_CameraOptionItem=0x7f0a000f;
  public static final int ImageButton_AboutBox=0x7f0a0034;
  public static final int ImageButton_Capture=0x7f0a0016;
  public static final int ImageButton_Delete=0x7f0a0020;
  public static final int ImageButton_Exposure=0x7f0a0031;
  public static final int ImageButton_Focus=0x7f0a0033;
  public static final int ImageButton_Light=0x7f0a0032;
  public static final int ImageButton_Loop=0x7f0a0022;
  public static final int ImageButton_ModeSelector=0x7f0a0017;
  public static final int ImageButton_Play=0x7f0a001e;
  public static final int ImageButton_Preview=0x7f0a0024;
  public static final int ImageButton_Scene=0x7f0a0030;
  public static final int ImageButton_Speed=0x7f0a0023;
  public static final int ImageButton_Thumbnail=0x7f0a0012;
  public static final int ImageButton_WB_Auto=0x7f0a0042;
  public static final int ImageButton_WB_Cloudy=0x7f0a003e;
  public static final int ImageButton_WB_Daylight=0x7f0a003f;
  public static final int ImageButton_WB_Fluorescent=0x7f0a0040;
  public static final int ImageButton_WB_Incandescent=0x7f0a0041;
  public static final int ImageView_AnimationThumbnail=0x7f0a0019;
  public static final int ImageView_DeleteIcon=0x7f0a0021;
  public static final int ImageView_DividerVertical=0x7f0a0055;
  public static final int ImageView_EVLabel=0x7f0a003c;
  public static final int ImageView_EVSeekBarBase=0x7f0a0009;
  public static final int ImageView_Icon=0x7f0a0057;
  public static final int ImageView_Icon_Right=0x7f0a0059;
  public static final int ImageView_ItemIcon=0x7f0a0051;
  public static final int ImageView_ItemIconRight=0x7f0a0053;
  public static final int ImageView_MoveIcon=0x7f0a001f;
  public static final int ImageView_Smooth=0x7f0a002d;
  public static final int ImageView_SmoothSlow=0x7f0a002c;
  public static final int ImageView_SpeedFast=0x7f0a0028;
  public static final int ImageView_SpeedSlow=0x7f0a0027;
  public static final int ImageView_ThumbnailCorruptedIcon=0x7f0a0014;
  public static final int ImageView_ThumbnailVideoIcon=0x7f0a0013;
  public static final int ImageView_Tutorial_1=0x7f0a0066;
  public static final int ImageView_Tutorial_2=0x7f0a0069;
        /**
         * This is index 0x0000 in the ID space, the lowest view ID in the table.
         */
        public static final int LinearLayout1=0x7f0a0000;
  public static final int LinearLayout_AboutDialogContentsBase=0x7f0a0003;
  public static final int LinearLayout_ButtonBase=0x7f0a0002;
  public static final int LinearLayout_FunctionButtonBase=0x7f0a001d;
  public static final int LinearLayout_WBItemBase=0x7f0a003d;
  public static final int LinearLayout_capture_button_base_left=0x7f0a002f;
  public static final int ProgressBar_Capture=0x7f0a0045;
  public static final int ProgressBar_Progress=0x7f0a005d;
  public static final int RelativeLayout2=0x7f0a0064;
  public static final int RelativeLayout_CameraOptionGridBase=0x7f0a000d;
  public static final int RelativeLayout_CameraPreviewFrame=0x7f0a0044;
  public static final int RelativeLayout_CaptureBase=0x7f0a0007;
  public static final int RelativeLayout_CaptureButtonBase=0x7f0a0015;
  public static final int RelativeLayout_CaptureLeftButtonBase=0x7f0a000b;
  public static final int RelativeLayout_CaptureProgressBase=0x7f0a001a;
  public static final int RelativeLayout_CggenProcessingBase=0x7f0a0038;
  public static final int RelativeLayout_CggenViewBase=0x7f0a001c;
  public static final int RelativeLayout_CoverForBackground=0x7f0a000c;
  public static final int RelativeLayout_EVSeekBarBase=0x7f0a0008;
  public static final int RelativeLayout_EVSeekBarComponents=0x7f0a003a;
  public static final int RelativeLayout_EditBase=0x7f0a001b;
  public static final int RelativeLayout_EditSpeedSmoothBase=0x7f0a0026;
  public static final int RelativeLayout_FinderBase=0x7f0a0048;
  public static final int RelativeLayout_ForSurfaceView=0x7f0a000a;
  public static final int RelativeLayout_PreviewBase=0x7f0a0043;
  public static final int RelativeLayout_Progress=0x7f0a005c;
  public static final int RelativeLayout_RightButtonBase=0x7f0a0010;
  public static final int RelativeLayout_RotateDialogTitleBase=0x7f0a0056;
  public static final int RelativeLayout_ThumbnailBase=0x7f0a0011;
  public static final int RelativeLayout_TrimSeekBarBase=0x7f0a004a;
  public static final int RelativeLayout_TrimSeekBarRoot=0x7f0a004b;
  public static final int RelativeLayout_TrimSeekBarRotateBase=0x7f0a0049;
  public static final int RelativeLayout_TrimTouchBase=0x7f0a0050;
  /**
   * The name differs from LinearLayout_capture_button_base_left only in its prefix, yet the two
   * fields hold separate IDs, 0x0035 and 0x002f.
   */
  public static final int RelativeLayout_capture_button_base_left=0x7f0a0035;
  public static final int SeekBar_EV=0x7f0a003b;
  public static final int SeekBar_Smooth=0x7f0a002e;
  public static final int SeekBar_Speed=0x7f0a002b;
  public static final int SeekBar_SpeedBarBase=0x7f0a0029;
  public static final int SeekBar_SpeedSelectArea=0x7f0a002a;
  public static final int TextView_AboutDialogTitle=0x7f0a0001;
  public static final int TextView_AppVersion=0x7f0a0004;
  public static final int TextView_CameraOptionGridTitle=0x7f0a000e;
  public static final int TextView_CaptureStartlabel=0x7f0a0046;
  public static final int TextView_CaptureStopLabel=0x7f0a0047;
  public static final int TextView_Item=0x7f0a0052;
  public static final int TextView_Message=0x7f0a005b;
  public static final int TextView_ProgressNumber=0x7f0a005f;
  public static final int TextView_ProgressPercent=0x7f0a005e;
  public static final int TextView_Title=0x7f0a0058;
  public static final int TextView_TutorialTitle=0x7f0a0063;
  public static final int TextView_Tutorial_Guide=0x7f0a0067;
  public static final int View_TitleDivider=0x7f0a005a;
  public static final int imageButton_EditOk=0x7f0a0025;
  public static final int imageView_Divider=0x7f0a0054;
  public static final int progressBar_CggenProcessing=0x7f0a0039;
  public static final int progressBar_seekBarTrimBase=0x7f0a004c;
  public static final int progressBar_seekbarTrimRange=0x7f0a004d;
  /**
   * seekBar_Trim_Out, at 0x004e, sits below seekBar_Trim_In, at 0x004f, so ID order says nothing
   * about how the two are used.
   */
  public static final int seekBar_Trim_Out=0x7f0a004e;
  public static final int seekBar_Trim_In=0x7f0a004f;
        public static final int about_version=0x7f0a006d;
        public static final int alertTitle=0x7f0a006e;
        public static final int baseLayout=0x7f0a006f;
        public static final int baselayout=0x7f0a0070;
        public static final int btn_chenge_to_delete=0x7f0a0071;
        public static final int btn_chenge_to_delete_image=0x7f0a0072;
        public static final int btn_chenge_to_move=0x7f0a0073;
        public static final int btn_chenge_to_move_image=0x7f0a0074;
        public static final int btn_create_gif=0x7f0a0075;
        public static final int btn_loop=0x7f0a0076;
        public static final int btn_preview=0x7f0a0077;
        public static final int btn_speedsmooth=0x7f0a0078;
        public static final int but_video=0x7f0a0079;
        public static final int but_video_child=0x7f0a007a;
        public static final int buttonbar=0x7f0a007b;
        public static final int camera_option=0x7f0a007c;
        public static final int camera_preview=0x7f0a007d;
        public static final int camera_setting=0x7f0a007e;
        public static final int camera_trim_preview_relative=0x7f0a007f;
        public static final int capture_button_layout=0x7f0a0080;
        public static final int capture_option_list=0x7f0a0081;
        public static final int capture_option_title=0x7f0a0082;
        public static final int capturing_mode_selector_button=0x7f0a0083;
        public static final int cggen_progress_bar=0x7f0a0084;
        public static final int cggen_progress_layout=0x7f0a0085;
        public static final int dialog_texture_foot=0x7f0a0086;
        public static final int do_capture=0x7f0a0087;
        public static final int do_capture_layout=0x7f0a0088;
        public static final int evOnOff=0x7f0a0089;
        public static final int ev_seekbar=0x7f0a008a;
        public static final int ev_seekbar_background=0x7f0a008b;
        public static final int ev_seekbar_layout=0x7f0a008c;
        public static final int exposure=0x7f0a008d;
        public static final int flashSetting=0x7f0a008e;
        public static final int focus=0x7f0a008f;
        public static final int icon_left=0x7f0a0090;
        public static final int icon_right=0x7f0a0091;
        public static final int imageScreenMgrOptionSettingItemNormal=0x7f0a0092;
        public static final int imageScreenMgrOptionSettingItemWide=0x7f0a0093;
        public static final int imageSeparatorLandscape=0x7f0a0094;
        public static final int imageSeparatorNormal=0x7f0a0095;
        public static final int layout_base=0x7f0a0096;
        public static final int linear_seebar_base=0x7f0a0097;
        public static final int message=0x7f0a0098;
        public static final int modal_view_bottom=0x7f0a0099;
        public static final int modal_view_top=0x7f0a009a;
        public static final int mode_selector_layout=0x7f0a009b;
        public static final int name_list_layout=0x7f0a009c;
        public static final int negative=0x7f0a009d;
        public static final int next=0x7f0a009e;
        public static final int ok=0x7f0a009f;
        public static final int ok_button=0x7f0a00a0;
        public static final int positive=0x7f0a00a1;
        public static final int progress=0x7f0a00a2;
        public static final int progressLayout=0x7f0a00a3;
        public static final int progress_capture=0x7f0a00a4;
        public static final int progress_number=0x7f0a00a5;
        public static final int progress_percent=0x7f0a00a6;
        public static final int progress_rec=0x7f0a00a7;
        public static final int relative_cggen_preview_base=0x7f0a00a8;
        public static final int relative_trim_base_bottom=0x7f0a00a9;
        public static final int relative_trim_touch_base=0x7f0a00aa;
        public static final int root=0x7f0a00ab;
        public static final int scene=0x7f0a00ac;
        public static final int seekbar_setendpos=0x7f0a00ad;
        public static final int seekbar_setstartpos=0x7f0a00ae;
        public static final int seekbar_smooth=0x7f0a00af;
        public static final int seekbar_speed=0x7f0a00b0;
        public static final int seekbar_speed_bg=0x7f0a00b1;
        public static final int seekbar_speed_visual=0x7f0a00b2;
        public static final int step1_container=0x7f0a00b4;
        public static final int step1_image=0x7f0a00b5;
        public static final int step1_text=0x7f0a00b6;
        public static final int step2_image=0x7f0a00b7;
        public static final int step2_layout=0x7f0a00b8;
        public static final int step2_text=0x7f0a00b9;
        public static final int textScreenMgrOptionSettingItem=0x7f0a00ba;
        public static final int thumbnail_anim=0x7f0a00bb;
        public static final int thumbnail_button=0x7f0a00bc;
        public static final int thumbnail_button_child=0x7f0a00bd;
        public static final int trim_startpos_progressbar=0x7f0a00be;
        public static final int wb_auto=0x7f0a00bf;
        public static final int wb_cloudy_daylight=0x7f0a00c0;
        public static final int wb_control_layout=0x7f0a00c1;
        public static final int wb_daylight=0x7f0a00c2;
        public static final int wb_fluorescent=0x7f0a00c3;
        public static final int wb_incandescent=0x7f0a00c4;
}
/**
 * Layout IDs use type byte 0x03 and run without gaps from 0x0000 to 0x000f in name order.
 */
public static final class layout {
        /**
         * The dialogs split into _base and _root pairs that take adjacent indices, 0x0000 and
         * 0x0001 here.
         */
        public static final int about_dialog_base=0x7f030000;
 public static final int about_dialog_root=0x7f030001;
        public static final int activity_capture=0x7f030002;
  public static final int activity_edit=0x7f030003;
  public static final int capture_button_base_left=0x7f030004;
  public static final int capture_cggen_progress=0x7f030005;
  public static final int capture_exposure=0x7f030006;
  public static final int capture_preview=0x7f030007;
  public static final int capture_rec_progress=0x7f030008;
  public static final int edit_preview=0x7f030009;
  public static final int edit_trimseekbar=0x7f03000a;
  public static final int optiondialog_item=0x7f03000b;
  public static final int rotate_dialog_base=0x7f03000c;
  public static final int rotate_dialog_root=0x7f03000d;
        public static final int tutorial_dialog_base=0x7f03000e;
  public static final int tutorial_dialog_root=0x7f03000f;
        public static final int about_dialog=0x7f030010;
        public static final int activity_cggen_edit=0x7f030011;
        public static final int cggen_progress=0x7f030012;
        public static final int do_button_layout=0x7f030013;
        public static final int frame_finder=0x7f030014;
        public static final int main=0x7f030015;
        public static final int option_item=0x7f030016;
        public static final int rotate_alartdialog=0x7f030017;
        public static final int screenmgr_optionlistitem=0x7f030018;
        public static final int tutorial_alertdialog=0x7f030019;
}
/**
 * String IDs use type byte 0x06 and span 0x0000 to 0x005d. Their order is not alphabetical: the
 * pref_ keys hold the lowest indices, 0x0000 to 0x0011.
 */
public static final class string {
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
        public static final int DeviceErrorMessage=0x7f06005e;
        public static final int DeviceErrorMessageTitle=0x7f06005f;
        public static final int Focus_common_high=0x7f060060;
        public static final int NotEnoughSpaceMessage=0x7f060061;
        public static final int NotEnoughSpaceTitle=0x7f060062;
        public static final int TemperatureErrorMessage=0x7f060063;
        public static final int TemperatureErrorTitle=0x7f060064;
        public static final int calling_message=0x7f060065;
        public static final int exposure_index=0x7f060066;
        public static final int flash_index=0x7f060067;
        public static final int flash_setting=0x7f060068;
        public static final int focus_index=0x7f060069;
        public static final int key_cggen_edit_preference_filename=0x7f06006a;
        public static final int key_is_loop_checked=0x7f06006b;
        public static final int key_is_move_checked=0x7f06006c;
        public static final int key_is_preview_checked=0x7f06006d;
        public static final int key_is_speed_smooth_shown=0x7f06006e;
        public static final int key_is_user_finished=0x7f06006f;
        public static final int key_rec_end_time=0x7f060070;
        public static final int key_rec_start_time=0x7f060071;
        public static final int key_smooth_value=0x7f060072;
        public static final int key_speed_value=0x7f060073;
        public static final int mg_menu_flash=0x7f060074;
        public static final int mg_menu_focus=0x7f060075;
        public static final int mg_menu_scene=0x7f060076;
        public static final int now_calling=0x7f060077;
        public static final int operate_contents=0x7f060078;
        public static final int operate_mode=0x7f060079;
        public static final int scene_index=0x7f06007c;
        public static final int scene_setting=0x7f06007d;
        public static final int settings_contents=0x7f06007e;
        public static final int tutorial_contents=0x7f06007f;
        public static final int tutorial_first=0x7f060080;
        public static final int txt_exporting_title=0x7f060081;
        public static final int txt_failed_to_save=0x7f060082;
        public static final int txt_failed_to_save_title=0x7f060083;
        public static final int txt_finish_confirmation=0x7f060084;
        public static final int txt_info_title=0x7f060085;
        public static final int txt_insert_memory=0x7f060086;
        public static final int txt_no_memory_title=0x7f060087;
        public static final int txt_stop_confirmation=0x7f060088;
        public static final int wb_auto=0x7f060089;
        public static final int wb_cloudy_daylight=0x7f06008a;
        public static final int wb_daylight=0x7f06008b;
        public static final int wb_fluorescent=0x7f06008c;
        public static final int wb_incandescent=0x7f06008d;
        public static final int wb_index=0x7f06008e;
}
/**
 * Style IDs use type byte 0x09 and range from 0x0000 to 0x0009; the fields are declared in an
 * order unrelated to their values.
 */
public static final class style {
  public static final int RotateDialog_Translucent=0x7f090000;
			public static final int WBIncandescentButton=0x7f090009;
			public static final int EVSeekBar=0x7f090002;
        public static final int EditSaveButton=0x7f090003;
  public static final int ThumbnailButton=0x7f090004;
        public static final int TrimSeekBar=0x7f090001;
			public static final int WBFluorescentButton=0x7f090008;
			public static final int WBDaylightButton=0x7f090007;
			public static final int WBCloudyButton=0x7f090006;
			public static final int WBAutoButton=0x7f090005;
        public static final int AlertDialogCustom=0x7f09000a;
        public static final int transparent_background=0x7f09000b;
}
/**
 * XML resource IDs use type byte 0x04 and have two entries, 0x0000 and 0x0001.
 */
public static final class xml {
        public static final int capture_option_gridview=0x7f040000;
        public static final int mode_selector_attributes=0x7f040001;
}
}
