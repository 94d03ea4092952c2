/*
 * Delivers one auto-focus result to a handler per arming. setTarget sets the handler and message
 * code. onAutoFocus posts that code 3000 ms later with the success flag as the message object,
 * then drops the handler so further results go nowhere until setTarget runs again.
 */
package com.netease.pluginopenaccount.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * Forwards the auto-focus result to a handler after a 3000ms delay, then
 * detaches from the handler until a new target is set.
 */
public class FocusCallback implements Camera.AutoFocusCallback {
    static LedeIncementalChange $ledeIncementalChange;
      private int messageWhat;
      private Handler handler;

      public FocusCallback(Handler handler) {
          this.handler = handler;
      }

      /**
       * A null handler disarms it, which is what CameraController.stopPreview passes.
       */
      void setTarget(Handler handler, int messageWhat) {
          if (FocusCallback.$ledeIncementalChange != null && FocusCallback.$ledeIncementalChange.isNeedPatch(this, -920872924, new Object[]{handler, new Integer(messageWhat)})) {
              FocusCallback.$ledeIncementalChange.accessDispatch(this, -920872924, new Object[]{handler, new Integer(messageWhat)});
              return;
          }
          this.handler = handler;
          this.messageWhat = messageWhat;
      }

      @Override
      public void onAutoFocus(boolean success, Camera camera) {
          if (FocusCallback.$ledeIncementalChange != null && FocusCallback.$ledeIncementalChange.isNeedPatch(this, -556023598, new Object[]{new Boolean(success), camera})) {
              FocusCallback.$ledeIncementalChange.accessDispatch(this, -556023598, new Object[]{new Boolean(success), camera});
          } else if (handler != null) {
              Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(success));
              handler.sendMessageDelayed(message, 3000L);
              // Clearing the handler here is what limits each arming to a single message.
              handler = null;
          }
      }
}
