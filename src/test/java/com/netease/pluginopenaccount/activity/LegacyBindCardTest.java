/*
 * Drives the open-account deep link from start to finish for a partner account that the fake
 * server already holds as active (status 1). The identity page shows the stored masked certificate
 * number and locks it. The bind-card page then takes a card, a phone number and an SMS code.
 * Binding must move the server record to status 2 with the card's bank id and copy that status
 * into AccountPreference. Confirming the success alert must close every screen and route to the
 * trade tab for the partner.
 */
package com.netease.pluginopenaccount.activity;

import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.alert;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.answered;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.next;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.shown;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.text;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.typeCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.utils.OpenAccountParamHolder;

import host.Host;
import host.server.Server;
import host.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LegacyBindCardTest {

    @Test
    public void activeAccountBindsItsCardAndOpensTrade() {
        Host.boot();
        // OpenAccountParamHolder is static and other tests fill it, so it is cleared to keep their
        // realname or card fields out of this flow.
        OpenAccountParamHolder.clearOpenAccountParam();
        State s = Server.state();
        s.realname = "ZhaoYun";
        s.certNo = "110101199003071233";
        // The map stays in a local variable because the final assertions read this same object
        // after the fake server has updated it.
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("partnerId", "njs");
        account.put("partnerDesc", "Partner N");
        account.put("status", 1);
        account.put("epayFlag", 0);
        account.put("realname", s.realname);
        // The server keeps the certificate number twice: a masked copy for display, and the full
        // value only in encrypted form under certNoEncry.
        account.put("certNo", "110***********1233");
        account.put("certNoEncry", Server.encrypt(s.certNo));
        s.accounts.put("njs", account);

        Host.openUri("ntesfa://openAccount?partnerId=njs", null);
        Activity identity = next(CheckIdentityActivity.class);
        EditText cert = identity.findViewById(R.id.edt_certnum);
        // The page shows the masked number with spaces inserted and disables the field, because
        // the identity comes from the existing account.
        assertEquals("110*** ******** 1233", cert.getText().toString());
        assertFalse(cert.isEnabled());
        identity.findViewById(R.id.btn_next).performClick();
        Activity a = next(BindBankCardActivity.class);
        assertEquals("ZhaoYun", text(a, R.id.name_tv));
        typeCard(a, "6228480000000004");
        // The bank detail layout appears only after the card lookup answers, so the check polls
        // instead of reading the view once.
        assertTrue(Host.await(() -> shown(a, R.id.layout_bank_detail_info)));
        ((EditText) a.findViewById(R.id.phone_number_tv)).setText("13700137000");
        a.findViewById(R.id.btn_sms).performClick();
        // answered waits for the SMS request to finish, so lastSmsCode holds the code the fake
        // server issued for this phone.
        answered();
        ((EditText) a.findViewById(R.id.sms_verify_tv)).setText(s.lastSmsCode);
        a.findViewById(R.id.btn_next).performClick();

        assertTrue(Host.await(() -> a.getString(R.string.bind_card_successed).equals(alert())));
        // Status 2 and bankId B02 are read back from the same map the server mutated, which shows
        // the bind reached the server record.
        assertEquals(2, account.get("status"));
        assertEquals("B02", account.get("bankId"));
        assertEquals(2, AccountPreference.getInstance().getExchangeAccount("njs").getStatus());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Host.current being null means no activity is left open after the alert's positive
        // button, and the last opened URI is the trade tab.
        assertTrue(Host.await(() -> Host.current() == null));
        assertEquals("ntesfa://home?tab=trade&partnerId=njs", Host.screens().get(Host.screens().size() - 1).uri);
    }
}
