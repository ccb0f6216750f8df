package com.drararel.lahzenegar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.drararel.lahzenegar.util.AppHelper;

import backend.Backend;

/**
 * Runs the app under Robolectric the way Android would: starts the activities it starts, finishes
 * the ones it finishes, hands results back, and lets the main looper and the app's delays run in
 * step with real time while the app talks to the backend stand-in.
 */
public class AppDriver {
    public static Backend backend;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> forResult = new ArrayList<>();
    public final List<Intent> outside = new ArrayList<>();

    /** The backend stand-in, started once per JVM and seeded afresh for each app start. */
    public static synchronized Backend backend() {
        try {
            if (backend == null) {
                backend = new Backend();
                backend.start();
            } else {
                backend.reset();
            }
            return backend;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Past the first run, with the user signed in as the app stores it after a login. */
    public static Backend.User signIn(String username) {
        Backend.User u = backend.userByName(username);
        RuntimeEnvironment.getApplication().getSharedPreferences("ShaPreferences", 0).edit().putBoolean("first", false).commit();
        AppHelper.saveString("access_token", backend.issueToken(u));
        AppHelper.saveString("user_id", u.id);
        AppHelper.saveString("username", u.username);
        AppHelper.saveBoolean("user_logged_in", true);
        return u;
    }

    /** Starts the launcher activity with the given intent (action MAIN if null). */
    public AppDriver launch(Class<? extends Activity> launcher, Intent intent) {
        if (intent == null) intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), launcher));
        stack.add(Robolectric.buildActivity(launcher, intent).setup());
        return settle(1000);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the app run for about the given time, following the activities it starts and finishes. */
    public AppDriver settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            ComponentName c = next.getComponent();
            if (c == null) {
                outside.add(next);
                System.out.println("[outside the app] " + next);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> old : stack) old.pause().stop().destroy();
                    stack.clear();
                } else if (current() != null) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                forResult.add(next);
                stack.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                outside.add(next);
                System.out.println("[outside the app] " + next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            boolean top = i == stack.size() - 1;
            Intent request = c.getIntent();
            int code = shadowOf(c.get()).getResultCode();
            Intent data = shadowOf(c.get()).getResultIntent();
            c.pause().stop().destroy();
            stack.remove(i);
            if (top && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                try {
                    shadowOf(below.get()).receiveResult(request, code, data);
                } catch (RuntimeException notForResult) {
                    // started without a request code: no result to hand back
                }
                below.restart().resume();
            }
        }
    }

    /** The current activity's top dialog that is showing, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == current()) return shown.get(i);
        }
        return null;
    }

    /** The view with this id name, in the top dialog first, then in the current activity. */
    public View find(String idName) {
        Dialog d = dialog();
        View v = d == null ? null : find(d.getWindow().getDecorView(), idName);
        if (v == null && current() != null) v = find(current().getWindow().getDecorView(), idName);
        if (v == null) throw new AssertionError("No view #" + idName + " on " + describe());
        return v;
    }

    private static View find(View v, String idName) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (idName.equals(idName(v))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), idName);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public AppDriver click(String idName) {
        View v = find(idName);
        if (!v.performClick() && v.getParent() instanceof View) ((View) v.getParent()).performClick();
        return settle(1500);
    }

    public AppDriver type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        return settle(1500);
    }

    public AppDriver back() {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else current().onBackPressed();
        return settle(1500);
    }

    /** All visible text under the current window and the top dialog, one string. */
    public String text() {
        StringBuilder sb = new StringBuilder();
        dump(sb, false);
        return sb.toString();
    }

    /** The activity, each visible view's id name and text, the top dialog and the last toast. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        dump(sb, true);
        return sb.toString();
    }

    private void dump(StringBuilder sb, boolean tree) {
        Activity a = current();
        sb.append("=== ").append(a == null ? "(no activity)" : a.getClass().getName()).append('\n');
        if (a != null) dump(a.getWindow().getDecorView(), 0, sb, tree);
        Dialog d = dialog();
        if (d != null) {
            sb.append("=== dialog\n");
            dump(d.getWindow().getDecorView(), 0, sb, tree);
        }
        if (ShadowToast.getLatestToast() != null) sb.append("=== toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
    }

    private static void dump(View v, int depth, StringBuilder sb, boolean tree) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            if (tree) for (int i = 0; i < depth; i++) sb.append("  ");
            if (tree) sb.append(v.getClass().getSimpleName());
            if (tree && id != null) sb.append(" #").append(id);
            if (text != null && text.length() > 0) sb.append(" \"").append(text).append('"');
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb, tree);
        }
    }
}
