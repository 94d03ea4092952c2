/*
 * Maps each capture request type to the JPEG file name used for that shot, and reports the
 * directory from ExternalStorageUtil.getInternalStorageDir. Both static methods check the patch
 * hook first and forward to it when a patch is registered.
 */
package com.netease.pluginopenaccount.camera;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.ExternalStorageUtil;

public class CaptureFileHelper {
    static LedeIncementalChange $ledeIncementalChange;

    public static String getStorageDir() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch((Object) null, 2138348852, new Object[0])) {
            return ExternalStorageUtil.getInternalStorageDir();
        }
        return (String) $ledeIncementalChange.accessDispatch((Object) null, 2138348852, new Object[0]);
    }

    public static String getFileName(int requestType) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch((Object) null, -657434463, new Object[]{new Integer(requestType)})) {
            // Each CaptureActivity request code has its own name. Any other value, for example 7,
            // falls to default and shares the front-side name.
            switch (requestType) {
                case CaptureActivity.PHOTO_REQUEST_CODE_FRONT:
                    return "ntes_cut_pic.jpg";
                case CaptureActivity.PHOTO_REQUEST_CODE_BACK:
                    return "ntes_cut_pic_back.jpg";
                case CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_FRONT:
                    return "ntes_hand_id_front.jpg";
                case CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_BACK:
                    return "ntes_hand_id_back.jpg";
                case CaptureActivity.PHOTO_REQUEST_CODE_HAND_BANKCRAD_FRONT:
                    return "ntes_hand_bankcard_front.jpg";
                default:
                    return "ntes_cut_pic.jpg";
            }
        }
        return (String) $ledeIncementalChange.accessDispatch((Object) null, -657434463, new Object[]{new Integer(requestType)});
    }
}
