/*
 * Tests picking an ID photo from the gallery. A slot on the upload page opens a source popup, and
 * its album button starts the album page, which fires an ACTION_PICK intent recorded in
 * Host.activities.external. The test answers that intent with a result, and confirming returns the
 * saved file's path to the upload page. openAlbum, answerPick, choose and photo build on each
 * other in that order, and photo is also used by UploadPhotoTest. The tests check the picture is
 * scaled to 1000 pixels wide and saved under 1 MiB. They also check that choose-again, cancel and
 * unusable answers leave the slot empty.
 */
package com.netease.pluginopenaccount.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.netease.pluginopenaccount.R;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** Taps a photo slot, takes the album in the source popup; returns the album page once it asked for a picture. */
    static Activity openAlbum(View slot) {
        // The count of external intents is taken first, so the wait below only ends once the album
        // has asked for a new pick.
        int asked = Host.activities.external.size();
        slot.performClick();
        CaptureTest.popupButton(R.id.btn_user_album).performClick();
        Activity album = Host.next();
        Host.await(() -> Host.activities.external.size() > asked);
        return album;
    }

    static void answerPick(Activity album, int resultCode, Intent data) {
        // The newest external intent is answered, and it must be the pick request.
        Intent pick = Host.activities.external.get(Host.activities.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(album).receiveResult(pick, resultCode, data);
        Host.await(() -> true);
    }

    /** The user picks a 2000x1500 JPEG from the gallery for this slot. */
    static Activity choose(View slot) throws Exception {
        // A 2000x1500 bitmap of one colour is written as a JPEG at quality 90 into the cache
        // directory, and its file URI becomes the pick answer.
        Bitmap bitmap = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 160));
        File file = File.createTempFile("IMG_", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity album = openAlbum(slot);
        answerPick(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return album;
    }

    /** Picks a photo for the slot and confirms it; returns the bytes the album saved. */
    public static byte[] photo(Activity page, View slot) throws Exception {
        // photo waits until the upload page is current again and then reads the file whose path
        // the album returned in file_path_key.
        Activity album = choose(slot);
        album.findViewById(R.id.btn_confirm_pic).performClick();
        Host.await(() -> Host.current() == page);
        return Files.readAllBytes(new File(shadowOf(album).getResultIntent().getStringExtra("file_path_key")).toPath());
    }

    @Test
    public void picksIdPhotoFromAlbumAndReturnsItToTheUploadPage() throws Exception {
        Activity upload = CaptureTest.openUploadPage();
        Activity album = choose(upload.findViewById(R.id.layout_photo_back));
        Bitmap preview = ((BitmapDrawable) ((ImageView) album.findViewById(R.id.iv_picture_from_album)).getDrawable()).getBitmap();
        // The preview is scaled to 1000 pixels wide, half of the picked 2000.
        assertEquals(1000, preview.getWidth());

        album.findViewById(R.id.btn_confirm_pic).performClick();
        Host.await(() -> Host.current() == upload);
        // A back-slot pick is saved as ntes_cut_pic_back.jpg and returned with
        // photo_request_type_key 1; the camera's front photo in CaptureTest uses 0.
        File saved = new File(CaptureFileHelper.getStorageDir(), "ntes_cut_pic_back.jpg");
        Intent result = shadowOf(album).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(saved.getPath(), result.getStringExtra("file_path_key"));
        assertEquals(1, result.getIntExtra("photo_request_type_key", -1));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        // The 4:3 ratio is kept, so 2000x1500 becomes 1000x750, and the file must be non-empty and
        // no larger than 1 << 20 = 1048576 bytes.
        assertEquals("1000x750", bounds.outWidth + "x" + bounds.outHeight);
        assertTrue(saved.length() > 0 && saved.length() <= 1 << 20);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_real_pic_back).getVisibility());
        assertEquals(View.GONE, upload.findViewById(R.id.iv_real_pic_front).getVisibility());
    }

    @Test
    public void chooseAgainCancelAndUnusablePicksLeaveThePhotoUnset() throws Exception {
        // Robolectric's BitmapFactory would otherwise decode any bytes into a bitmap; turning that
        // off makes the text file below undecodable.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Activity upload = CaptureTest.openUploadPage();
        View front = upload.findViewById(R.id.layout_photo_front);
        Activity album = choose(front);
        // Choose-again returns to the upload page with RESULT_CANCELED, so nothing is set.
        album.findViewById(R.id.btn_choose_pic_again).performClick();
        Host.await(() -> Host.current() == upload);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(album).getResultCode());

        album = openAlbum(front);
        // A cancelled pick finishes the album page at once.
        answerPick(album, Activity.RESULT_CANCELED, null);
        assertTrue(album.isFinishing());

        File text = File.createTempFile("note", ".txt", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(text.toPath(), "not a picture".getBytes());
        String shown = null;
        // The three bad answers are no intent, a text file URI, and an intent with only an
        // orientation extra. Each must show a dialog whose message differs from the one before;
        // shown starts as null, so the first check always passes.
        Intent noBitmap = new Intent().putExtra("orientation", 0);
        for (Intent answer : new Intent[]{null, new Intent().setData(Uri.fromFile(text)), noBitmap}) {
            album = openAlbum(front);
            answerPick(album, Activity.RESULT_OK, answer);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing() && !shadowOf(dialog).getMessage().toString().equals(shown));
            shown = shadowOf(dialog).getMessage().toString();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.await(() -> Host.current() == upload);
        }
        // After all these attempts the front thumbnail is still hidden and next stays disabled.
        assertEquals(View.GONE, upload.findViewById(R.id.iv_real_pic_front).getVisibility());
        assertFalse(upload.findViewById(R.id.btn_next).isEnabled());
    }
}
