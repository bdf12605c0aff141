package com.velnenor.motiongraphforxperia;

/**
 * Style IDs use type byte 0x09 and range from 0x0000 to 0x0009; the fields are declared in an
 * order unrelated to their values.
 */
public final class R$style {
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
}
