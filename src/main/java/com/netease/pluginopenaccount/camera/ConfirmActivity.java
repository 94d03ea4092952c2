/*
 * Shows the photo at the path passed in "file_path_key" and lets the user accept or reject it.
 * onCreate locks portrait, binds the three views, attaches the button listeners and then loads the
 * image in init. Confirm logs an event and finishes with RESULT_OK. Cancel logs an event and
 * finishes without a result, so the caller gets RESULT_CANCELED. If the image cannot be loaded, a
 * dialog is shown whose button also closes the screen without a result.
 */
package com.netease.pluginopenaccount.camera;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginopenaccount.R;

import java.io.File;

public class ConfirmActivity extends EVVILIXBaseActivity {
    /**
     * Event id shared by both button events; each event passes its own label.
     */
    private static final String EVENT_ID = "OPEN_ACCOUNT";
    static LedeIncementalChange $ledeIncementalChange;
    Button mButtonCancel;
    Button mButtonConfirm;
    ImageView mImageView;

    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            super.onCreate(savedInstanceState);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_confirm_photo);
            // bindViews has to come first, because setListener and init use the view fields it
            // sets.
            bindViews();
            setListener();
            init();
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
    }

    protected void bindViews() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            this.mImageView = (ImageView) findViewById(R.id.iv_picture_show);
            this.mButtonCancel = (Button) findViewById(R.id.btn_cancel);
            this.mButtonConfirm = (Button) findViewById(R.id.btn_confirm);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -140302280, new Object[0]);
    }

    protected void setListener() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            this.mButtonCancel.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @TransformedDCSDK
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true the click body is skipped; either way
                    // onViewClickEnd is called.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        Galaxy.doEvent(ConfirmActivity.EVENT_ID, "取消拍照");
                        // No setResult here, so CaptureActivity sees RESULT_CANCELED, keeps its
                        // screen open and re-enables the shot button.
                        ConfirmActivity.this.finish();
                        Monitor.onViewClickEnd(null);
                    } else {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            this.mButtonConfirm.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        Galaxy.doEvent(ConfirmActivity.EVENT_ID, "上传身份证");
                        // Only a result code is returned. CaptureActivity supplies the file path
                        // itself from the value it stored in onPictureDone.
                        ConfirmActivity.this.setResult(RESULT_OK);
                        ConfirmActivity.this.finish();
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
            // Reads the path that CaptureActivity put under "file_path_key" when it started this
            // screen.
            String filePath = getIntent().getExtras().getString("file_path_key");
            // A missing file is read as null, the same as a file that cannot be decoded, and both
            // show the failure dialog, so confirm never returns a picture that is not there.
            Bitmap bitmap = new File(filePath).exists() ? BitmapFactory.decodeFile(filePath) : null;
            if (bitmap != null) {
                this.mImageView.setImageBitmap(bitmap);
            } else {
                // The dialog's button just finishes, which the caller treats like cancel, so the
                // user can take the photo again.
                showAlertDialog(null, getString(R.string.capture_fail), getString(R.string.ok), new DialogInterface.OnClickListener() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2118725709, new Object[]{dialog, new Integer(which)})) {
                            ConfirmActivity.this.finish();
                            Monitor.onDialogClickEnd(null, 0);
                            return;
                        }
                        $ledeIncementalChange.accessDispatch(this, 2118725709, new Object[]{dialog, new Integer(which)});
                        Monitor.onDialogClickEnd(null, 0);
                    }
                }, null, null, false, false);
            }
        } else {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
        }
    }

    /**
     * Only onCreate has a route to its superclass version; any other key does nothing and returns
     * null.
     */
    public Object _access$super(Object obj, int i, Object[] objArr) {
        switch (i) {
            case -641568046:
                super.onCreate((Bundle) objArr[0]);
                return null;
            default:
                return null;
        }
    }
}
