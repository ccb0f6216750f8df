/*
 * Keeps one process-wide socket.io connection for a live event, used either by the broadcaster or
 * by a viewer. connect stores the event parameters in static fields and opens a new socket. When
 * that socket fires "connect", joinOnConnect runs on the UI thread and uses those stored fields to
 * emit a start message (broadcaster) or a join message (viewer). The set*Listener methods attach
 * handlers to the current socket, and each handler hops to the activity's UI thread before calling
 * the listener. Because of this, the listeners have to be set after connect and set again after
 * every new connect. The remaining public methods build JSON payloads and emit outgoing events.
 */
package com.drararel.lahzenegar.webservice;

import android.app.Activity;
import android.util.Log;

import com.drararel.lahzenegar.util.AppState;
import com.drararel.player.util.LogUtils;

import java.net.URISyntaxException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveEventSocket {

    private static final String TAG = "LiveEventSocket";
    /**
     * Null until connect succeeds, and set back to null when the address is malformed. Most public
     * methods return early while it is null.
     */
    private static com.github.nkzawa.socketio.client.Socket socket;
    private static boolean isBroadcaster;
    private static JSONObject eventData;
    /**
     * Guards joinOnConnect so that start or join is sent once per connection. It is cleared by
     * connect and disconnect, and also by the "disconnect" event when a disconnect listener is
     * registered, which lets the next "connect" send again.
     */
    private static boolean connecting;
    /**
     * Set with setConnectListener and used only on the viewer path of joinOnConnect, before the
     * join is emitted.
     */
    private static ConnectListener connectListener;

    private static String streamTitle;
    private static int rotationAngle;
    private static String orientation;
    private static String socketUrl;
    private static String eventType;

    public static String ROLE_VIEWER = "VIEWER";
    public static String ROLE_BROADCASTER = "BROADCASTER";

    // Viewer Events
    private static String JOIN_EVENT = "VIEWER.JOIN";
    private static String COMMENT_EVENT = "VIEWER.COMMENT";
    private static String EMOTION_EVENT = "VIEWER.EMOTION";
    private static String LEAVE_EVENT = "VIEWER.LEAVE";

    // Broadcaster Events
    private static String BROADCASTER_START_EVENT = "BROADCASTER.START";
    private static String BROADCASTER_STOP_EVENT = "BROADCASTER.STOP";
    private static String BROADCASTER_BLOCK_EVENT = "BROADCASTER.BLOCK";
    private static String BROADCASTER_ROTATE_EVENT = "BROADCASTER.ROTATE";
    private static String BROADCASTER_MUTE_EVENT = "BROADCASTER.MUTE";

    // Event Status
    private static String EVENT_STARTED = "EVENT.STARTED";
    private static String EVENT_ROTATED = "EVENT.ROTATED";
    private static String EVENT_MUTED = "EVENT.MUTED";
    private static String EVENT_ENDED = "EVENT.ENDED";

    // Broadcaster Statuses
    private static String BROADCASTER_CONNECTED = "BROADCASTER.CONNECTED";
    private static String BROADCASTER_DISCONNECT = "BROADCASTER.DISCONNECT";

    // Viewer Statuses
    private static String VIEWER_JOINED = "VIEWER.JOINED";
    private static String VIEWER_EXPRESS = "VIEWER.EXPRESS";
    private static String VIEWER_COMMENTED = "VIEWER.COMMENTED";
    private static String VIEWER_BLOCKED = "VIEWER.BLOCKED";
    private static String VIEWER_LEFT = "VIEWER.LEFT";


    public interface ConnectListener {
        void onConnected();
    }

    public interface DisconnectListener {
        void onDisconnect();
    }

    public interface CommentListener {
        void onCommentReceived(JSONObject data);
    }

    public interface LikeListener {
        void onLikeReceived(JSONObject data);
    }

    public interface JoinedListener {
        void onJoined(JSONObject data);
    }

    public interface LeftListener {
        void onLeft(JSONObject data);
    }

    public interface EndListener {
        void onEnd();
    }

    /**
     * Stores every argument for later use by joinOnConnect, which reads them only once the socket
     * reports "connect". It also replaces the shared AppState with a fresh instance.
     */
    public static void connect(Activity activity,
                               String socketAddress, JSONObject data, String eventTypes,
                               String title, int rotateAngle, String orient,
                               boolean broadcaster) {
        isBroadcaster = broadcaster;
        eventData = data;
        socketUrl = socketAddress;
        eventType = eventTypes;
        streamTitle = title;
        rotationAngle = rotateAngle;
        orientation = orient;

        connecting = false;
        AppState.setInstance(new AppState());

        // Raises the socket.io client's java.util.logging loggers to FINEST so that connection
        // details are logged.
        Logger.getLogger(com.github.nkzawa.socketio.client.Socket.class.getName()).setLevel(Level.FINEST);
        Logger.getLogger(com.github.nkzawa.socketio.client.Manager.class.getName()).setLevel(Level.FINEST);

        try {
            com.github.nkzawa.socketio.client.IO.Options options = new com.github.nkzawa.socketio.client.IO.Options();
            // forceNew gives this socket its own Manager instead of sharing a cached one for the
            // same URL. Handlers from an earlier connect therefore do not carry over.
            options.forceNew = true;
            options.reconnection = true;

            socket = com.github.nkzawa.socketio.client.IO.socket(socketUrl, options);
        } catch (URISyntaxException e) {
            // A malformed address leaves no socket: the old one is closed, not reused, and the
            // methods below do nothing until a later connect succeeds.
            Log.d(TAG, "connect: malformed socket address " + socketAddress);
            disconnect();
            socket = null;
            return;
        }

        socket.connect();
        // Socket callbacks can arrive off the main thread. Each lifecycle event is forwarded
        // through the activity so that later work runs on the UI thread.
        socket.on("connect", args -> handleConnect(activity, args));
        socket.on("reconnect", args -> onReconnectEvent(activity, args));
        socket.on("connect_failed", args -> handleConnectFailed(args));
    }

    private static void handleConnectFailed(Object[] args) {
        Log.d(TAG, "call: connect_failed");
    }

    private static void onReconnectEvent(Activity activity, Object[] args) {
        Runnable logReconnect = LiveEventSocket::logReconnect;

        activity.runOnUiThread(logReconnect);
    }

    public static void setCommentListener(Activity activity, CommentListener listener) {
        if (socket == null) return;
        // on() adds a handler rather than replacing one. Calling a setter twice on the same socket
        // makes both listeners fire for each event.
        socket.on(VIEWER_COMMENTED, args -> dispatchComment(activity, listener, args));
    }

    private static void dispatchComment(Activity activity, CommentListener listener, Object[] args) {
        Runnable handleComment = () -> handleComment(args, listener);
        activity.runOnUiThread(handleComment);
    }

    public static void setLikeListener(Activity activity, LikeListener listener) {
        if (socket == null) return;
        socket.on(VIEWER_EXPRESS, args -> dispatchLike(activity, listener, args));
    }

    private static void dispatchLike(Activity activity, LikeListener listener, Object[] args) {
        Runnable handleLike = () -> handleLike(args, listener);
        activity.runOnUiThread(handleLike);
    }

    public static void setStartedListener(Activity activity, ConnectListener listener) {
        if (socket == null) return;
        socket.on(EVENT_STARTED, args -> dispatchStarted(activity, listener, args));
    }

    private static void dispatchStarted(Activity activity, ConnectListener listener, Object[] args) {
        Runnable handleStarted = () -> handleStarted(listener);
        activity.runOnUiThread(handleStarted);
    }

    public static void setDisconnectListener(Activity activity, DisconnectListener listener) {
        if (socket == null) return;
        socket.on("disconnect", args -> dispatchDisconnect(activity, listener, args));
    }

    private static void dispatchDisconnect(Activity activity, DisconnectListener listener, Object[] args) {
        Runnable handleDisconnect = () -> handleDisconnect(listener);
        activity.runOnUiThread(handleDisconnect);
    }

    public static void setEndListener(Activity activity, EndListener listener) {
        if (socket == null) return;
        socket.on(EVENT_ENDED, args -> dispatchEnd(activity, listener, args));
    }

    private static void dispatchEnd(Activity activity, EndListener listener, Object[] args) {
        Runnable handleEnd = () -> handleEnd(listener);
        activity.runOnUiThread(handleEnd);
    }

    public static void setJoinedListener(Activity activity, JoinedListener listener) {
        if (socket == null) return;
        socket.on(VIEWER_JOINED, args -> dispatchJoined(activity, listener, args));
    }

    private static void dispatchJoined(Activity activity, JoinedListener listener, Object[] args) {
        Runnable handleJoined = () -> handleJoined(args, listener);
        activity.runOnUiThread(handleJoined);
    }

    public static void setLeftListener(Activity activity, LeftListener listener) {
        if (socket == null) return;
        socket.on(VIEWER_LEFT, args -> dispatchLeft(activity, listener, args));
    }

    private static void dispatchLeft(Activity activity, LeftListener listener, Object[] args) {
        Runnable handleLeft = () -> handleLeft(args, listener);
        activity.runOnUiThread(handleLeft);
    }

    /**
     * Can be called before connect, since it only stores the listener. It is not tied to any
     * socket.
     */
    public static void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }

    private static void handleComment(Object[] args, CommentListener listener) {
        // Expects the first event argument to be a JSONObject. Any other payload throws
        // ClassCastException on the UI thread; the like, join and left handlers make the same
        // assumption.
        JSONObject data = (JSONObject) args[0];
        LogUtils.logMessage(LiveEventSocket.class.getSimpleName(), data.toString());
        listener.onCommentReceived(data);
    }

    private static void handleLike(Object[] args, LikeListener listener) {
        Log.d(TAG, args[0] + "   like");
        listener.onLikeReceived((JSONObject) args[0]);
    }

    private static void handleStarted(ConnectListener listener) {
        Log.d(TAG, "started");
        listener.onConnected();
    }

    private static void handleDisconnect(DisconnectListener listener) {
        Log.d(TAG, "disconnect");
        connecting = false;

        // This is the only handler that checks its listener for null. The other handlers call
        // their listener directly.
        if (listener != null) {
            listener.onDisconnect();
        }
    }

    private static void handleEnd(EndListener listener) {
        listener.onEnd();
    }

    private static void handleJoined(Object[] args, JoinedListener listener) {
        Log.d(TAG, "join" + args[0]);
        listener.onJoined((JSONObject) args[0]);
    }

    private static void handleLeft(Object[] args, LeftListener listener) {
        listener.onLeft((JSONObject) args[0]);
    }

    private static void logReconnect() {
        Log.d(TAG, "reconnect");
    }

    /**
     * Sends an empty BROADCASTER.STOP payload and then disconnects. Nothing is sent if no socket
     * exists.
     */
    public static void stopEvent() {
        if (socket != null) {
            Log.d(TAG, "stopEvent");
            JSONObject blockData = new JSONObject();
            socket.emit(BROADCASTER_STOP_EVENT, blockData);
            disconnect();
        }
    }

    public static void disconnect() {
        connecting = false;

        if (socket != null) {
            socket.disconnect();
            // Removes every "disconnect" handler on this socket. Handlers for comments, joins and
            // the other events stay registered.
            socket.off("disconnect");
        }
    }

    private static void handleConnect(Activity activity, Object[] args) {
        Runnable joinOnConnect = LiveEventSocket::joinOnConnect;
        activity.runOnUiThread(joinOnConnect);
    }

    /**
     * Runs on the UI thread after each "connect", including one that follows a reconnection, and
     * relies on the stored fields from connect.
     */
    private static void joinOnConnect() {
        Log.d(TAG, "connect");

        // Only start or join once per connection
        if (!connecting) {
            connecting = true;
            if (isBroadcaster) {
                startBroadcast(eventData, eventType, streamTitle, rotationAngle, orientation);
            } else {
                if (connectListener != null) {
                    connectListener.onConnected();
                }
                joinEvent(eventData);
            }
        }
    }

    /**
     * Sends a payload shaped like {"event":{"id":...}} and then disconnects. For example, eventID
     * 42 gives {"event":{"id":"42"}}.
     */
    public static void leaveEvent(String eventID) {
        if (socket == null) return;
        JSONObject data = new JSONObject();
        JSONObject event = new JSONObject();

        try {
            event.put("id", eventID);
            data.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        socket.emit(LEAVE_EVENT, data);
        disconnect();
    }


    /**
     * The payload nests the event id and a sender id of "self", and carries the message text, the
     * caller's request id and the time in epoch milliseconds. For example, ("hi", "c1", "42")
     * gives
     * {"event":{"id":"42"},"sender":{"id":"self"},"message":"hi","request_id":"c1","date":...}.
     */
    public static void sendComment(String comment, String comment_id, String eventId) {
        if (socket == null) return;
        JSONObject data = new JSONObject();
        JSONObject event = new JSONObject();
        JSONObject sender = new JSONObject();

        try {

            event.put("id", eventId);
            sender.put("id", "self");


            data.put("event", event);
            data.put("sender", sender);
            data.put("message", comment);
            data.put("request_id", comment_id);
            data.put("date", new Date().getTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        socket.emit(COMMENT_EVENT, data);
    }

    /**
     * Has no null check, so the socket must already exist. joinOnConnect calls it only from a live
     * socket's connect handler.
     */
    public static void joinEvent(JSONObject eventData) {
        socket.emit(JOIN_EVENT, eventData);
    }

    /**
     * Adds an "event" object to the given JSON in place, overwriting any earlier one. Called from
     * joinOnConnect, this modifies the eventData stored by connect. For example, ("live", "Hi",
     * 90, "portrait") adds
     * "event":{"type":"live","title":"Hi","rotation_angle":90,"orientation":"portrait"}. A null
     * eventData throws NullPointerException.
     */
    public static void startBroadcast(JSONObject eventData, String eventType, String streamTitle,
                                      int rotationAngle, String orientation) {

        JSONObject event = new JSONObject();

        try {
            event.put("type", eventType);
            event.put("title", streamTitle);
            event.put("rotation_angle", rotationAngle);
            event.put("orientation", orientation);
            eventData.put("event", event);
            Log.d(TAG, "start");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        socket.emit(BROADCASTER_START_EVENT, eventData);
    }
}
