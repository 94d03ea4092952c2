/*
 * Tests OpenAccountWaitingActivity against the fake server. serverAccount seeds a partner record
 * in Server.state. start launches the page through its actionStart helper from a throwaway caller
 * activity. The tests advance the main looper's virtual clock to fire the page's timed status
 * queries. Because each record is a live map, a test can change the server's answer partway
 * through. It can then see whether the page picks the change up on a timed poll or only on a
 * pull-to-refresh. Notice text and payment state come from the same server data.
 */
package com.netease.pluginopenaccount.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.netease.pluginopenaccount.R;

import host.Host;
import host.server.Server;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenAccountWaitingActivityTest {

    @Before
    public void setUp() {
        // Every test boots the host afresh before it seeds its own server records.
        Host.boot();
    }

    /** An account the server holds for the user; in status 0 the second query after E4 binds it. */
    public static Map<String, Object> serverAccount(String pid, int status) {
        // A LinkedHashMap keeps the fields in insertion order. The map is returned so a test can
        // later change status, paymentStatus or paymentMsg, and the next query reports the new
        // value.
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("partnerId", pid);
        account.put("partnerDesc", "Partner " + pid);
        account.put("firmId", "3100000042");
        account.put("status", status);
        account.put("errorCode", 0);
        // errorMsg is the text the pending page shows in tv_alert while the account is still under
        // review.
        account.put("errorMsg", "Under review");
        // Tests for the sge partner override paymentStatus: 0 makes the page show the
        // trade_open_account_wait message, and -1 shows paymentMsg as the failure reason.
        account.put("paymentStatus", -2);
        account.put("paymentMsg", "");
        Server.state().accounts.put(pid, account);
        return account;
    }

    public static Activity start(String pid, boolean showRefreshItem, boolean needCheckPayStatus) {
        // actionStart needs a live activity as the context to start from; Host.next then returns
        // the waiting page that was launched.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get(); // the step that opens it
        OpenAccountWaitingActivity.actionStart(caller, pid, showRefreshItem, needCheckPayStatus);
        return Host.next();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    public static boolean shows(Activity page, int id, String text) {
        // The page fills its views after an asynchronous server reply, so the text is polled until
        // it matches rather than read once.
        return Host.await(() -> text.equals(text(page, id)));
    }

    private static void waitSeconds(int seconds) {
        // Idling the Robolectric main looper for a span of virtual time runs the delayed messages
        // due in it, which triggers the page's re-query without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void pollsUntilBoundThenLogsIn() {
        Map<String, Object> account = serverAccount("njs", 0);
        // Status 0 means pending; the page is opened with the refresh item shown and without the
        // payment check.
        Activity page = start("njs", true, false);
        assertTrue(shows(page, R.id.tv_partner, page.getString(R.string.open_account_waiting_wait_title, "Partner njs")));
        assertEquals("Under review", text(page, R.id.tv_alert));
        // The login button stays hidden until the server reports the account as bound.
        assertEquals(View.GONE, page.findViewById(R.id.btn_login).getVisibility());

        // Five virtual seconds let the next timed query run, and it sees the account bound as the
        // seeded record describes.
        waitSeconds(5);
        assertTrue(shows(page, R.id.tv_partner, page.getString(R.string.open_account_waiting_success_title, "Partner njs")));
        assertEquals("3100000042", text(page, R.id.tv_firmid));
        page.findViewById(R.id.btn_login).performClick();
        // Host.screens records every URI the page opens, and index 0 is the first one opened
        // during this test.
        assertEquals("ntesfa://home?tab=trade&partnerId=njs", Host.screens().get(0).uri);

        account.put("status", -1);
        // After the success state, ten more virtual seconds show no failure title, which means the
        // page no longer polls; only the manual refresh that follows picks up status -1.
        waitSeconds(10);
        String failed = page.getString(R.string.open_account_waiting_fail_title, "Partner njs");
        // The overload with 1000 bounds the wait, so the false result asserts that the text did
        // not change within that time.
        assertFalse(Host.await(() -> failed.equals(text(page, R.id.tv_partner)), 1000));
        ((RefreshView) page.findViewById(R.id.refresh_view)).startRefresh();
        assertTrue(shows(page, R.id.tv_partner, failed));
    }

    @Test
    public void topNoticeOpensUrlOrCode() {
        serverAccount("njs", 2);
        Activity page = start("njs", false, false);
        // Status 2 goes straight to the notice, whose text comes from Server.config notices for
        // njs; with a url set, the click opens it as a web page and passes it as WebViewLoadUrl.
        assertTrue(shows(page, R.id.notice_view, "Accounts are reviewed on trading days from 9:00 to 17:00."));
        page.findViewById(R.id.notice_view).performClick();
        assertEquals("https://finance.example/notice/njs", Host.screens().get(0).uri);
        assertEquals("https://finance.example/notice/njs", Host.screens().get(0).args.getString("WebViewLoadUrl"));

        // Editing the config node changes what the next refresh returns. With url emptied, the
        // click falls back to opening code, and this becomes the second recorded screen.
        ObjectNode notice = (ObjectNode) Server.config.get("notices").get("njs");
        notice.put("url", "");
        notice.put("code", "ntesfa://home?tab=homePage");
        notice.put("desc", "Fund your account");
        ((RefreshView) page.findViewById(R.id.refresh_view)).startRefresh();
        assertTrue(shows(page, R.id.notice_view, "Fund your account"));
        page.findViewById(R.id.notice_view).performClick();
        assertEquals("ntesfa://home?tab=homePage", Host.screens().get(1).uri);
    }

    @Test
    public void sgeWaitsForPaymentThenAsksForPhotos() {
        // needCheckPayStatus true together with paymentStatus 0 makes the page show the payment
        // wait message before the timed poll binds the account.
        serverAccount("sge", 0).put("paymentStatus", 0);
        Activity page = start("sge", true, true);
        assertTrue(shows(page, R.id.tv_refresh_mssage, page.getString(R.string.trade_open_account_wait)));
        waitSeconds(5);
        assertTrue(shows(page, R.id.tv_partner, page.getString(R.string.open_account_waiting_success_title, "Partner sge")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.image_upload_please_upload), shadowOf(dialog).getMessage().toString());
        // The upload prompt's negative button leads to CheckIdentityActivity with aim_for_start 1,
        // not to a login.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Activity upload = Host.next();
        assertTrue(upload instanceof CheckIdentityActivity);
        assertEquals(1, upload.getIntent().getIntExtra("aim_for_start", 0));
    }

    @Test
    public void sgePaymentFailureShowsReason() {
        Map<String, Object> account = serverAccount("sge", 0);
        account.put("paymentStatus", -1);
        account.put("paymentMsg", "Card declined");
        Activity page = start("sge", true, true);
        // A payment failure swaps the refresh view for pay_fail_layout, whose reason line wraps
        // paymentMsg.
        assertTrue(shows(page, R.id.tv_pay_fail_reason, page.getString(R.string.open_account_waiting_fail_alert, "Card declined")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_fail_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.refresh_view).getVisibility());
    }

    @Test
    public void signedOutPollAsksForSignIn() {
        serverAccount("njs", 2);
        // Signed out, the page launches the login flow exactly once; the timed query five seconds
        // later still fills the firm id.
        Host.login.signOut();
        Activity page = start("njs", false, false);
        assertTrue(Host.await(() -> Host.login.launches == 1));
        waitSeconds(5);
        assertTrue(shows(page, R.id.tv_firmid, "3100000042"));
    }
}
