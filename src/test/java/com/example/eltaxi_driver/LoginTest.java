/*
 * Tests the sign-in screen as reached through the package's launcher intent, so setUp first proves
 * the launcher resolves to Login. signIn fills the phone, the national code and the terms box,
 * then presses the button. Valid and invalid pairs are answered by the test server with a custom
 * dialog whose title tells success from failure. An empty field or unchecked terms are refused
 * with a toast. A driver already stored in Hawk skips the form, and the terms and privacy links
 * open the browser.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: sign in, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Login login;

    @Before
    public void setUp() {
        TestSupport.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());
        login = Robolectric.buildActivity(Login.class, launcher).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    private void signIn(String phone, String code, boolean terms) {
        ((EditText) login.findViewById(R.id.phoneEditText)).setText(phone);
        ((EditText) login.findViewById(R.id.natsionalCodeEditText)).setText(code);
        ((CheckBox) login.findViewById(R.id.termsCheckbox)).setChecked(terms);
        login.findViewById(R.id.loginButton).performClick();
    }

    /**
     * Returns null while there is no dialog or no title view, so waitUntil can poll it without
     * failing before the dialog appears.
     */
    private static String dialogTitle() {
        View dialog = TestSupport.dialogView();
        TextView title = dialog == null ? null : dialog.findViewById(R.id.dialogTitle);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void launcherShowsTheSignInFields() {
        for (int id : new int[] {R.id.phoneEditText, R.id.natsionalCodeEditText, R.id.termsCheckbox, R.id.loginButton}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }

    @Test
    public void seededDriverSignsInAndReachesTheAppChooser() {
        signIn("09121234567", "0012345679", true);
        // The success dialog's confirm button both stores the national code under the user key and
        // opens the app chooser.
        TestSupport.waitUntil("success dialog", () -> "تایید هویت".equals(dialogTitle()));
        TestSupport.dialogView().findViewById(R.id.confirmButton).performClick();
        assertEquals("0012345679", Hawk.get("user"));
        assertEquals(Select_App.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPairGetsTheErrorDialogAndClearsTheFields() {
        signIn("09121234567", "9999999999", true);
        // A national code that doesn't match the phone gets the error dialog; confirming it
        // empties the phone field and stores no user.
        TestSupport.waitUntil("error dialog", () -> "خطای احراز".equals(dialogTitle()));
        TestSupport.dialogView().findViewById(R.id.confirmButton).performClick();
        assertEquals("", ((EditText) login.findViewById(R.id.phoneEditText)).getText().toString());
        assertNull(Hawk.get("user"));
    }

    @Test
    public void emptyFieldOrUncheckedTermsSendsNothing() {
        signIn("09121234567", "", true);
        assertEquals("اطلاعات را به صورت کامل وارد نمایید", ShadowToast.getTextOfLatestToast());
        signIn("09121234567", "0012345679", false);
        assertEquals("قوانین و مقررات را تایید کنید", ShadowToast.getTextOfLatestToast());
        // Gives any request a refused click might have started time to run and be handled, so the
        // null checks below would catch a late dialog or screen.
        TestSupport.sleep(300);
        TestSupport.waitUntil("idle", () -> true);
        assertNull(TestSupport.dialogView());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedDriverSkipsSignIn() {
        Hawk.put("user", "0012345679");
        // A fresh Login with a stored user finishes at once and forwards to the app chooser
        // without showing its form.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(Select_App.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rulesAndPrivacyLinksOpenTheBrowser() {
        login.findViewById(R.id.termsText).performClick();
        Intent rules = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rules.getAction());
        // The rules link opens a fixed address with ACTION_VIEW; for the privacy link the test
        // only checks that some data URI is present.
        assertEquals("https://ride-service.example/rules", rules.getDataString());
        login.findViewById(R.id.harime).performClick();
        assertNotNull(shadowOf(login).getNextStartedActivity().getData());
    }
}
