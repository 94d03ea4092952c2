/*
 * Reads the cached account data from AccountPreference to decide the state of the sge exchange
 * account and whether images must be uploaded, and shows the dialogs for the upload step.
 * handleUploadClick builds on isUploadRequired and showUploadDialog, and the upload dialog's
 * confirm button starts CheckIdentityActivity for sge. Each method reads the preference afresh, so
 * results follow whatever was last stored there.
 */
package com.netease.pluginopenaccount.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.pluginbasiclib.view.CustomDialogUtils;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.activity.CheckIdentityActivity;
import com.netease.pluginopenaccount.http.response.NPMAccounts;
import com.netease.pluginopenaccount.preference.AccountPreference;

/**
 * 开户流程帮助类
 */

public class AccountFlowHelper {

    /**
     * sge 账户状态是否为 2、3 或 4
     */
    public static boolean isSgeAccountBound() {
        NPMExchangeAccount exchangeAccount = AccountPreference.getInstance().getExchangeAccount("sge");
        boolean bound = false;
        if (exchangeAccount != null) {
            // Statuses 2, 3 and 4 count as bound; any other status, or no stored sge account,
            // leaves the result false.
            switch (exchangeAccount.getStatus()) {
                case 2:
                case 3:
                case 4:
                    bound = true;
                    break;
            }
        }
        return bound;
    }

    /**
     * 如果需要补件，弹出补件对话框
     */
    public static boolean handleUploadClick(Context context) {
        boolean handled = false;
        if (context != null) {
            // Expects account data to be stored already, since the result is used without a null
            // check.
            NPMAccounts accounts = AccountPreference.getInstance().getAccounts();
            int auditStatus = accounts.getAuditStatus();
            // When upload is required, only audit status 0 shows the wait dialog and returns true,
            // and any other audit status returns false; when it is not required, the upload dialog
            // is shown and true is returned.
            if (isUploadRequired()) {
                if (auditStatus == 0) { //审核中
                    new CustomDialogUtils(context).showErrorDialog(R.string.image_upload_success_please_wait);
                    handled = true;
                }
            } else {
                showUploadDialog(context);
                handled = true;
            }
        }
        return handled;
    }

    public static boolean isUploadRequired() {
        NPMAccounts accounts = AccountPreference.getInstance().getAccounts();
        int uploadStatus = accounts.getUploadStatus();
        int uploadStatus2 = accounts.getUploadStatus2();
        // Required when the two statuses sum above 1: for example 1 and 1 gives 2, so true, while
        // 1 and 0 gives 1, so false.
        if ((uploadStatus + uploadStatus2) > 1) {
            return true;
        }
        return false;
    }

    public static void showUploadDialog(final Context context) {
        if (context != null) {
            // The title is empty; the cancel button only reports to Monitor, while the upload
            // button opens identity checking for sge with arguments 1 and false.
            new CustomDialogUtils(context).showAlertDialog("",
                    context.getString(R.string.image_upload_please_upload_for_trade_time),
                    context.getString(R.string.app_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Monitor calls bracket each handler, the start call before any work
                            // and the end call after it.
                            Monitor.onDialogClick(dialogInterface, which);
                            Monitor.onDialogClickEnd(null, 0);
                        }
                    },
                    context.getString(R.string.image_upload_dialog_upload),
                    new DialogInterface.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(DialogInterface dialog, int which) {
                            Monitor.onDialogClick(dialog, which);
                            CheckIdentityActivity.actionStart(context,
                                    "sge", 1, false);
                            Monitor.onDialogClickEnd(null, 0);
                        }
                    });

        }
    }
}
