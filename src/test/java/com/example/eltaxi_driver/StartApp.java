package com.example.eltaxi_driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric, prints the texts on its
 * screen and saves target/screen.png. -Dsteps="phoneEditText=0912...;natsionalCodeEditText=...;termsCheckbox;loginButton"
 * types into (id=text) or taps (id) views of the shown dialog or screen, one step after another, as a user would;
 * "stub:request_trip.php?..." has the backend stand-in place a passenger's request, "wait:15" lets 15 s pass.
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
            if (step.startsWith("stub:")) {
                System.out.println(TestSupport.stub(step.substring(5)));
            } else if (step.startsWith("wait:")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.substring(5))));
            } else if (parts.length == 2) {
                ((TextView) find(activity, parts[0].trim())).setText(parts[1]);
            } else {
                find(activity, parts[0].trim()).performClick();
            }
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
        idle();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            Activity started = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            activity = started;
            idle();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** A second and a half of replies landing, one after another. */
    private static void idle() {
        for (int i = 0; i < 6; i++) {
            TestSupport.sleep(250);
            TestSupport.waitUntil("idle", () -> true);
        }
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
