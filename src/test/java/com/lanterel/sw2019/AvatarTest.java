/*
 * Checks the avatar flow from the page's chooseImage call through picking, cropping and uploading
 * to the message the page receives. Photos are written as real JPEGs and fed back as activity
 * results. The URL the page hears in message 13 is then fetched from the test server to check the
 * image's size and colour. A refused upload, a denied permission or a cancelled pick must give an
 * empty message 13. The permission test answers the system's permission dialog intent the way
 * Android does, so the pick starts only after a grant.
 */
package com.lanterel.sw2019;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanterel.sw2019.server.GameServer;

import java.io.*;
import java.net.*;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** NATIVE graphics: the default (LEGACY) encodes and decodes real JPEG/PNG but its Canvas draws nothing. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest extends AppTest {
    /**
     * Has no space after the comma, unlike AdsTest's msg(); scripts are compared as exact strings.
     */
    private static final String NONE = "kx._onMessage(13,'')";

    private void login(boolean granted) {
        guest();
        // Without this grant, chooseImage first asks for permissions, as the last test checks.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    /** Writes a 1200x900 photo in the colour as JPEG. */
    private static void photo(OutputStream stream, int color) throws IOException {
        // Larger than the 800x800 avatar and not square, so both scaling and cropping are
        // exercised.
        Bitmap b = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // Try-with-resources closes the caller's stream, so the JPEG is fully written before the
        // result is delivered.
        try (OutputStream out = stream) {
            assertTrue(b.compress(Bitmap.CompressFormat.JPEG, 95, out));
        }
    }

    /** Waits for message 13 with a URL and checks it serves an 800x800 JPEG of the colour. */
    private void assertAvatar(int color) throws IOException {
        waitFor(() -> js().startsWith("kx._onMessage(13,'http"));
        // Strips the 18-character prefix kx._onMessage(13,' and the closing ') to leave only the
        // URL.
        String url = js().substring(18, js().length() - 2);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/jpeg", c.getContentType());
        Bitmap b = BitmapFactory.decodeStream(c.getInputStream());
        assertEquals(800, b.getWidth());
        assertEquals(800, b.getHeight());
        // The centre pixel is checked; JPEG compression shifts colours slightly, so each channel
        // may differ by up to 19.
        int p = b.getPixel(400, 400);
        assertTrue(Integer.toHexString(p), Math.abs(Color.red(p) - Color.red(color)) < 20
                && Math.abs(Color.green(p) - Color.green(color)) < 20 && Math.abs(Color.blue(p) - Color.blue(color)) < 20);
    }

    @Test
    public void albumPickIsCroppedCompressedAndUploadedOrRefused() throws IOException {
        login(true);
        // Upper-case ALBUM here and lower-case album below both start the album pick, so the
        // source name is matched without regard to case.
        bridge().chooseImage("ALBUM");
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File file = new File(activity.getFilesDir(), "picked.jpg");
        photo(new FileOutputStream(file), Color.RED);
        Uri picked = Uri.fromFile(file);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertAvatar(Color.RED);

        server.stop(); // a new server knows no account, so it refuses the upload
        server = GameServer.start();
        bridge().chooseImage("album");
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(picked));
        waitForJs(NONE);
    }

    @Test
    public void cameraCaptureIsUploadedAndCancelGivesEmpty() throws IOException {
        login(true);
        // The last script before the pick, kept to prove that capture sends nothing until a result
        // arrives.
        String heard = js();
        bridge().chooseImage("front");
        Intent capture = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        idle();
        assertEquals("the page hears nothing before the photo", heard, js());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is a content URI that the test, like the camera, can open for
        // writing.
        assertEquals("content", output.getScheme());
        photo(activity.getContentResolver().openOutputStream(output), Color.BLUE); // as the camera app does
        // The camera result carries no data intent, so the app has to read the photo from the
        // output URI it gave.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertAvatar(Color.BLUE);

        bridge().chooseImage("album");
        // Cancelling still answers the page, with an empty message 13.
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals(NONE, js());
    }

    /** Checks the pick waits for the asked permissions, then answers the system dialog as Android does. */
    private void answer(String needed, boolean grant) {
        // The pick must have asked for this permission before starting anything.
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(needed));
        Intent dialog = nextStarted();
        assertEquals(ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        // Only the permission dialog was started; the pick itself waits.
        assertNull(nextStarted());
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PERMISSION_GRANTED : PERMISSION_DENIED);
        // The grant is also applied to the application, so later permission checks pass.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Delivered as the result of the dialog intent, with the names and results extras, which
        // Android turns into the activity's permission result callback.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void permissionsAreAskedFirstDenialGivesEmptyGrantRunsThePick() {
        login(false);
        bridge().chooseImage("album");
        // Denying READ_EXTERNAL_STORAGE for the album pick gives NONE and starts no picker.
        answer(READ_EXTERNAL_STORAGE, false);
        assertEquals(NONE, js());
        assertNull(nextStarted());

        bridge().chooseImage("camera");
        // The camera pick asks for CAMERA, and once it is granted the capture starts right away.
        answer(CAMERA, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
    }
}
