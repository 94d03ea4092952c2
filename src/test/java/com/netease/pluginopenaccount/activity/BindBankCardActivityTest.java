/*
 * End-to-end Robolectric tests of the bind-card step of the account-opening flow, run against the
 * Host harness and its Server state. The static helpers here drive the UI the way a user would and
 * wait on asynchronous work. BindCardErrorsTest imports them, so changing them affects both
 * classes. A typical test calls stepTwo, types a card with typeCard, waits with Host.await or
 * answered, then reads the screen or OpenAccountParamHolder.
 */
package com.netease.pluginopenaccount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lede.service.LDHttpService;
import com.netease.pluginbasiclib.common.preference.BasePreference;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.adapter.SupportBankAdapter;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.utils.OpenAccountParamHolder;

import host.Host;
import host.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindBankCardActivityTest {
    private static final String NAME = "LiLei";
    private static final String CERT = "110101199003071233";

    /** Step 1 of the njs flow, filled in: the bind-card screen it opens. */
    static Activity stepTwo(String name, String cert) {
        // Opening the URI starts the flow at the identity check for partner njs.
        Host.openUri("ntesfa://openAccount?partnerId=njs", null);
        Activity identity = next(CheckIdentityActivity.class);
        ((EditText) identity.findViewById(R.id.edt_real_name)).setText(name);
        ((EditText) identity.findViewById(R.id.edt_certnum)).setText(cert);
        identity.findViewById(R.id.btn_next).performClick();
        return next(BindBankCardActivity.class);
    }

    static Activity next(Class<?> cls) {
        // Host.next yields screens until it returns null, and screens that are not of cls are
        // passed over.
        for (Activity a; (a = Host.next()) != null; ) {
            if (cls.isInstance(a)) {
                return a;
            }
        }
        // The failure message lists the host's screens, to show where the flow went instead.
        throw new AssertionError("no " + cls.getSimpleName() + "; host screens " + Host.screens());
    }

    /** Types a card number and leaves the field, as a user does. */
    static void typeCard(Activity a, String cardNo) {
        EditText card = a.findViewById(R.id.bank_number_tv);
        // Focusing the card field and then the phone field is what leaving the field looks like;
        // the tests then wait for the bank lookup this triggers.
        card.requestFocus();
        card.setText(cardNo);
        a.findViewById(R.id.phone_number_tv).requestFocus();
    }

    /** Waits until every request is answered and its answer handled on the main thread. */
    static void answered() {
        Host.await(() -> LDHttpService.CLIENT.dispatcher().runningCallsCount()
                + LDHttpService.CLIENT.dispatcher().queuedCallsCount() == 0);
        // The first wait covers only the network side; the second, whose condition holds at once,
        // is what gives posted callbacks their turn.
        Host.await(() -> true);
    }

    /** The message of the newest alert on screen (loading dialogs left out), or null. */
    static String alert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest so the latest alert wins. ProgressDialog is a subclass of
        // AlertDialog, hence the extra check, and dialogs no longer showing are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return shadowOf((AlertDialog) d).getMessage().toString();
            }
        }
        return null;
    }

    /** Clicks Get code and waits for the alert it brings. */
    static String smsAlert(Activity a) {
        // Clearing the shown dialogs first keeps an earlier alert from being returned as this one.
        ShadowDialog.reset();
        a.findViewById(R.id.btn_sms).performClick();
        Host.await(() -> alert() != null);
        return alert();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void bindsACardAndGoesToStepThree() {
        Activity a = stepTwo(NAME, CERT);
        // The name entered in step one carries over to this screen.
        assertEquals(NAME, text(a, R.id.name_tv));
        typeCard(a, "6222020000000001");
        // The card lookup is asynchronous, so the test waits for the details block. This bank
        // needs a branch city, hence the address row.
        assertTrue(Host.await(() -> shown(a, R.id.layout_bank_detail_info)));
        assertEquals("Bank One", text(a, R.id.bank_tv));
        assertTrue(shown(a, R.id.bank_address_view));

        a.findViewById(R.id.bank_address_tv).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        ListView provinces = cities.findViewById(R.id.province_list);
        // Index 1 in both lists picks the city whose id, 202, is asserted at the end.
        shadowOf(provinces).performItemClick(1);
        shadowOf((ListView) cities.findViewById(R.id.city_list)).performItemClick(1);
        cities.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Guangdong Shenzhen", text(a, R.id.bank_address_tv));

        ((EditText) a.findViewById(R.id.phone_number_tv)).setText("13800138000");
        a.findViewById(R.id.btn_sms).performClick();
        answered();
        ((EditText) a.findViewById(R.id.sms_verify_tv)).setText(Server.state().lastSmsCode);
        assertTrue(a.findViewById(R.id.btn_next).isEnabled());
        a.findViewById(R.id.btn_next).performClick();

        // Reaching SetPasswordActivity means the code was accepted; the params holder and the
        // server state are checked after that.
        next(SetPasswordActivity.class);
        OpenAccountParam param = OpenAccountParamHolder.getOpenAccountParam();
        // The server marks the SMS as verified under the signValue kept in the params.
        assertTrue(Server.state().sms.get(param.signValue).verified);
        assertEquals("B01", param.bankId);
        assertEquals("6222020000000001", param.bankCardNo);
        assertEquals("202", param.bankCityId);
        assertEquals(NAME, param.realname);
        assertEquals(CERT, param.certNo);
    }

    @Test
    public void findsTheBankShowsTheListsAndOpensFeedback() {
        Activity a = stepTwo(NAME, CERT);
        typeCard(a, "6259650000000002");
        // A credit card gets its own tip, and an unknown prefix gets the wrong-number tip in the
        // same view.
        assertTrue(Host.await(() -> shown(a, R.id.layout_wrong_bank_card_num_tip)));
        assertEquals(a.getString(R.string.credit_card_tip), text(a, R.id.tv_wrong_card_tip));
        typeCard(a, "9999990000000003");
        assertTrue(Host.await(() -> text(a, R.id.tv_wrong_card_tip).equals(a.getString(R.string.wrong_bank_card_num_tip))));
        typeCard(a, "6228480000000004");
        assertTrue(Host.await(() -> shown(a, R.id.layout_bank_detail_info)));
        assertEquals("Bank Two", text(a, R.id.bank_tv));
        assertEquals("20000 per deal", text(a, R.id.bank_limit_desc));
        // A bank that needs no city hides the address row and clears the tip.
        assertFalse(shown(a, R.id.layout_wrong_bank_card_num_tip) || shown(a, R.id.bank_address_view));

        a.findViewById(R.id.iv_support_bank_info).performClick();
        // The supported-bank list opens in a popup window, read back through Robolectric's latest
        // popup.
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.grid_support_bank_list);
        SupportBankAdapter banks = (SupportBankAdapter) grid.getAdapter();
        assertEquals(3, banks.getCount());
        assertEquals("Bank One Bank Two Bank Four", banks.getBank(0).getBankName() + " "
                + banks.getBank(1).getBankName() + " " + banks.getBank(2).getBankName());

        a.findViewById(R.id.name_iv).performClick();
        // The icon next to the name opens an alert with the bank_host_des_message text.
        assertEquals(a.getString(R.string.bank_host_des_message), alert());

        a.findViewById(R.id.menu_feed_back).performClick();
        Activity feedback = next(host.FeedbackActivity.class);
        // The feedback screen learns which flow it came from through the data_referer extra.
        assertEquals("南交所开户", feedback.getIntent().getStringExtra("data_referer"));
    }

    @Test
    public void cityPickerOpensEmptyWithoutTheHostsCityList() {
        // Boots the host first, so the city list stored in shared preferences can be removed
        // before the flow reads it.
        Host.boot();
        RuntimeEnvironment.getApplication().getSharedPreferences(BasePreference.FILE_NAME, Context.MODE_PRIVATE)
                .edit().remove("open_account_city_list").commit();
        Activity a = stepTwo(NAME, CERT);
        typeCard(a, "6222020000000001");
        assertTrue(Host.await(() -> shown(a, R.id.bank_address_view)));
        a.findViewById(R.id.bank_address_tv).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        // With no stored list both columns are empty, and confirming still closes the dialog
        // without a city.
        assertEquals(0, ((ListView) cities.findViewById(R.id.province_list)).getAdapter().getCount());
        assertEquals(0, ((ListView) cities.findViewById(R.id.city_list)).getAdapter().getCount());
        cities.findViewById(R.id.btn_confirm).performClick();
        assertFalse(cities.isShowing());
    }

    @Test
    public void reusedBankRowForABankWithoutLogoKeepsTheDefaultIcon() {
        Activity a = stepTwo(NAME, CERT);
        a.findViewById(R.id.iv_support_bank_info).performClick();
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.grid_support_bank_list);
        SupportBankAdapter banks = (SupportBankAdapter) grid.getAdapter();
        // An empty logo URL for Bank Two means the reused row must keep its default icon.
        banks.getBank(1).setLogoUrl("");
        View row = banks.getView(0, null, grid); // Bank One's logo starts loading
        ImageView logo = row.findViewById(R.id.iv_bank_logo);
        assertSame(row, banks.getView(1, row, grid)); // the row is reused for Bank Two
        Drawable shown = logo.getDrawable();
        // Waits up to 3000 ms for any change to the drawable. False means Bank One's still-loading
        // logo never landed on the row now showing Bank Two.
        assertFalse(Host.await(() -> logo.getDrawable() != shown, 3000));
    }

    @Test
    public void checksPhoneCardAndCityBeforeTheSmsAndTheCodeBeforeNext() {
        Activity a = stepTwo(NAME, CERT);
        EditText phone = a.findViewById(R.id.phone_number_tv);
        // Ten digits fail the phone check, which comes first.
        phone.setText("1380013800");
        assertEquals(a.getString(R.string.input_correct_phone), smsAlert(a));
        phone.setText("13800138000");
        // The checks run in the order phone, card, city, and each failure shows its alert before
        // any request goes out; the empty SMS map confirms nothing was sent.
        assertEquals(a.getString(R.string.input_right_band_num_tip), smsAlert(a));
        ((EditText) a.findViewById(R.id.bank_number_tv)).setText("6222020000000001");
        assertEquals(a.getString(R.string.input_city_id_tip), smsAlert(a));
        assertTrue(Server.state().sms.isEmpty());

        a.findViewById(R.id.bank_address_tv).performClick();
        // Confirming without picking fills in a default city.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("Beijing Beijing", text(a, R.id.bank_address_tv));
        ((EditText) a.findViewById(R.id.sms_verify_tv)).setText("123456");
        a.findViewById(R.id.btn_next).performClick();
        // A code typed without a sent SMS stops next with the sms_alert message.
        assertEquals(a.getString(R.string.sms_alert), alert());
    }
}
