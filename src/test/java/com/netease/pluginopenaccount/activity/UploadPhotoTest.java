/*
 * Tests the page that collects front and back ID photos before a senior-account application for
 * partner hht, against the host's fake Server. The page is reached either through the grade screen
 * with UserGradeTest helpers or by opening an internal upload_photo URI after storedAccounts has
 * saved an account record. Each test checks the request recorded under method plus UPLOAD, its
 * hasPhoto flag, the files map and the server state. A successful upload leads to
 * SubmitSeniorAccountApplyActivity and finishes the page. dialog and message read the non-loading
 * alert dialogs the page raises for failures and for quitting.
 */
package com.netease.pluginopenaccount.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.AlbumTest;
import com.netease.pluginopenaccount.http.response.NPMAccounts;
import com.netease.pluginopenaccount.preference.AccountPreference;

import host.Host;
import host.server.Server;
import host.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoTest {
    /**
     * Server.received is keyed by the HTTP method, a space and this path, and each entry maps the
     * request's parameter names to their values.
     */
    private static final String UPLOAD = "/interfaces/mobapp/img/integration/upload.do";

    /** The account record the plug-in keeps from its last account query. */
    private static void storedAccounts(int realUploadStatus) {
        // The tests that use this helper rely on it for the boot too; they never call Host.boot
        // themselves.
        Host.boot();
        NPMAccounts accounts = new NPMAccounts();
        accounts.setRealUploadStatus(realUploadStatus);
        AccountPreference.getInstance().saveAccounts(accounts);
    }

    private static Activity open(String uri) {
        Host.openUri(uri, null);
        return Host.next();
    }

    /** The message dialog that shows next (not the loading one). */
    static AlertDialog dialog() {
        // ProgressDialog is an AlertDialog subclass, so the loading spinner would otherwise match.
        // The result of Host.await is ignored, so if the condition never holds the latest dialog
        // is returned anyway.
        Host.await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // AlertDialog has no public getter for its message, so it is read through the Robolectric
        // shadow.
        return shadowOf(dialog).getMessage().toString();
    }

    private static Activity submitPage() {
        // The next started activity must be the application screen, carrying hht as
        // target_partner_id.
        Activity apply = Host.next();
        assertTrue(apply instanceof SubmitSeniorAccountApplyActivity);
        assertEquals("hht", apply.getIntent().getStringExtra("target_partner_id"));
        return apply;
    }

    @Test
    public void uploadsBothIdPhotosFromMyGradeAndOpensTheApplication() throws Exception {
        // The upgrade button on the grade screen opens this page with both slots empty, so next
        // stays disabled until the second photo is set.
        UserGradeTest.clickUpgrade(UserGradeTest.open(UserGradeTest.GRADE, UserGradeTest.hht()));
        Activity page = Host.next();
        View next = page.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled());
        byte[] front = AlbumTest.photo(page, page.findViewById(R.id.layout_photo_front));
        assertFalse(next.isEnabled());
        byte[] back = AlbumTest.photo(page, page.findViewById(R.id.layout_photo_back));
        assertTrue(next.isEnabled());

        // After next the page finishes once the application screen opens. The POST carries
        // hasPhoto 0 with both files; the server then holds realUploadStatus 3 and idCardStatus 1,
        // and the locally stored record is updated to 3 as well.
        next.performClick();
        submitPage();
        assertTrue(page.isFinishing());
        State s = Server.state();
        assertArrayEquals(front, s.files.get("upload.do/file"));
        assertArrayEquals(back, s.files.get("upload.do/file2"));
        assertEquals("0", Server.received.get("POST " + UPLOAD).get("hasPhoto"));
        assertEquals(3, s.realUploadStatus);
        assertEquals(1, s.idCardStatus);
        assertEquals(3, AccountPreference.getInstance().getAccounts().getRealUploadStatus());
    }

    @Test
    public void photosOnFileAreConfirmedWithoutSendingThem() {
        // Both the stored record and the server say 3, so the page opens with both slots marked
        // finished and next enabled without any photo being picked.
        storedAccounts(3);
        Server.state().realUploadStatus = 3;
        Activity page = open("ntesfa://internal?action=upload_photo&partnerId=hht");
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_photo_tips_front_finished).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_photo_tips_back_finished).getVisibility());

        page.findViewById(R.id.btn_next).performClick();
        submitPage();
        // With no new photo the request is a GET with hasPhoto 1, partnerId hht and no files, and
        // the server still moves idCardStatus to 1.
        Map<String, String> sent = Server.received.get("GET " + UPLOAD);
        assertEquals("1", sent.get("hasPhoto"));
        assertEquals("hht", sent.get("partnerId"));
        assertTrue(Server.state().files.isEmpty());
        assertEquals(1, Server.state().idCardStatus);
    }

    @Test
    public void oneReplacedPhotoOfAPairOnFileIsSentAlone() throws Exception {
        storedAccounts(3);
        Server.state().realUploadStatus = 3;
        Activity page = open("ntesfa://internal?action=upload_photo&partnerId=hht");
        // Clearing and re-picking only the front slot switches back to a POST with hasPhoto 0
        // carrying just file; file2 stays absent.
        page.findViewById(R.id.btn_clear_photo_front).performClick();
        byte[] front = AlbumTest.photo(page, page.findViewById(R.id.layout_photo_front));
        page.findViewById(R.id.btn_next).performClick();
        submitPage();
        assertEquals("0", Server.received.get("POST " + UPLOAD).get("hasPhoto"));
        assertArrayEquals(front, Server.state().files.get("upload.do/file"));
        assertNull(Server.state().files.get("upload.do/file2"));
    }

    @Test
    public void failedUploadShowsGenericOrServerTextAndRetries() {
        // Only the stored record is 3 here; the server's realUploadStatus is left unset. Signing
        // out before next makes the first attempt fail with the generic failure text.
        storedAccounts(3);
        Activity page = open("ntesfa://internal?action=upload_photo&partnerId=hht");
        Host.login.signOut();
        page.findViewById(R.id.btn_next).performClick();
        AlertDialog dialog = dialog();
        assertEquals(page.getString(R.string.open_account_upload_fail), message(dialog));
        // The negative button is the re-upload one, labelled with the reupload string.
        View retry = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(page.getString(R.string.open_account_dialog_reupload), ((TextView) retry).getText().toString());

        // After signing back in, the retry reaches the server as a hasPhoto 1 GET, the server's
        // own message text replaces the generic one, and the page stays open.
        Host.login.launchLogin();
        retry.performClick();
        assertEquals("No ID card photos are on file, please upload them.", message(dialog()));
        assertEquals("1", Server.received.get("GET " + UPLOAD).get("hasPhoto"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void unapprovedPhotosMustBeRetakenZoomedAndCleared() throws Exception {
        storedAccounts(3);
        // unapproved=yes opens with both slots empty and the unapproved tip even though the stored
        // record is 3; the tip switches to the ready text once both photos are picked.
        Activity page = open("ntesfa://internal?action=upload_photo&partnerId=hht&unapproved=yes");
        View next = page.findViewById(R.id.btn_next);
        TextView tip = page.findViewById(R.id.tv_upload_photo_tip);
        assertFalse(next.isEnabled());
        assertEquals(page.getString(R.string.photos_unapproved_tip), tip.getText().toString());
        AlbumTest.photo(page, page.findViewById(R.id.layout_photo_front));
        AlbumTest.photo(page, page.findViewById(R.id.layout_photo_back));
        assertTrue(next.isEnabled());
        assertEquals(page.getString(R.string.photos_ready_tip), tip.getText().toString());

        ImageView thumb = page.findViewById(R.id.iv_real_pic_front);
        // Tapping a thumbnail shows it in a zoom popup with the very same Bitmap object, and the
        // popup's dismiss button hides it again.
        thumb.performClick();
        PopupWindow zoom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(zoom.isShowing());
        ImageView large = zoom.getContentView().findViewById(R.id.iv_image_detail);
        assertEquals(((BitmapDrawable) thumb.getDrawable()).getBitmap(), ((BitmapDrawable) large.getDrawable()).getBitmap());
        zoom.getContentView().findViewById(R.id.ib_dismiss_image).performClick();
        assertFalse(zoom.isShowing());

        // Clearing the front hides only the front thumbnail and brings back its tip image; the
        // back photo stays and next is disabled again.
        page.findViewById(R.id.btn_clear_photo_front).performClick();
        assertFalse(next.isEnabled());
        assertEquals(View.GONE, thumb.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_photo_tips_front).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_real_pic_back).getVisibility());

        // Back asks to quit the hht upgrade; confirming finishes the page, and no POST upload was
        // ever sent.
        page.onBackPressed();
        AlertDialog quit = dialog();
        assertEquals(page.getString(R.string.quit_hht_upgrade_msg), message(quit));
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.await(page::isFinishing));
        assertNull(Server.received.get("POST " + UPLOAD));
    }
}
