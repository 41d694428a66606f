/*
 * Follows a new user from the splash screen through the permission check, the agreement dialog and
 * the login form under Robolectric, and checks how a later start routes by the stored profile.
 * Each test begins from a fresh app start, so ApControl's statics from earlier tests don't leak
 * in. Permissions are either granted on the shadow application before First is built, or answered
 * through the permissions screen that First starts. Most taps go through ScreenHost.click, which
 * also runs 100 ms of the main looper so posted work finishes.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.click;
import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.next;
import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.nextClass;
import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private Application app;

    @Before
    public void setUp() {
        // Clears the app's statics and reruns onCreate on this test's application.
        app = ScreenHost.startApp();
    }

    /**
     * Grants storage and camera together; the tests that need Get Start at once call this before
     * building First.
     */
    private void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void splashMovesOnToFirstAfterTwoSeconds() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Intent started = null;
        // Polls with real sleeps instead of idling the looper, at most 60 tries of 100 ms, so the
        // hand-off must come within about 6 s of wall time.
        for (int i = 0; i < 60 && started == null; i++) {
            Thread.sleep(100);
            started = next(splash);
        }
        assertEquals(First.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appStartSeedsThePreferencesOnceAndKeepsThemLater() {
        assertTrue(app instanceof ApControl);
        // A fresh start reports a first open and holds the seeded defaults: 10 spins, scratches
        // and slots, 3 bonus scratches and 0 temporary points.
        assertTrue(AppUtils.isFirstOpen());
        assertEquals("10", AppUtils.getSpin());
        assertEquals("10", AppUtils.getScratch());
        assertEquals("3", AppUtils.getScratchBySpin());
        assertEquals("10", AppUtils.getSlot());
        assertEquals("0", AppUtils.getTempPoint());

        save("spin", "4");
        AppUtils.saveBoolean("isAppOpenFirstTime", false);
        // A second onCreate keeps the saved "4" and the cleared first-open flag, so seeding
        // doesn't overwrite values already stored.
        app.onCreate();
        assertEquals("4", AppUtils.getSpin());
        assertFalse(AppUtils.isFirstOpen());
    }

    @Test
    public void splashLeftWithBackOpensNothing() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.onBackPressed();
        // Waits past the two seconds after which the splash otherwise hands off to First.
        Thread.sleep(2500);
        assertNull(next(splash));
    }

    @Test
    public void getStartShowsOnceStorageAndCameraAreAnswered() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        // Before any permission answer, Get Start is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.btnGetStart).getVisibility());
        // Denied (as a platform that no longer grants storage does): Get Start still shows.
        PermissionsActivity ask = Robolectric.buildActivity(PermissionsActivity.class, next(first)).setup().get();
        // Replies to every permission the screen asked for, using the request code it used, with
        // each one denied.
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked, denied);
        assertEquals(View.VISIBLE, first.findViewById(R.id.btnGetStart).getVisibility());

        grantAll();
        // A First built with every permission already granted shows Get Start straight away.
        first = Robolectric.buildActivity(First.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.btnGetStart).getVisibility());
    }

    /**
     * Taps Get Start and returns the dialog it opened, which on a first open is the agreement.
     */
    private AlertDialog openAgreement(First first) {
        click(first.findViewById(R.id.btnGetStart));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstOpenAsksForTheAgreement() {
        grantAll();
        First first = Robolectric.buildActivity(First.class).setup().get();
        AlertDialog dialog = openAgreement(first);
        // Agree with the box unchecked only shows a toast and starts nothing.
        click(dialog.findViewById(R.id.btnAgree));
        assertEquals("Agree Terms & Condition to continue.", ShadowToast.getTextOfLatestToast());
        assertNull(next(first));

        ((CheckBox) dialog.findViewById(R.id.chkAgree)).setChecked(true);
        click(dialog.findViewById(R.id.btnAgree));
        assertFalse(AppUtils.isFirstOpen());
        assertEquals(LoginActivity.class.getName(), nextClass(first));
        assertTrue(first.isFinishing());
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        grantAll();
        First first = Robolectric.buildActivity(First.class).setup().get();
        click(openAgreement(first).findViewById(R.id.btnDecline));
        assertTrue(first.isFinishing());
        assertNull(next(first));
    }

    /**
     * Marks the app as opened before, builds a new First and returns the class Get Start opens, or
     * null. Each call reads the profile as stored at that moment.
     */
    private String laterOpen() {
        AppUtils.saveBoolean("isAppOpenFirstTime", false);
        First first = Robolectric.buildActivity(First.class).setup().get();
        click(first.findViewById(R.id.btnGetStart));
        return nextClass(first);
    }

    @Test
    public void laterOpensGoByTheStoredProfile() {
        grantAll();
        // Routing by the stored profile: no number goes to login, a number without a name goes to
        // the profile form, and a number with a name goes to the dashboard.
        assertEquals(LoginActivity.class.getName(), laterOpen());
        save("number", "9876543210");
        assertEquals(EnterUserDetails.class.getName(), laterOpen());
        save("name", "Asha");
        assertEquals(Dashboard.class.getName(), laterOpen());
    }

    @Test
    public void withoutANetworkGetStartShowsTheNoInternetDialog() {
        grantAll();
        // With no active network, Get Start opens a dialog with an OK button instead of moving on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        First first = Robolectric.buildActivity(First.class).setup().get();
        click(first.findViewById(R.id.btnGetStart));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnOk));
        assertNull(next(first));
    }

    /**
     * Builds a new login screen on each call, fills both fields and taps Verify, so errors from an
     * earlier call don't carry over.
     */
    private LoginActivity login(String number, String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etNumber)).setText(number);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        click(login.findViewById(R.id.btnVerifyDetails));
        return login;
    }

    @Test
    public void loginRefusesAMissingNumberOrEmailAndAMalformedNumberOrEmail() {
        LoginActivity login = login("", "a@b.com");
        assertEquals("Please enter mobile", ((EditText) login.findViewById(R.id.etNumber)).getError().toString());
        login = login("12", "a@b.com");
        assertEquals("Enter a valid mobile", ((EditText) login.findViewById(R.id.etNumber)).getError().toString());
        login = login("9876543210", "");
        assertEquals("Please enter email address", ((EditText) login.findViewById(R.id.etEmail)).getError().toString());
        // The number check passes here, so only the email field carries an error; no confirm
        // dialog opens for any of these inputs.
        login = login("9876543210", "not-an-email");
        assertNull(((EditText) login.findViewById(R.id.etNumber)).getError());
        assertEquals("Enter a valid email", ((EditText) login.findViewById(R.id.etEmail)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginConfirmsTheNumberThenSavesAndOpensTheProfileForm() {
        LoginActivity login = login("9876543210", "asha@example.com");
        Dialog dialog = ShadowDialog.getLatestDialog();
        String description = ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString();
        // The confirm dialog repeats the entered number in its description.
        assertTrue(description.contains("9876543210"));
        // Cancel closes the dialog without starting a screen; a second Verify opens a new one.
        click(dialog.findViewById(R.id.btnCancel));
        assertFalse(dialog.isShowing());
        assertNull(next(login));

        click(login.findViewById(R.id.btnVerifyDetails));
        // Confirm stores the number and email and passes the number on to the profile form as the
        // "number" extra.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertEquals("9876543210", AppUtils.getNumber());
        assertEquals("asha@example.com", AppUtils.getEmail());
        Intent started = next(login);
        assertEquals(EnterUserDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("9876543210", started.getStringExtra("number"));
    }
}
