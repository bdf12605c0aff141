package com.velnenor.motiongraphforxperia;

public final class R {
}
