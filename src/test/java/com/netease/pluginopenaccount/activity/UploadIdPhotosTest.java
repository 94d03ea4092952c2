/*
 * Runs the ID-photo upload screen end to end, using the helpers shared from CheckIdentityTest.
 * uploadScreen opens an account result for partner sge through the host and clicks the
 * please-upload dialog's negative button to reach CheckIdentityActivity. Each test then types the
 * name and ID, takes photos by index (0 front, 1 back) and presses next. It then checks what the
 * fake Server stored under upload.do/file and upload.do/file2 and which host URI was opened last.
 * The second test covers a missing photo, a failed upload and a later successful retry.
 */
package com.netease.pluginopenaccount.activity;

import static com.netease.pluginopenaccount.activity.CheckIdentityTest.ID;
import static com.netease.pluginopenaccount.activity.CheckIdentityTest.NAME;
import static com.netease.pluginopenaccount.activity.CheckIdentityTest.awaitDialog;
import static com.netease.pluginopenaccount.activity.CheckIdentityTest.click;
import static com.netease.pluginopenaccount.activity.CheckIdentityTest.next;
import static com.netease.pluginopenaccount.activity.CheckIdentityTest.photo;
import static com.netease.pluginopenaccount.activity.CheckIdentityTest.pressNext;
import static com.netease.pluginopenaccount.activity.CheckIdentityTest.type;
import static com.netease.pluginopenaccount.activity.LeadOpenAccountTest.account;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Toolbar;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.CaptureFileHelper;

import host.Host;
import host.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UploadIdPhotosTest {

    /** An sge account just opened without ID photos: its result page asks for them; Upload opens the upload screen. */
    private static Activity uploadScreen() {
        account("sge", 0);
        Host.openUri("ntesfa://openAccount?partnerId=sge", null);
        Activity waiting = next(OpenAccountWaitingActivity.class);
        // The negative button of this dialog is the one that leads on to CheckIdentityActivity;
        // awaitDialog is given the expected message text.
        click(awaitDialog(waiting.getString(R.string.image_upload_please_upload)), DialogInterface.BUTTON_NEGATIVE);
        return next(CheckIdentityActivity.class);
    }

    private static String lastScreen() {
        // The last element of Host.screens() is the most recently opened host screen; with no
        // screen opened yet the index would be -1 and the call fails.
        return Host.screens().get(Host.screens().size() - 1).uri;
    }

    @Test
    public void uploadsBothPhotosThenOpensNjsTrade() throws Exception {
        Host.boot();
        // A second partner, njs, is registered with 3 before the screen opens, and the finished
        // flow later opens the trade tab for that partner.
        account("njs", 3);
        Activity a = uploadScreen();
        // In this mode the toolbar carries the upload title and the next button reads commit
        // instead of its usual label.
        assertEquals(a.getString(R.string.open_account_upload_title), ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
        assertEquals(a.getString(R.string.commit), ((Button) a.findViewById(R.id.btn_next)).getText().toString());
        type(a, NAME, ID);
        byte[] front = photo(a, 0);
        byte[] back = photo(a, 1);
        pressNext(a);

        // The success dialog must be dismissed with its positive button before the server state
        // and last screen are checked; the front photo is stored as file and the back as file2.
        click(awaitDialog(a.getString(R.string.open_account_upload_success)), DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(front, Server.state().files.get("upload.do/file"));
        assertArrayEquals(back, Server.state().files.get("upload.do/file2"));
        assertEquals(3, Server.state().realUploadStatus);
        assertEquals("ntesfa://home?tab=trade&partnerId=njs", lastScreen());
    }

    @Test
    public void needsBothPhotosAndOffersAnotherTry() throws Exception {
        Host.boot();
        Activity a = uploadScreen();
        type(a, NAME, ID);
        // Only the front photo (index 0) is taken, so pressing next shows the
        // please-submit-after-upload toast instead of sending anything.
        photo(a, 0);
        pressNext(a);
        assertEquals(a.getString(R.string.open_account_please_submit_after_upload), ShadowToast.getTextOfLatestToast());

        photo(a, 1);
        // The path is the storage directory joined directly to the file name for index 1, and
        // assertTrue on delete also proves the back photo was saved exactly there; with the file
        // gone the screen still has two photos but the upload fails.
        File back = new File(CaptureFileHelper.getStorageDir() + CaptureFileHelper.getFileName(1));
        assertTrue(back.delete());
        pressNext(a);
        // The failure message is awaited twice, once after pressing next and again after the
        // negative button; the positive button then closes it, and the empty files map shows
        // neither attempt stored a photo.
        click(awaitDialog(a.getString(R.string.open_account_upload_fail)), DialogInterface.BUTTON_NEGATIVE);
        click(awaitDialog(a.getString(R.string.open_account_upload_fail)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Server.state().files.isEmpty());

        // Retaking only the back photo is enough, since the front one is still held by the screen;
        // with no njs partner set up here, the finish opens the home page tab rather than trade.
        byte[] photo = photo(a, 1);
        pressNext(a);
        click(awaitDialog(a.getString(R.string.open_account_upload_success)), DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(photo, Server.state().files.get("upload.do/file2"));
        assertEquals("ntesfa://home?tab=homePage", lastScreen());
    }
}
