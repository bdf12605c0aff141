package com.velnenor.motiongraphforxperia;

/**
 * View IDs use type byte 0x0a. They run from 0x0000 to 0x006c, but unlike drawables their order
 * does not follow the names, so neither order can be inferred from the other.
 */
public final class R$id {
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
}
