package com.example.eltaxi_driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric, prints the texts on its
 * screen and saves target/screen.png. -Dsteps="phoneEditText=0912...;natsionalCodeEditText=...;termsCheckbox;loginButton"
 * types into (id=text) or taps (id) views of the shown dialog or screen, one step after another, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            activity = settle(activity);
            String[] parts = step.split("=", 2);
            View target = find(activity, parts[0].trim());
            if (parts.length == 2) ((TextView) target).setText(parts[1]);
            else target.performClick();
            System.out.println("> " + step);
        }
        activity = settle(activity);
        System.out.println("== " + activity.getClass().getSimpleName());
        View dialog = TestSupport.dialogView();
        if (dialog != null) System.out.print("-- dialog\n" + TestSupport.texts(dialog) + "-- screen\n");
        System.out.print(TestSupport.texts(activity.getWindow().getDecorView()));
        TestSupport.savePng(activity, "target/screen.png");
        System.out.println("saved target/screen.png");
    }

    /** Lets replies land, then follows to the activity that was started last, as the user would see it. */
    private static Activity settle(Activity activity) throws Exception {
        TestSupport.sleep(300);
        TestSupport.waitUntil("idle", () -> true);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            Activity started = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            activity = started;
            TestSupport.sleep(300);
            TestSupport.waitUntil("idle", () -> true);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View dialog = TestSupport.dialogView();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) view = activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on the screen");
        return view;
    }
}
