/*
 * Tests the failed-account result item on the sge waiting page, where the user can enter an
 * existing firm id to take over an account. start, shows and serverAccount come from
 * OpenAccountWaitingActivityTest; the map serverAccount returns is the server's record, so the
 * tests change it before the page starts and read its status afterwards. firmIdDialog and submit
 * open the firm-id dialog and send a value through it.
 */
package com.netease.pluginopenaccount.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.netease.pluginopenaccount.R;

import host.FeedbackActivity;
import host.Host;
import host.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.netease.pluginopenaccount.activity.OpenAccountWaitingActivityTest.serverAccount;
import static com.netease.pluginopenaccount.activity.OpenAccountWaitingActivityTest.shows;
import static com.netease.pluginopenaccount.activity.OpenAccountWaitingActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenAccountWaitingResultItemTest {

    @Before
    public void setUp() {
        Host.boot();
    }

    /** The failed sge result page, with the firm-id dialog opened from it. */
    private static Dialog firmIdDialog(Activity page) {
        // The alert shows the server's errorMsg inside the localized fail text, and the error
        // actions must be visible before the input button is clicked.
        assertTrue(shows(page, R.id.tv_alert, page.getString(R.string.open_account_waiting_fail_alert, "ID already registered")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_error_operate).getVisibility());
        page.findViewById(R.id.btn_input_account).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog dialog, String firmId) {
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(firmId);
        dialog.findViewById(R.id.negativeButton).performClick();
    }

    private static Map<String, Object> failedSge() {
        Map<String, Object> account = serverAccount("sge", -1);
        account.put("errorMsg", "ID already registered");
        return account;
    }

    @Test
    public void recoversAccountByFirmIdAndPollsAgain() {
        Map<String, Object> account = failedSge();
        Activity page = start("sge", false, false);
        Dialog dialog = firmIdDialog(page);
        // A nine-digit id is refused on the spot: the warning shows and the dialog stays open.
        submit(dialog, "310000077");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.open_sge_previous_id_input_error_warning).getVisibility());
        assertTrue(dialog.isShowing());

        // The ten-digit id is accepted: the page shows it, the dialog closes, the server record
        // moves to status 2, and once the page refreshes the login button becomes visible.
        submit(dialog, "3100000777");
        assertTrue(shows(page, R.id.tv_firmid, "3100000777"));
        assertFalse(dialog.isShowing());
        assertEquals(2, account.get("status"));
        assertTrue(Host.await(() -> page.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE));
    }

    @Test
    public void refusedFirmIdOffersService() {
        failedSge();
        Activity page = start("sge", false, false);
        // Removing the record after the page has started leaves the submitted id with nothing to
        // take over on the server.
        Server.state().accounts.remove("sge");
        // The padded id still passes the local check and reaches the server, which refuses it.
        submit(firmIdDialog(page), "  3100000777  ");
        // Waits until the progress dialog has been replaced by the next alert.
        assertTrue(Host.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        AlertDialog service = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("There is no sge account to take over.", shadowOf(service).getMessage().toString());
        assertEquals(page.getString(R.string.i_know), service.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(page.getString(R.string.call_service_tel), service.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button opens the host feedback screen; data_show_faq is read with a default
        // of true, so false proves the extra was set.
        service.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity feedback = Host.next();
        assertTrue(feedback instanceof FeedbackActivity);
        assertFalse(feedback.getIntent().getBooleanExtra("data_show_faq", true));
    }
}
