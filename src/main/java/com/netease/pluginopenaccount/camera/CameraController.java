/*
 * Drives one shared device camera from opening, through preview and focus, to capturing a single
 * preview frame saved as a JPEG file. init must run before open, which opens the camera, binds it
 * to the surface and configures it. startPreview starts a focus loop: FocusCallback posts message
 * 34 back to the handler, which refocuses while previewing. requestPreviewFrame arms
 * PreviewFrameHandler so the next frame arrives as message 17, and decodeFrame then decodes,
 * rotates, scales and saves it before reporting the path to the listener. Every callback meets on
 * the handler, so this work runs on the looper thread the controller was created on.
 */
package com.netease.pluginopenaccount.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraController {
    /**
     * When this hook is set and isNeedPatch accepts a method's id, each method here passes its
     * arguments to accessDispatch and returns that result instead of running its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    static final int sdkVersion = Build.VERSION.SDK_INT;
    private static CameraController instance;
    /**
     * Static, so it is shared by every instance. open sets it to a quarter of the picture height,
     * so 1920 gives 480, and the default 200 stays when no picture size is known.
     */
    private static int sampleHeight = 200;
    private String saveDir;
    private CameraConfig config;
    private FocusCallback focusCallback;
    private Camera camera;
    private String fileName;
    /**
     * True when the SDK level read in init is above 3. It chooses between
     * setOneShotPreviewCallback and a repeating callback that PreviewFrameHandler removes after
     * its first frame.
     */
    private boolean oneShotPreview;
    private boolean previewing;
    /**
     * Built once from the picture size and then reused, including after release and a later open.
     */
    private Rect previewRect;
    private PreviewFrameHandler previewCallback;
    private PictureDoneListener pictureListener;
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onShutter() {

        }
    };


    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

        }
    };


    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
static LedeIncementalChange $ledeIncementalChange;

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

    }
};

    /**
     * Created without a Looper argument, so it belongs to the thread that first calls getInstance,
     * and that thread needs a Looper. Message 17 carries a preview frame and message 34 marks a
     * finished focus.
     */
    private final Handler handler = new Handler() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void handleMessage(Message msg) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 673877017, new Object[]{msg})) {
                $ledeIncementalChange.accessDispatch(this, 673877017, new Object[]{msg});
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    // msg.obj holds the raw preview bytes set by PreviewFrameHandler; arg1 and
                    // arg2 hold the preview size but are not read here.
                    CameraController.this.decodeFrame((byte[]) msg.obj);
                    return;
                case 34:
                    // Arrives 3000 ms after each focus result, so focusing repeats about every
                    // three seconds until preview stops.
                    CameraController.this.triggerAutoFocus();
                    return;
                default:
                    return;
            }
        }

        // Lets patched code reach the superclass implementation of handleMessage.
        public Object _access$super(Object target, int methodId, Object[] args) {
            if (methodId == 673877017) {
                super.handleMessage((Message) args[0]);
            }
            return null;
        }
    };

    interface PictureDoneListener {

        void onPictureDone(String path);
    }



        /**
         * Lazily creates the single shared instance on the first call. Later callers get it with
         * whatever state earlier users left, such as the listener and the cached preview rect.
         */
        public static CameraController getInstance() {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(null, 1618955136, new Object[0])) {
                return (CameraController) CameraController.$ledeIncementalChange.accessDispatch(null, 1618955136, new Object[0]);
            }
            if (instance == null) {
                instance = new CameraController();
            }
            return instance;
        }

        /**
         * Must run before open, because open uses config. A context that does not implement
         * PictureDoneListener leaves any earlier listener in place. For example, an SDK string of
         * "3" parses to 3 and selects repeating callbacks, while "21" selects one-shot.
         */
        public void init(Context context, String fileName) {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, -1530931181, new Object[]{context, fileName})) {
                CameraController.$ledeIncementalChange.accessDispatch(this, -1530931181, new Object[]{context, fileName});
                return;
            }
            this.fileName = fileName;
            if (context instanceof PictureDoneListener) {
                this.pictureListener = (PictureDoneListener) context;
            }
            boolean oneShot = true;
            if (Integer.parseInt(Build.VERSION.SDK) <= 3) {
                oneShot = false;
            }
            this.oneShotPreview = oneShot;
            this.config = new CameraConfig();
            this.previewCallback = new PreviewFrameHandler(this.config, this.oneShotPreview);
            this.focusCallback = new FocusCallback(this.handler);
            this.saveDir = CaptureFileHelper.getStorageDir();
        }

        /**
         * Does nothing when a camera is already open. The first configure pass gets the surface
         * frame size, so a frame with right 1080 and bottom 1920 at the origin passes 1080 by
         * 1920. If setPreviewDisplay fails, the trace is printed and the camera stays open but
         * unconfigured.
         */
        public void open(SurfaceHolder holder) {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, -1831160938, new Object[]{holder})) {
                CameraController.$ledeIncementalChange.accessDispatch(this, -1831160938, new Object[]{holder});
                return;
            }
            if (this.camera == null) {
                try {
                    this.camera = Camera.open();
                } catch (Exception ex) {
                    throw ex;
                }
                try {
                    this.camera.setPreviewDisplay(holder);
                    Rect surfaceRect = holder.getSurfaceFrame();
                    this.config.configure(this.camera, surfaceRect.right - surfaceRect.left, surfaceRect.bottom - surfaceRect.top);
                    this.config.configure(this.camera);
                    Point maxSize = this.config.getPictureSize();
                    if (maxSize != null) {
                        sampleHeight = maxSize.y / 4;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Stops preview first so both callbacks are detached before the camera is freed. Nulling
         * the field makes the next open create a new camera and makes decodeFrame drop late
         * frames.
         */
        public void release() {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, -1508650684, new Object[0])) {
                CameraController.$ledeIncementalChange.accessDispatch(this, -1508650684, new Object[0]);
                return;
            }
            if (this.camera != null) {
                if (this.previewing) {
                    this.stopPreview();
                }
                this.camera.release();
                this.camera = null;
            }
        }

        /**
         * Ignored when no camera is open or preview is already running. The autoFocus call here
         * starts the focus loop that message 34 keeps going.
         */
        public void startPreview() {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, 1781855885, new Object[0])) {
                CameraController.$ledeIncementalChange.accessDispatch(this, 1781855885, new Object[0]);
                return;
            }
            if (this.camera != null && !this.previewing) {
                this.camera.startPreview();
                this.previewing = true;
                if (this.focusCallback != null) {
                    this.focusCallback.setTarget(this.handler, 34);
                    this.camera.autoFocus(this.focusCallback);
                }
            }
        }

        /**
         * Detaching both callbacks means a focus or frame result arriving after this posts
         * nothing. Focus messages already queued are ignored by triggerAutoFocus, because
         * previewing is then false.
         */
        public void stopPreview() {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, -1795608851, new Object[0])) {
                CameraController.$ledeIncementalChange.accessDispatch(this, -1795608851, new Object[0]);
                return;
            }
            if (this.camera != null && this.previewing) {
                if (!this.oneShotPreview) {
                    this.camera.setPreviewCallback(null);
                }
                this.camera.stopPreview();
                this.focusCallback.setTarget(null, 34);
                this.previewCallback.setTarget(null, 17);
                this.previewing = false;
            }
        }

        public void clearPictureListener() {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, -1983604863, new Object[0])) {
                CameraController.$ledeIncementalChange.accessDispatch(this, -1983604863, new Object[0]);
            } else {
                this.pictureListener = null;
            }
        }

        /**
         * Returns null until a camera is open and the config knows a picture size. After that it
         * returns the same full-picture rectangle each time, for example 0,0,1080,1920 for a 1080
         * by 1920 picture.
         */
        public Rect getPreviewRect() {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, -145399992, new Object[0])) {
                return (Rect) CameraController.$ledeIncementalChange.accessDispatch(this, -145399992, new Object[0]);
            }
            Point pictureSize = this.config.getPictureSize();
            if (this.previewRect == null) {
                if (this.camera == null || pictureSize == null) {
                    return null;
                }
                this.previewRect = new Rect(0, 0, pictureSize.x, pictureSize.y);
            }
            return this.previewRect;
        }

        /**
         * Takes effect only while previewing. Each call arms delivery of one frame as message 17.
         */
        public void requestPreviewFrame() {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, -552375054, new Object[0])) {
                CameraController.$ledeIncementalChange.accessDispatch(this, -552375054, new Object[0]);
                return;
            }
            if (this.previewing && this.camera != null) {
                this.previewCallback.setTarget(this.handler, 17);
                if (this.oneShotPreview) {
                    this.camera.setOneShotPreviewCallback(this.previewCallback);
                } else {
                    this.camera.setPreviewCallback(this.previewCallback);
                }
            }
        }

        /**
         * Re-arms the focus callback on each pass, because FocusCallback forgets its handler after
         * every delivery.
         */
        private void triggerAutoFocus() {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, -263257567, new Object[0])) {
                CameraController.$ledeIncementalChange.accessDispatch(this, -263257567, new Object[0]);
                return;
            }
            if (this.camera != null && this.focusCallback != null && this.previewing) {
                this.focusCallback.setTarget(this.handler, 34);
                this.camera.autoFocus(this.focusCallback);
            }
        }

        /**
         * Compresses the frame to full-quality JPEG over its whole preview size, reads it once for
         * bounds only, then decodes it again with the sample size from calculateInSampleSize. Any
         * exception in that block, including a missing picture size, leaves bitmap null and skips
         * saving.
         */
        @SuppressLint("NewApi")
        private void decodeFrame(byte[] data) {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, 1804175957, new Object[]{data})) {
                CameraController.$ledeIncementalChange.accessDispatch(this, 1804175957, new Object[]{data});
                return;
            } else if (data != null && this.camera != null) {
                // A frame still queued when release() ran finds no camera and is dropped.
                Camera.Parameters params = this.camera.getParameters();
                int imageFormat = params.getPreviewFormat();
                int w = params.getPreviewSize().width;
                int h = params.getPreviewSize().height;
                Rect rect = new Rect(0, 0, w, h);
                YuvImage yuv_image = new YuvImage(data, imageFormat, w, h, null);
                Bitmap bitmap = null;
                try {
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    yuv_image.compressToJpeg(rect, 100, outStream);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeByteArray(outStream.toByteArray(), 0, outStream.size(), options);
                    options.inJustDecodeBounds = false;
                    // The picture height goes in as reqHeight and the width as reqWidth.
                    options.inSampleSize = calculateInSampleSize(options, config.getPictureSize().y, config.getPictureSize().x);
                    bitmap = BitmapFactory.decodeByteArray(outStream.toByteArray(), 0, outStream.size(), options);
                } catch (Exception e) {

                }
                if (bitmap != null) {
                    processBitmap(bitmap);
                }

                // The listener runs even if decoding failed and no file was written; ConfirmActivity
                // then finds no file at the path and shows the capture failure.
                if (this.pictureListener != null){
                    this.pictureListener.onPictureDone(saveDir + getFileName());
                }
            }
        }


    /**
     * Rotates the decoded frame by 90 degrees, scales it to the picture size, draws it into an
     * RGB_565 bitmap the size of the preview rect, and saves that. For example, a 1920 by 1080
     * frame rotates to 1080 by 1920 and then scales to a 1080 by 1920 picture size.
     */
    private void processBitmap(Bitmap bitmap) {
        if(CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, -1361125368, new Object[] { bitmap })) {
            CameraController.$ledeIncementalChange.accessDispatch(this, -1361125368, new Object[] { bitmap });
        } else {
            // rotateBitmap recycles the decoded bitmap, so only the rotated and scaled copies are
            // still usable after this line.
            bitmap = Bitmap.createScaledBitmap(this.rotateBitmap(90, bitmap), this.config.getPictureSize().x, this.config.getPictureSize().y, true);
            Rect srcRect = this.getPreviewRect();
            Rect outRect = new Rect(srcRect);
            int resultWidth = outRect.width();
            int resultHeight = outRect.height();
            Rect dstRect = new Rect(0, 0, resultWidth, resultHeight);
            Bitmap resultMap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(resultMap);
            canvas.drawBitmap(bitmap, null, dstRect, null);
            this.saveBitmap(resultMap);
        }
    }

    /**
     * Writes the bitmap as JPEG into saveDir under getFileName, replacing any file already there.
     * The bitmap is recycled afterwards even when the write failed. Errors are printed, not
     * thrown, so a failure can leave no file or a partial one.
     */
    private void saveBitmap(Bitmap bitmap) {
        if(CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, 1397836283, new Object[] { bitmap })) {
            CameraController.$ledeIncementalChange.accessDispatch(this, 1397836283, new Object[] { bitmap });
        } else if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int qual = 80;
            int MAX_SIZE = 1048576;
            bitmap.compress(Bitmap.CompressFormat.JPEG, qual, out);
            // Lower the JPEG quality step by step until the data fits MAX_SIZE
            while (out.toByteArray().length > MAX_SIZE && qual > 0) {
                // Example: a result over 1048576 bytes at quality 80 is redone at 80, then 70, 60
                // and so on. It stops at the first result that fits, or after the pass at quality
                // 10.
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, qual, out);
                qual -= 10;
            }
            byte[] data = out.toByteArray();
            File file = new File(this.saveDir, this.getFileName());
            OutputStream os = null;
            BufferedOutputStream bos = null;
            try {
                os = new FileOutputStream(file);
                bos = new BufferedOutputStream(os);
                bos.write(data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            bitmap.recycle();
        }
    }

    /**
     * Falls back to a fixed default name when init received null. The same name is used both for
     * writing the file and for the path sent to the listener.
     */
    public String getFileName() {
            if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, 2021556092, new Object[0])) {
                return (String) CameraController.$ledeIncementalChange.accessDispatch(this, 2021556092, new Object[0]);
            }
            return this.fileName == null ? "ntes_cut_pic.jpg" : this.fileName;
        }


    /**
     * Returns 1 when the frame's height is at most reqWidth and its width at most reqHeight;
     * otherwise it returns the smaller of the two rounded ratios. A frame 1080 high and 1920 wide
     * with reqWidth 720 and reqHeight 1280 gives round(1.5)=2 twice, so 2. With reqWidth 1080 and
     * reqHeight 960 it gives 1 and 2, so 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqHeight, int reqWidth) {
        if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, 242956238, new Object[]{options, new Integer(reqHeight), new Integer(reqWidth)})) {
            return ((Number) CameraController.$ledeIncementalChange.accessDispatch(this, 242956238, new Object[]{options, new Integer(reqHeight), new Integer(reqWidth)})).intValue();
        }
        int height = options.outHeight;
        int width = options.outWidth;

        int heightScale = 1;
        if (height > reqWidth || width > reqHeight) {
            heightScale = Math.round((float) height / (float) reqWidth);
            int widthScale = Math.round((float) width / (float) reqHeight);

            heightScale = heightScale < widthScale ? heightScale : widthScale;
        }

        return heightScale;
    }

    /**
     * Rotates by angle degrees into a new filtered bitmap and recycles the input, so callers must
     * not use the bitmap they passed in.
     */
    private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        if (CameraController.$ledeIncementalChange != null && CameraController.$ledeIncementalChange.isNeedPatch(this, 2037659768, new Object[]{new Integer(angle), bitmap})) {
            return (Bitmap) CameraController.$ledeIncementalChange.accessDispatch(this, 2037659768, new Object[]{new Integer(angle), bitmap});
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotatedBitmap;
    }
}
