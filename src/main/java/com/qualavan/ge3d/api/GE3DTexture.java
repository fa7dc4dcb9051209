/*
 * Declares a texture type that has no members.
 */
package com.qualavan.ge3d.api;

public interface GE3DTexture {
}
