/*
 * Checks the feedback menu item on two open-account screens: the step-3 password page and the
 * waiting result page. Each opens the host FeedbackActivity with a data_referer extra; step 3
 * hides the FAQ, while the result page shows it. Once the feedback bundle is removed from
 * HostContext.BUNDLES, both screens show a load_bundle_error toast instead.
 */
package com.netease.pluginopenaccount.activity;

import android.app.Activity;

import com.netease.pluginopenaccount.R;

import host.FeedbackActivity;
import host.Host;
import host.HostContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static Activity feedbackFrom(Activity screen) {
        screen.findViewById(R.id.menu_feed_back).performClick();
        Activity feedback = Host.next();
        assertTrue(feedback instanceof FeedbackActivity);
        assertNotNull(feedback.getIntent().getStringExtra("data_referer"));
        return feedback;
    }

    @Test
    public void menuOpensFeedbackBundleOrToasts() {
        Host.boot();
        Activity step3 = SetPasswordActivityTest.open("sge");
        // The default of true makes this pass only if the extra is explicitly false.
        assertFalse(feedbackFrom(step3).getIntent().getBooleanExtra("data_show_faq", true));

        OpenAccountWaitingActivityTest.serverAccount("sge", 2);
        Activity result = OpenAccountWaitingActivityTest.start("sge", false, false);
        // The default of false makes this pass only if the extra is explicitly true.
        assertTrue(feedbackFrom(result).getIntent().getBooleanExtra("data_show_faq", false));

        HostContext.BUNDLES.remove(Host.FEEDBACK);
        for (Activity screen : new Activity[]{step3, result}) {
            // Reset per screen, so the toast read belongs to this click and not the previous one.
            ShadowToast.reset();
            screen.findViewById(R.id.menu_feed_back).performClick();
            assertEquals(screen.getString(R.string.load_bundle_error), ShadowToast.getTextOfLatestToast());
        }
    }
}
