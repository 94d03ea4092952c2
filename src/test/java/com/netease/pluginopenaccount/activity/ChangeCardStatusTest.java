package com.netease.pluginopenaccount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.CaptureFileHelper;

import host.Host;
import host.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangeCardStatusTest {

    @Before
    public void setUp() {
        Host.boot();
    }

    @Test
    public void eachStateShowsItsTextsAndIcon() {
        // Statuses 4 and 5 share this one list, so both failure states must render exactly the
        // same texts.
        int[] failed = {R.string.change_card_fail, R.string.bank_sign, R.string.sign_invalid, R.string.identity_verify,
                R.string.verify_failed, R.string.change_card_status_tip4, R.string.re_change_card};
        // The row index is status minus one, so status 2 reads expected[1]. Each row lists the
        // string resources in screen order after the common change_card_status title, which is
        // added separately below.
        int[][] expected = {
                {R.string.change_card_ongoing, R.string.bank_sign, R.string.has_signed, R.string.identity_verify,
                        R.string.not_verified, R.string.go_to_verify, R.string.change_card_status_tip1},
                {R.string.change_card_ongoing, R.string.bank_sign, R.string.has_signed, R.string.identity_verify,
                        R.string.waiting_for_verify, R.string.contact_feedback, R.string.change_card_status_tip2},
                {R.string.change_card_ongoing, R.string.bank_sign, R.string.has_signed, R.string.identity_verify,
                        R.string.verify_failed, R.string.re_verify, R.string.change_card_status_tip3},
                failed, failed};
        for (int status = 1; status <= 5; status++) {
            Activity screen = open(status);
            List<String> want = new ArrayList<>();
            want.add(screen.getString(R.string.change_card_status));
            for (int id : expected[status - 1]) {
                want.add(screen.getString(id));
            }
            // The whole ordered list of visible texts is compared, so an extra, missing or
            // reordered label fails the test.
            assertEquals(want, UserGradeTest.texts(screen.findViewById(android.R.id.content)));
            // Statuses 1 to 3 expect icon_ongoing and 4 to 5 expect icon_fail; with status 3, 3 <
            // 4 selects icon_ongoing. The drawable is matched by the resource id it was created
            // from.
            assertEquals(status < 4 ? R.drawable.icon_ongoing : R.drawable.icon_fail,
                    shadowOf(((ImageView) screen.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
            // The identity-verify row must be enabled only while status is below 4.
            assertEquals(status < 4, screen.findViewById(R.id.layout_identity_verify).isEnabled());
        }
    }

    @Test
    public void verifyingIdentityClosesThisScreenOnSuccess() throws Exception {
        // Seeds an "hht" account with status 2 so the upload has an account to attach to.
        Map<String, Object> account = new HashMap<>();
        account.put("status", 2);
        Server.state().accounts.put("hht", account);
        Activity screen = open(1);
        screen.findViewById(R.id.layout_identity_verify).performClick();
        Activity verify = Host.next();
        assertTrue(verify instanceof IdentityVerifyActivity);
        // Types 2 to 4 fill the verify screen's three photo slots. Each gets a small 8x8 JPEG
        // written where CaptureFileHelper places that type's file, then is handed back through
        // onActivityResult with the file path and the type.
        for (int type = 2; type <= 4; type++) {
            File photo = new File(CaptureFileHelper.getStorageDir() + CaptureFileHelper.getFileName(type));
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Intent data = new Intent().putExtra("file_path_key", photo.getPath()).putExtra("photo_request_type_key", type);
            shadowOf(verify).callOnActivityResult(288, Activity.RESULT_OK, data);
        }
        verify.findViewById(R.id.btn_commit).performClick();
        // Waits until the loading indicator is gone, so the upload round trip is over before the
        // result dialog is read.
        assertTrue(Host.await(() -> !UserGradeTest.loading()));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(verify.getString(R.string.upload_files_success), shadowOf(done).getMessage());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming success must also close the status screen that launched verification, not
        // only the verify screen.
        assertTrue(Host.await(() -> screen.isDestroyed()));
        // The upload has a "file3" part only if the third photo was sent.
        assertTrue(Server.state().files.containsKey("uploadFiles.do/file3"));

        Activity failed = open(3);
        failed.findViewById(R.id.layout_identity_verify).performClick();
        verify = Host.next();
        assertTrue(verify instanceof IdentityVerifyActivity);
        // Pressing back asks before quitting. The negative button closes only the verify screen,
        // and the status-3 screen must stay open.
        verify.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.await(verify::isDestroyed));
        assertFalse(failed.isFinishing());
    }

    @Test
    public void otherActionsOpenFeedbackOrBankSigning() {
        Activity screen = open(2);
        screen.findViewById(R.id.layout_identity_verify).performClick();
        // With status 2 the same row leads to the host feedback route instead and closes this
        // screen.
        assertEquals("ntesfa://feedback", Host.screens().get(0).uri);
        assertTrue(screen.isFinishing());

        screen = open(4);
        // With status 4, the main button restarts bank signing for the same partner in card-change
        // mode.
        screen.findViewById(R.id.btn).performClick();
        Activity sign = Host.next();
        assertTrue(sign instanceof BindBankCardActivity);
        assertEquals("hht", sign.getIntent().getStringExtra("target_partner_id"));
        assertTrue(sign.getIntent().getBooleanExtra("isForChangCard", false));
        assertTrue(screen.isFinishing());
    }

    /**
     * Fails at once if the route starts any screen other than ChangeCardStatusActivity.
     */
    private static Activity open(int status) {
        Bundle args = new Bundle();
        args.putInt("identityVerifyStatus", status);
        Host.openUri("ntesfa://changeCard?action=checkStatus", args);
        Activity screen = Host.next();
        assertTrue(screen instanceof ChangeCardStatusActivity);
        return screen;
    }
}
