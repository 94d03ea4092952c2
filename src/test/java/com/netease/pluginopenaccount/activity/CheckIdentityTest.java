package com.netease.pluginopenaccount.activity;

import static com.netease.pluginopenaccount.utils.IdCardUtilsTest.idNo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toolbar;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.CaptureFileHelper;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.utils.OpenAccountParamHolder;

import host.Host;
import host.server.Server;
import host.server.State;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CheckIdentityTest {
    static final String NAME = "ZhangWei";
    /**
     * Shared valid ID number, built by IdCardUtilsTest.idNo from the birth date 19900307.
     */
    static final String ID = idNo("19900307");

    /**
     * Pulls screens until Host.next() returns null; the error then lists the host's own screens to
     * help diagnose a wrong route.
     */
    static Activity next(Class<?> cls) {
        for (Activity a; (a = Host.next()) != null; ) {
            if (cls.isInstance(a)) {
                return a;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + "; host screens " + Host.screens());
    }

    /** Opens the flow for a partner and returns step 1. */
    static Activity enter(String partnerId, Bundle args) {
        Host.openUri("ntesfa://openAccount?partnerId=" + partnerId, args);
        return next(CheckIdentityActivity.class);
    }

    /** The alert dialog on screen once it shows this message. */
    static AlertDialog awaitDialog(String message) {
        // The await result is ignored, so the assertion right after gives a readable mismatch if
        // the message never shows.
        Host.await(() -> message.equals(shownMessage()));
        assertEquals(message, shownMessage());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String shownMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ProgressDialog is an AlertDialog subclass and is excluded, so a loading spinner never
        // counts as a message. Null means no message dialog is showing.
        return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
                ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : null;
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The await result is ignored. It uses a condition that is never true with a limit of 0
        // and serves only as a pause point after the click.
        Host.await(() -> false, 0);
    }

    static void type(Activity a, String name, String id) {
        ((EditText) a.findViewById(R.id.edt_real_name)).setText(name);
        ((EditText) a.findViewById(R.id.edt_certnum)).setText(id);
    }

    /** Stores a JPEG where the photo screens put the photo of this type and returns it to the page as they do. */
    static byte[] photo(Activity a, int type) throws Exception {
        // Type 0 is drawn red and others blue, so front and back JPEG bytes differ and the
        // per-part comparisons can tell them apart.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(type == 0 ? Color.RED : Color.BLUE);
        g.fillRect(0, 0, 64, 48);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        File file = new File(CaptureFileHelper.getStorageDir() + CaptureFileHelper.getFileName(type));
        Files.write(file.toPath(), jpeg.toByteArray());
        Intent data = new Intent().putExtra("file_path_key", file.getPath()).putExtra("photo_request_type_key", type);
        shadowOf(a).callOnActivityResult(288, Activity.RESULT_OK, data);
        // Returns the exact bytes written, so tests can compare them with what the fake server
        // stored.
        return jpeg.toByteArray();
    }

    static void pressNext(Activity a) {
        // Checking enabled first makes a disabled button fail loudly instead of the click silently
        // doing nothing.
        assertTrue(a.findViewById(R.id.btn_next).isEnabled());
        a.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void sgeUploadsBothIdPhotosAndGoesToStepTwo() throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("hasSgeAssess", true);
        Activity a = enter("sge", args);
        type(a, NAME, ID);
        byte[] front = photo(a, 0);
        // With only the front photo added, next stays disabled; both photos are required.
        assertFalse(a.findViewById(R.id.btn_next).isEnabled());
        byte[] back = photo(a, 1);
        pressNext(a);

        Activity bind = next(BindBankCardActivity.class);
        assertEquals("sge", bind.getIntent().getStringExtra("target_partner_id"));
        State s = Server.state();
        // The front photo must arrive as part "file" of upload.do and the back as "file2".
        assertArrayEquals(front, s.files.get("upload.do/file"));
        assertArrayEquals(back, s.files.get("upload.do/file2"));
        assertEquals(1, s.uploadStatus);
        assertEquals(1, s.uploadStatus2);
        OpenAccountParam param = OpenAccountParamHolder.getOpenAccountParam();
        assertEquals(NAME, param.realname);
        assertEquals(ID, param.certNo);
    }

    @Test
    public void refusesInvalidIdNumbersAndAgesOutsideThePartnersLimits() throws Exception {
        // Dates are taken once, so every derived ID falls exactly on the age boundaries being
        // tested.
        LocalDate today = LocalDate.now();
        Host.boot();
        ((ObjectNode) Server.config.get("maintenance")).remove("pmec");
        Bundle args = new Bundle();
        args.putBoolean("hasPmecAssess", true);
        Activity pmec = enter("pmec", args);
        photo(pmec, 0);
        photo(pmec, 1);
        // A 60-year-old is refused for pmec with the age_large_59 message.
        assertRefused(pmec, idNo(today.minusYears(60)), R.string.open_account_age_large_59);
        pmec.finish();

        Activity hht = enter("hht", null);
        // Swapping the 18th character (0 becomes 1, anything else becomes 0) keeps the length but
        // breaks the ID, giving cert_invalidate.
        assertRefused(hht, ID.substring(0, 17) + (ID.endsWith("0") ? "1" : "0"), R.string.open_account_cert_invalidate);
        // One day short of an 18th birthday is too young. Aged 66 is too old, while exactly 65 is
        // still accepted and reaches BindBankCardActivity.
        assertRefused(hht, idNo(today.minusYears(18).plusDays(1)), R.string.open_account_age_low_18);
        assertRefused(hht, idNo(today.minusYears(66)), R.string.open_account_age_large_65);
        type(hht, NAME, idNo(today.minusYears(65)));
        pressNext(hht);
        next(BindBankCardActivity.class);
    }

    private static void assertRefused(Activity a, String id, int message) {
        type(a, NAME, id);
        pressNext(a);
        click(awaitDialog(a.getString(message)), DialogInterface.BUTTON_POSITIVE);
        // After a refusal is dismissed, no new screen may start and step 1 must still be current.
        assertNull(Host.next(0));
        assertEquals(a, Host.current());
    }

    @Test
    public void quitDialogFromToolbarAndBackKey() {
        Activity a = enter("njs", null);
        OpenAccountParam param = OpenAccountParamHolder.getOpenAccountParam();
        String quit = a.getString(R.string.open_account_confirm_quit);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found as its ImageButton child and clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The negative button keeps the user on step 1.
        click(awaitDialog(quit), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(a, Host.current());

        // Both the down and up events are sent, so the activity sees a full back-key press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = awaitDialog(quit);
        assertEquals(a, Host.current());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Quitting leaves no screen, and the holder hands out a new param object, so the typed
        // data does not carry over.
        assertNull(Host.current());
        assertNotSame(param, OpenAccountParamHolder.getOpenAccountParam());
    }
}
