/*
 * Hands the next camera preview frame to a handler as one message. The message's arg1 and arg2 are
 * the preview width and height from CameraConfig, and its object is the raw frame bytes. setTarget
 * arms it, and the handler is cleared after one delivery, so each arming sends at most one frame.
 */
package com.netease.pluginopenaccount.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

import com.netease.lede.patchbase.LedeIncementalChange;

public class PreviewFrameHandler implements Camera.PreviewCallback {
    static LedeIncementalChange $ledeIncementalChange;
    private final CameraConfig config;
    private Handler handler;
    private int messageWhat;
    /**
     * False means the camera was given this as a repeating callback, so onPreviewFrame unregisters
     * it on the first frame.
     */
    private final boolean oneShot;

    PreviewFrameHandler(CameraConfig config, boolean oneShot) {
        this.config = config;
        this.oneShot = oneShot;
    }

    void setTarget(Handler handler, int messageWhat) {
        if (PreviewFrameHandler.$ledeIncementalChange != null && PreviewFrameHandler.$ledeIncementalChange.isNeedPatch(this, -920872924, new Object[]{handler, new Integer(messageWhat)})) {
            PreviewFrameHandler.$ledeIncementalChange.accessDispatch(this, -920872924, new Object[]{handler, new Integer(messageWhat)});
            return;
        }
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        if (PreviewFrameHandler.$ledeIncementalChange != null && PreviewFrameHandler.$ledeIncementalChange.isNeedPatch(this, -2086588093, new Object[]{bytes, camera})) {
            PreviewFrameHandler.$ledeIncementalChange.accessDispatch(this, -2086588093, new Object[]{bytes, camera});
            return;
        }
        Point previewSize = this.config.getPreviewSize();
        if (!this.oneShot) {
            // The repeating callback is removed even when no handler is armed, so a frame that
            // arrives while disarmed also ends delivery.
            camera.setPreviewCallback(null);
        }
        if (this.handler != null) {
            this.handler.obtainMessage(this.messageWhat, previewSize.x, previewSize.y, bytes).sendToTarget();
            // Without a new setTarget call, later frames from a one-shot registration are not
            // forwarded.
            this.handler = null;
        }
    }
}
