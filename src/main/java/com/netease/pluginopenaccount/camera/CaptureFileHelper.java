package com.netease.pluginopenaccount.camera;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.ExternalStorageUtil;

/**
 * Maps a capture request type to a fixed file name. A given type always gets the same name.
 */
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
            // Cases 0 to 4 match the PHOTO_REQUEST_CODE_* constants in CaptureActivity. Any other
            // value gets the same name as 0, the front photo.
            switch (requestType) {
                case 0:
                    return "ntes_cut_pic.jpg";
                case 1:
                    return "ntes_cut_pic_back.jpg";
                case 2:
                    return "ntes_hand_id_front.jpg";
                case 3:
                    return "ntes_hand_id_back.jpg";
                case 4:
                    return "ntes_hand_bankcard_front.jpg";
                default:
                    return "ntes_cut_pic.jpg";
            }
        }
        return (String) $ledeIncementalChange.accessDispatch((Object) null, -657434463, new Object[]{new Integer(requestType)});
    }
}
