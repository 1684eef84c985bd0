package com.example.eltaxi_driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric and does the host's part
 * as a phone would: screens started, finished and recreated follow one another as a back stack, the services the app
 * starts are created and get each intent. -Dsteps="phoneEditText=0912...;natsionalCodeEditText=...;termsCheckbox;
 * loginButton" types into (id=text) or taps (id, id#n for the n-th shown, text:label) views of the shown dialog or
 * screen, one step after another, as a user would; select:id=n picks a spinner item, allow / allow:PERMISSION /
 * overlay grant permissions, location:lat,lng gives a GPS fix, home and back are the phone's buttons,
 * "stub:request_trip.php?..." has the backend stand-in place a passenger's request, "wait:15" lets 15 s pass. Each
 * screen, dialog, toast and notification shown and each intent handed to another app is printed; the last screen is
 * saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<String, String> notified = new HashMap<>();
    private boolean home;
    private int toasts;
    private int startId;
    private Object printed;
    private View printedDialog;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        TestSupport.start();
        foreground(true);
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            settle();
            System.out.println("> " + step);
            String[] parts = step.split("=", 2);
            if (step.startsWith("stub:")) {
                System.out.println(TestSupport.stub(step.substring(5)));
            } else if (step.startsWith("wait:")) {
                for (long s = Long.parseLong(step.substring(5)); s > 0; s--) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    TestSupport.sleep(100);
                    pump();
                }
            } else if (step.equals("allow")) {
                allow();
            } else if (step.startsWith("allow:")) {
                String permission = step.substring(6);
                shadowOf(app).grantPermissions(permission.contains(".") ? permission : "android.permission." + permission);
            } else if (step.equals("overlay")) {
                ShadowSettings.setCanDrawOverlays(true);
            } else if (step.startsWith("location:")) {
                String[] at = step.substring(9).split(",");
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(at[0]));
                fix.setLongitude(Double.parseDouble(at[1]));
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
            } else if (step.equals("home")) {
                if (shown() != null) shown().pause().stop();
                home = true;
                foreground(false);
            } else if (step.equals("back")) {
                top().get().onBackPressed();
            } else if (step.startsWith("text:")) {
                tap(shown(v -> v instanceof TextView && step.substring(5).equals(((TextView) v).getText().toString().trim()), step, 0));
            } else if (step.startsWith("select:")) {
                ((AdapterView<?>) find(parts[0].substring(7))).setSelection(Integer.parseInt(parts[1].trim()));
            } else if (parts.length == 2) {
                ((TextView) find(parts[0].trim())).setText(parts[1]);
            } else {
                tap(find(parts[0].trim()));
            }
        }
        printed = this; // the last screen and its dialog are printed again, as the run ends
        printedDialog = null;
        settle();
        if (shown() == null) return;
        TestSupport.savePng(shown().get(), "target/screen.png");
        System.out.println("saved target/screen.png");
    }

    /** A second and a half of replies landing, one after another; then the screen or dialog shown anew is printed. */
    private void settle() throws Exception {
        for (int i = 0; i < 6; i++) {
            TestSupport.sleep(250);
            pump();
        }
        Activity shown = shown() == null ? null : shown().get();
        if (shown != printed) {
            printed = shown;
            System.out.print(shown == null ? "== (home screen)\n"
                    : "== " + shown.getClass().getSimpleName() + "\n" + TestSupport.texts(shown.getWindow().getDecorView()));
        }
        View dialog = TestSupport.dialogView();
        if (dialog != null && dialog != printedDialog) System.out.print("-- dialog\n" + TestSupport.texts(dialog));
        printedDialog = dialog;
    }

    /** Runs what is due on the main looper and does the host's part for what the app asked of it meanwhile. */
    private void pump() throws Exception {
        TestSupport.waitUntil("idle", () -> true);
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> service = it.next();
            if (shadowOf(service.get()).isStoppedBySelf()) {
                it.remove();
                service.destroy();
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                System.out.println("=> to another app: " + intent.getAction() + " " + (target != null
                        ? target.getAction() + " " + target.getData() : intent.getData())
                        + (intent.getPackage() != null ? " (" + intent.getPackage() + ")" : ""));
            } else {
                launch(intent);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (!c.get().isFinishing()) continue;
            boolean wasShown = c == shown();
            if (wasShown) c.pause().stop();
            stack.remove(c);
            c.destroy();
            if (wasShown && !stack.isEmpty()) top().restart().resume();
        }
        List<Toast> shownToasts = shadowOf(app).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            System.out.println("[toast] " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
        }
        for (StatusBarNotification n : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            String text = n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
            if (!text.equals(notified.put(n.getTag() + "#" + n.getId(), text))) System.out.println("[notification] " + text);
        }
    }

    /** Starts one of the app's screens as Android does: launch mode and flags decide between a new one and onNewIntent. */
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA);
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        ActivityController<? extends Activity> shown = shown();
        if (shown != null) shown.pause();
        int keep = stack.size();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            keep = 0;
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) if (stack.get(i).get().getClass() == cls) keep = singleTop ? i + 1 : i;
        }
        while (stack.size() > keep) {
            ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
            if (gone == shown) gone.stop();
            gone.destroy();
        }
        if (singleTop && !stack.isEmpty() && top().get().getClass() == cls) {
            top().newIntent(intent);
            if (top() == shown) top().resume(); else top().restart().resume();
        } else {
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            if (shown != null && stack.contains(shown)) shown.stop();
        }
        home = false;
        foreground(true);
    }

    /** The user taps Allow on the permission request the app showed last. */
    private void allow() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || request == answered) continue;
            answered = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        throw new IllegalStateException("no permission request is shown");
    }

    /** The app's process importance as the system tells it: foreground while one of its screens is shown. */
    private void foreground(boolean shown) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = shown ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : services.isEmpty() ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    /** The screen the user sees, or null on the home screen. */
    private ActivityController<? extends Activity> shown() {
        return home || stack.isEmpty() ? null : top();
    }

    private ActivityController<? extends Activity> top() {
        if (stack.isEmpty()) throw new IllegalStateException("no screen of the app is shown");
        return stack.get(stack.size() - 1);
    }

    /** A touch lands on the view, or on the nearest view around it that handles taps. */
    private static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        (target.isClickable() ? target : view).performClick();
    }

    /** The view with that id (id#n: the n-th shown with it) on the shown dialog or screen. */
    private View find(String spec) {
        String[] idAndIndex = spec.split("#");
        int id = app.getResources().getIdentifier(idAndIndex[0], "id", app.getPackageName());
        return shown(v -> v.getId() == id, spec, idAndIndex.length > 1 ? Integer.parseInt(idAndIndex[1]) : 0);
    }

    /** The n-th matching view shown, the dialog's first, then the screen's. */
    private View shown(java.util.function.Predicate<View> match, String what, int n) {
        List<View> found = new ArrayList<>();
        View dialog = TestSupport.dialogView();
        if (dialog != null) found.addAll(TestSupport.shownViews(dialog));
        if (shown() != null) found.addAll(TestSupport.shownViews(shown().get().getWindow().getDecorView()));
        found.removeIf(match.negate());
        if (found.size() <= n) throw new IllegalArgumentException("no view " + what + " on the screen");
        return found.get(n);
    }
}
