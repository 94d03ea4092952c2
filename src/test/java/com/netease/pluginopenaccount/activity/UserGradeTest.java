/*
 * Tests the user grade screen: a ViewPager with a normal and a senior grade fragment for partner
 * hht. When opened, the screen queries the fake Server and chooses its page and controls from the
 * server State. setUp boots the host and keeps that State, so tests can change customerLevel,
 * applyStatus, idCardStatus, riskResult or tradeLoginExpired before calling open. open then waits
 * until no progress dialog shows. The page, row, texts, resId and model helpers read fragments,
 * list rows, drawables and an image request's model, and clickUpgrade, open, hht and GRADE are
 * also used by UploadPhotoTest.
 */
package com.netease.pluginopenaccount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.pluginbasiclib.common.preference.BasePreference;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.fragment.NormalGradeFragment;
import com.netease.pluginopenaccount.fragment.SeniorGradeFragment;

import host.Host;
import host.HostUIBus;
import host.server.Server;
import host.server.State;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserGradeTest {
    static final String GRADE = "ntesfa://openAccount?action=userGrade";
    /**
     * The same State object the server answers from, so a field set before open changes the next
     * query's answer; changes accumulate within one test.
     */
    private State state;

    @Before
    public void setUp() {
        Host.boot();
        state = Server.state();
    }

    @Test
    public void myGradeShowsTheNormalPageWithHoldLimits() {
        Activity grade = open(GRADE, hht());
        View page = page(grade, NormalGradeFragment.class);
        // With default state the pager starts on the normal page (item 0) and the hold limit list
        // has 4 rows.
        assertEquals(0, pager(grade).getCurrentItem());
        assertEquals(View.VISIBLE, page.getVisibility());
        ListView list = page.findViewById(R.id.list_view_hold_limit);
        assertEquals(4, list.getAdapter().getCount());
        // row gives the visible non-empty TextView texts of the built row view in depth-first
        // layout order.
        assertEquals("[Normal account, Senior account, Silver, 50手(50000kg), 2000手(2000t)]", row(list, 1).toString());
        assertEquals("[Gold, 10手(10kg), 500手(500kg)]", row(list, 2).toString());
        assertEquals(R.drawable.iv_upgrade_senior_grade, resId(page, R.id.iv_upgrade_account));
        // The avatar view's tag holds the image request, and model pulls its private model field,
        // here the avatar URL.
        assertEquals("https://finance.example/avatar/u1001.png", model(page.findViewById(R.id.iv_user_avatar).getTag()));
    }

    @Test
    public void gradeStateChoosesThePage() {
        // customerLevel 1 puts the pager on the senior page (item 1) with the profit layout shown
        // and the normal upgrade image gone.
        state.customerLevel = 1;
        Activity grade = open(GRADE, hht());
        View senior = page(grade, SeniorGradeFragment.class);
        assertEquals(1, pager(grade).getCurrentItem());
        assertEquals(View.VISIBLE, senior.findViewById(R.id.layout_senior_profit).getVisibility());
        assertEquals(View.GONE, senior.findViewById(R.id.iv_upgrade_account_normal).getVisibility());
        ListView limits = senior.findViewById(R.id.list_view_senior_total_hold_limit);
        assertEquals("[Silver, 2000 lots, 2000t]", row(limits, 0).toString());

        state.customerLevel = 0;
        // The internal upgrade_process URI with no arguments opens the same screen; with level 0
        // it shows the normal page.
        grade = open("ntesfa://internal?action=upgrade_process&partnerId=hht", null);
        assertEquals(0, pager(grade).getCurrentItem());

        // applyStatus 2 swaps the upgrade image for the check-process one, and clicking it leaves
        // the pager on page 0.
        state.applyStatus = 2;
        grade = open(GRADE, hht());
        assertEquals(0, pager(grade).getCurrentItem());
        View normal = page(grade, NormalGradeFragment.class);
        assertEquals(R.drawable.iv_check_senior_grade_process, resId(normal, R.id.iv_upgrade_account));
        normal.findViewById(R.id.iv_upgrade_account).performClick();
        assertEquals(0, pager(grade).getCurrentItem());

        // applyStatus is still 2 here; adding idCardStatus 2 moves to the senior page with its
        // upgrade process layout visible.
        state.idCardStatus = 2;
        grade = open(GRADE, hht());
        assertEquals(1, pager(grade).getCurrentItem());
        assertEquals(View.VISIBLE, page(grade, SeniorGradeFragment.class).findViewById(R.id.layout_upgrade_process).getVisibility());
    }

    @Test
    public void tradeLoginNeededThenQueriedAgain() {
        // The stored trade_login list names njs and hht while the server treats hht's trade login
        // as expired.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(BasePreference.FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString("trade_login", "njs,hht").commit();
        state.tradeLoginExpired.add("hht");
        Host.services.currentPartnerId = "njs";
        Activity grade = open(GRADE, hht());
        // Opening the screen for hht first opens the trade login screen with no args, makes hht
        // the current partner and removes hht from the stored list, leaving ",njs". The grade page
        // stays invisible meanwhile.
        HostUIBus.Screen login = Host.screens().get(0);
        assertEquals("ntesfa://tradeLogin", login.uri);
        assertNull(login.args);
        assertEquals("hht", Host.services.currentPartnerId);
        assertEquals(",njs", prefs.getString("trade_login", null));
        assertEquals(View.INVISIBLE, page(grade, NormalGradeFragment.class).getVisibility());

        // Completing the trade login makes the screen query again and show the page without
        // opening another host screen.
        Host.tradeLogin();
        assertTrue(Host.await(() -> page(grade, NormalGradeFragment.class).getVisibility() == View.VISIBLE));
        assertEquals(1, Host.screens().size());

        // Expiring hht again opens a second trade login screen; the cancel broadcast destroys the
        // newly opened grade screen but leaves the first one running.
        state.tradeLoginExpired.add("hht");
        Activity cancelled = open(GRADE, hht());
        assertEquals(2, Host.screens().size());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.netease.evvilix.action.trade_login_cancel"));
        assertTrue(Host.await(cancelled::isDestroyed));
        assertFalse(grade.isFinishing());
    }

    @Test
    public void signInNeededThenQueriedAgain() {
        // Signed out, opening launches the host login exactly once; the page then becomes visible
        // without further steps, so the query is repeated after sign-in.
        Host.login.signOut();
        Activity grade = open(GRADE, hht());
        assertEquals(1, Host.login.launches);
        assertTrue(Host.await(() -> page(grade, NormalGradeFragment.class).getVisibility() == View.VISIBLE));
        assertFalse(grade.isFinishing());
    }

    @Test
    public void otherErrorShowsTheNetworkErrorViewAndRefreshQueriesAgain() {
        ((ObjectNode) Server.config.get("partners")).remove("hht");
        Activity grade = open(GRADE, hht());
        View error = grade.findViewById(R.id.layout_common_network_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, pager(grade).getVisibility());

        Server.reset();
        grade.findViewById(R.id.click_to_refresh).performClick();
        assertTrue(Host.await(() -> !loading()));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page(grade, NormalGradeFragment.class).getVisibility());
    }

    @Test
    public void failedCommodityQueryShowsTheNetworkErrorView() {
        // Adding a 0 to hht's commodity array makes the commodity query fail, which also shows the
        // network error view.
        Server.commodities.putArray("hht").add(0);
        Activity grade = open(GRADE, hht());
        assertEquals(View.VISIBLE, grade.findViewById(R.id.layout_common_network_error).getVisibility());
        assertEquals(View.GONE, pager(grade).getVisibility());
    }

    @Test
    public void upgradeButtonOpensTheNextStep() {
        // riskResult 0 sends the upgrade button to the assessment web page for hht instead of the
        // upload page.
        state.riskResult = 0;
        clickUpgrade(open(GRADE, hht()));
        assertEquals("http://account.example/t/account/assessment/hht?action=upgrade", Host.screens().get(0).uri);

        state.riskResult = 1;
        clickUpgrade(open(GRADE, hht()));
        Activity upload = Host.next();
        assertTrue(upload instanceof UploadPhotoActivity);
        assertEquals("hht", upload.getIntent().getStringExtra("target_partner_id"));
        // The default passed here is true, so the assertion only passes when fromUnapproved is
        // present and false.
        assertFalse(upload.getIntent().getBooleanExtra("fromUnapproved", true));

        // idCardStatus 3 opens the upload page with fromUnapproved true; idCardStatus 1 skips it
        // and goes straight to the application screen.
        state.idCardStatus = 3;
        clickUpgrade(open(GRADE, hht()));
        upload = Host.next();
        assertTrue(upload instanceof UploadPhotoActivity);
        assertTrue(upload.getIntent().getBooleanExtra("fromUnapproved", false));

        state.idCardStatus = 1;
        clickUpgrade(open(GRADE, hht()));
        Activity submit = Host.next();
        assertTrue(submit instanceof SubmitSeniorAccountApplyActivity);
        assertEquals("hht", submit.getIntent().getStringExtra("target_partner_id"));
    }

    @Test
    public void recreatedScreenDrawsItsPages() {
        Intent intent = open(GRADE, hht()).getIntent();
        // The screen is built again from the same intent and then recreate() destroys and rebuilds
        // it, so the fragments restored by the FragmentManager must still be filled once the
        // queries end.
        Activity grade = Robolectric.buildActivity(UserGradeActivity.class, intent).setup().recreate().get();
        assertTrue(Host.await(() -> !loading()));
        View page = page(grade, NormalGradeFragment.class);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(4, ((ListView) page.findViewById(R.id.list_view_hold_limit)).getAdapter().getCount());
    }

    static void clickUpgrade(Activity grade) {
        // Only the normal page has this upgrade image, so the screen must be showing its normal
        // fragment.
        page(grade, NormalGradeFragment.class).findViewById(R.id.iv_upgrade_account).performClick();
    }

    static Bundle hht() {
        Bundle args = new Bundle();
        args.putString("partnerId", "hht");
        return args;
    }

    /** Opens the grade screen from the host and waits for its queries. */
    static Activity open(String uri, Bundle args) {
        // The host opens the URI, the next started activity must be the grade screen, and the
        // method waits until its loading dialog is gone.
        Host.openUri(uri, args);
        Activity grade = Host.next();
        assertTrue(grade instanceof UserGradeActivity);
        assertTrue(Host.await(() -> !loading()));
        return grade;
    }

    static boolean loading() {
        // Only a showing ProgressDialog counts as loading; any other latest dialog, or none,
        // counts as done.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    static Object model(Object request) {
        // getDeclaredField only searches the runtime class itself, not its superclasses; any
        // reflection failure becomes an AssertionError so the test fails at that point.
        try {
            java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static ViewPager pager(Activity grade) {
        return grade.findViewById(R.id.user_grade_pager);
    }

    static View page(Activity grade, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type, or null if none is attached.
        for (Fragment fragment : ((FragmentActivity) grade).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    static List<String> row(ListView list, int position) {
        // The row view is built fresh with no recycled view, so its texts reflect only the
        // adapter's data.
        return texts(list.getAdapter().getView(position, null, list));
    }

    static int resId(View page, int id) {
        // The resource id the ImageView's drawable was created from, read through the Robolectric
        // shadow.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView counts only if visible and non-empty; an invisible or gone view contributes
        // nothing, and neither do its children.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            texts.add(((TextView) view).getText().toString());
        }
        // The visibility and ViewGroup checks sit in the loop condition, so only visible groups
        // are descended; for example, a visible row with three visible labels yields those three
        // strings in child order.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
