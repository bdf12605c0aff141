package com.velnenor.motiongraphforxperia;

/**
 * Dimension IDs use type byte 0x08. Field order differs from index order, so toast_y_offset is
 * entry 0.
 */
public final class R$dimen {
        public static final int alert_dialog_button_bar_height=0x7f080002;
        public static final int alert_dialog_title_height=0x7f080001;
  public static final int toast_y_offset=0x7f080000;
}
