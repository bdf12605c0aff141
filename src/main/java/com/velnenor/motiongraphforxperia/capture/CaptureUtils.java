/*
 * Declares an empty package-private final class with no members.
 */
package com.velnenor.motiongraphforxperia.capture;

final class CaptureUtils
{
}
