/*
 * Tests the password step of account opening. bindCard makes the earlier SMS send and verify calls
 * directly through OpenAccountService against the fake server, and fills the static
 * OpenAccountParam the way those steps leave it. open then starts SetPasswordActivity for a
 * partner. next types both passwords, taps Next and returns the text of any new message dialog.
 * The tests cover the per-partner password rules, the direct open for njs, and the hht and pmec
 * flows that pause for a signing result sent by local broadcast. They also cover the quit
 * confirmation and the server's refusal when signValue is missing.
 */
package com.netease.pluginopenaccount.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.http.param.SendSMSMobParam;
import com.netease.pluginopenaccount.http.param.VerifySMSMobParam;
import com.netease.pluginopenaccount.http.response.SendSMSMobResponse;
import com.netease.pluginopenaccount.service.OpenAccountService;
import com.netease.pluginopenaccount.utils.OpenAccountParamHolder;

import host.Host;
import host.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    /**
     * The same name, certificate and card go into the SMS calls and the param, so the server
     * record created on opening carries them (471 checks realname).
     */
    private static final String NAME = "Li Lei";
    private static final String CERT = "110101199003071234";
    private static final String CARD = "6228480012345678";

    @Before
    public void setUp() {
        Host.boot();
        // Tests that skip bindCard rely on this clear: refusedOpeningShowsServerMessage needs the
        // param without a signValue.
        OpenAccountParamHolder.clearOpenAccountParam();
    }

    /** Steps 1 and 2 as the user leaves them: SMS sent (E1) and verified (E2), the param filled. */
    private static void bindCard(String pid) {
        SendSMSMobParam sms = new SendSMSMobParam("13800138000", null, NAME, CERT, null, "B02", CARD, null, null, pid);
        AtomicReference<NPMServiceResponse> sent = new AtomicReference<>();
        // The service answers through a callback, so the response is held in an AtomicReference
        // and polled until it is set.
        OpenAccountService.getInstance().sendSMSCode(sms, sent::set);
        assertTrue(Host.await(() -> sent.get() != null));
        // The signValue from the send reply has to be passed to verify and stored in the param,
        // because opening is refused without it.
        String signValue = ((SendSMSMobResponse) sent.get()).getRet().getSignValue();
        AtomicReference<NPMServiceResponse> verified = new AtomicReference<>();
        OpenAccountService.getInstance().verifySMSCode(new VerifySMSMobParam("13800138000", null,
                Server.state().lastSmsCode, NAME, CERT, null, "B02", CARD, null, null, "0", signValue, pid), verified::set);
        // The && short-circuit reads isSuccess only after a response has arrived.
        assertTrue(Host.await(() -> verified.get() != null) && verified.get().isSuccess());
        OpenAccountParam param = OpenAccountParamHolder.getOpenAccountParam(true);
        // These fields are what the activity sends when it opens the account, so they must match
        // the values just verified.
        param.realname = NAME;
        param.certNo = CERT;
        param.signValue = signValue;
        param.bankId = "B02";
        param.bankCardNo = CARD;
    }

    static Activity open(String pid) {
        // The activity is started from the application context rather than from an activity, which
        // is why FLAG_ACTIVITY_NEW_TASK is added.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                SetPasswordActivity.class).putExtra("target_partner_id", pid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return Host.next();
    }

    /** Types both passwords and taps Next; the message of the dialog it opened, or null. */
    private static String next(Activity screen, String trade, String fund) {
        // The previous latest dialog is remembered so that a dialog from an earlier call is not
        // taken as a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) screen.findViewById(R.id.edt_trade_psd)).setText(trade);
        ((EditText) screen.findViewById(R.id.edt_fund_psd)).setText(fund);
        screen.findViewById(R.id.btn_next).performClick();
        Host.await(() -> true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog is only the loading indicator, so it counts as no message, just like an
        // unchanged or missing dialog.
        if (dialog == before || dialog == null || dialog instanceof ProgressDialog) {
            return null;
        }
        // Dismissing the message dialog keeps the screen usable for the next call in the same
        // test.
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }

    private static Map<String, Object> account(String pid) {
        return Server.state().accounts.get(pid);
    }

    @Test
    public void njsOpensAccountAndShowsWaitingPage() {
        bindCard("njs");
        Activity screen = open("njs");
        // A null result means no validation message appeared, and the njs flow goes straight on to
        // the waiting page.
        assertNull(next(screen, "abc123", "147258"));
        Activity waiting = Host.next();
        assertTrue(waiting instanceof OpenAccountWaitingActivity);
        assertEquals("njs", waiting.getIntent().getStringExtra("partnerId"));
        assertTrue(waiting.getIntent().getBooleanExtra("showRefreshItem", false));
        // The waiting page is opened with the refresh item shown and without the payment check,
        // which is the opposite default for the false check.
        assertFalse(waiting.getIntent().getBooleanExtra("needCheckPayStatus", true));
        assertTrue(screen.isFinishing());
        assertEquals(NAME, account("njs").get("realname"));
    }

    @Test
    public void passwordRules() {
        Activity njs = open("njs");
        // For njs, a 4-character trade password fails on length; digits only, letters only, or an
        // underscore fail on type; abc123 passes.
        assertEquals(njs.getString(R.string.open_sge_setpsd_trade_length_invalidate), next(njs, "ab12", "147258"));
        assertEquals(njs.getString(R.string.open_sge_setpsd_trade_type_invalidate), next(njs, "123456", "147258"));
        assertEquals(njs.getString(R.string.open_sge_setpsd_trade_type_invalidate), next(njs, "abcdef", "147258"));
        assertEquals(njs.getString(R.string.open_sge_setpsd_trade_type_invalidate), next(njs, "abc_123", "147258"));
        // The fund password must be six digits: 14725 and 14725a fail on length, runs such as
        // 345678 or 876543 fail, and the repeated 777 in 147772 fails.
        assertEquals(njs.getString(R.string.open_sge_setpsd_fund_length_invalidate), next(njs, "abc123", "14725"));
        assertEquals(njs.getString(R.string.open_sge_setpsd_fund_length_invalidate), next(njs, "abc123", "14725a"));
        assertEquals(njs.getString(R.string.input_invali_line6_fund), next(njs, "abc123", "345678"));
        assertEquals(njs.getString(R.string.input_invali_line6_fund), next(njs, "abc123", "876543"));
        assertEquals(njs.getString(R.string.input_invali_same3_fund), next(njs, "abc123", "147772"));
        ((TextView) njs.findViewById(R.id.edt_trade_psd)).setText("ab1");
        njs.findViewById(R.id.edt_trade_psd).requestFocus();
        njs.findViewById(R.id.edt_fund_psd).requestFocus();
        assertEquals(njs.getString(R.string.open_sge_setpsd_trade_length_invalidate),
                ((TextView) njs.findViewById(R.id.trade_pwd_warning)).getText().toString());

        Activity pmec = open("pmec");
        // pmec uses its own trade rule and hint: abc1234 (7 characters) and 12345678 (digits only)
        // fail, while abcd1234 passes.
        assertEquals(pmec.getString(R.string.set_trade_psd_limit_pmec),
                ((TextView) pmec.findViewById(R.id.edt_trade_psd)).getHint().toString());
        assertEquals(pmec.getString(R.string.open_pmec_trade_pwd_length_type_invalidate), next(pmec, "abc1234", "147258"));
        assertEquals(pmec.getString(R.string.open_pmec_trade_pwd_length_type_invalidate), next(pmec, "12345678", "147258"));
        assertNull(next(pmec, "abcd1234", "147258"));
    }

    @Test
    public void hhtSignsOnHostPageBeforeOpening() {
        bindCard("hht");
        Activity screen = open("hht");
        assertNull(next(screen, "abc123", "147258"));
        // For hht, Next first opens the signing page in the host. No account appears within 500
        // ms, so opening waits for the sign result.
        assertEquals("http://portal.example/t/protocol/integration/hht", Host.screens().get(0).uri);
        assertFalse(Host.await(() -> account("hht") != null, 500));
        // Only the success broadcast with hhtSignSuccess true lets the flow open the account,
        // reach the waiting page and create a record in status 0.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(
                new Intent("com.netease.evvilix.action.hht_sign_success").putExtra("hhtSignSuccess", true));
        assertTrue(Host.next() instanceof OpenAccountWaitingActivity);
        assertEquals(0, account("hht").get("status"));
    }

    @Test
    public void pmecWaitsForSigningAndDeclineEndsFlow() {
        bindCard("pmec");
        Activity screen = open("pmec");
        assertNull(next(screen, "abcd1234", "147258"));
        // pmec opens no screen and creates no account until its broadcast arrives; a false
        // pmecSignSuccess finishes the screen with no account.
        assertFalse(Host.await(() -> account("pmec") != null, 500));
        assertTrue(Host.screens().isEmpty());
        LocalBroadcastManager.getInstance(screen).sendBroadcast(
                new Intent("com.netease.evvilix.action.pmec_sign_success").putExtra("pmecSignSuccess", false));
        assertTrue(Host.await(screen::isFinishing));
        assertNull(account("pmec"));
    }

    @Test
    public void quitAsksFirst() {
        Activity screen = open("njs");
        Toolbar bar = screen.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found as its ImageButton child and clicked, which
        // asks for confirmation instead of leaving.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.open_account_confirm_quit), shadowOf(dialog).getMessage().toString());
        // Cancelling keeps the screen; the back key, sent as a down and an up event, shows the
        // same confirmation again instead of finishing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(Host.await(screen::isFinishing, 100));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(Host.await(screen::isFinishing, 100));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Only the positive button of the confirmation finishes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.await(screen::isFinishing));
    }

    @Test
    public void refusedOpeningShowsServerMessage() {
        // Without bindCard the param has no signValue, so the server refuses to open the account
        // and its message is shown in place of the progress dialog.
        Activity screen = open("njs");
        next(screen, "abc123", "147258");
        assertTrue(Host.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        assertEquals("Missing signValue.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(screen.isFinishing());
        assertNull(account("njs"));
    }
}
