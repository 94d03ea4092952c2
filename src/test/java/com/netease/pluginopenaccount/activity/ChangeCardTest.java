/*
 * Walks the bank-card change flow from start to finish. It seeds an "hht" account holding bankId
 * B01 and opens the bankSign route with isForChangCard set. It then fills the phone number, card
 * number and SMS code on BindBankCardActivity. Finally it checks that the fake server switched the
 * card and that the success dialog leads on to IdentityVerifyActivity. The helpers imported from
 * BindBankCardActivityTest read texts, alerts and view visibility.
 */
package com.netease.pluginopenaccount.activity;

import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.alert;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.answered;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.next;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.shown;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.smsAlert;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.text;
import static com.netease.pluginopenaccount.activity.BindBankCardActivityTest.typeCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.netease.pluginopenaccount.R;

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
public class ChangeCardTest {

    @Test
    public void changesTheCardAndGoesOnToIdentityVerify() {
        Host.boot();
        State s = Server.state();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("partnerId", "hht");
        account.put("status", 2);
        account.put("bankId", "B01");
        s.accounts.put("hht", account);
        // Sets the change-time config to "3", which the success message later formats into
        // change_card_success_hht.
        Host.services.extendIni.get("HhtChangeBankCardTime").put("time", "3");
        Bundle args = new Bundle();
        args.putString("target_partner_id", "hht");
        args.putBoolean("isForChangCard", true);
        Host.openUri("ntesfa://changeCard?action=bankSign", args);
        Activity a = next(BindBankCardActivity.class);
        // In change mode the next button reads commit, and no progress layout is shown on entry.
        assertEquals(a.getString(R.string.commit), text(a, R.id.btn_next));
        assertFalse(shown(a, R.id.layout_progress));

        EditText phone = a.findViewById(R.id.phone_number_tv);
        phone.requestFocus();
        phone.setText("13900139000");
        // With only a phone number entered, asking for an SMS yields the need_all_info alert.
        assertEquals(a.getString(R.string.need_all_info), smsAlert(a));
        typeCard(a, "6217000000000005");
        // Typing the card number starts a lookup; the bank details appear only once it answers.
        assertTrue(Host.await(() -> shown(a, R.id.layout_bank_detail_info)));
        a.findViewById(R.id.btn_sms).performClick();
        answered();
        // The fake server resolved this card number to bank B03 and sent the SMS to the typed
        // phone.
        assertEquals("B03", s.cardSign.fields.get("bankName"));
        assertEquals("13900139000", s.cardSign.to);
        ((EditText) a.findViewById(R.id.sms_verify_tv)).setText(s.cardSign.code);
        a.findViewById(R.id.btn_next).performClick();

        // Polls until the alert shows the success text with "3" filled in.
        assertTrue(Host.await(() -> a.getString(R.string.change_card_success_hht, "3").equals(alert())));
        // The seeded account map itself is updated, and exactly one card change is recorded.
        assertEquals("B03", account.get("bankId"));
        assertEquals(1, s.cardChanges.size());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog cannot be cancelled, so its negative button is the only way onward to
        // identity verification.
        assertFalse(shadowOf(done).isCancelable());
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        next(IdentityVerifyActivity.class);
        assertTrue(a.isFinishing());
    }
}
