/*
 * Checks the senior-grade fragment of the grade page while an upgrade application exists. setUp
 * sets applyStatus 1, which shows as under review; some tests set 3, a failed application. The
 * test reopens the grade page under different ID-photo states. It compares the fragment's visible
 * texts, in order, with the expected progress rows, and checks the photo icon, text colour and
 * where a row tap leads. The recommit tests press the fragment's button against server states that
 * succeed, lack capital, already hold an application, or have an expired trade login.
 */
package com.netease.pluginopenaccount.activity;

import static com.netease.pluginopenaccount.activity.SeniorApplyTest.click;
import static com.netease.pluginopenaccount.activity.UserGradeTest.GRADE;
import static com.netease.pluginopenaccount.activity.UserGradeTest.hht;
import static com.netease.pluginopenaccount.activity.UserGradeTest.loading;
import static com.netease.pluginopenaccount.activity.UserGradeTest.open;
import static com.netease.pluginopenaccount.activity.UserGradeTest.page;
import static com.netease.pluginopenaccount.activity.UserGradeTest.pager;
import static com.netease.pluginopenaccount.activity.UserGradeTest.resId;
import static com.netease.pluginopenaccount.activity.UserGradeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.fragment.NormalGradeFragment;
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
public class UpgradeProgressTest {
    private State state;

    @Before
    public void setUp() {
        Host.boot();
        state = Server.state();
        state.applyStatus = 1;
    }

    @Test
    public void photoStatesWhileUnderReview() {
        // idCardStatus 1 shows the photo as awaiting review, and the row offers contact with
        // support.
        state.idCardStatus = 1;
        Activity grade = open(GRADE, hht());
        View page = page(grade, SeniorGradeFragment.class);
        View row = page.findViewById(R.id.layout_photo_process);
        // texts returns the fragment's texts as a List; its toString joins them with ", " inside
        // brackets, so one string compares the whole page in order.
        assertEquals("[Upgrade under review, Normal account, Risk assessment, Completed, ID photo review, Awaiting review, "
                + "Contact support, " + grade.getString(R.string.photo_desc) + "]", texts(page).toString());
        // resId reads the drawable resource set on the image, so the disabled photo icon is
        // checked by id.
        assertEquals(R.drawable.icon_photo_disable, resId(page, R.id.iv_process_photo));
        row.performClick();
        // While the photo is under review, tapping the row opens the feedback screen.
        assertEquals("ntesfa://feedback?entrance=default", Host.screens().get(0).uri);

        // The normal-account icon on the senior page moves the pager to item 0, and the normal
        // page's upgrade icon moves it back to 1.
        page.findViewById(R.id.iv_upgrade_account_normal).performClick();
        assertEquals(0, pager(grade).getCurrentItem());
        page(grade, NormalGradeFragment.class).findViewById(R.id.iv_upgrade_account).performClick();
        assertEquals(1, pager(grade).getCurrentItem());

        // The grade page is reopened for each photo state, because the fragment shows the server
        // state as it was when the page loaded.
        state.idCardStatus = 2;
        page = page(open(GRADE, hht()), SeniorGradeFragment.class);
        assertEquals("[Upgrade under review, Normal account, Risk assessment, Completed, ID photo review, Passed, "
                + grade.getString(R.string.senior_account_check_all_pass) + "]", texts(page).toString());
        assertEquals(R.drawable.icon_photo_enable, resId(page, R.id.iv_process_photo));
        // Once the photo passed, the icon turns to the enabled one and the row is disabled, so
        // tapping it does nothing.
        assertFalse(page.findViewById(R.id.layout_photo_process).isEnabled());

        state.idCardStatus = 3;
        state.idCardReason = "The photo is blurred.";
        page = page(open(GRADE, hht()), SeniorGradeFragment.class);
        assertEquals("[Upgrade under review, Normal account, Risk assessment, Completed, ID photo review, Not passed, "
                + "Upload again, The photo is blurred.]", texts(page).toString());
        // A rejected photo shows "Not passed" in the red hold colour, followed by the server's
        // reason.
        assertEquals(grade.getColor(R.color.user_grade_hold_red),
                ((TextView) page.findViewById(R.id.tv_photo_status)).getCurrentTextColor());
        page.findViewById(R.id.layout_photo_process).performClick();
        Activity upload = Host.next();
        assertTrue(upload instanceof UploadPhotoActivity);
        // Tapping the rejected row opens UploadPhotoActivity flagged as coming from an unapproved
        // photo.
        assertTrue(upload.getIntent().getBooleanExtra("fromUnapproved", false));
    }

    @Test
    public void recommitAfterAFailedApplication() {
        // applyStatus 3 makes the fragment show the failed state with the recommit text and
        // button.
        state.applyStatus = 3;
        state.idCardStatus = 2;
        Activity grade = open(GRADE, hht());
        View page = page(grade, SeniorGradeFragment.class);
        assertEquals("[Upgrade failed, Normal account, Risk assessment, Completed, ID photo review, Passed, "
                + grade.getString(R.string.recommit_upgrade_desc) + ", " + grade.getString(R.string.recommit) + "]",
                texts(page).toString());
        page.findViewById(R.id.btn_recommit).performClick();
        // The wait covers both the request finishing and the server moving applyStatus to 1 before
        // the success toast is read.
        assertTrue(Host.await(() -> !loading() && state.applyStatus == 1));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The fragment reloads after success, which hides the recommit button and changes the
        // first text to under review.
        assertTrue(Host.await(() -> !loading() && page.findViewById(R.id.btn_recommit).getVisibility() == View.GONE));
        assertEquals("Upgrade under review", texts(page).get(0));
    }

    @Test
    public void recommitFailures() {
        state.applyStatus = 3;
        state.idCardStatus = 1;
        // With capital 1000, the recommit returns the same capital message as the submit screen,
        // and its transfer button routes the same way.
        state.capital = 1000;
        Activity grade = open(GRADE, hht());
        View recommit = page(grade, SeniorGradeFragment.class).findViewById(R.id.btn_recommit);
        recommit.performClick();
        assertTrue(Host.await(() -> !loading()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A senior account needs capital of 50000; you hold 1000.00.", shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_NEGATIVE, R.string.go_transfer_fund);
        assertEquals("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId=hht", Host.screens().get(0).uri);

        // The same button is pressed again on the page without reopening it; with enough capital
        // but applyStatus 2, the server refuses because an application already exists, and the
        // page stays open.
        state.capital = 80000;
        state.applyStatus = 2;
        recommit.performClick();
        assertTrue(Host.await(() -> !loading()));
        assertEquals("An application is under review or already granted.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(grade.isFinishing());
    }

    @Test
    public void recommitWithAnUnlistedFailureCodeStaysFailed() {
        state.applyStatus = 3;
        state.idCardStatus = 2;
        Activity grade = open(GRADE, hht());
        View page = page(grade, SeniorGradeFragment.class);
        // The expired login is added after the page loaded, so only the recommit call fails; the
        // button stays visible for another try.
        state.tradeLoginExpired.add("hht");
        page.findViewById(R.id.btn_recommit).performClick();
        assertTrue(Host.await(() -> !loading()));
        assertEquals("Please log in to trade again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_recommit).getVisibility());
    }
}
