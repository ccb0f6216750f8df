package com.drararel.lahzenegar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.drararel.lahzenegar.util.AppHelper;

import backend.Backend;
import backend.GoogleSignInScreen;

/**
 * Runs the app under Robolectric the way Android would: starts the activities it starts, finishes
 * the ones it finishes, hands results back, and lets the main looper and the app's delays run in
 * step with real time while the app talks to the backend stand-in.
 */
public class AppDriver {
    public static Backend backend;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<Intent> outside = new ArrayList<>();
    /** the app's services that are running, by class name */
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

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
        // frames come as the clock moves, as on a device, so an endless animation can't hold idle()
        ShadowChoreographer.setPaused(true);
        // the main thread's frames first: Robolectric hands a paused vsync to the first display
        // receiver made in the JVM, and the player (ExoPlayer) makes one on a thread of its own
        Choreographer.getInstance();
        stack.add(Robolectric.buildActivity(launcher, intent).setup());
        return settle(1000);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the app run for about the given time, following the activities it starts and finishes. */
    public AppDriver settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis(), advanced = 0;
        do {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // the app's clock moves as far as the real one did (more than 25 ms on a busy machine),
            // and by at least millis in all
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, java.util.concurrent.TimeUnit.MILLISECONDS);
            advanced += now - last;
            last = now;
            shadowOf(Looper.getMainLooper()).idle();
            if (current() != null) computeScroll(current().getWindow().getDecorView());
            follow();
        } while (System.currentTimeMillis() < end || advanced < millis);
        return this;
    }

    /** What a frame's draw pass does for scrolling views (ViewPager pages, flings): Robolectric draws no frames. */
    private static void computeScroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) computeScroll(((ViewGroup) v).getChildAt(i));
    }

    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        // services, as Android runs them: created once, each start handed to onStartCommand
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent() == null) continue;
            String name = next.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            services.get(name).withIntent(next).startCommand(0, 1);
        }
        for (Intent next; (next = shadowOf(app).getNextStoppedService()) != null; ) {
            if (next.getComponent() == null) continue;
            ServiceController<? extends Service> stopped = services.remove(next.getComponent().getClassName());
            if (stopped != null) stopped.destroy();
        }
        services.values().removeIf(s -> shadowOf(s.get()).isStoppedBySelf() && s.destroy() != null);
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            ComponentName c = next.getComponent();
            if (GoogleSignInScreen.asked(next)) {
                shadowOf(current()).receiveResult(next, Activity.RESULT_OK, GoogleSignInScreen.result());
                continue;
            }
            if (c == null) {
                answer(next);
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
                stack.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                answer(next);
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

    /**
     * Stands in for the other apps on the device that hand a result back to the one that asked:
     * the permission dialog (the user allows), the gallery (picks a small image file it makes, and
     * returns its Uri), the camera (writes such an image where it is asked to, or returns a
     * thumbnail) and the screen-capture consent (the user starts now). Every intent for another
     * app is recorded in outside.
     */
    private void answer(Intent next) {
        outside.add(next);
        System.out.println("[outside the app] " + next);
        Activity a = current();
        String action = String.valueOf(next.getAction());
        Intent result = new Intent();
        if (action.equals("android.content.pm.action.REQUEST_PERMISSIONS")) {
            String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            result.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names);
            result.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        } else if (action.equals(Intent.ACTION_GET_CONTENT) && String.valueOf(next.getType()).startsWith("image/")) {
            File file = new File(a.getCacheDir(), "gallery-" + System.nanoTime() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(picture());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            result.setData(Uri.fromFile(file));
        } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Uri output = next.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            byte[] picture = picture();
            if (output == null) {
                result.putExtra("data", BitmapFactory.decodeByteArray(picture, 0, picture.length));
            } else {
                // no media provider runs under Robolectric: the picture is what the Uri reads
                shadowOf(a.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(picture));
            }
        } else if (String.valueOf(next.getComponent()).contains("MediaProjectionPermissionActivity")) {
            // the screen-capture consent: the user starts now
        } else {
            return;
        }
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, result);
    }

    /** A small picture, as a PNG file's bytes. */
    private static byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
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
        View v = over(find(idName));
        if (!v.performClick() && v.getParent() instanceof View) ((View) v.getParent()).performClick();
        return settle(1500);
    }

    /** Clicks the view with this id in the same row (the nearest layout holding both) as this text on screen. */
    public AppDriver click(String idName, String text) {
        View v = shown(current().getWindow().getDecorView(), text, null);
        if (v == null) throw new AssertionError("No \"" + text + "\" on screen: " + describe());
        for (View f = null; v.getParent() instanceof ViewGroup; ) {
            v = (View) v.getParent();
            if ((f = find(v, idName)) != null) {
                f.performClick();
                return settle(1500);
            }
        }
        throw new AssertionError("No #" + idName + " beside \"" + text + "\": " + describe());
    }

    /** What a finger at the view's centre touches: a clickable view drawn over it (a cover) takes the tap. */
    private static View over(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup g = (ViewGroup) c.getParent();
            for (int i = g.getChildCount() - 1; g.getChildAt(i) != c; i--) {
                View s = g.getChildAt(i);
                s.getLocationInWindow(at);
                if (s.getVisibility() == View.VISIBLE && s.isClickable() && x >= at[0] && y >= at[1]
                        && x < at[0] + s.getWidth() && y < at[1] + s.getHeight()) return s;
            }
        }
        return v;
    }

    /** Clicks the view on screen that shows this text (or the nearest parent that takes the click). */
    public AppDriver tap(String text) {
        Dialog d = dialog();
        View v = d == null ? null : shown(d.getWindow().getDecorView(), text, null);
        if (v == null && current() != null) v = shown(current().getWindow().getDecorView(), text, null);
        if (v == null) throw new AssertionError("No \"" + text + "\" on screen: " + describe());
        if (v.getParent() instanceof AdapterView) {
            // a row of a list (e.g. a list dialog's items)
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else while (!v.performClick() && v.getParent() instanceof View) v = (View) v.getParent();
        return settle(1500);
    }

    /** Swipes the list (or other scrolling view) with this id that is on screen up by its height. */
    public AppDriver scroll(String idName) {
        View v = shown(current().getWindow().getDecorView(), null, idName);
        if (v == null) throw new AssertionError("No #" + idName + " on screen: " + describe());
        if (v instanceof android.support.v7.widget.RecyclerView) ((android.support.v7.widget.RecyclerView) v).smoothScrollBy(0, v.getHeight());
        else v.scrollBy(0, v.getHeight());
        return settle(1500);
    }

    /** The first view on screen with this text, or else with this id name. */
    private static View shown(View v, String text, String idName) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        // the text as shown, or with the spaces around it left out
        if (text != null && v instanceof TextView && (text.contentEquals(((TextView) v).getText())
                || text.equals(((TextView) v).getText().toString().trim()))) return v;
        if (idName != null && idName.equals(idName(v))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = shown(g.getChildAt(i), text, idName);
                if (f != null) return f;
            }
        }
        return null;
    }

    public AppDriver type(String idName, String text) {
        field(find(idName)).setText(text);
        return settle(1500);
    }

    /** The view's text field: the view itself, or the field inside an input made of several views (a chips input). */
    private static TextView field(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (((ViewGroup) v).getChildAt(i) instanceof android.widget.EditText) return (TextView) ((ViewGroup) v).getChildAt(i);
        }
        return (TextView) v;
    }

    /** Presses the keyboard's action key (search, go, done) for the text field with this id. */
    public AppDriver ime(String idName) {
        TextView field = field(find(idName));
        field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        return settle(1500);
    }

    public AppDriver back() {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else current().onBackPressed();
        return settle(1500);
    }

    /** The app's notifications in the status bar. */
    public List<android.app.Notification> notifications() {
        return shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the app's newest notification: the status bar sends its content intent. */
    public AppDriver tapNotification() {
        List<android.app.Notification> shown = notifications();
        if (shown.isEmpty()) throw new AssertionError("No notification is shown");
        try {
            shown.get(shown.size() - 1).contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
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
            if (tree && v instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) v).isChecked()) sb.append(" [checked]");
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb, tree);
        }
    }
}
