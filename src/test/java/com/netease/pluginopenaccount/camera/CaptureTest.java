/*
 * Tests taking an ID photo with the camera under Robolectric, using two custom shadows. Surface
 * makes a SurfaceView fire its holder callbacks when drawn and detached. Device makes Camera.open
 * fail while the last opened camera is not released. The flow goes from an upload page slot,
 * through the popup's photograph button, to the capture page with a live preview. A shot opens the
 * confirm page, which goes back to the upload page with the file path and a request type. shoot
 * feeds one blank preview frame sized for the camera's preview. Further tests cover a frame
 * handled after the surface is gone, a busy camera and an unreadable saved picture.
 */
package com.netease.pluginopenaccount.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.netease.pluginopenaccount.R;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CaptureTest.Surface.class, CaptureTest.Device.class})
public class CaptureTest {

    /** The device's preview surface: created at the first draw with the view's size, destroyed when detached. */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        /**
         * The real SurfaceView this shadow belongs to, read for its current width and height.
         */
        @RealObject
        SurfaceView view;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Rect getSurfaceFrame() {
                // The surface frame follows the view's laid-out size, so it is only non-zero after
                // layout.
                return new Rect(0, 0, view.getWidth(), view.getHeight());
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        @Implementation
        protected void onAttachedToWindow() {
            // surfaceCreated is deferred to the first pre-draw, after layout, so getSurfaceFrame
            // reports the real size. The listener removes itself so later draws do not create the
            // surface again, and returning true lets that draw proceed.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                        callback.surfaceCreated(holder);
                    }
                    return true;
                }
            });
        }

        @Implementation
        protected void onDetachedFromWindow() {
            // Every registered callback gets surfaceDestroyed when the view leaves the window, as
            // when the capture page goes away.
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    /** The device's one camera: it will not open while another user holds it. */
    @Implements(Camera.class)
    public static class Device extends ShadowCamera {
        /**
         * The camera last returned by open, shared by every caller and read by the tests to reach
         * its shadow.
         */
        static Camera opened;

        @Implementation
        protected static Camera open() {
            // Opening fails while the last camera is still held. For example, the busy-camera test
            // opens one itself, so the capture page's open throws until that camera is released.
            if (opened != null && !((ShadowCamera) Shadow.extract(opened)).isReleased()) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return opened = ShadowCamera.open(0);
        }
    }

    static Activity openUploadPage() {
        // hhtUpgrade=yes opens the upload page with its front and back photo slots.
        Host.openUri("ntesfa://openAccount?hhtUpgrade=yes", null);
        return Host.next();
    }

    static View popupButton(int id) {
        // The source popup is the latest popup window of the application, and the button is found
        // in its content view.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void shoot(Activity capture) {
        capture.findViewById(R.id.shot_btn).performClick();
        // The frame length is width * height * 3 / 2, the size of a frame in the default NV21
        // preview format; a 320x240 preview, for example, needs 115200 bytes.
        Camera.Size size = Device.opened.getParameters().getPreviewSize();
        ((ShadowCamera) Shadow.extract(Device.opened)).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
    }

    @Test
    public void takesIdPhotoConfirmsAfterRetakeAndReturnsItToTheUploadPage() {
        Activity upload = openUploadPage();
        upload.findViewById(R.id.layout_photo_front).performClick();
        popupButton(R.id.btn_photograph).performClick();
        Activity capture = Host.next();
        ShadowCamera camera = Shadow.extract(Device.opened);
        // The capture page has started the preview and rotated the display by 90 degrees.
        assertTrue(camera.isPreviewing());
        assertEquals(90, camera.getDisplayOrientation());

        shoot(capture);
        View shot = capture.findViewById(R.id.shot_btn);
        // The shot button stays disabled while the photo is handled and is enabled again when the
        // confirm page is cancelled.
        assertFalse(shot.isEnabled());
        Activity confirm = Host.next();
        // A front photo is saved as ntes_cut_pic.jpg and decodes as 240x320, in portrait.
        File file = new File(CaptureFileHelper.getStorageDir(), "ntes_cut_pic.jpg");
        assertEquals(file.getPath(), confirm.getIntent().getStringExtra("file_path_key"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        assertEquals("240x320", bounds.outWidth + "x" + bounds.outHeight);
        assertNotNull(((ImageView) confirm.findViewById(R.id.iv_picture_show)).getDrawable());

        // Cancelling returns to the capture page, and the upload page's front slot is still empty.
        confirm.findViewById(R.id.btn_cancel).performClick();
        Host.await(() -> Host.current() == capture);
        assertTrue(shot.isEnabled());
        assertEquals(View.GONE, upload.findViewById(R.id.iv_real_pic_front).getVisibility());

        // A second shot is confirmed: the capture page returns RESULT_OK with the same path and
        // request type 0 for the front slot, only the front thumbnail shows, and the camera has
        // been released.
        shoot(capture);
        Host.next().findViewById(R.id.btn_confirm).performClick();
        Host.await(() -> Host.current() == upload);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals(file.getPath(), shadowOf(capture).getResultIntent().getStringExtra("file_path_key"));
        assertEquals(0, shadowOf(capture).getResultIntent().getIntExtra("photo_request_type_key", -1));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_real_pic_front).getVisibility());
        assertEquals(View.GONE, upload.findViewById(R.id.iv_real_pic_back).getVisibility());
        assertTrue(camera.isReleased());
    }

    @Test
    public void frameQueuedWhenTheSurfaceGoesIsDropped() {
        openUploadPage().findViewById(R.id.layout_photo_front).performClick();
        popupButton(R.id.btn_photograph).performClick();
        Activity capture = Host.next();
        shoot(capture);
        // The screen leaves before the frame's message is handled: the surface goes, the camera is released.
        SurfaceHolder holder = ((SurfaceView) capture.findViewById(R.id.surface_view)).getHolder();
        // The holder is the fake one from the Surface shadow, so its callbacks can be called
        // directly to mimic the surface going away.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertTrue(((ShadowCamera) Shadow.extract(Device.opened)).isReleased());
        // The queued frame must be dropped, so no confirm page starts within the wait given to
        // Host.next and the capture page is not finishing.
        assertNull(Host.next(500));
        assertFalse(capture.isFinishing());
    }

    @Test
    public void busyCameraShowsToastAndUnreadablePictureShowsDialog() throws Exception {
        // A camera held here makes the capture page's own open fail, which shows the
        // camera_unavailable toast; it is released afterwards so later opens can succeed.
        Camera other = Camera.open();
        Activity upload = openUploadPage();
        upload.findViewById(R.id.layout_photo_back).performClick();
        popupButton(R.id.btn_photograph).performClick();
        Activity capture = Host.next();
        assertEquals(capture.getString(R.string.camera_unavailable), ShadowToast.getTextOfLatestToast());
        other.release();

        // Three bytes at the back photo's path cannot be decoded once invalid data is disallowed,
        // so the confirm page started directly with that path shows the capture_fail dialog. Its
        // positive button finishes the confirm page and returns to the capture page.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File broken = new File(CaptureFileHelper.getStorageDir(), "ntes_cut_pic_back.jpg");
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        capture.startActivity(new Intent(capture, ConfirmActivity.class).putExtra("file_path_key", broken.getPath()));
        Activity confirm = Host.next();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(confirm.getString(R.string.capture_fail), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(() -> Host.current() == capture);
        assertTrue(confirm.isFinishing());
    }
}
