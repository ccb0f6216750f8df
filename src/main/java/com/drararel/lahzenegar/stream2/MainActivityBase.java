/*
 * Base activity for a broadcaster's live stream session, covering pre-stream checks, the chain of
 * server state requests, the live event socket and the on-screen chat and reactions. At start,
 * onCreate runs a network ping on a background thread while a subclass calls
 * sendEnterStreamRequest; the start button is enabled only once both succeed, whichever finishes
 * second. sendStartStreamRequest opens the socket and posts START, whose success posts LIVE and
 * swaps the setup screen for the streaming layout. currentStreamStatus is the shared state that
 * back presses, stop buttons and the close dialog read to choose between CANCEL, END and plain
 * finish. initViewPager must run before initChat, since initChat looks up views inside the pages
 * it inflates.
 */
package com.drararel.lahzenegar.stream2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gx.favorlayout_favorlayout.FavorLayout;
import com.mahdi.switchviewcustom.SwitchViewCustom;
import com.drararel.lahzenegar.ConfigFlag;
import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.cropimage.PicModeSelectorDialog;
import com.drararel.lahzenegar.endstream.EndStreamActivity;
import com.drararel.lahzenegar.events.EventsApi;
import com.drararel.lahzenegar.player.chat.ChatAdapter;
import com.drararel.lahzenegar.player.chat.KeyboardVisibilityWatcher;
import com.drararel.lahzenegar.player.chat.ViewListPagerAdapter;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.util.LogUtils2;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.LiveEventSocket;
import com.drararel.lahzenegar.webservice.models.EventV3Response;
import com.drararel.lahzenegar.webservice.models.StreamV3;
import com.drararel.lahzenegar.widgets.MultiDirectionSlidingDrawer;
import com.drararel.lahzenegar.widgets.slidinglayout.SlidingUpLayout;
import com.drararel.player.network.base.BaseResponseModel;
import com.drararel.player.network.event.EventDetailResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

import fr.castorflex.android.flipimageview.library.FlipImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Abstract base: createConnection and releaseConnection have placeholder bodies here, so the
 * actual publishing is expected in subclasses, while this class drives the server requests, socket
 * listeners and UI.
 */
@SuppressWarnings({"FieldCanBeLocal", "unchecked"})
public abstract class MainActivityBase extends BaseActivity implements PicModeSelectorDialog.PicModeListener {

	protected static final boolean LOG_STATES = true;

	// Five seconds expressed in milliseconds.
	private static final int AUTOMATIC_COVER_UPLOAD_DELAY = 5 * 1000;
	// Request code passed to startActivityForResult when the share chooser opens.
	private static final int REQUEST_CODE_SHARE = 2;
	private final String TAG = MainActivityBase.class.getSimpleName();
	private final String SocketTAG = "SocketTest";
	// Static, so it is shared by all instances of this class and its subclasses.
	static int ringstate;
	protected boolean buttonEnable = false;
	// -1 means no connection id has been assigned.
	protected int mConnectionId = -1;
	protected boolean coverUploaded;
	private boolean socketConnected = false;
	private ImageView closeButton, closeButtonAudio;
	protected SwitchViewCustom switchStreamTypeButton;
	private SwitchViewCustom switchViewCustom;
	// These counters and times are reset nowhere in this class; any stats display that uses them
	// must keep them in step itself.
	private long mPrevBytes;
	private long mConnTime;
	private long mVideoPacketsLost;
	private long mAudioPacketsLost;
	private int minBitrate;
	private int maxBitrate;
	// Per-stream bitrate; minBitrate and maxBitrate are the bounds loaded from preferences in
	// onCreate.
	protected int bitrate;
	protected String streamTitle;
	// Timer and task are cancelled together in onPause and must be replaced as a pair, since a
	// cancelled Timer can't be reused.
	private Timer mUIUpdateTimer;
	private TimerTask mUIUpdateTask;
	// Bound to the main looper in onCreate, so posted runnables such as the reconnect in onStart
	// run on the UI thread.
	private Handler mHandler;
	private Formatter mFormatter;
	private long mPrevTime;
	private FavorLayout mFavorLayout;
	private TextView allViewerCount, currentViewerCount, allViewerText, currentViewerText, disableVodText;
	protected TextView viewCountTop;
	private FrameLayout mVideoFrame, playerViewPagerLi, chatPage, chatLayout;
	private ImageView disableVodImage, openChatBtn, mCloseTopPanel, handle;
	protected ImageView chatSendImage;
	private LinearLayout disableVod, sharestream, stopStream, chatRecyclerLinear;
	protected LinearLayout slidingMenu, chatEditTextLinear, editTextLinearTop;
	private TextView loadtext;
	private ProgressWheel progressWheel;
	protected ImageView addCoverImageView;
	protected SlidingUpLayout mainPage;
	// Holds the display rotation constant (0 to 3) from getRotation(), not a true/false flag; it
	// is sent to the server and the socket as-is.
	protected int isPortrait;
	private ViewListPagerAdapter pagerAdapter;
	private ViewPager chatPager;
	protected EditText chatEditText;
	private RecyclerView chatRecyclerView;
	// Backing list of the chat adapter; every entry shown, whether our own, received or a join
	// notice, goes through insertComment.
	private ArrayList<JSONObject> chatArrayComment;
	// Messages this user sent, kept so the socket's echo of each one can be recognised by
	// request_id and not shown twice.
	protected ArrayList<JSONObject> chatArrayCommentMySelf;
	private ChatAdapter chatAdapter;
	private FirebaseAnalytics mFirebaseAnalytics;
	// True between a successful createConnection and releaseConnection(true); gates the capture
	// button toggle and the reconnect in onStart.
	protected boolean mBroadcastOn;
	protected Tracker tracker;
	private String Orientation;
	private String SpeedInternet;
	private boolean isAllowReplay = true;
	// Event id from the ENTER response; every later request (START, LIVE, CANCEL, END, cover,
	// replay) uses it, so it must be set first.
	protected String streamSalt;
	private String publishUrl;
	private String streamShareUrl;
	protected String streamType;
	// Raw socket payload from the ENTER response; openSocket parses its toString() form as JSON.
	protected Object TokenPayload;
	protected String SocketUrl;
	// Written by the ping thread and read by the Rx main-thread callback in
	// sendEnterStreamRequest, hence volatile; the two flags together decide which side enables the
	// start button.
	private volatile boolean pingOk = false;
	private volatile boolean enterReqOk = false;
	private long startstream;
	protected FlipImageView flipImageView;
	private SlidingUpLayout slidingUpLayout;
	private MultiDirectionSlidingDrawer mDrawer;
	private KeyboardVisibilityWatcher softKeyboardStateWatcher;

	int flag = 1;
	int arr[] = new int[5];
	private boolean paused = false;
	// The stream defaults to video until a subclass switches it, which changes layout, streamType
	// string and connection code.
	protected StreamType currentStreamType = StreamType.STREAM_VIDEO;
	protected StreamStatus currentStreamStatus = StreamStatus.STATUS_NONE;

	// Increments the persisted "streams" counter; starting from 0 with nothing stored, the first
	// live stream saves 1.
	private void IncreaseNumberOfStreams() {
		int streamCount = AppHelper.getInt("streams", 0);
		streamCount++;
		AppHelper.saveInt("streams", streamCount);
	}

	// Pings the stream server; returns the elapsed time in ms, or a large value on failure.
	private Long executeCommand() {
		// Boxed start time; on success it is overwritten with the elapsed duration, so a run
		// taking 4200 ms returns 4200.
		Long startMillis = System.currentTimeMillis();
		Runtime runtime = Runtime.getRuntime();
		Process pingProcess = null;
		try {
			// Sends five echo requests, so the measured time covers all five and the process exit,
			// not one round trip.
			pingProcess = runtime.exec("/system/bin/ping -c 5 live.streaming-service.example");
			// Blocks the calling thread until the ping process exits; onCreate calls this from a
			// worker thread for that reason.
			int exitValue = pingProcess.waitFor();
			Log.d(TAG, "ping exit value " + exitValue);

			if (exitValue == 0) {
				startMillis = System.currentTimeMillis() - startMillis;
				return startMillis;

			} else {
				// A non-zero exit yields this sentinel, far above the 6000 ms threshold in
				// onCreate, so it is treated as a bad connection.
				return 100000000L;
			}
		} catch (InterruptedException ignore) {
			ignore.printStackTrace();
			Log.d(TAG, "0  " + ignore);

			System.out.println(" Exception:" + ignore);

		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, "1  " + e);

		} finally {
			// The process is destroyed whatever the outcome, including the early returns inside
			// the try block.
			if (pingProcess != null) {
				pingProcess.destroy();
			}
		}
		return 100000000L;

	}

	// j is a Unix time in seconds; it is scaled to milliseconds before subtracting from now.
	private String getFormattedElapsedTime(long j) {
		long elapsedTime = System.currentTimeMillis() - j * 1000;
		String timeSuffix;
		long timeValue;
		Locale persian = new Locale("fa", "IR");
		// Picks the largest unit below the next threshold. For elapsedTime 90000 ms: not under a
		// minute, under an hour, so minutes = 1 - 0 = 1 with the minutes-ago suffix.
		if (elapsedTime < DateUtils.MINUTE_IN_MILLIS) {
			// Subtracting the whole minutes keeps only the seconds part; under a minute that part
			// is the full count.
			timeValue = TimeUnit.MILLISECONDS.toSeconds(elapsedTime) -
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedTime));
			timeSuffix = getString(R.string.seconds_ago);
		} else if (elapsedTime < DateUtils.HOUR_IN_MILLIS) {
			timeValue = TimeUnit.MILLISECONDS.toMinutes(elapsedTime) -
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsedTime));
			timeSuffix = getString(R.string.minutes_ago);
		} else if (elapsedTime < DateUtils.DAY_IN_MILLIS) {
			timeValue = TimeUnit.MILLISECONDS.toHours(elapsedTime);
			timeSuffix = getString(R.string.hours_ago);
		} else if (elapsedTime < 30 * DateUtils.DAY_IN_MILLIS) {
			timeValue = TimeUnit.MILLISECONDS.toDays(elapsedTime);
			timeSuffix = getString(R.string.days_ago);
		} else {
			// Months are counted as 30-day blocks; toDays returns a long, so the division by 30 is
			// done in whole numbers before ceil sees it, e.g. 65 days gives 2.
			timeValue = (long) Math.ceil(TimeUnit.MILLISECONDS.toDays(elapsedTime) / 30);
			timeSuffix = getString(R.string.months_ago);
		}
		// Formats with the fa-IR locale, so the number is rendered using that locale's digits.
		return String.format(persian, "%d %s", timeValue, timeSuffix);
	}

	private void hideProgress() {
		// The start button is a LinearLayout; disabling it alongside the spinner prevents repeat
		// taps while work is pending.
		LinearLayout progress = (LinearLayout) findViewById(R.id.startStreamButton);
		ProgressWheel prog = (ProgressWheel) findViewById(R.id.load);
		prog.setVisibility(View.GONE);
		progress.setEnabled(true);
	}

	// Shares the title and share URL straight to Telegram when installed; otherwise falls back to
	// the system chooser and also shows a not-installed snackbar.
	private void intentMessageTelegram() {
		if (isAppAvailable(getApplicationContext(), "org.telegram.messenger")) {
			Intent myIntent = new Intent(Intent.ACTION_SEND);
			EditText editTex = (EditText) findViewById(R.id.streamTitleEditText);
			String TitleShare = editTex.getText().toString();
			String shareBody = getString(R.string.hint_share) + "\n" + TitleShare +
					"\n" + streamShareUrl;
			myIntent.setType("text/plain");
			myIntent.setPackage("org.telegram.messenger");
			myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(myIntent);
		} else {
			shareIntent();
			AppHelper.showSnackbar(this, R.string.telegram_not_installed, -1, -1);
		}
	}

	// Presence check by package name: a NameNotFoundException from the package manager means not
	// installed.
	public static boolean isAppAvailable(Context context, String appName) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void joinedEvent()
	{
		// Runs for every join the socket reports; the event counts come as strings and are parsed
		// before formatting.
		LiveEventSocket.setJoinedListener(MainActivityBase.this, new LiveEventSocket.JoinedListener() {
			@Override
			public void onJoined(JSONObject joinedData) {
				Log.d(TAG, joinedData.toString() + " joined");
				try {
					if (currentViewerCount != null && allViewerCount != null) {
						currentViewerCount.setText(AppHelper.formatNumber(Integer.parseInt(joinedData.getJSONObject("event")
								.getString("current_viewers_count"))));
						allViewerCount.setText(AppHelper.formatNumber(Integer.parseInt(joinedData.getJSONObject("event")
								.getString("total_viewers_count"))));
						viewCountTop.setText(AppHelper.formatNumber(Integer.parseInt(joinedData.getJSONObject("event")
								.getString("current_viewers_count"))));
					}
					// Only first-time joiners produce a chat line: a synthetic entry with the
					// user's name as message and a "joined" marker for the adapter.
					if (joinedData.getBoolean("is_new")) {
						JSONObject jsonObject = new JSONObject();
						String username = joinedData.getJSONObject("user").getString("name");
						jsonObject.put("message", username);
						jsonObject.put("joined", "ok");
						insertComment(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// synchronized on the activity so two callers can't post LIVE at once; it returns early with a
	// snackbar when offline.
	private synchronized void sendLiveStreamRequest() {
		if (!AppHelper.isNetworkAvailable()) {
			AppHelper.showSnackbar(this, R.string.text_snackbar_no_internet, -1, -1);
			return;
		}
		StreamWebService liveStreamService = ApiClient.createRxService(StreamWebService.class);
		Observable<EventV3Response> liveStreamRx = liveStreamService.liveStream(streamSalt, "LIVE");
		liveStreamRx
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(eventV3Response -> {
			Log.d("MainActivityBase", "Request LIVE returned TRUE");
			// Marking LIVE here is what lets onBackPressed, the stop button and onStart treat the
			// stream as running.
			this.currentStreamStatus = StreamStatus.STATUS_LIVE;
			IncreaseNumberOfStreams();
			startStreaming();
		}, throwable -> {
			LogUtils2.logDebug("MainActivityBase", throwable.toString());
			Log.d("MainActivityBase", "Request live failed");
		});
	}

	// Shows the entered title, or the default hint when the field is empty, then reveals the
	// controls, overlay and chat.
	private void setupStreamVideoLayout() {
		TextView streamTitleView = (TextView) findViewById(R.id.streamTitleTextView);
		EditText editText = (EditText) findViewById(R.id.streamTitleEditText);
		String streamTitle = editText.getText().toString();
		streamTitleView.setText(streamTitle.isEmpty() ? getString(R.string.hint_stream) : streamTitle);
		((LinearLayout) findViewById(R.id.controlView)).setVisibility(View.VISIBLE);
		((RelativeLayout) findViewById(R.id.videoOverlayLayout)).setVisibility(View.VISIBLE);
		chatLayout.setVisibility(View.VISIBLE);
	}

	private void setupStreamVideoLayout2() {
		TextView streamTitleView = (TextView) findViewById(R.id.streamTitleTextView);
		String streamTitle = ((EditText) findViewById(R.id.streamTitleEditText)).getText()
				.toString();
		// Same as setupStreamVideoLayout, but also switches the window to adjust-resize so the
		// chat input stays above the keyboard.
		streamTitleView.setText(streamTitle.equals("") ? getString(R.string.hint_stream) : streamTitle);
		((LinearLayout) findViewById(R.id.controlView)).setVisibility(View.VISIBLE);
		((RelativeLayout) findViewById(R.id.videoOverlayLayout)).setVisibility(View.VISIBLE);
		chatLayout.setVisibility(View.VISIBLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void shareIntent() {
		Intent lintent = new Intent(android.content.Intent.ACTION_SEND);
		lintent.setType("text/plain");
		Intent sharingIntent = lintent;
		// resolveActivity returns null when nothing can handle text/plain, in which case only a
		// snackbar is shown.
		if (sharingIntent.resolveActivity(getPackageManager()) != null) {
			EditText editTex = (EditText) findViewById(R.id.streamTitleEditText);
			String TitleShare = editTex.getText().toString();
			String shareBody = getString(R.string.hint_share) + "\n" + TitleShare + "\n" + streamShareUrl;
			lintent.putExtra(Intent.EXTRA_TEXT, shareBody);
			String chooserTitle = getResources().getString(R.string.share_using);
			Intent chooserIntent = Intent.createChooser(lintent, chooserTitle);
			startActivityForResult(chooserIntent, REQUEST_CODE_SHARE);
		} else {
			int simpleDurationMs = -1;
			AppHelper.showSnackbar(MainActivityBase.this, R.string.text_snackbar_no_share_intent,
					simpleDurationMs, -1);
		}
	}

	private void showAddCoverPicDialog() {
		PicModeSelectorDialog picModeSelector = new PicModeSelectorDialog();
		picModeSelector.setListener(MainActivityBase.this);
		picModeSelector.show(getFragmentManager(), "picModeSelector");
	}

	private void showProgress() {
		LinearLayout progress = (LinearLayout) findViewById(R.id.startStreamButton);
		ProgressWheel prog = (ProgressWheel) findViewById(R.id.load);
		prog.setVisibility(View.VISIBLE);
		progress.setEnabled(false);
	}

	// On confirm the streamer is released first. The RECONNECT branch sets ENDED before the LIVE
	// check, so one click can't run both branches; only a LIVE stream posts END.
	private void showStopStreamDialog() {
		AppHelper.createDialog(MainActivityBase.this, R.string.text_button_stop, R.string.text_dialog_stop_stream,
				R.string.text_button_stop, R.string.text_button_return, (iDialog, iButton) -> {
					iDialog.dismiss();
					releaseStreamer();
					if(currentStreamStatus==StreamStatus.STATUS_RECONNECT){
						currentStreamStatus = StreamStatus.STATUS_ENDED;
						finish();
					}
					if (currentStreamStatus == StreamStatus.STATUS_LIVE) {
						currentStreamStatus = StreamStatus.STATUS_ENDED;
						sendEndStreamRequest();

						finish();
					}

				}, (iDialog, iButton) -> iDialog.dismiss()).show();
	}

	// Called once the LIVE request succeeds; hides the setup screens, logs the Started event and
	// picks the video or audio layout by currentStreamType.
	private void startStreaming() {
		((FrameLayout) findViewById(R.id.streamInitLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.buttonLayout)).setVisibility(View.GONE);
		tracker.setScreenName("StreamActivity");
		tracker.send(new HitBuilders.EventBuilder().setCategory("Broadcast").setAction("Started").setLabel("").build());
		Log.d(TAG, "Started");
		if (currentStreamType == StreamType.STREAM_VIDEO) {
			setupStreamVideoLayout2();
		} else {
			setupStreamAudioLayout();
		}

	}
	// Layout-only variant: no tracker event and buttonLayout is left as it is.
	private void startStreaming2() {
		((FrameLayout) findViewById(R.id.streamInitLayout)).setVisibility(View.GONE);
		if (currentStreamType == StreamType.STREAM_VIDEO) {
			setupStreamVideoLayout2();
		} else {
			setupStreamAudioLayout();
		}
	}

	// Base versions report failure, so the capture button leaves mBroadcastOn false unless a
	// subclass overrides these.
	protected boolean createConnection() {
		return false;
	}

	// The type argument is "0" for video and "2" for audio in every call shown here.
	protected boolean createConnection(String type) {
		return false;
	}

	public void getLikeAndComment() {
		// Our own messages come back through the socket; they are skipped when their request_id
		// matches one in chatArrayCommentMySelf, found by a linear scan.
		LiveEventSocket.setCommentListener(MainActivityBase.this, new LiveEventSocket.CommentListener() {
			@Override
			public void onCommentReceived(JSONObject commentData) {
				boolean exist = false;
				try {
					for (int ii = 0; ii < chatArrayCommentMySelf.size(); ii++) {
						if (chatArrayCommentMySelf.get(ii).getString("request_id")
								.equals(commentData.getString("request_id"))) {
							exist = true;
							break;
						}
					}
					if (!exist) {
						insertComment(commentData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Each of five reaction codes maps to a drawable index 0 to 4 set in initLikeView; codes
		// not listed are ignored.
		LiveEventSocket.setLikeListener(MainActivityBase.this, new LiveEventSocket.LikeListener() {
			@Override
			public void onLikeReceived(JSONObject likeData) {
				try {
					switch (likeData.getString("code")) {
						case "\u2764\ufe0f":
							mFavorLayout.favor(0, 0, true, "empty");
							break;
						case "\uD83D\uDE06":
							mFavorLayout.favor(1, 0, true, "empty");
							break;
						case "\uD83D\uDE32":
							mFavorLayout.favor(2, 0, true, "empty");
							break;
						case "\uD83D\uDE0D":
							mFavorLayout.favor(3, 0, true, "empty");
							break;
						case "\uD83D\uDE1E":
							mFavorLayout.favor(4, 0, true, "empty");
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// Reads the display's rotation constant and maps it to the label sent to the server as
	// Orientation; values outside the four constants give "UNKNOWN".
	public String getRotation(Context context) {
		final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getOrientation();
		switch (rotation) {
			case Surface.ROTATION_0:
				return "PORTRAIT";
			case Surface.ROTATION_90:
				return "LANDSCAPE.RIGHT";
			case Surface.ROTATION_180:
				return "PORTRAIT.UPSIDEDOWN";
			case Surface.ROTATION_270:
				return "LANDSCAPE.LEFT";
			default:
				return "UNKNOWN";
		}
	}

	// Precondition: initViewPager has run, because chatPage and mainPage are dereferenced here and
	// would be null otherwise.
	protected void initChat() {
		chatRecyclerView = (RecyclerView) chatPage.findViewById(R.id.chat_recyclerView);
		softKeyboardStateWatcher = new KeyboardVisibilityWatcher(chatPage);
		chatRecyclerLinear = (LinearLayout) chatPage.findViewById(R.id.chat_recyclerLinear);
		mVideoFrame = (FrameLayout) findViewById(R.id.streamVideoLayout);
		allViewerCount = (TextView) mainPage.findViewById(R.id.AllCount);
		currentViewerCount = (TextView) mainPage.findViewById(R.id.LiveCount);
		allViewerText = (TextView) mainPage.findViewById(R.id.allCount);
		currentViewerText = (TextView) mainPage.findViewById(R.id.currentCount);
		mFavorLayout = (FavorLayout) chatPage.findViewById(R.id.favor);
		playerViewPagerLi = (FrameLayout) findViewById(R.id.player_viewPager_li);
		disableVodImage = (ImageView) mainPage.findViewById(R.id.disable_vod_image);
		disableVodText = (TextView) mainPage.findViewById(R.id.disable_vod_text);
		disableVod = (LinearLayout) mainPage.findViewById(R.id.disable_vod);
		sharestream = (LinearLayout) mainPage.findViewById(R.id.streamShare);
		openChatBtn = (ImageView) mainPage.findViewById(R.id.open_chat);
		stopStream = (LinearLayout) findViewById(R.id.stop_stream_panel);
		slidingUpLayout = (SlidingUpLayout) mainPage.findViewById(R.id.sliding_layout);
		slidingMenu = (LinearLayout) mainPage.findViewById(R.id.sliding_menu);
		viewCountTop = (TextView) findViewById(R.id.viewersCountTextView);
		chatSendImage = (ImageView) chatPage.findViewById(R.id.chat_send_image);
		chatEditText = (EditText) chatPage.findViewById(R.id.chat_editText);
		chatEditTextLinear = (LinearLayout) chatPage.findViewById(R.id.chat_editText_linear);
		editTextLinearTop = (LinearLayout) chatPage.findViewById(R.id.edit_text_linear_top);
		chatLayout = (FrameLayout) chatPage.findViewById(R.id.chat_layout);
		ImageView closeKeyboard = (ImageView) chatPage.findViewById(R.id.close_keyboard);
		mCloseTopPanel = (ImageView) findViewById(R.id.arrow_up);
		progressWheel = (ProgressWheel) findViewById(R.id.load);
		loadtext = (TextView) findViewById(R.id.loadingText);
		addCoverImageView = (ImageView) findViewById(R.id.addCoverImageView);
		mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		handle = (ImageView) mDrawer.findViewById(R.id.handle);
		// In landscape the drawer and its handle are given fixed heights of 165 dp and 100 dp.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			handle.getLayoutParams().height = (int) AppHelper.dpToPx(100);
			mDrawer.getLayoutParams().height = (int) AppHelper.dpToPx(165);
		}
		flipImageView = (FlipImageView) mainPage.findViewById(R.id.imageview);
		mCloseTopPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawer.close();
			}
		});
		// Same status handling as the stop dialog but without confirmation; in any other status
		// the tap does nothing.
		stopStream.setOnClickListener(v -> {
					if(currentStreamStatus==StreamStatus.STATUS_RECONNECT){
						currentStreamStatus = StreamStatus.STATUS_ENDED;
						finish();
					}
					if (currentStreamStatus == StreamStatus.STATUS_LIVE) {
						currentStreamStatus = StreamStatus.STATUS_ENDED;
						sendEndStreamRequest();
						finish();
					}
				});
		openChatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chatPager.setCurrentItem(0, true);
			}
		});

		AppHelper.setSelectableBackground(disableVod, this);
		disableVod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the user's public live link built from the stored username; nothing is
				// copied when the clipboard service is unavailable.
				String userName = AppHelper.getString2("username", "");
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("liveLink", "https://streaming-service.example/" + userName + "/live");
				if (clipboard != null) {
					clipboard.setPrimaryClip(clip);
					AppHelper.showSnackbar(MainActivityBase.this, R.string.copied_text, -1, -1);
				}

			}
		});
		AppHelper.setSelectableBackground(sharestream, this);
		sharestream.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareIntent();
			}
		});
		// Must come after mVideoFrame and mFavorLayout are assigned above, since initLikeView uses
		// both.
		initLikeView();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The chat list takes half the screen height minus 60 dp. For a 1920 px tall screen where
		// dpToPx(60) returns 180, the height is 960 - 180 = 780 px.
		layoutParams.height = (int) ((height / 2.0F) - (AppHelper.dpToPx(60)));
		chatRecyclerLinear.setLayoutParams(layoutParams);
		chatArrayComment = new ArrayList<JSONObject>();
		chatArrayCommentMySelf = new ArrayList<JSONObject>();
		chatAdapter = new ChatAdapter(MainActivityBase.this, chatArrayComment);
		chatRecyclerView.setHasFixedSize(true);
		LinearLayoutManager lm = new LinearLayoutManager(MainActivityBase.this, LinearLayoutManager.VERTICAL, false);
		// Stacking from the end keeps the newest messages at the bottom, next to the input field.
		lm.setStackFromEnd(true);
		chatRecyclerView.setLayoutManager(lm);
		chatRecyclerView.setAdapter(chatAdapter);
		// Empty handler, so taps on the top overlay are consumed and don't reach the views below
		// it.
		editTextLinearTop.setOnClickListener(v -> {
		});
		chatEditText.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				chatEditTextLinear.setBackground(getResources().getDrawable(R.drawable.rounded_bg));
				chatSendImage.setVisibility(View.VISIBLE);
				chatEditText.setHintTextColor(getResources().getColor(R.color.colorHint));
				chatEditText.setTextColor(getResources().getColor(R.color.black));

			} else {
				chatEditTextLinear.setBackground(getResources().getDrawable(R.drawable.rounded_transparent_bg));
				chatSendImage.setVisibility(View.GONE);
				chatEditText.setHintTextColor(getResources().getColor(R.color.white));
			}
		});
		// Blank or whitespace-only input is not sent. Each message gets a fresh random request_id,
		// which onCommentReceived uses to match the echo.
		chatSendImage.setOnClickListener(v -> {
			String mSendComment = chatEditText.getText().toString().trim();
			if (!mSendComment.equals("")) {
				sendComment(mSendComment, UUID.randomUUID().toString());
				chatEditText.setText("");
			}
		});
		// Returning true for the send action consumes it, so the keyboard stays open; other
		// actions fall through to default handling.
		chatEditText.setOnEditorActionListener((v1, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				String mSendComment = chatEditText.getText().toString().trim();
				if (!mSendComment.equals("")) {
					sendComment(mSendComment, UUID.randomUUID().toString());
					chatEditText.setText("");
				}
				return true;
			}
			return false;
		});

	}

	public void initLikeView() {
		// Reaction bursts start from the video frame; setupStreamAudioLayout moves them to the
		// audio layout.
		mFavorLayout.setBoom(mVideoFrame);
		mFavorLayout.setDefaultPraiseCount(0);
		// Order matters here: onLikeReceived passes the list position (0 to 4) for each reaction code.
		List<Drawable> drawables = new ArrayList<>();
		drawables.add(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_heart, getTheme()));
		drawables.add(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_lol, getTheme()));
		drawables.add(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_wow, getTheme()));
		drawables.add(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_love, getTheme()));
		drawables.add(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad, getTheme()));
		mFavorLayout.setDrawables(drawables);
		// Gives the favor layout the stored user id, or an empty string when none is saved.
		mFavorLayout.setIdentify(AppHelper.getString2("user_id", ""));
	}

	protected void initViewPager() {
		chatPager = (ViewPager) findViewById(R.id.player_viewPager);
		pagerAdapter = new ViewListPagerAdapter();
		LayoutInflater inflater = getLayoutInflater();
		LayoutInflater inflater2 = getLayoutInflater();
		// Both pages are inflated without a parent and are attached only through the pager
		// adapter.
		mainPage = (SlidingUpLayout) inflater.inflate(R.layout.stream_sliding_page, null);   // setup main page
		mainPage.setScrollableView(mainPage.findViewById(R.id.scrollView));
		chatPage = (FrameLayout) inflater2.inflate(R.layout.fragment_chat_stream, null); // setup chat page
		// Page 0 is chat and page 1 is the info panel; openChatBtn and the page listener depend on
		// these indices.
		pagerAdapter.addPage(chatPage, 0);
		pagerAdapter.addPage(mainPage, 1);
		chatPager.setAdapter(pagerAdapter);
		chatPager.setCurrentItem(0);
		chatPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Leaving for the info page hides the keyboard; this uses chatEditText, which
				// initChat assigns.
				if (position == 1) {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	// Appends, notifies only the new row, then scrolls to the last item so the new message is
	// visible.
	public void insertComment(JSONObject data) {
		chatArrayComment.add(data);
		chatAdapter.notifyItemInserted(chatArrayComment.size() - 1);
		chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
	}

	public void leftEvent() {
		// Like the join handler it refreshes the three viewer counts, but adds no chat line.
		LiveEventSocket.setLeftListener(MainActivityBase.this, new LiveEventSocket.LeftListener() {
			@Override
			public void onLeft(JSONObject leftData) {
				try {
					if (currentViewerCount != null && allViewerCount != null) {
						currentViewerCount.setText(AppHelper.formatNumber(Integer.parseInt(
								leftData.getJSONObject("event").getString("current_viewers_count"))));
						allViewerCount.setText(AppHelper.formatNumber(Integer.parseInt(
								leftData.getJSONObject("event").getString("total_viewers_count"))));
						viewCountTop.setText(AppHelper.formatNumber(Integer.parseInt(
								leftData.getJSONObject("event").getString("current_viewers_count"))));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		Log.d(TAG, currentStreamStatus + "");
		// NONE: release and leave. ENTERED or STARTED: post CANCEL, then release and leave. LIVE:
		// ask via the stop dialog and stay. Any other status: ignore the press.
		if (currentStreamStatus != StreamStatus.STATUS_NONE) {
			if (currentStreamStatus == StreamStatus.STATUS_ENTERED || currentStreamStatus == StreamStatus
					.STATUS_STARTED) {
				sendCancelStreamRequest();
			} else {
				if (currentStreamStatus == StreamStatus.STATUS_LIVE) {
					showStopStreamDialog();
				}
				return;
			}
		}
		releaseStreamer();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate()");
		// Formatter bound to the current locale, kept for formatting stats text.
		mFormatter = new Formatter(getResources().getConfiguration().locale);
		// Keyboard doesn't resize the layout during setup; the streaming layouts later switch to
		// adjust-resize.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mHandler = new Handler(Looper.getMainLooper());
		// Bitrate bounds from preferences, defaulting to 300000 and 800000 when unset.
		minBitrate = AppHelper.getInt("minBitrate", 300000);
		maxBitrate = AppHelper.getInt("maxBitrate", 800000);
		tracker = ((LahzenegarApplication) getApplication()).getGlobalTracker();
		tracker.setScreenName("StreamActivity");
		tracker.send(new HitBuilders.EventBuilder().setCategory("Broadcast").setAction("Open").setLabel("").build());
		Log.d(TAG, "Open");
		// The ping runs off the UI thread because executeCommand blocks until the process exits.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Long pingMillis = executeCommand();
				// Under 6 s counts as good. If ENTER has not succeeded yet, this only sets pingOk
				// and returns, and the ENTER callback enables the button later.
				if (pingMillis < 6000) {
					Log.d(TAG, "pingOk");
					pingOk = true;
					if (!enterReqOk) {
						return;
					}
					// Written from the worker thread, while the spinner and text changes are
					// posted to the UI thread.
					buttonEnable = true;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressWheel.setVisibility(View.GONE);
							loadtext.setText(R.string.start);
						}
					});
				} else {
					Log.d(TAG, "pingNok");
					// A slow or failed ping disables the start button and shows a fixed
					// weak-connection message.
					pingOk = false;
					buttonEnable = false;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Screens that never call initChat (Camera2, Horizon) have no start button progress.
							if (progressWheel != null) {
								progressWheel.setVisibility(View.GONE);
								loadtext.setText("اتصال اینترنت ضعیف است");
							}
							tracker.setScreenName("StreamActivity");
							tracker.send(new HitBuilders.EventBuilder().setCategory("Broadcast").setAction("Error").setLabel("").build());
							Log.d(TAG, "Error");
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy(), orientation=" + getResources().getConfiguration().orientation);
		// Restores audio streams even if the activity is torn down without a back press or close
		// tap.
		releaseStreamer();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause(), orientation=" + getResources().getConfiguration().orientation);
		// Used only to clear its selected state on pause.
		LinearLayout startStreaming = (LinearLayout) findViewById(R.id.live_connection);
		paused = true;
		// A cancelled java.util.Timer cannot schedule again, so whoever restarts the updates must
		// create a new timer and task. None exists while the streaming library's start is empty.
		if (mUIUpdateTimer != null) {
			mUIUpdateTimer.cancel();
			mUIUpdateTask.cancel();
		}
		startStreaming.setSelected(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart(), orientation=" + getResources().getConfiguration().orientation);
		// On returning while LIVE, setup screens stay hidden; if publishing is off, reconnect is
		// tried after 3 s.
		if (currentStreamStatus == StreamStatus.STATUS_LIVE) {
			((FrameLayout) findViewById(R.id.streamInitLayout)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.buttonLayout)).setVisibility(View.GONE);
			Log.d(TAG, mBroadcastOn + "");
			if (!mBroadcastOn) {
				mHandler.postDelayed(new Runnable() {

					public void run() {
						// Re-checked inside the runnable because the capture button may have
						// reconnected during the delay.
						if (!mBroadcastOn) {
							if (currentStreamType == StreamType.STREAM_VIDEO) {
								createConnection("0");
							} else {
								createConnection("2");
							}
						}
					}
				}, 3000);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop(), orientation=" + getResources().getConfiguration().orientation);
	}

	protected void openSocket() {

		try {
			Log.d(TAG, "in open socket");
			// TokenPayload must be set by a successful ENTER first; a JSON parse failure skips
			// connect but the listeners below are still registered.
			JSONObject tokenPayload = new JSONObject(TokenPayload.toString());
			Log.d(TAG, "token payload parsed");
			// Sends the rotation value in isPortrait alongside a fixed "portrait" string and the
			// streamType and title set by sendStartStreamRequest.
			LiveEventSocket.connect(MainActivityBase.this, SocketUrl, tokenPayload, streamType, streamTitle,
					isPortrait, "portrait", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		joinedEvent();
		leftEvent();
		getLikeAndComment();
		LiveEventSocket.setStartedListener(MainActivityBase.this, new LiveEventSocket.ConnectListener() {
			@Override
			public void onConnected() {
				Log.d(TAG, "camera start successfull");
				// A socket start also marks the stream LIVE, independently of the LIVE web
				// request.
				currentStreamStatus = StreamStatus.STATUS_LIVE;
				Log.d(TAG, publishUrl + " " + streamSalt + " " + currentStreamStatus);
				socketConnected = true;
				chatEditText.setHint(R.string.chat_edit_text_hint);
				// Hides the overlay covering the chat input; onDisconnect shows it again with an
				// error hint.
				editTextLinearTop.setVisibility(View.GONE);
			}
		});
		LiveEventSocket.setDisconnectListener(MainActivityBase.this, new LiveEventSocket.DisconnectListener() {
			@Override
			public void onDisconnect() {
				chatEditText.setHint(R.string.chat_edit_text_error_connection);
				editTextLinearTop.setVisibility(View.VISIBLE);
			}
		});
	}

	// The base version only clears mBroadcastOn, and only when stopExecution is true.
	protected void releaseConnection(final boolean stopExecution) {
		if (stopExecution) {
			mBroadcastOn = false;
		}
	}

	// Unmutes seven audio streams; any exception is swallowed, so calling this repeatedly from
	// back, close and destroy paths is harmless.
	protected void releaseStreamer() {
		try {
			((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
					.setStreamMute(AudioManager.STREAM_ALARM, false);
			((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
					.setStreamMute(AudioManager.STREAM_DTMF, false);
			((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
					.setStreamMute(AudioManager.STREAM_MUSIC, false);
			((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
					.setStreamMute(AudioManager.STREAM_SYSTEM, false);
			((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
					.setStreamMute(AudioManager.STREAM_RING, false);
			((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
					.setStreamMute(AudioManager.STREAM_VOICE_CALL, false);
			((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
					.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
		} catch (Exception ignored) {
		}
	}

	protected void sendCancelStreamRequest() {
		// When offline it returns before both the CANCEL request and the socket disconnect.
		if (!AppHelper.isNetworkAvailable()) {
			return;
		}
		StreamWebService streamService = ApiClient.createRxService(StreamWebService.class);
		Observable<EventV3Response> cancelStreamRx = streamService.cancelStream(streamSalt, "CANCEL");
		cancelStreamRx
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(eventV3Response -> {
			Log.d(TAG, "Request CANCEL returned TRUE");
		}, throwable -> {
			LogUtils2.logDebug("MainActivityBase", throwable.toString());
			Log.d("MainActivityBase", "Request CANCEL failed");
		});
		// Only a socket that reported connected is disconnected.
		if (socketConnected == true) {
			LiveEventSocket.disconnect();
		}
	}

	// Builds the message with request_id and sender name and image from preferences, records it as
	// our own for echo matching, shows it at once, then emits it over the socket.
	public void sendComment(String message, String request_id) {
		JSONObject jsonObject = new JSONObject();
		JSONObject userData = new JSONObject();
		String lahzenegarImageUrl = "";
		try {
			jsonObject.put("message", message);
			jsonObject.put("request_id", request_id);
			// A missing image URL is stored as the literal "error".
			lahzenegarImageUrl = AppHelper.getString2("image_url", "error");
			userData.put("image_url", lahzenegarImageUrl);
			userData.put("name", AppHelper.getString2("name", ""));
			jsonObject.put("sender", userData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		chatArrayCommentMySelf.add(jsonObject);
		insertComment(jsonObject);
		LiveEventSocket.sendComment(message, request_id, streamSalt);
	}

	// The icon is updated before the request and again on success; the snackbar, text and
	// isAllowReplay change only on success.
	public void sendDisableVodRequest(boolean isAllow) {
		if (isAllow) {
			disableVodImage.setImageResource(R.drawable.ic_show);
		} else {
			disableVodImage.setImageResource(R.drawable.ic_hide);
		}
		EventsApi eventsService = ApiClient.createRxService(EventsApi.class);
		Observable<BaseResponseModel<EventDetailResponse>> updateReplayRx = eventsService.updateReplayPermission(streamSalt, isAllow);
		updateReplayRx.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(baseResponseModel -> {
					int textActionStatus;
					if (isAllow) {
						disableVodImage.setImageResource(R.drawable.ic_show);
						textActionStatus = R.string.allow_replay_show_action;
					} else {
						disableVodImage.setImageResource(R.drawable.ic_hide);
						textActionStatus = R.string.allow_replay_hide_action;
					}
					AppHelper.showSnackbar(this, textActionStatus, -1, -1);
					disableVodText.setText(textActionStatus);
					// Flips the stored flag on each success regardless of the isAllow value passed
					// in.
					isAllowReplay = !isAllowReplay;
				}, throwable -> {
					if (throwable instanceof HttpException) {
						// An HTTP 401 clears stored user data and exits the process.
						if (((HttpException) throwable).code() == 401) {
							AppHelper.clearUserData();
							System.exit(0);
						}
					}
					LogUtils2.logDebug("MainActivityBase", "" + throwable.toString());
				});
	}

	protected void sendEndStreamRequest() {
		// The flag is set before the network check, so it is set even when offline and no END is
		// sent.
		ConfigFlag.setFlag(true);
		if (!AppHelper.isNetworkAvailable()) {
			return;
		}
		Log.d(TAG, streamSalt);
		Log.d(TAG, "sendEndStreamRequest");
		StreamWebService streamService = ApiClient.createRxService(StreamWebService.class);
		Call<EventV3Response> endStreamCall = streamService.endStream(streamSalt, "END");
		// Uses a plain Retrofit Call; onResponse runs for any HTTP response, so the socket stop
		// and EndStreamActivity launch don't check the status code.
		endStreamCall.enqueue(new Callback<EventV3Response>() {
			@Override
			public void onFailure(Call<EventV3Response> call, Throwable throwable) {
				Log.d(TAG, "Request END failed");
			}

			@Override
			public void onResponse(Call<EventV3Response> call, Response<EventV3Response> response) {
				Log.d(TAG, "Request END returned TRUE");
				LiveEventSocket.stopEvent();
				Intent intent = new Intent(MainActivityBase.this, EndStreamActivity.class);
				intent.putExtra("share_url", streamShareUrl);
				intent.putExtra("event_title", streamTitle);
				intent.putExtra("content_id", streamSalt);
				startActivity(intent);
			}

		});
	}

	// Fetches a new event from the server; the connectionSpeed argument is only logged.
	protected void sendEnterStreamRequest(final String connectionSpeed) {
		if (!AppHelper.isNetworkAvailable()) {
			AppHelper.showSnackbar(this, R.string.text_snackbar_no_internet, -1, -1);
			return;
		}
		ImageView shareButton = (ImageView) findViewById(R.id.shareButton);
		// The share button shows Telegram styling when Telegram is installed, matching
		// intentMessageTelegram's target.
		if (isAppAvailable(getApplicationContext(), "org.telegram.messenger")) {
			shareButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_telegram));
			shareButton.setBackgroundResource(R.drawable.background_circle_blue);
		} else {
			shareButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_r));
			shareButton.setBackgroundResource(R.drawable.background_circle_white_light);
		}
		StreamWebService streamService = ApiClient.createRxService(StreamWebService.class);
		// Storage sizes are only logged, not sent.
		Long totalMemory = AppHelper.getRootStorageTotal();
		Long freeMemory = AppHelper.getDataAvailableSpace();
		Long busyMemory = AppHelper.getRootStorageUsed();
		Log.d("MainActivityBase", "totalmemory: " + AppHelper.formatFileSize(totalMemory) + " freeMemory: " +
				AppHelper.formatFileSize(freeMemory) + " busyMemory: " + AppHelper.formatFileSize(busyMemory));
		Observable<StreamV3> enterStreamCall = streamService.enterStream();
		enterStreamCall
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(streamV3 -> {
							Log.d(TAG, "Request ENTER returned TRUE" + connectionSpeed);
							currentStreamStatus = StreamStatus.STATUS_ENTERED;
							// Mirror of the ping thread's check: whichever of ping and ENTER
							// finishes second enables the start button.
							enterReqOk = true;
							if (pingOk) {
								progressWheel.setVisibility(View.GONE);
								buttonEnable = true;
								loadtext.setText(R.string.start);
							}
							// These fields feed openSocket, START, LIVE, CANCEL, END, cover upload
							// and sharing; none of those work before this runs.
							streamSalt = streamV3.getData().getId();
							publishUrl = streamV3.getData().getStreamUrl();
							SocketUrl = streamV3.getData().getSocketUrl();
							streamShareUrl = streamV3.getData().getShareUrl();
							TokenPayload = streamV3.getData().getSocketPayload();
							Log.d(TAG, "Enter " + streamSalt);
						},
						throwable -> {
							// Failure disables the start button and shows an auth-failure text,
							// even if the ping succeeded.
							LogUtils2.logDebug(TAG, throwable.toString());
							Log.d(TAG, "" + throwable.toString());
							Log.d(TAG, "Request ENTER failed" + connectionSpeed);
							buttonEnable = false;
							progressWheel.setVisibility(View.GONE);
							loadtext.setText(R.string.connection_status_auth_fail);
							tracker.setScreenName("StreamActivity");
							tracker.send(new HitBuilders.EventBuilder().setCategory("Broadcast").setAction("Error").setLabel("").build());
							Log.d(TAG, "Error");
						});
	}

	protected void sendStartStreamRequest() {

		// Sets the server type string and switches the viewer labels between video and audio
		// wording.
		if (currentStreamType == StreamType.STREAM_VIDEO) {
			streamType = "VIDEO";
			currentViewerText.setText("بینندگان کنونی");
			allViewerText.setText("بینندگان کل");
		} else {
			streamType = "AUDIO";
			currentViewerText.setText("شنوندگان کنونی");
			allViewerText.setText("شنوندگان کل");
		}
		EditText streamTitleEditText = (EditText) findViewById(R.id.streamTitleEditText);
		streamTitle = streamTitleEditText.getText().toString();
		// streamTitle stays empty when no title was typed; only the displayed title falls back to
		// a hint.
		streamTitle = streamTitle.isEmpty() ? "" : streamTitle;
		// getRotation() returns 0 to 3, e.g. 1 for ROTATION_90, stored in isPortrait; Orientation
		// holds the label from getRotation(Context).
		isPortrait = getWindowManager().getDefaultDisplay().getRotation();
		Orientation = getRotation(MainActivityBase.this);
		Log.d("sam", Orientation + "");
		// The socket is opened before START is posted, so listeners are in place when the server
		// begins sending events.
		openSocket();
		Log.d(SocketTAG, streamSalt + "");
		StreamWebService streamService = ApiClient.createRxService(StreamWebService.class);
		Observable<EventV3Response> startStreamRx = streamService.startStream(streamSalt, streamType,
				streamTitle, isPortrait, Orientation);
		startStreamRx
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(eventV3Response -> {
			Log.d(TAG, "RequestWeb START returned TRUE");
			// START success moves to STARTED and chains straight into the LIVE request.
			currentStreamStatus = StreamStatus.STATUS_STARTED;
			Log.d(TAG, publishUrl + " " + streamSalt + " " + currentStreamStatus);
			sendLiveStreamRequest();
		}, throwable -> {
			LogUtils2.logDebug("MainActivityBase", throwable.toString());
			Log.d("MainActivityBase", "Request START failed");
		});
	}

	protected void sendUploadCoverRequest(final Bitmap coverBitmap) {
		if (coverBitmap == null) {
			Log.d(TAG, "Bitmap is NULL");
			return;
		}
		ImageView coverImageView = (ImageView) findViewById(R.id.coverImageView);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Compresses at JPEG quality 100 into memory and sends the bytes as an image/jpeg body.
		coverBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		Log.d("sam", stream.toByteArray().length / 1024 + " kb");
		RequestBody coverBody = RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray());
		StreamWebService streamService = ApiClient.createRxService(StreamWebService.class);
		Observable<EventV3Response> uploadCoverRx = streamService.uploadCover(streamSalt, coverBody);
		uploadCoverRx
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(eventV3Response -> {
			Log.d(TAG, "Cover upload request returned TRUE");
			// The preview and background change only after the server accepts the cover.
			coverUploaded = true;
			coverImageView.setImageBitmap(coverBitmap);
			FrameLayout scrollViewbackground = (FrameLayout) findViewById(R.id.scrollViewbackground);
			scrollViewbackground.setBackgroundResource(R.color.colorPrimaryOpaque);
		}, throwable -> {
			LogUtils2.logDebug("MainActivityBase", throwable.toString());
			Log.d("MainActivityBase", "Cover upload request FAILED");
		});
	}

	protected void setConnectionStatus(final int connectionStatusColor, final String
			connectionStatusText) {
		// Null-checked because not every layout includes a connection status view.
		TextView connectionStatus = (TextView) findViewById(R.id.connection_status);
		if (connectionStatus != null) {
			connectionStatus.setTextColor(connectionStatusColor);
			connectionStatus.setText(connectionStatusText);
		}
	}

	protected void setupAddCoverButton() {
		addCoverImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddCoverPicDialog();
			}
		});
	}

	protected void setupCaptureButton() {
		// The start button; taps are ignored until buttonEnable is set by the ping and ENTER
		// checks.
		LinearLayout stopStream = (LinearLayout) findViewById(R.id.startStreamButton);
		if (stopStream == null) {
			return;
		}
		stopStream.setOnClickListener(v -> {
					if (!buttonEnable) {
						return;
					}

					tracker.setScreenName("StreamActivity");
					tracker.send(new HitBuilders.EventBuilder().setCategory("Broadcast").setAction("Start").setLabel("").build());
					// When offline the tap is tracked but nothing else happens.
					if (AppHelper.isNetworkAvailable()) {
						if (getCurrentFocus() != null)
							AppHelper.hideKeyboard(getCurrentFocus().getWindowToken());
						if (currentStreamType == StreamType.STREAM_VIDEO) {
							// Toggle: the first tap tries to connect and sets mBroadcastOn only on
							// success; a tap while broadcasting releases the connection instead.
							if (!mBroadcastOn) {
								if (!createConnection("0")) {
									return;
								} else {
									mBroadcastOn = true;
									return;
								}
							} else {
								releaseConnection(true);
							}
						} else {
							if (!mBroadcastOn) {
								if (!createConnection("2")) {
									return;
								} else {
									mBroadcastOn = true;
									return;

								}
							} else {
								releaseConnection(true);
							}
						}
					}
				}
		);
	}

	protected void setupEndAudioButton() {
		closeButtonAudio = (ImageView) findViewById(R.id.audioCloseButton);
		if (closeButtonAudio == null) {
			return;
		}
		closeButtonAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				slidingUpLayout.setPanelState(SlidingUpLayout.PanelState.EXPANDED);
			}
		});
	}

	// Setup-screen close: posts CANCEL only for ENTERED or STARTED, then releases audio and
	// finishes whatever the status.
	protected void setupEndStreamButton() {
		ImageView closeButton = (ImageView) findViewById(R.id.closeButton);
		if (closeButton == null) {
			return;
		}
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentStreamStatus == StreamStatus.STATUS_ENTERED || currentStreamStatus == StreamStatus
						.STATUS_STARTED) {
					sendCancelStreamRequest();
				}
				releaseStreamer();
				finish();
			}
		});
	}

	// During a stream the close icon doesn't stop anything; it expands the sliding panel, where
	// the stop control sits.
	protected void setupEndVideoButton() {
		closeButton = (ImageView) findViewById(R.id.videoCloseButton);
		if (closeButton == null) {
			return;
		}
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				slidingUpLayout.setPanelState(SlidingUpLayout.PanelState.EXPANDED);
			}
		});
	}

	protected void setupShareButton() {
		ImageView shareButton = (ImageView) findViewById(R.id.shareButton);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing works only in ENTERED, the state where streamShareUrl has just been set
				// by ENTER.
				if (currentStreamStatus == MainActivityBase.StreamStatus.STATUS_ENTERED) {
					intentMessageTelegram();
				}
			}
		});
	}

	protected void setupStreamAudioLayout() {
		// Audio streams are locked to portrait before the layout swap.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		TextView streamTitleView = (TextView) findViewById(R.id.streamTitleTextView);
		EditText editText = (EditText) findViewById(R.id.streamTitleEditText);
		String streamTitle = editText.getText().toString();
		streamTitleView.setText(streamTitle.isEmpty() ? getString(R.string.hint_stream) : streamTitle);
		setupEndAudioButton();
		findViewById(R.id.contentStream).setVisibility(View.GONE);
		FrameLayout audioLayout = (FrameLayout) findViewById(R.id.streamAudioLayout);
		audioLayout.setVisibility(View.VISIBLE);
		// Moves the reaction burst origin from the video frame to the audio layout.
		mFavorLayout.setBoom(audioLayout);
		chatLayout.setVisibility(View.VISIBLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	protected enum StreamType {
		STREAM_VIDEO, STREAM_AUDIO;
	}

	// Lifecycle of a broadcast: NONE, then ENTERED after ENTER, STARTED after START, LIVE after
	// LIVE or the socket start, ENDED on stop; RECONNECT and INFO are set outside the code shown
	// here.
	protected enum StreamStatus {
		STATUS_NONE, STATUS_ENTERED, STATUS_STARTED, STATUS_LIVE, STATUS_ENDED,STATUS_RECONNECT,STATUS_INFO;
	}

}
