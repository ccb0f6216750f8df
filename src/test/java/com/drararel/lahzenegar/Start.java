package com.drararel.lahzenegar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drararel.lahzenegar.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app's start (README): runs the app under Robolectric against the backend stand-in, from
 * SplashActivity as Android would, prints the screen and follows typed commands:
 * click ID [TEXT] (the ID beside the TEXT), tap TEXT, scroll ID, type ID TEXT, ime ID, back, start ACTIVITY-CLASS [KEY=VALUE ...], screen, shot FILE.png, wait SECONDS, quit;
 * and for Firebase's push server (backend.Fcm): push TITLE | BODY | LINK, token, tapnotification;
 * and for other users' phones on the live socket: viewer USERNAME join|comment TEXT|leave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private static final java.util.logging.Logger HTTP_LOG = java.util.logging.Logger.getLogger("okhttp3.OkHttpClient");

    public static void main(String[] args) {
        if (Start.class.getClassLoader().getResource(nativeLibrary()) != null) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        // the app logs every HTTP body; the screen is easier to read without it
        HTTP_LOG.setLevel(java.util.logging.Level.WARNING);
        Result r = new JUnitCore().run(Start.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    static String nativeLibrary() {
        String arch = System.getProperty("os.arch", "").replace("amd64", "x86_64").replace("arm64", "aarch64");
        return "native/" + System.getProperty("os.name", "").toLowerCase(Locale.ROOT).replaceAll("\\s.*", "")
                + "/" + arch + "/librobolectric-nativeruntime.so";
    }

    @Test
    public void run() throws Exception {
        System.out.println("[start] backend stand-in at " + AppDriver.backend.url());
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        System.out.print(app.describe());
        Thread reader = new Thread(Start::read);
        reader.setDaemon(true);
        reader.start();
        for (String line; !(line = next(app)).equals("quit"); ) {
            try {
                if (!attempt(app, line)) continue;
            } catch (RuntimeException | AssertionError e) {
                System.out.println("[start] " + e);
            }
            System.out.print(app.describe());
        }
    }

    /** Carries out a command; one whose view or text is not on screen yet waits for it while the app runs, 5 s at most. */
    private static boolean attempt(AppDriver app, String line) throws Exception {
        for (long until = System.currentTimeMillis() + 5000; ; app.settle(250)) {
            try {
                return command(app, line);
            } catch (AssertionError missing) {
                if (System.currentTimeMillis() > until) throw missing;
            }
        }
    }

    private static final BlockingQueue<String> typed = new LinkedBlockingQueue<>();

    /** Hands on the typed lines; "quit" at their end. */
    private static void read() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) typed.add(line.trim());
        } catch (IOException e) {
            System.out.println("[start] " + e);
        }
        typed.add("quit");
    }

    /** The next typed line; until it comes the app runs, as on a device while its user reads, and what is due has run before it. */
    private static String next(AppDriver app) {
        for (String line = typed.poll(); ; line = typed.poll()) {
            try {
                app.settle(line == null ? 100 : 0);
            } catch (RuntimeException e) {
                System.out.println("[start] " + e);
            }
            if (line != null) return line;
        }
    }

    /** Carries out one command; false when the screen is not to be printed after it. */
    private static boolean command(AppDriver app, String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "click": if (w.length > 2) app.click(w[1], w[2]); else app.click(w[1]); break;
            case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
            case "tap": app.tap(line.substring(4).trim()); break;
            case "scroll": app.scroll(w[1]); break;
            case "ime": app.ime(w[1]); break;
            case "back": app.back(); break;
            // like "adb shell am start -n CLASS --es KEY VALUE": opens a screen of the app directly
            case "start": app.launch(Class.forName(w[1]).asSubclass(android.app.Activity.class), extras(w.length > 2 ? w[2] : "")); break;
            case "push": push(app, line.substring(4)); break;
            case "viewer": viewer(w[1], w.length > 2 ? w[2] : ""); break;
            case "token": System.out.println("[firebase] new token " + backend.Fcm.refreshToken() + "; the backend keeps " + AppDriver.backend.pushTokens); break;
            case "tapnotification": app.tapNotification(); break;
            case "wait": app.settle((long) (Double.parseDouble(w[1]) * 1000)); break;
            case "shot": shot(app, w[1]); return false;
            case "screen": case "": break;
            default: System.out.println("commands: click ID [TEXT], tap TEXT, scroll ID, type ID TEXT, ime ID, back, start ACTIVITY-CLASS [KEY=VALUE ...], screen, shot FILE.png, wait SECONDS, push TITLE | BODY | LINK, token, tapnotification, viewer USERNAME join|comment TEXT|leave, quit"); return false;
        }
        return true;
    }

    /** Firebase's push server sends a message (a part left empty is not sent); prints the notifications shown. */
    private static void push(AppDriver app, String args) {
        String[] parts = args.split("\\|", 3);
        String[] data = new String[3];
        for (int i = 0; i < parts.length; i++) data[i] = parts[i].trim().isEmpty() ? null : parts[i].trim();
        backend.Fcm.send(data[0], data[1], data[2]);
        for (android.app.Notification n : app.notifications()) {
            System.out.println("[notification] channel " + n.getChannelId() + ": " + n.extras.get(android.app.Notification.EXTRA_TITLE)
                    + " | " + n.extras.get(android.app.Notification.EXTRA_TEXT));
        }
    }

    /** Other users' phones on the live socket (backend.LiveSocket), by username. */
    private static final java.util.Map<String, com.github.nkzawa.socketio.client.Socket> viewers = new java.util.HashMap<>();

    /** viewer USERNAME join|comment TEXT|leave: that user's phone watches the newest live event over its socket. */
    private static void viewer(String username, String action) throws Exception {
        backend.Backend b = AppDriver.backend;
        backend.Backend.Event live = null;
        for (backend.Backend.Event e : b.events.values()) if ("STATUS.LIVE".equals(e.status)) live = e;
        String[] a = action.split("\\s+", 2);
        if (a[0].equals("join")) {
            com.github.nkzawa.socketio.client.Socket s = com.github.nkzawa.socketio.client.IO.socket(b.broadcast.live.url());
            s.emit("VIEWER.JOIN", new org.json.JSONObject(b.broadcast.live.payload(live, b.userByName(username), false).toString()));
            viewers.put(username, s.connect());
        } else if (a[0].equals("comment")) {
            viewers.get(username).emit("VIEWER.COMMENT", new org.json.JSONObject().put("event", new org.json.JSONObject().put("id", live.id))
                    .put("message", a[1]).put("request_id", java.util.UUID.randomUUID().toString()));
        } else if (a[0].equals("leave")) {
            viewers.remove(username).disconnect();
        }
    }

    /** An intent with the string extras KEY=VALUE ... */
    private static android.content.Intent extras(String keyValues) {
        android.content.Intent intent = new android.content.Intent();
        for (String kv : keyValues.split("\\s+")) {
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        return intent;
    }

    private static void shot(AppDriver app, String file) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("[start] no native graphics on this machine: no screenshot");
            return;
        }
        View root = app.dialog() != null ? app.dialog().getWindow().getDecorView() : app.current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(file).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[start] wrote " + out);
    }
}
