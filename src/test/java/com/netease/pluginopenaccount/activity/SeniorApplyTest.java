/*
 * Covers the senior-account application submit screen, reached through the internal submit action
 * URI made from SUBMIT plus a partner id. Each test first sets blockers on the fake server State,
 * such as ID photo status, capital or expired trade logins. It then submits and checks the dialog
 * or toast that results, which screens finish, and whether applyStatus changed. The grade-page
 * helpers come from UserGradeTest. click is shared with UpgradeProgressTest and checks a dialog
 * button's label before pressing it.
 */
package com.netease.pluginopenaccount.activity;

import static com.netease.pluginopenaccount.activity.UserGradeTest.GRADE;
import static com.netease.pluginopenaccount.activity.UserGradeTest.hht;
import static com.netease.pluginopenaccount.activity.UserGradeTest.loading;
import static com.netease.pluginopenaccount.activity.UserGradeTest.open;
import static com.netease.pluginopenaccount.activity.UserGradeTest.page;
import static com.netease.pluginopenaccount.activity.UserGradeTest.pager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.fragment.SeniorGradeFragment;

import host.Host;
import host.server.Server;
import host.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeniorApplyTest {
    private static final String SUBMIT = "ntesfa://internal?action=submit_senior_account_apply&partnerId=";
    private State state;

    @Before
    public void setUp() {
        Host.boot();
        state = Server.state();
        // idCardStatus 2 is the passing photo state for every test; individual tests lower it or
        // add another blocker.
        state.idCardStatus = 2;
    }

    @Test
    public void submitReopensMyGradeOnTheProgressPage() {
        Activity grade = open(GRADE, hht());
        // The grade page opened first must finish too, because a successful submit replaces both
        // screens with a fresh UserGradeActivity.
        Activity submit = submit("hht");
        Activity progress = Host.next();
        assertTrue(progress instanceof UserGradeActivity);
        assertTrue(Host.await(() -> !loading()));
        // The server moves applyStatus from 0 to 1 only on success, so later tests can assert it
        // stayed 0 to show nothing was filed.
        assertEquals(1, state.applyStatus);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(grade.isFinishing());
        assertTrue(submit.isFinishing());
        // The new grade page is asked to show the senior progress, which puts the pager on index
        // 1, the senior fragment, with the verifying status.
        assertTrue(progress.getIntent().getBooleanExtra("showSeniorProcess", false));
        assertEquals(1, pager(progress).getCurrentItem());
        assertEquals(progress.getString(R.string.upgrade_verifying),
                ((TextView) page(progress, SeniorGradeFragment.class).findViewById(R.id.tv_upgrade_process_status)).getText());
    }

    @Test
    public void capitalBelowThresholdOffersATransfer() {
        // Capital 1000 is below the threshold given in the server's message, so the submit returns
        // the capital failure and its text is shown as is.
        state.capital = 1000;
        Activity submit = submit("hht");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A senior account needs capital of 50000; you hold 1000.00.", shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_POSITIVE, R.string.app_close);
        assertTrue(submit.isFinishing());
        // The positive "close" button only finishes the screen and opens no URI.
        assertTrue(Host.screens().isEmpty());

        submit = submit("hht");
        // On a second submit the negative button routes to the transfer tab of the partner's trade
        // page; the screen still finishes and no application is filed.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE, R.string.go_transfer_fund);
        assertEquals("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId=hht", Host.screens().get(0).uri);
        assertTrue(submit.isFinishing());
        assertEquals(0, state.applyStatus);
    }

    @Test
    public void otherFailureShowsItsMessageAndStays() {
        // With no ID photos the failure dialog shows the server message, and the screen stays open
        // so the user can act on it.
        state.idCardStatus = 0;
        Activity submit = submit("hht");
        assertEquals("Please upload your ID card photos first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(submit.isFinishing());
        assertEquals(0, state.applyStatus);
    }

    @Test
    public void unlistedFailureCodeIsAFailure() {
        // An expired trade login gives a failure code with no special handling, so the screen
        // treats it like any other failure: it shows the message and stays open.
        state.tradeLoginExpired.add("hht");
        Activity submit = submit("hht");
        assertEquals("Please log in to trade again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(submit.isFinishing());
    }

    @Test
    public void backAsksBeforeQuitting() {
        // For hht, back asks for confirmation: cancel keeps the screen and OK finishes it; for
        // njs, back finishes at once.
        Activity submit = openSubmit("hht");
        submit.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(submit.getString(R.string.quit_hht_upgrade_msg), shadowOf(quit).getMessage());
        click(quit, DialogInterface.BUTTON_NEGATIVE, R.string.cancel);
        assertFalse(submit.isFinishing());
        submit.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE, R.string.ok);
        assertTrue(submit.isFinishing());

        submit = openSubmit("njs");
        submit.onBackPressed();
        assertTrue(submit.isFinishing());
    }

    private static Activity openSubmit(String partnerId) {
        Host.openUri(SUBMIT + partnerId, null);
        Activity submit = Host.next();
        assertTrue(submit instanceof SubmitSeniorAccountApplyActivity);
        return submit;
    }

    private static Activity submit(String partnerId) {
        Activity submit = openSubmit(partnerId);
        submit.findViewById(R.id.btn_submit_senior_account_apply).performClick();
        // Submitting shows a loading indicator, so the helper waits until it is gone before the
        // caller inspects dialogs or screens.
        assertTrue(Host.await(() -> !loading()));
        return submit;
    }

    static void click(AlertDialog dialog, int button, int text) {
        // Checking the label first makes a swapped positive and negative button fail here instead
        // of clicking the wrong action; the await after the click gives the host a pass before the
        // caller's checks.
        assertEquals(dialog.getContext().getString(text), dialog.getButton(button).getText());
        dialog.getButton(button).performClick();
        Host.await(() -> true);
    }
}
