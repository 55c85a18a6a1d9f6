package com.albetix.phone.interfaces;

import java.io.File;

/**
 * Result of ProcessImageUtil: picking an image from the camera or the album.
 */
public interface ImageResultCallback {
    /** Called just before the camera is opened. */
    void beforeCamera();

    /** The image file, or null when nothing usable came back. */
    void onSuccess(File file);

    void onFailure();
}
