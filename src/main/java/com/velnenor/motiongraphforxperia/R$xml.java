package com.velnenor.motiongraphforxperia;

/**
 * XML resource IDs use type byte 0x04 and have two entries, 0x0000 and 0x0001.
 */
public final class R$xml {
        public static final int capture_option_gridview=0x7f040000;
        public static final int mode_selector_attributes=0x7f040001;
}
