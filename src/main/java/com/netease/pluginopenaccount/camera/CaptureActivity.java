/*
 * Runs a portrait camera screen that takes one photo for a request type and returns the saved file
 * to the caller. onCreate binds the views, wires the shot button and then sets up the
 * CameraController with a file name from CaptureFileHelper. The camera opens and starts previewing
 * when the surface is created, and stops and is released when the surface is destroyed. A tap on
 * the shot button requests a frame, and the controller reports the saved path through
 * onPictureDone, which starts ConfirmActivity. If that screen returns RESULT_OK, the path and
 * request type go back to the caller and this activity finishes.
 */
package com.netease.pluginopenaccount.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginopenaccount.R;

public class CaptureActivity extends EVVILIXBaseActivity implements CameraController.PictureDoneListener {
    /**
     * Patch hook shared by the methods here. When it is null, or isNeedPatch answers false for a
     * method's integer key, the method's own body runs; otherwise accessDispatch gets this object
     * and the boxed arguments instead.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Request types read from the "photo_request_type_key" extra. Each of the five values, 0 to 4,
     * maps to its own file name in CaptureFileHelper.getFileName.
     */
    public static final int PHOTO_REQUEST_CODE_BACK = 1;
    public static final int PHOTO_REQUEST_CODE_FRONT = 0;
    public static final int PHOTO_REQUEST_CODE_HAND_BANKCRAD_FRONT = 4;
    public static final int PHOTO_REQUEST_CODE_HAND_ID_BACK = 3;
    public static final int PHOTO_REQUEST_CODE_HAND_ID_FRONT = 2;
    /**
     * Request code for ConfirmActivity; onActivityResult acts only on results carrying this code.
     */
    private static final int REQUEST_FOR_CONFIRM = 40;
    private CameraController mCameraManager;
    /**
     * Path of the most recent shot, set in onPictureDone. ConfirmActivity returns only a result
     * code, so this field is what gets handed back on confirm.
     */
    private String mFilePath;
    private int mRequestType;
    private ImageButton mShotButton;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;

    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            super.onCreate(savedInstanceState);
            // Swipe-back is turned off only when a page exists and the API level is KITKAT or
            // above; otherwise the page is left unchanged.
            if (!(SwipeBackHelper.getCurrentPage(this) == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {
                SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false).setNonConvertion(true);
            }
            // Portrait is locked. The 4:3 preview sizing in bindViews is based on the
            // portrait screen width.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_capture);
            // This order matters: setListener and init both use the mShotButton and mSurfaceView
            // fields that bindViews fills.
            bindViews();
            setListener();
            init();
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
    }

    protected void onDestroy() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
            super.onDestroy();
            if (this.mCameraManager != null) {
                // Detaches this activity as the picture listener so the controller no longer calls
                // back into a destroyed screen.
                this.mCameraManager.clearPictureListener();
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1504501726, new Object[0]);
    }

    public void onPictureDone(String filePath) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1584493074, new Object[]{filePath})) {
            // Kept so onActivityResult can return the same path after the user confirms.
            this.mFilePath = filePath;
            Intent intent = new Intent(this, ConfirmActivity.class);
            intent.putExtra("file_path_key", filePath);
            startActivityForResult(intent, REQUEST_FOR_CONFIRM);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1584493074, new Object[]{filePath});
    }

    protected void bindViews() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            this.mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
            this.mShotButton = (ImageButton) findViewById(R.id.shot_btn);
            int width = getResources().getDisplayMetrics().widthPixels;
            // The preview is 4:3 against the screen width, and integer division rounds down. For
            // example, 1080 wide gives 1440 tall, and 1081 gives 4324 / 3 = 1441.
            int height = (4 * width) / 3;
            // The cast needs the SurfaceView's parent to be a RelativeLayout, because these params
            // come from that parent.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mSurfaceView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            this.mSurfaceView.setLayoutParams(layoutParams);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -140302280, new Object[0]);
    }

    protected void setListener() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            this.mShotButton.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @TransformedDCSDK
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true the click body is skipped.
                    // onViewClickEnd runs on every branch.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        if (CaptureActivity.this.mCameraManager != null) {
                            CaptureActivity.this.mCameraManager.requestPreviewFrame();
                            // The button stays disabled while a shot is pending, so repeated taps
                            // cannot request more frames. onActivityResult turns it back on.
                            CaptureActivity.this.mShotButton.setEnabled(false);
                        }
                        Monitor.onViewClickEnd(null);
                    } else {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
    }

    protected void init() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            // A missing extra falls back to PHOTO_REQUEST_CODE_FRONT. The same type is returned to
            // the caller on confirm.
            this.mRequestType = getIntent().getExtras().getInt("photo_request_type_key", PHOTO_REQUEST_CODE_FRONT);
            String filename = CaptureFileHelper.getFileName(this.mRequestType);
            this.mCameraManager = CameraController.getInstance();
            // Must run before the surface callback is added, because surfaceCreated and
            // surfaceDestroyed use this controller.
            this.mCameraManager.init(this, filename);
            this.mSurfaceHolder = this.mSurfaceView.getHolder();
            // Camera preview needs SURFACE_TYPE_PUSH_BUFFERS on old API levels.
            // Later levels ignore it.
            this.mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Opening waits for surfaceCreated because open needs the holder's surface to exist.
            this.mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
                static LedeIncementalChange $ledeIncementalChange;

                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2063758590, new Object[]{surfaceHolder})) {
                        try {
                            CaptureActivity.this.mCameraManager.open(CaptureActivity.this.mSurfaceHolder);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Monitor.showToast(Toast.makeText(CaptureActivity.this, CaptureActivity.this.getString(R.string.camera_unavailable), Toast.LENGTH_SHORT));
                            return;
                        }
                        CaptureActivity.this.mCameraManager.startPreview();
                    } else {
                        $ledeIncementalChange.accessDispatch(this, -2063758590, new Object[]{surfaceHolder});
                    }
                }

                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                public void surfaceDestroyed(SurfaceHolder holder) {
                    if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1481161357, new Object[]{holder})) {
                        // Preview is stopped before release, and both happen each time the surface
                        // goes away, for example when the activity leaves the screen.
                        CaptureActivity.this.mCameraManager.stopPreview();
                        CaptureActivity.this.mCameraManager.release();
                        return;
                    }
                    $ledeIncementalChange.accessDispatch(this, -1481161357, new Object[]{holder});
                }
            });
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1257714799, new Object[]{new Integer(requestCode), new Integer(resultCode), data})) {
            super.onActivityResult(requestCode, resultCode, data);
            // Re-enabled for any result, cancel included, so the user can shoot again after
            // rejecting a photo.
            if (this.mShotButton != null) {
                this.mShotButton.setEnabled(true);
            }
            switch (requestCode) {
                case REQUEST_FOR_CONFIRM:
                    switch (resultCode) {
                        // Any other result leaves this activity open so the user
                        // can shoot again.
                        case RESULT_OK:
                            // Uses the same keys this activity reads and ConfirmActivity uses, so
                            // the caller gets both the file path and the request type.
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path_key", this.mFilePath);
                            bundle.putInt("photo_request_type_key", this.mRequestType);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                            return;
                        default:
                            return;
                    }
                default:
                    return;
            }
        }
        $ledeIncementalChange.accessDispatch(this, 1257714799, new Object[]{new Integer(requestCode), new Integer(resultCode), data});
    }

    /**
     * Lets a patch reach the superclass versions of onDestroy, onCreate and onActivityResult
     * through the same keys used above. Any other key does nothing and returns null.
     */
    public Object _access$super(Object obj, int i, Object[] objArr) {
        switch (i) {
            case -1504501726:
                super.onDestroy();
                return null;
            case -641568046:
                super.onCreate((Bundle) objArr[0]);
                return null;
            case 1257714799:
                super.onActivityResult(((Number) objArr[0]).intValue(), ((Number) objArr[1]).intValue(), (Intent) objArr[2]);
                return null;
            default:
                return null;
        }
    }
}
