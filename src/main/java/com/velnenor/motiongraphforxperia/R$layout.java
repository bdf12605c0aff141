package com.velnenor.motiongraphforxperia;

/**
 * Layout IDs use type byte 0x03 and run without gaps from 0x0000 to 0x000f in name order.
 */
public final class R$layout {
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
}
