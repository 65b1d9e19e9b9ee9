package com.quararen.xxliving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would under Robolectric: the Application from the manifest, then the launcher activity,
 * following each activity that the app starts, until the screen stays the same.
 */
public final class AppRun {
    public final List<String> visited = new ArrayList<>();
    public Activity current;

    /** Runs the main looper for the given simulated time, letting background threads (network) answer in between. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the launcher activity, then follows started activities until none is started for quietMillis. */
    public AppRun start(long quietMillis, long maxMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        return follow(quietMillis, maxMillis);
    }

    /**
     * Stores the seed user uid as the app would after a login, starts the app (its auto-login) and follows it
     * to the main screen.
     */
    public static AppRun startAs(String uid) throws Exception {
        com.galmeto.base.helper.UserInfoManager.INSTANCE.updateLoginModel(new com.google.gson.Gson()
                .fromJson("{\"uid\":" + uid + "}", com.galmeto.base.been.LoginModel.class));
        com.galmeto.base.helper.UserInfoManager.INSTANCE.updateUserInfo(new com.google.gson.Gson()
                .fromJson("{\"uid\":\"" + uid + "\"}", com.galmeto.base.been.UserInfo.class));
        com.galmeto.base.helper.UserInfoManager.INSTANCE.setUid(uid); // as its init() does for a stored login
        AppRun run = new AppRun().start(0, 0);
        if (!run.reaches("com.quararen.xxliving.activity.MainActivity", 60000)) {
            throw new AssertionError("main screen not reached: " + run.visited);
        }
        return run;
    }

    /** Follows the activities the app starts, until none is started for quietMillis or maxMillis pass. */
    public AppRun follow(long quietMillis, long maxMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Quiet means no activity started for quietMillis of app time and of real time, since the backend
        // answers in real time.
        long quiet = 0, since = System.currentTimeMillis();
        for (long t = 0; t < maxMillis && (quiet < quietMillis || System.currentTimeMillis() - since < quietMillis); t += 100) {
            run(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                quiet = 0;
                since = System.currentTimeMillis();
            } else {
                quiet += 100;
            }
        }
        return this;
    }

    /** The screens opened in this test, in order. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Destroys the screens a test opened, last first, as the end of its process would: none listens on into the next. */
    static void endProcess() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = opened.get(i);
            if (c.get().isDestroyed()) continue;
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that was already paused or stopped
                try { c.destroy(); } catch (RuntimeException ignored) { }
            }
        }
        opened.clear();
    }

    /** Goes back as the back key does: the current screen closes and the one under it comes to the front again. */
    public void back() {
        ActivityController<? extends Activity> top = opened.remove(opened.size() - 1);
        top.get().onBackPressed();
        top.pause().stop().destroy();
        ActivityController<? extends Activity> under = opened.get(opened.size() - 1);
        under.pause().stop().restart().start().resume().windowFocusChanged(true);
        current = under.get();
    }

    @SuppressWarnings("unchecked")
    public void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) return; // system screens (settings, permission requests) are not followed
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return; // another app's screen
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        current = controller.get();
        visited.add(cls.getName());
    }

    /** Runs the app until the condition holds (or maxMillis of app time pass), following started activities. */
    public boolean until(java.util.function.BooleanSupplier condition, long maxMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The backend answers in real time: the wait lasts maxMillis of app time and of real time.
        long since = System.currentTimeMillis();
        for (long t = 0; t < maxMillis || System.currentTimeMillis() - since < maxMillis; ) {
            if (condition.getAsBoolean()) return true;
            if (t < maxMillis) {
                run(100);
                t += 100;
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) open(next);
        }
        return condition.getAsBoolean();
    }

    /** Runs until an activity of the given class is the current one. */
    public boolean reaches(String activityClass, long maxMillis) throws Exception {
        return until(() -> current != null && current.getClass().getName().equals(activityClass), maxMillis);
    }

    /** A view of the current screen, or of a dialog showing, by id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        View v = current.findViewById(id);
        for (Dialog d : shownDialogs()) {
            if (v == null) v = d.findViewById(id);
        }
        return (T) v;
    }

    public void click(int id) {
        View v = view(id);
        v.performClick();
        run(50);
    }

    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        run(50);
    }

    /** The dialogs now showing. */
    public static List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) shown.add(d);
        }
        return shown;
    }

    /** The texts of the current screen: the activity's views, then each dialog showing. */
    public List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        for (Dialog d : shownDialogs()) collect(d.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            if (s != null && s.toString().trim().length() > 0) out.add(s.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Writes a PNG of the current screen, with the dialogs showing drawn over it. */
    public File screenshot(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        for (Dialog d : shownDialogs()) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
            dv.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
