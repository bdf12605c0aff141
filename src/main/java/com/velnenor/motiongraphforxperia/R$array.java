package com.velnenor.motiongraphforxperia;

/**
 * Each value is a packed resource ID: the top byte 0x7f is the package, the next byte the type,
 * the low four bytes the entry index. Here the type byte 0x05 is shared by every array, so entries
 * differ only in the low bits.
 */
public final class R$array {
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
}
