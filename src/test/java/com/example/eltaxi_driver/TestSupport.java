package com.example.eltaxi_driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests and the start command share: the backend stand-in, the host's part, waiting and reading screens. */
final class TestSupport {
    static final String STUB = "https://rides.example/stub/";

    private TestSupport() {}

    /** Waits for the stand-in that Maven started, restores its seed, and does the host's part for Picasso and Hawk. */
    static void start() {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            try (Socket ignored = new Socket(java.net.InetAddress.getByName("rides.example"), 443)) {
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) throw new IllegalStateException("backend stand-in not running", e);
                sleep(200);
            }
        }
        stub("reset.php");
        // Robolectric quits the loopers a test started, Picasso's dispatcher among them: each test gets a new Picasso.
        try {
            java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        Hawk.init(RuntimeEnvironment.getApplication()).build();
    }

    /** A stub-only call of the stand-in (query string in path), its body. */
    static String stub(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(STUB + pathAndQuery).openConnection();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds (network replies land on it), at most 15 s. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            sleep(25);
        }
    }

    /** Cancels every request a test left on the app-wide Volley queue: a cancelled request is dropped at delivery, so no late reply lands in the next test. */
    static void cancelRequests() {
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
    }

    /** Volley network threads alive: each request queue starts its own and keeps them until stopped. */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts shown under a view, in layout order. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (View shown : shownViews(view)) {
            if (!(shown instanceof TextView)) continue;
            CharSequence t = ((TextView) shown).getText();
            CharSequence hint = ((TextView) shown).getHint();
            if (t != null && t.length() > 0) out.append(t).append('\n');
            else if (hint != null && hint.length() > 0) out.append('[').append(hint).append("]\n");
        }
        return out.toString();
    }

    /** The view and the views under it that are shown, in layout order. */
    static List<View> shownViews(View view) {
        List<View> out = new ArrayList<>();
        addShown(view, out);
        return out;
    }

    private static void addShown(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) addShown(g.getChildAt(i), out);
        }
    }

    /** The shown dialog's content, or null. */
    static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** Draws the activity's window (with a shown dialog over it) into a PNG. */
    static void savePng(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        root.draw(canvas);
        View dialog = dialogView();
        if (dialog != null) {
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
