/*
 * Sets up the camera in two phases: configure with surface dimensions picks and stores a preview
 * size, then the one-argument configure writes that size and auto focus into the camera
 * parameters. The first call must come before the second; otherwise no preview size is applied and
 * both getters return null.
 */
package com.netease.pluginopenaccount.camera;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Picks the preview size for the portrait 4:3 preview surface and applies it to the camera.
 * Preview sizes are landscape; the picture size is the preview size turned upright.
 */
class CameraConfig {
    private Point previewSize;
    private Point pictureSize;

    /**
     * Chooses the supported preview size closest to surfaceHeight x surfaceWidth, 4:3 sizes first.
     * An empty surface aims at the camera's current preview size.
     */
    void configure(Camera camera, int surfaceWidth, int surfaceHeight) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size current = parameters.getPreviewSize();
        // The axes are swapped because the surface is portrait and the supported preview sizes are
        // landscape, so a 720x960 surface aims at 960x720.
        int targetWidth = surfaceHeight;
        int targetHeight = surfaceWidth;
        if (targetWidth <= 0 || targetHeight <= 0) {
            targetWidth = current.width;
            targetHeight = current.height;
        }
        // Starting from the current size keeps a usable choice when the camera lists no sizes, and
        // MAX_VALUE lets the first listed size win.
        Camera.Size best = current;
        boolean bestFourThree = false;
        int bestDiff = Integer.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Exact 4:3 test by cross-multiplying, for example 640*3 == 480*4 == 1920.
                boolean fourThree = size.width * 3 == size.height * 4;
                int diff = Math.abs(size.width - targetWidth) + Math.abs(size.height - targetHeight);
                // Any 4:3 size beats any other shape, and within one shape the smaller summed
                // distance wins. Against 960x720, 640x480 (distance 560) is picked over 1280x720
                // (distance 320) because it is 4:3.
                if ((fourThree && !bestFourThree) || (fourThree == bestFourThree && diff < bestDiff)) {
                    best = size;
                    bestFourThree = fourThree;
                    bestDiff = diff;
                }
            }
        }
        this.previewSize = new Point(best.width, best.height);
        // Swapping width and height gives the upright size of a frame.
        this.pictureSize = new Point(best.height, best.width);
    }

    /**
     * Applies the chosen preview size and auto focus (when supported), and turns the display
     * upright for the portrait screen.
     */
    void configure(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Without a chosen size, the camera keeps its own preview size.
        if (this.previewSize != null) {
            parameters.setPreviewSize(this.previewSize.x, this.previewSize.y);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // Rotates only the on-screen preview by 90 degrees; the preview frames keep their
        // landscape axes.
        camera.setDisplayOrientation(90);
    }

    Point getPreviewSize() {
        return this.previewSize;
    }

    Point getPictureSize() {
        return this.pictureSize;
    }
}
