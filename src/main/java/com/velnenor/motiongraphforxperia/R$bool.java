package com.velnenor.motiongraphforxperia;

/**
 * Boolean resources use type byte 0x07; is_sw720dp is the only entry, at index 0.
 */
public final class R$bool {
        public static final int is_sw720dp=0x7f070000;
}
