/*
 * Error paths of the bind-card step, reusing the user-driving helpers of BindBankCardActivityTest.
 * filled prepares a screen that can request an SMS at once. The tests then change the Server state
 * so that the SMS or verify calls fail in a chosen way: a name mismatch, an expired trade login, a
 * signed-out user or a wrong code.
 */
package com.netease.pluginopenaccount.activity;

import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.alert;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.answered;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.next;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.shown;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.stepTwo;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.typeCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.utils.OpenAccountParamHolder;
import com.netease.pluginopenaccount.view.MultiFunctionEditText;

import host.Host;
import host.HostUIBus;
import host.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindCardErrorsTest {
    private static final String CERT = "440304198511204567";

    /** Step two with a debit card of a bank that needs no city and a phone number. */
    private static Activity filled(String name) {
        Activity a = stepTwo(name, CERT);
        // Waiting for the details makes sure the card lookup has finished before the SMS button is
        // pressed.
        typeCard(a, "6228480000000004");
        assertTrue(Host.await(() -> shown(a, R.id.layout_bank_detail_info)));
        ((EditText) a.findViewById(R.id.phone_number_tv)).setText("13800138000");
        return a;
    }

    private static String sendSms(Activity a) {
        // Cleared first, so a null return shows that no new code was sent.
        Server.state().lastSmsCode = null;
        a.findViewById(R.id.btn_sms).performClick();
        answered();
        return Server.state().lastSmsCode;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void wrongNameShowsTheInfoErrorThenTakesTheEditedNameAndId() {
        Activity a = filled("LiLei");
        Server.state().realname = "HanMeimei"; // the name the server holds for this user
        a.findViewById(R.id.btn_sms).performClick();
        // The mismatch comes back as a popup window, not an alert dialog.
        assertTrue(Host.await(() -> popup() != null && popup().isShowing()));
        PopupWindow popup = popup();
        popup.getContentView().findViewById(R.id.open_account_verify_info_confirm).performClick();

        // Confirming closes the popup and swaps the bind-card header for the modify-info header.
        assertFalse(popup.isShowing() || shown(a, R.id.bind_card_head_layout));
        assertTrue(shown(a, R.id.modify_info_head_layout));
        EditText name = a.findViewById(R.id.tv_modify_name);
        MultiFunctionEditText cert = a.findViewById(R.id.tv_modify_cert_no);
        assertEquals("LiLei", name.getText().toString());
        // The ID field groups its text with spaces, so it is compared without them.
        assertEquals(CERT, cert.getTextWithoutSpace());
        assertTrue(name.isEnabled() && cert.isEnabled());
        name.setText("HanMeimei");
        ((EditText) a.findViewById(R.id.sms_verify_tv)).setText(sendSms(a));
        // The second SMS goes out with the edited name and succeeds, so next proceeds.
        a.findViewById(R.id.btn_next).performClick();

        next(SetPasswordActivity.class);
        OpenAccountParam param = OpenAccountParamHolder.getOpenAccountParam();
        assertEquals("HanMeimei", param.realname);
        assertEquals(CERT, param.certNo);
    }

    @Test
    public void tradeLoginSignInAndOtherErrorsOfTheSmsCalls() {
        Activity a = filled("LiLei");
        Server.state().tradeLoginExpired.add("njs");
        // Another partner is made current so the test can see the flow switch it back to njs.
        Host.services.currentPartnerId = "hht";
        a.findViewById(R.id.btn_sms).performClick();
        assertTrue(Host.await(() -> !Host.screens().isEmpty()));
        HostUIBus.Screen login = Host.screens().get(Host.screens().size() - 1);
        assertEquals("ntesfa://tradeLogin", login.uri);
        // The trade-login screen opens with gesture lock off and partner njs, and no SMS is
        // recorded.
        assertFalse(login.args.getBoolean("isGestureLockEnable", true));
        assertEquals("njs", login.args.getString("partnerId"));
        assertEquals("njs", Host.services.currentPartnerId);
        assertTrue(Server.state().sms.isEmpty());

        // Renewing the trade login and then signing out moves the failure to the user login, which
        // must launch exactly once.
        Host.tradeLogin();
        Host.login.signOut();
        a.findViewById(R.id.btn_sms).performClick();
        assertTrue(Host.await(() -> Host.login.launches == 1));

        // Picks a code that is certain to differ from the one sent.
        String wrongCode = sendSms(a).equals("000000") ? "111111" : "000000";
        ((EditText) a.findViewById(R.id.sms_verify_tv)).setText(wrongCode);
        a.findViewById(R.id.btn_next).performClick();
        // The server's error text is shown, and the bind-card screen stays current.
        assertTrue(Host.await(() -> "Wrong SMS code.".equals(alert())));
        assertTrue(a == Host.current());
    }
}
