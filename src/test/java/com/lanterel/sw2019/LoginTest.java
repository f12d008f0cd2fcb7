/*
 * Tests each way into the game page against the GameServer held in server: guest sign-in, Facebook
 * sign-in through FacebookActivity, automatic sign-in from saved preferences, logout, and binding
 * a guest to a Facebook user. Success shows in the saved preferences (Verify, token, openid,
 * source) and in the WebView URL, which carries Verify as uid. Failure shows as a toast, the login
 * screen staying up and a null URL. stop() shuts the server down to reach failure paths.
 * facebook() must follow the tap or binding call that started the sign-in, because it takes that
 * pending request.
 */
package com.lanterel.sw2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;
import com.lanterel.sw2019.server.GameServer;
import com.lanterel.sw2019.util.SharedPreferencesUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * Verify and token must each be exactly 32 hex digits, in either case.
     */
    private static final String HEX = "\\p{XDigit}{32}";

    @Test
    public void guestLoginRegistersAndLoadsThePage() {
        launch();
        assertTrue(shown(R.id.login));
        tap(R.id.iv_guest);
        waitFor(() -> url() != null);
        String verify = prefs("Verify");
        assertTrue(verify.matches(HEX) && prefs("token").matches(HEX));
        assertEquals("sw_app_guest", prefs("openid"));
        // The first sign-in of a fresh install logs account_login with first_start=1.
        assertTrue(logged("FirebaseAnalytics", "account_login {first_start=1}"));
        assertFalse(shown(R.id.login));
        assertEquals(page(verify), url());
    }

    @Test
    public void guestLoginWithoutServerToastsAndStays() {
        launch();
        // With the server gone, the guest request fails and waitFor polls until the toast shows.
        // The Verify preference must still be empty afterwards.
        stop();
        tap(R.id.iv_guest);
        waitFor(() -> "Login failure".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(R.id.login));
        assertNull(url());
        assertEquals("", prefs("Verify"));
    }

    @Test
    public void facebookLoginRegistersTheFacebookUser() {
        launch();
        tap(R.id.iv_facebook);
        // The user id is taken from the sign-in result so the saved openid can be compared with
        // it.
        String user = facebook("Log in").getStringExtra(FacebookActivity.EXTRA_USER_ID);
        waitFor(() -> url() != null);
        assertEquals("fb", prefs("source"));
        assertEquals(user, prefs("openid"));
        assertTrue(prefs("Verify").matches(HEX));
        assertEquals(page(prefs("Verify")), url());
        assertFalse(shown(R.id.login));
    }

    @Test
    public void facebookCancelStaysAndErrorToasts() {
        launch();
        tap(R.id.iv_facebook);
        // A cancel must be silent: no toast and no loading view, with the login screen still up.
        facebook("Cancel");
        idle();
        assertTrue(shown(R.id.login));
        assertFalse(shown(R.id.loading));
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(R.id.iv_facebook);
        // An error result is fed in by hand with an EXTRA_ERROR extra instead of going through the
        // Facebook screen, and it must toast Network Error.
        shadowOf(activity).receiveResult(request().intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(FacebookActivity.EXTRA_ERROR, "offline"));
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.login));
        assertNull(url());
    }

    @Test
    public void autoLoginLoadsThePageWithoutTheLoginScreen() {
        String verify = guest();
        // guest() leaves saved credentials behind, so the relaunch must sign in with them and skip
        // the login screen. waitFor also stops on the login screen, so a failing run ends instead
        // of polling.
        relaunch();
        waitFor(() -> url() != null || shown(R.id.login));
        assertFalse(shown(R.id.login));
        assertEquals(page(verify), url());
    }

    @Test
    public void autoLoginRefusedOrUnreachableShowsTheLoginScreen() {
        guest();
        String token = prefs("token");
        // A wrong token makes the server refuse the automatic sign-in. The real token is put back
        // before the second run so that only the stopped server causes that failure.
        save("token", "wrong");
        relaunch();
        waitFor(() -> shown(R.id.login));
        assertNull(url());
        save("token", token);
        stop();
        relaunch();
        waitFor(() -> shown(R.id.login));
        assertNull(url());
    }

    @Test
    public void logoutRunsTheStartUpCheckAgain() {
        String verify = guest();
        webView().loadUrl("about:blank"); // the page moves on, so a reload shows
        // logout must log client_open with first_start=0 and reload the page with the same Verify,
        // while the login screen stays hidden.
        bridge().logout();
        assertTrue(logged("FirebaseAnalytics", "client_open {first_start=0}"));
        waitFor(() -> page(verify).equals(url()));
        assertFalse(shown(R.id.login));
    }

    @Test
    public void pushTokenIsSentWithTheVerify() throws Exception {
        guest();
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        // A push broadcast sent from another installed package's context must be ignored, so after
        // half a second no success line is logged. The same action sent by the app itself must
        // produce that line.
        shadowOf(activity.getPackageManager()).installPackage(other);
        activity.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("push").putExtra("token", "push-0"));
        Thread.sleep(500);
        idle();
        assertFalse(logged("lcq", "PushToken成功"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("push").putExtra("token", "push-1"));
        waitFor(() -> logged("lcq", "PushToken成功"));
    }

    @Test
    public void bindingLinksTheGuestOrReportsCancel() {
        String verify = guest();
        // Binding starts a Facebook sign-in. On success the page gets 19 with 0 and the Verify,
        // which stays the guest's, while source and openid switch to the Facebook user.
        bridge().binding(verify, false);
        String user = facebook("Log in").getStringExtra(FacebookActivity.EXTRA_USER_ID);
        waitForJs(bound("[\"0\", \"" + verify + "\"]"));
        assertEquals(verify, prefs("Verify"));
        assertEquals("fb", prefs("source"));
        assertEquals(user, prefs("openid"));
        // A cancelled binding answers -1 straight away, since js() is checked with no waitFor.
        bridge().binding(verify, false);
        facebook("Cancel");
        assertEquals(bound("[\"-1\"]"), js());
    }

    @Test
    public void bindingATakenIdIsRefusedUnlessForced() {
        launch(); // another install signs in with this Facebook user first
        tap(R.id.iv_facebook);
        String user = facebook("Log in").getStringExtra(FacebookActivity.EXTRA_USER_ID);
        waitFor(() -> url() != null);
        String owner = prefs("Verify"), ownerToken = prefs("token");
        // The first install is ended and its preferences are cleared, so guest() makes a new
        // account while the Facebook user already belongs to the owner.
        controller.pause().stop().destroy();
        RuntimeEnvironment.getApplication().getSharedPreferences("sw2019", Context.MODE_PRIVATE).edit().clear().commit();
        String verify = guest();
        bridge().binding(verify, false);
        facebook("Log in");
        // A binding that is not forced is refused with GameServer.TAKEN and the guest data is
        // kept. A forced one switches the app to the owner's Verify and token.
        waitForJs(bound("[\"" + GameServer.TAKEN + "\"]"));
        assertEquals(verify, prefs("Verify"));
        assertEquals("guest", prefs("source"));
        bridge().binding(verify, true);
        facebook("Log in");
        waitForJs(bound("[\"0\", \"" + owner + "\"]"));
        assertEquals(owner, prefs("Verify"));
        assertEquals(ownerToken, prefs("token"));
        assertEquals("fb", prefs("source"));
        assertEquals(user, prefs("openid"));
    }

    @Test
    public void bindingWithoutServerReportsFailure() {
        String verify = guest();
        // With the server stopped, binding reports -1 and the guest stays signed in.
        stop();
        bridge().binding(verify, false);
        facebook("Log in");
        waitForJs(bound("[\"-1\"]"));
        assertEquals(verify, prefs("Verify"));
        assertEquals("guest", prefs("source"));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private void stop() {
        server.stop();
        server = null;
    }

    /**
     * Ends the activity fully before launch(), so the next start runs the start-up sign-in check
     * again.
     */
    private void relaunch() {
        controller.pause().stop().destroy();
        launch();
    }

    private static void save(String key, String value) {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putString(key, value);
    }

    private static String page(String verify) {
        return "file:///android_asset/index.html?uid=" + verify + "&build=product&appver=1.2.5";
    }

    private static String bound(String payload) {
        return "kx._onMessage(19,'" + payload + "')";
    }

    /**
     * Takes the next activity started for a result and fails unless it carries LoginManager's
     * request code.
     */
    private IntentForResult request() {
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.REQUEST_CODE, request.requestCode);
        return request;
    }

    /** Runs the Facebook sign-in the app started, taps the button, hands the result back; answers it. */
    private Intent facebook(String button) {
        // FacebookActivity is built from the app's own intent and set up. Then the first view
        // whose text contains the label, ignoring case, is clicked.
        IntentForResult request = request();
        Activity fb = Robolectric.buildActivity(FacebookActivity.class, request.intent).setup().get();
        ArrayList<View> views = new ArrayList<>();
        fb.getWindow().getDecorView().findViewsWithText(views, button, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        // The sign-in screen must finish itself. Its result code and intent are then handed to the
        // app as if the system returned them.
        assertTrue(fb.isFinishing());
        Intent result = shadowOf(fb).getResultIntent();
        shadowOf(activity).receiveResult(request.intent, shadowOf(fb).getResultCode(), result);
        return result;
    }
}
