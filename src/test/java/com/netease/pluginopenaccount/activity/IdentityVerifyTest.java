/*
 * Tests IdentityVerifyActivity, which collects three photos (ID front, ID back and bank card
 * front) and posts them to uploadFiles.do. The photos helper fills the slots in SLOTS order
 * through AlbumTest.photo and returns the saved bytes, which tests match against the server's
 * file, file2 and file3 parts. The tests cover a successful upload that closes the launching
 * status screen, and error handling: server text, sign-in, and trade login that resumes the
 * upload. They also cover the example popup and the quit dialog. hhtAccount reboots the host and
 * seeds an "hht" account with status 2.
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
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.AlbumTest;

import host.Host;
import host.HostUIBus;
import host.server.Server;
import host.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class IdentityVerifyTest {
    /**
     * The slot order matches the upload parts: the first slot goes to file, the second to file2,
     * the third to file3.
     */
    private static final int[] SLOTS = {R.id.layout_id_front, R.id.layout_id_back, R.id.layout_bankcard_front};

    private static void hhtAccount() {
        Host.boot();
        Map<String, Object> account = new HashMap<>();
        account.put("partnerId", "hht");
        account.put("status", 2);
        Server.state().accounts.put("hht", account);
    }

    /** Adds the three hand-held photos; returns what was saved for file, file2, file3. */
    private static byte[][] photos(Activity page) throws Exception {
        View commit = page.findViewById(R.id.btn_commit);
        byte[][] saved = new byte[3][];
        for (int i = 0; i < 3; i++) {
            // Commit must stay disabled until all three slots hold a photo, and become enabled
            // after the third.
            assertFalse(commit.isEnabled());
            saved[i] = AlbumTest.photo(page, page.findViewById(SLOTS[i]).findViewById(R.id.iv_tip_photo));
        }
        assertTrue(commit.isEnabled());
        return saved;
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void verifiesIdentityFromTheCardChangeStatus() throws Exception {
        hhtAccount();
        Bundle args = new Bundle();
        // Status 1 is the state from which the status screen offers identity verification.
        args.putInt("identityVerifyStatus", 1);
        Host.openUri("ntesfa://changeCard?action=checkStatus", args);
        Activity status = Host.next();
        status.findViewById(R.id.layout_identity_verify).performClick();
        Activity verify = Host.next();
        assertTrue(verify instanceof IdentityVerifyActivity);
        byte[][] saved = photos(verify);

        verify.findViewById(R.id.btn_commit).performClick();
        AlertDialog done = UploadPhotoTest.dialog();
        assertEquals(verify.getString(R.string.upload_files_success), message(done));
        State s = Server.state();
        assertArrayEquals(saved[0], s.files.get("uploadFiles.do/file"));
        assertArrayEquals(saved[1], s.files.get("uploadFiles.do/file2"));
        assertArrayEquals(saved[2], s.files.get("uploadFiles.do/file3"));
        // The upload request must carry the partnerId of the seeded account.
        assertEquals("hht", Server.received.get("POST /interfaces/mobapp/trade/card/uploadFiles.do").get("partnerId"));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming success closes the status screen, and the verify screen reports result code
        // 1.
        assertTrue(Host.await(status::isFinishing));
        assertEquals(1, shadowOf(verify).getResultCode());
    }

    @Test
    public void errorsShowTheServerTextOrLeadToSignInOrTradeLogin() throws Exception {
        Host.openUri("ntesfa://changeCard?action=identityVerify", null);
        Activity verify = Host.next();
        byte[][] saved = photos(verify);
        View commit = verify.findViewById(R.id.btn_commit);
        View bankCard = verify.findViewById(R.id.layout_bankcard_front);
        // Tapping the real photo opens a zoom popup; a touch-up on its image closes it again.
        bankCard.findViewById(R.id.iv_real_photo).performClick();
        PopupWindow zoom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(zoom.isShowing());
        zoom.getContentView().findViewById(R.id.iv_image_detail)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(zoom.isShowing());
        // Clearing the bank card photo disables commit until a new one is added. saved[2] is
        // replaced so later checks compare against the new bytes.
        bankCard.findViewById(R.id.iv_clear).performClick();
        assertFalse(commit.isEnabled());
        saved[2] = AlbumTest.photo(verify, bankCard.findViewById(R.id.iv_tip_photo));
        assertTrue(commit.isEnabled());

        commit.performClick();
        AlertDialog error = UploadPhotoTest.dialog();
        // Without an "hht" account the server's error text is shown word for word.
        assertEquals("There is no open account for hht.", message(error));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        hhtAccount();
        // With the account seeded but the user signed out, commit must launch login exactly once
        // instead of uploading.
        Host.login.signOut();
        commit.performClick();
        assertTrue(Host.await(() -> Host.login.launches == 1));

        // With an expired trade login, commit opens the tradeLogin route for "hht" with the
        // gesture lock off, and no file reaches the server.
        Server.state().tradeLoginExpired.add("hht");
        commit.performClick();
        assertTrue(Host.await(() -> !Host.screens().isEmpty()));
        HostUIBus.Screen login = Host.screens().get(0);
        assertEquals("ntesfa://tradeLogin", login.uri);
        assertEquals("hht", login.args.getString("partnerId"));
        assertFalse(login.args.getBoolean("isGestureLockEnable", true));
        assertTrue(Server.state().files.isEmpty());

        // After trade login the upload runs without another click, and the third part is the
        // replacement photo.
        Host.tradeLogin();
        assertEquals(verify.getString(R.string.upload_files_success), message(UploadPhotoTest.dialog()));
        assertArrayEquals(saved[2], Server.state().files.get("uploadFiles.do/file3"));
    }

    @Test
    public void exampleWindowPagesThroughTheThreePicturesAndQuitAsks() {
        Host.openUri("ntesfa://changeCard?action=identityVerify", null);
        Activity verify = Host.next();
        verify.findViewById(R.id.tv_show_example).performClick();
        PopupWindow demo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Host.await(() -> true);
        assertTrue(demo.isShowing());
        // The page is dimmed to alpha 0.7 while the example shows and restored to 1.0 when it
        // closes.
        assertEquals(0.7f, verify.getWindow().getAttributes().alpha, 0);
        View content = demo.getContentView();
        ViewPager pager = content.findViewById(R.id.iv_pager);
        Set<Integer> pictures = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pictures.add(shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        // Compared as a set, so the three demo pictures may be in any order among the pager's
        // children.
        assertEquals(Set.of(R.drawable.pic_demo_1, R.drawable.pic_demo_2, R.drawable.pic_demo_3), pictures);

        int[] titles = {R.string.identity_front, R.string.identity_back, R.string.bank_card_front};
        int[] dots = {R.id.iv_point1, R.id.iv_point2, R.id.iv_point3};
        // For each page the title must match, and exactly one of the three dots, the one at that
        // page index, must use the selected icon.
        for (int page : new int[]{2, 1, 0}) {
            pager.setCurrentItem(page);
            assertEquals(verify.getString(titles[page]), ((TextView) content.findViewById(R.id.tv_show_title)).getText().toString());
            for (int i = 0; i < 3; i++) {
                assertEquals(i == page ? R.drawable.icon_page_selected : R.drawable.icon_page_normal,
                        shadowOf(content.findViewById(dots[i]).getBackground()).getCreatedFromResId());
            }
        }
        content.findViewById(R.id.btn_i_know).performClick();
        assertFalse(demo.isShowing());
        assertEquals(1.0f, verify.getWindow().getAttributes().alpha, 0);

        // Pressing back asks first. The negative button leaves the page, and no upload request may
        // have been made.
        verify.onBackPressed();
        AlertDialog quit = UploadPhotoTest.dialog();
        assertEquals(verify.getString(R.string.identify_verify_quit_desc), message(quit));
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.await(verify::isFinishing));
        assertNull(Server.received.get("POST /interfaces/mobapp/trade/card/uploadFiles.do"));
    }
}
