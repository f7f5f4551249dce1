/*
 * A full-screen live TV player that loads channel groups and favorites into static lists, restores
 * the last group, channel and settings from the "live" preferences, and plays the chosen source in
 * one of two video views. Keys, touch gestures, number input and the popup lists change
 * groupIndex, channelIndex and urlIndex, then call reloadChannel, which leads to startPlayback.
 * startPlayback picks the source string, arms a timeout, stops any earlier engine and turns
 * scheme-prefixed sources into a local address, then launchPlayer schedules the start.
 * switchCodeMode loads playUrl into the ijk view or the system view according to codeMode.
 * Callbacks from both player interfaces cancel the timeout, hide the loading layout, resume saved
 * positions and step to the next source or channel, and every delayed step runs through uiHandler
 * so a reschedule can cancel the pending copy.
 */
package com.ixvoro.besttv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.anymediacloud.iptv.standard.ForceTV;
import com.zalneren.LiveStore;
import com.pelvaro.WebServer;
import com.drarilin.service.P10PService;
import com.drarilin.service.P11PService;
import com.drarilin.service.P2PService;
import com.drarilin.service.P2pA_Service;
import com.drarilin.service.P3PService;
import com.drarilin.service.P4PService;
import com.drarilin.service.P5PService;
import com.drarilin.service.P6PService;
import com.drarilin.service.P7PService;
import com.drarilin.service.P8PService;
import com.drarilin.service.P9PService;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.tvbus.engine.TVCore;
import com.view.ChannelListView;
import com.view.IjkVideoView;
import com.view.ScrollTextView;
import com.view.XVideoView;
import com.view.XcProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

import mutil.OnlineDialog;

import net.media.mpc;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the listener sets of both the Android MediaPlayer and the ijk IMediaPlayer, so this
 * one instance is the callback target for both video views, as well as for gestures and
 * UrlChanged.
 */
public class PlayerActivity extends Activity implements  MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged , IMediaPlayer.OnBufferingUpdateListener,IMediaPlayer.OnCompletionListener,IMediaPlayer.OnErrorListener,IMediaPlayer.OnInfoListener,IMediaPlayer.OnPreparedListener
{
	/**
	 * Popup row height in pixels, set in showSettingsPopup as screen height / 11 minus the list
	 * divider.
	 */
	public static int settingItemHeight;
	/**
	 * Static, so these live for the whole process; each loadChannels call replaces both.
	 */
	public static FavoriteList favorites;
	public static ChannelList channelList;
	/**
	 * Group that is playing; channelIndex indexes into its channels.
	 */
	public static int groupIndex;
	Runnable channelListHider;
	/**
	 * Group shown in the right list of the channel popup, which can differ from groupIndex while
	 * browsing; toggleFavorite and removeFavorite index with it.
	 */
	public static int listGroupIndex ;
	ProgressDialog progressDialog;
	long netSpeed=0;
	/**
	 * Every delayed runnable and numbered message goes through this handler, which is what lets
	 * the schedule methods remove a pending copy before posting again.
	 */
	Handler uiHandler = new PlayerHandler(this);//UI消息处理
	private View channelListLayout;
	public static Context appContext;
	ChannelListView leftChannelList;
	ListView rightList;
	TextListAdapter groupAdapter;
	RightListAdapter channelAdapter;
	private TextView  curEpgLeftView,nextEpgLeftView;
	private ScrollTextView  epgCurrentView,epgNextView;
	ScrollTextView adTextView;
	public  static  int highlightColor = Color.rgb(49, 196, 203);
	public static int channelItemHeight = 5;
	PopupWindow channelPopup;
	private GestureDetector gestureDetector;
	private XcProgressBar loadingProgress;
	private TextView  versionView, userInfoView, qqInfoView, settingTitleView, localIpView, channelNumLabel;
	TextView loadingTipView, volumeInfoView, channelNumberView, timeView, netSpeedTip, netSpeedInfoView;
	private Button webAdminButton, settingButton,exitButton;
	protected Runnable settingHider; //设置窗口隐藏计时
	ListView settingList;
	PopupWindow settingPopup, exitPopup;
	/**
	 * Raw source string taken from currentUrls; playUrl holds what is actually handed to a video
	 * view after the prefix rewriting in startPlayback.
	 */
	private	String currentUrl="";
	HashMap timeoutItem, decodeModeItem, switchItem, autoStartItem, screenScaleItem, netSpeedItem, showTimeItem;
	private	View settingView;
	private	SettingsAdapter settingAdapter;
    private MediaPlayer mediaPlayer;
	private MediaController  mediaController;
	/**
	 * Number typed so far with digit keys, built up decimally; digitCount counts the digits and is
	 * capped at 5.
	 */
	int  channelNumberInput ;//数字选台当前输入数字
	private int digitCount;
	private Runnable numberInputTimeout;
	LinearLayout  epgLayout,  loadingLayout;
	private LinearLayout epgInfoLayout;
	private ScrollTextView  channelNameView;
	private int  maxVolume,  currentVolume, pendingOffset =0;
	private	TextView srcInfoView;
	/**
	 * Set by reference to the current channel's sources list in startPlayback; previousUrl,
	 * nextUrl and onCompletion step through it.
	 */
	ArrayList currentUrls=new ArrayList();
	private ServiceConnection serviceConnection;
	private VJPlayer vjPlayer;
	private ForceTV forceTv;
	private mpc mpcPlayer;
	private static WebServer webServer;
	/**
	 * urlIndex selects a source within the current channel; startPlayback resets either index to 0
	 * when it is past the end of its list.
	 */
	int channelIndex=0, urlIndex=0;
	/**
	 * Holds the last source index per channel name, resume positions keyed by group name plus
	 * channel name, and the custom address under "diyurl".
	 */
	LiveStore liveStore =new LiveStore(PlayerActivity.this);
	//播放器,0为硬解码,1为智能,2为系统,3为软解码
	int codeMode,  bufferTimeout, screenScale;
    /**
     * hasDuration makes left/right and horizontal swipes show seek controls instead of switching
     * sources, and turns on position resume and advancing on completion.
     */
    boolean autoStart, reverseUpDown, hasDuration = false,    showNetSpeed, showTimeEnabled;
            private String versionName = "2.3", versionText;

	/**
	 * Set on ACTION_DOWN and cleared after the first onScroll, so one swipe changes the channel or
	 * the source at most once.
	 */
	private boolean scrollStarted;
	private float touchStartX;
	private int baseTextSize = 20, settingTextWidth;
	XVideoView xcPlayer;
	IjkVideoView ijkPlayer;
	private PreparedReceiver prepareReceiver;//准备就绪广播接收者
	int clockTicks = 0, fontSize=15;
	String  channelName="", epgText ="";
	Runnable pendingTask;
	private long pendingSeekTime=0;
	/**
	 * These runnables are created on first use and then reused, so each reschedule first removes
	 * the pending instance.
	 */
	private Runnable playStarter,sourceTimeout,loadingHider,clockUpdater;
	private HashMap clearCacheItem;
	public static int selectedPosition;
	/**
	 * Wraps from the first channel to the last of the current group; with 10 channels, index 0
	 * becomes 9.
	 */
	private void previousChannel(){
		if (channelIndex > 0) {
			channelIndex--;
		} else {
			channelIndex = channelList.get(groupIndex).channels.size() - 1;
		}
		reloadChannel();
	}

	/**
	 * Wraps from the last channel back to index 0.
	 */
	final void nextChannel(){
		if (channelIndex < channelList.get(groupIndex).channels.size() - 1) {
			channelIndex++;
		} else {
			channelIndex = 0;
		}
		reloadChannel();
	}
	/**
	 * Runs ScheduleLoaderTask on a new thread instead of on the main thread.
	 */
	private void startScheduleLoader() {
		new Thread(new ScheduleLoaderTask(this)).start();
	}

	/**
	 * Blocking GET that joins the body line by line, with "\n" after every line, including the
	 * last. Android rejects network I/O on the main thread, so callers must run this off it. Any
	 * exception yields "" and throws away whatever text had been read.
	 */
	String fetchUrlText(String aUrl) {
		java.net.URL url = null;
		java.net.URLConnection conn = null;
		java.io.BufferedReader reader = null;
		String content = "";
		try {
			url = new java.net.URL(aUrl);
			conn = url.openConnection();
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "GQTV");
			conn.connect();
			reader = new java.io.BufferedReader(
					new java.io.InputStreamReader(conn.getInputStream(), "UTF-8"));
			for (String line; (line = reader.readLine()) != null; ) {
				content += line + "\n";
			}
		} catch (Exception ex) {
			content = "";
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception ex) {
			}
		}
		return content;
	}

	private String buildLocalUrl(String aUrl, String aPort) {
		Uri current = Uri.parse(aUrl);
		StringBuilder localBuilder = new StringBuilder();
		localBuilder.append("http://127.0.0.1:");
		localBuilder.append(aPort);
		// localUrl is taken from the builder here, before the command part is appended below.
		String localUrl = localBuilder.toString() + "/" + current.getLastPathSegment();
		localBuilder.append("/cmd.xml?cmd=switch_chan&server=");
		localBuilder.append(current.getHost());
		localBuilder.append(":");
		localBuilder.append(current.getPort());
		localBuilder.append("&id=");
		String channelId = current.getLastPathSegment();
		int dotPos = channelId.indexOf(".");
		if (dotPos != -1) {
			localBuilder.append(channelId.substring(0, dotPos));
		} else {
			localBuilder.append(channelId);
			localUrl += ".ts";
		}
		if (current.getQuery() != null) {
			localBuilder.append("&" + current.getQuery());
		}
		// The switch command is sent asynchronously and its reply is not read; the play address is
		// returned at once.
		HttpUtils.getAsync(localBuilder.toString());
		return localUrl;
	}

	/**
	 * Builds the lists in a fixed order: list database, then folder, then the favorites merged in.
	 * Any exception is swallowed, leaving the lists as far as they got.
	 */
	public static void loadChannels() {
		try {
			favorites = new FavoriteList(appContext);
			channelList = new ChannelList(appContext);
			channelList.loadFromListDb();
			channelList.loadFromFolder();
			channelList.addFavorites(favorites);
		} catch (Exception ex) {
		}
	}

	/**
	 * Group 0 is used as the favorites group: the same channel object from its source group is
	 * appended there, and the favorites list is saved.
	 */
	private void addFavorite(int groupPos, int channelPos) {
		favorites.add(new FavoriteItem(groupPos, channelPos));
		channelList.get(0).channels.add(channelList.get(groupPos).channels.get(channelPos));
		favorites.save(this);
	}

	/**
	 * Wraps code and text in a Message so uiHandler handles them on the main thread.
	 */
	private void postMessage(int code, String msg) {
		Message m = new Message();
		m.what = code;
		m.obj = msg;
		uiHandler.sendMessage(m);
	}

	/**
	 * Hides the loading layout immediately and restarts the single PlayerStatusTask timer for
	 * delay ms.
	 */
	private void hideLoadingAfter(long delay) {
		loadingLayout.setVisibility(View.GONE);
		if (loadingHider != null) {
			uiHandler.removeCallbacks(loadingHider);
		} else {
			loadingHider = new PlayerStatusTask(this);
		}
		uiHandler.postDelayed(loadingHider, delay);
	}

	/**
	 * In the favorites group itself, channelPos indexes the favorites list directly; elsewhere the
	 * entry is found by its group/channel pair. The channel object is then removed from group 0 by
	 * equality and the list saved.
	 */
	private void removeFavorite(int groupPos, int channelPos) {
		if (channelList.get(listGroupIndex).name.equals("我的收藏")) {
			favorites.removeAt(channelPos);
		} else {
			favorites.removeItem(groupPos, channelPos);
		}
		channelList.get(0).channels.remove(channelList.get(groupPos).channels.get(channelPos));
		favorites.save(this);
	}

	/**
	 * Registered for the "TVBUS_ONPREPARED" action; onDestroy unregisters the same receiver.
	 */
	private void registerPreparedReceiver() {
		prepareReceiver =new PreparedReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("TVBUS_ONPREPARED");
		registerReceiver(prepareReceiver, filter);
	}

	/**
	 * Keeps a single pending PlaybackStartTask; each call restarts the countdown from zero.
	 */
	private void scheduleSourceTimeout(int delay) {
		if (sourceTimeout != null) {
			uiHandler.removeCallbacks(sourceTimeout);
		} else {
			sourceTimeout = new PlaybackStartTask(this);
		}
		uiHandler.postDelayed(sourceTimeout, delay);
	}

	// The editor's server belongs to the process, so a recreated activity keeps the one that runs.
	private void runStartupTask() {
		if (webServer == null) {
			webServer = new WebServer();
			webServer.start();
		}
	}

	/**
	 * Clears the typed input first, so an out-of-range number still resets the display. Only 1 to
	 * lastItemId() is accepted, and findPosition supplies the group under "type" and the channel
	 * under "pos".
	 */
	final void switchToChannelNumber(int number) {
		channelNumberView.setVisibility(View.INVISIBLE);
		digitCount = 0;
		channelNumberInput = 0;
		if (number <= channelList.lastItemId() && number >= 1) {
			HashMap indexMap = channelList.findPosition(number);
			groupIndex = (Integer) indexMap.get("type");
			channelIndex = (Integer) indexMap.get("pos");
			reloadChannel();
		}
	}

	/**
	 * One connection object serves all eleven bindings, and unbindService with it in onDestroy
	 * releases every one of them.
	 */
	private void bindP2pServices() {
		serviceConnection = new PlayerServiceConnection(this);
		bindService(new Intent(this, P2pA_Service.class), serviceConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P2PService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P3PService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P4PService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P5PService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P6PService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P7PService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P8PService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P9PService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P10PService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P11PService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Sends a message that carries only a code, through the same handler as postMessage.
	 */
	final void sendEmptyMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Posts TrafficMonitorTask once after 1 s, creating it on the first call.
	 */
	final void startClock() {
		if (clockUpdater == null) {
			clockUpdater = new TrafficMonitorTask(this);
		}
		uiHandler.postDelayed(clockUpdater, 1000);
	}

	/**
	 * The MediaController is created once and hidden. The channel's last source index is restored
	 * from liveStore by channel name before startPlayback, which clamps it if it is out of range.
	 */
	final void reloadChannel() {
		if (mediaController == null) {
			mediaController = new MediaController(this);
			mediaController.hide();
		}
		urlIndex = liveStore.getInt(currentChannelName());
		try {
			startPlayback();
		} catch (Exception ex) {
		}
	}

	/**
	 * Needs at least two groups; with fewer, or an empty group, or a channel without sources,
	 * nothing is started. Every exception is swallowed, so a failure leaves the previous player
	 * state as it was.
	 */
	final void startPlayback() {
		try {
			currentUrls = new ArrayList();
			if (channelList.size() >= 2) {
				// An out-of-range group falls back to 1, the first group after favorites group 0.
				if (groupIndex >= channelList.size()) {
					groupIndex = 1;
				}
				if (channelList.get(groupIndex).channels.size() == 0) {
				} else {
					if (channelIndex >= channelList.get(groupIndex).channels.size()) {
						channelIndex = 0;
					}
					if (channelList.get(groupIndex).channels.get(channelIndex).sources.size() != 0) {
						if (urlIndex >= channelList.get(groupIndex).channels.get(channelIndex).sources.size()) {
							urlIndex = 0;
						}
						// Cancels a pending loading hide so the loading display of the new source
						// is not cut short.
						if (loadingHider != null) {
							uiHandler.removeCallbacks(loadingHider);
						}
						currentUrls = channelList.get(groupIndex).channels.get(channelIndex).sources;
						if (currentUrls.size() == 0) {
						} else {
							if (urlIndex >= currentUrls.size()) {
								urlIndex = 0;
							}
							// Groups listed in SplashActivity.onDemandGroups count as on-demand and
							// get a fixed 30 s timeout. Live groups use bufferTimeout, raised to
							// at least 5000 ms.
							if (SplashActivity.onDemandGroups.contains(currentGroupName())) {
								hasDuration = true;
								scheduleSourceTimeout(30000);
							} else {
								hasDuration = false;
								if (bufferTimeout < 5000) {
									bufferTimeout = 5000;
								}
								scheduleSourceTimeout(bufferTimeout);
							}
							currentUrl = (String) currentUrls.get(urlIndex);
							if (mpcPlayer == null) {
								mpcPlayer = mpc.getInstance();
							}
							// Stops and drops an earlier VJPlayer and ForceTV before any branch
							// below, so at most one of these engines runs at a time.
							if (vjPlayer != null) {
								vjPlayer.stop();
								vjPlayer._release();
								vjPlayer = null;
							}
							if (forceTv != null) {
								forceTv.stop();
								forceTv = null;
							}
							if (currentUrl.startsWith("tvbus")) {
								// This branch and the vjms branch neither set playUrl nor call
								// launchPlayer; they only save state and post messages 27 and 14.
								TVCore.get().start(currentUrl);
								savePreferences();
								sendEmptyMessage(27);
								sendEmptyMessage(14);
							} else if (currentUrl.startsWith("msc")) {
								playUrl = mpcPlayer.getUrl(currentUrl);
								launchPlayer();
							} else if (currentUrl.startsWith("mitv")) {
								// ForceTV is started on the same port that buildLocalUrl is given.
								forceTv = new ForceTV();
								forceTv.start(9002);
								playUrl = buildLocalUrl(currentUrl, "9002");
								launchPlayer();
							} else if (currentUrl.startsWith("P2p")) {
								playUrl = buildLocalUrl(currentUrl, "9001");
								launchPlayer();
							} else if (currentUrl.startsWith("p2p")) {
								playUrl = buildLocalUrl(currentUrl, "9906");
								launchPlayer();
							} else if (currentUrl.startsWith("p3p")) {
								playUrl = buildLocalUrl(currentUrl, "9907");
								launchPlayer();
							} else if (currentUrl.startsWith("p4p")) {
								playUrl = buildLocalUrl(currentUrl, "9908");
								launchPlayer();
							} else if (currentUrl.startsWith("p5p")) {
								playUrl = buildLocalUrl(currentUrl, "9909");
								launchPlayer();
							} else if (currentUrl.startsWith("p6p")) {
								playUrl = buildLocalUrl(currentUrl, "9910");
								launchPlayer();
							} else if (currentUrl.startsWith("p7p")) {
								playUrl = buildLocalUrl(currentUrl, "9911");
								launchPlayer();
							} else if (currentUrl.startsWith("p8p")) {
								playUrl = buildLocalUrl(currentUrl, "9912");
								launchPlayer();
							} else if (currentUrl.startsWith("p9p")) {
								playUrl = buildLocalUrl(currentUrl, "9913");
								launchPlayer();
							} else if (currentUrl.startsWith("p10p")) {
								playUrl = buildLocalUrl(currentUrl, "9914");
								launchPlayer();
							} else if (currentUrl.startsWith("p11p")) {
								playUrl = buildLocalUrl(currentUrl, "9915");
								launchPlayer();
							} else if (currentUrl.startsWith("vjms")) {
								vjPlayer = new VJPlayer(this);
								vjPlayer.setURL(currentUrl);
								vjPlayer.start();
								sendEmptyMessage(27);
								sendEmptyMessage(14);
							} else {
								playUrl = currentUrl;
								launchPlayer();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Persists state, then starts PlayerRefreshTask 100 ms later, cancelling any pending one, so
	 * only the last of several quick channel changes starts.
	 */
	final void launchPlayer() {
		savePreferences();
		if (playStarter == null) {
			playStarter = new PlayerRefreshTask(this);
		} else {
			uiHandler.removeCallbacks(playStarter);
		}
		uiHandler.postDelayed(playStarter, 100);
	}

	final void switchCodeMode() {
		if (channelList.get(groupIndex).channels.size() == 0) {
		} else {
			sendEmptyMessage(27);
			sendEmptyMessage(14);
			switch (codeMode) {
				case 0:
					xcPlayer.stopPlayback();
					xcPlayer.setVisibility(View.GONE);
					ijkPlayer.setVisibility(View.VISIBLE);
					ijkPlayer.setVideoURI(playUrl);
					break;
				case 1:
					if (!currentUrl.startsWith("http")) {
						xcPlayer.stopPlayback();
						xcPlayer.setVisibility(View.GONE);
						ijkPlayer.setVisibility(View.VISIBLE);
						ijkPlayer.setVideoURI(playUrl);
					} else {
						ijkPlayer.stopPlayback();
						ijkPlayer.setVisibility(View.GONE);
						xcPlayer.setVisibility(View.VISIBLE);
						xcPlayer.setVideoURI(Uri.parse(playUrl));
					}
					break;
				case 2:
					ijkPlayer.stopPlayback();
					ijkPlayer.setVisibility(View.GONE);
					xcPlayer.setVisibility(View.VISIBLE);
					xcPlayer.setVideoURI(Uri.parse(playUrl));
					break;
				case 3:
					xcPlayer.stopPlayback();
					xcPlayer.setVisibility(View.GONE);
					ijkPlayer.setVisibility(View.VISIBLE);
					ijkPlayer.play(playUrl, 0);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Returns "" when either index is out of range, so savePreferences then stores urlIndex under
	 * the key "".
	 */
	final String currentChannelName() {
		if (groupIndex < channelList.size() && channelIndex < channelList.get(groupIndex).channels.size()) {
			return channelList.get(groupIndex).channels.get(channelIndex).name;
		}
		return "";
	}

	/**
	 * Does no bounds check on groupIndex, unlike currentChannelName.
	 */
	final String currentGroupName() {
		return channelList.get(groupIndex).name;
	}

	/**
	 * fontSize always follows baseTextSize, which onCreate computes from the screen width before
	 * calling this; the stored "fontSize" value is not read here.
	 */
	private void loadPreferences() {
		SharedPreferences prefs = this.getSharedPreferences(
				"live", MODE_PRIVATE);
		groupIndex = prefs.getInt("Typeindex", 0);
		channelIndex = prefs.getInt("curChannel", 0);
		codeMode = prefs.getInt("codemodel", SplashActivity.defaultCodeMode);
		autoStart = prefs.getBoolean("autoStart", false);
		screenScale = prefs.getInt("screenScale", 0);
		reverseUpDown = prefs.getBoolean("reverseUD", false);
		bufferTimeout = prefs.getInt("bufferTimeOut", SplashActivity.defaultBufferTimeout);
		showNetSpeed = prefs.getBoolean("showNet", false);
		showTimeEnabled = prefs.getBoolean("showTime", false);
		fontSize = baseTextSize;
	}

	/**
	 * commit writes synchronously on the calling thread. The source index is stored under the
	 * current channel's name as its key.
	 */
	private void savePreferences() {
		SharedPreferences.Editor editor = this.getSharedPreferences("live", MODE_PRIVATE).edit();
		editor.putInt("Typeindex", groupIndex);
		editor.putInt("curChannel", channelIndex);
		editor.putInt(currentChannelName(), urlIndex);
		editor.putInt("codemodel", codeMode);
		editor.putBoolean("autoStart", autoStart);
		editor.putInt("screenScale", screenScale);
		editor.putInt("fontSize", fontSize);
		editor.putBoolean("reverseUD", reverseUpDown);
		editor.putInt("bufferTimeOut", bufferTimeout);
		editor.putBoolean("showNet", showNetSpeed);
		editor.putBoolean("showTime", showTimeEnabled);
		editor.commit();
	}

	public static String  playUrl="http://live.example/";
	/**
	 * Must run after setContentView so the views exist. It registers this activity on both video
	 * views and reads the maximum music volume used by swipe volume control.
	 */
	private void bindViews() {
		channelNameView = (ScrollTextView) findViewById(R.id.tv_channelname);
		epgLayout = (LinearLayout) findViewById(R.id.ll_epg);
		epgCurrentView = (ScrollTextView) findViewById(R.id.tv_epgcurrent);
		epgNextView = (ScrollTextView) findViewById(R.id.tv_epgnext);
		curEpgLeftView = (TextView) findViewById(R.id.tv_curepg_left);
		nextEpgLeftView = (TextView) findViewById(R.id.tv_nextepg_left);
		adTextView = (ScrollTextView) findViewById(R.id.tv_adtext);
		srcInfoView = (TextView) findViewById(R.id.tv_srcinfo);
		volumeInfoView = (TextView) findViewById(R.id.tv_voluminfo);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		loadingProgress = (XcProgressBar) findViewById(R.id.pb_loading);
		loadingTipView = (TextView) findViewById(R.id.tv_tiploading);
		netSpeedTip = (TextView) findViewById(R.id.tv_tipnetspeed);
		epgInfoLayout = (LinearLayout) findViewById(R.id.ll_epginfo);
		xcPlayer = (XVideoView)findViewById(R.id.xcplayer);

		ijkPlayer =  (IjkVideoView)findViewById(R.id.ijkplayer);
		channelNumberView = (TextView) findViewById(R.id.tv_shownum);
		timeView = (TextView) findViewById(R.id.tv_showtime);
		channelNumLabel = (TextView) findViewById(R.id.tv_channelnum);
		netSpeedInfoView = (TextView) findViewById(R.id.tv_netspeedinfo);
		xcPlayer.setOnPreparedListener(PlayerActivity.this);
		xcPlayer.setOnErrorListener(PlayerActivity.this);
		try {
			xcPlayer.setOnInfoListener(PlayerActivity.this);
		} catch (Exception ex) {
		}
		xcPlayer.setOnCompletionListener(PlayerActivity.this);
		ijkPlayer.setOnPreparedListener(PlayerActivity.this);
		ijkPlayer.setOnErrorListener(PlayerActivity.this);
		ijkPlayer.setOnInfoListener(PlayerActivity.this);
		ijkPlayer.setOnCompletionListener(PlayerActivity.this);
		ijkPlayer.setOnBufferingUpdateListener(PlayerActivity.this);
		loadingTipView.setText(SplashActivity.loadingText);
		gestureDetector = new GestureDetector(this, this);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Builds the setting rows from the current fields and then saves them. The timeout shows whole
	 * seconds by integer division: 15000 gives "15秒" and 5500 gives "5秒". An unknown codeMode or
	 * screenScale leaves that row without a "value".
	 */
	final void buildSettingItems() {
		try {
			versionName =     getPackageManager().getPackageInfo(getPackageName(), 0).versionName.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText = "Ver：   " + versionName + "   ";
		timeoutItem = new HashMap();
		timeoutItem.put("item", "超时跳转：");
		timeoutItem.put("value", bufferTimeout / 1000 + "秒");
		decodeModeItem = new HashMap();
		decodeModeItem.put("item", "解码模式：");
		switch (codeMode) {
			case 0:
				decodeModeItem.put("value", "硬解");
				break;
			case 1:
				decodeModeItem.put("value", "智能");
				break;
			case 2:
				decodeModeItem.put("value", "内置");
				break;
			case 3:
				decodeModeItem.put("value", "软解");
				break;
			default:
				break;
		}
		screenScaleItem = new HashMap();
		screenScaleItem.put("item", "屏幕比例：");
		switch (screenScale) {
			case 0:
				screenScaleItem.put("value", "全屏");
				break;
			case 1:
				screenScaleItem.put("value", "原始");
				break;
			case 2:
				screenScaleItem.put("value", "4:3" );
				break;
			case 3:
				screenScaleItem.put("value", "16:9");
				break;
			default:
				break;
		}
		switchItem = new HashMap();
		switchItem.put("item", "换台设置：");
		if (reverseUpDown) {
			switchItem.put("value", "反转");
		} else {
			switchItem.put("value", "传统");
		}
		autoStartItem = new HashMap();
		autoStartItem.put("item", "开机自启：");
		if (autoStart) {
			autoStartItem.put("value", "开启");
		} else {
			autoStartItem.put("value", "关闭");
		}
		netSpeedItem = new HashMap();
		netSpeedItem.put("item", "显示网速：");
		if (showNetSpeed) {
			netSpeedItem.put("value", "开启");
		} else {
			netSpeedItem.put("value", "关闭");
		}
		showTimeItem = new HashMap();
		showTimeItem.put("item", "显示时间：");
		if (showTimeEnabled) {
			showTimeItem.put("value", "开启");
		} else {
			showTimeItem.put("value", "关闭");
		}
		clearCacheItem = new HashMap();
		clearCacheItem.put("item", "清除缓存");
		clearCacheItem.put("value",  "");
		savePreferences();
	}
	/**
	 * The system view needs the MediaPlayer saved in onPrepared, which is null before the first
	 * prepare on that view.
	 */
	final void applyScreenScale() {
		if (ijkPlayer.getVisibility() == View.VISIBLE) {
			ijkPlayer.setScreenScale(screenScale);
		} else {
			xcPlayer.setScreenScale(screenScale, mediaPlayer);
		}
	}
	// 弹出设置界面
	final void showSettingsPopup() {
		// List positions 0 to 6 follow this add order. The popup is rebuilt on every call and
		// hides itself after 10 s through DismissTask.
		ArrayList settingData = new ArrayList();
		buildSettingItems();
		settingData.add(decodeModeItem);
		settingData.add(screenScaleItem);
		settingData.add(switchItem);
		settingData.add(autoStartItem);
		settingData.add(timeoutItem);
		settingData.add(netSpeedItem);
		settingData.add(showTimeItem);
		SettingsAdapter.textSize = fontSize;
		settingView = this.getLayoutInflater().inflate(R.layout.setting, null);
		settingList = (ListView) settingView.findViewById(R.id.lv_setting);
		settingAdapter = new SettingsAdapter(this, settingData, -1);
		settingList.setAdapter(settingAdapter);
		settingList.setSelection(0);
		settingList.requestFocus();
		settingTitleView = (TextView) settingView.findViewById(R.id.tv_setting);
		settingTitleView.setText("通用设置");
		settingTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize + 3);
		versionView = (TextView) settingView.findViewById(R.id.tv_version);
		versionView.setText(versionText);
		versionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize - 7);
		webAdminButton = (Button) settingView.findViewById(R.id.btn_webadmin);
		webAdminButton.setText("自定义接口");
		webAdminButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		localIpView = (TextView) settingView.findViewById(R.id.tv_webadmin);
		localIpView.setText("本机：" + IoUtils.getLocalIpAddress() + ":13800");
		localIpView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		webAdminButton.setOnClickListener(new PlayerClickListener(this));

		settingList.setOnItemSelectedListener(new ControlHideListener(this));
		settingList.setOnItemClickListener(new SettingClickListener(this));
		settingList.setOnKeyListener(new SettingKeyListener(this));

		// For a 1080 px screen and a 1 px divider: 1080 / 11 = 98, so 97.
		settingItemHeight = getScreenHeight() / 11 - settingList.getDividerHeight();
		settingPopup = new PopupWindow(settingView, measureSettingWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		settingPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		settingPopup.setFocusable(true);
		settingPopup.setOutsideTouchable(true);
		settingPopup.update();
		settingPopup.showAtLocation(xcPlayer, Gravity.START, 0, 0);
		if (settingHider != null) {
			uiHandler.removeCallbacks(settingHider);
		} else {
			settingHider = new DismissTask(this);
		}
		uiHandler.postDelayed(settingHider, 10 * 1000);
	}


	/**
	 * Width of a fixed sample string at fontSize; the settings and exit popups both use it as
	 * their width.
	 */
	private int measureSettingWidth() {
		TextView tView = new TextView(getApplicationContext());
		tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		settingTextWidth = (int) tView.getPaint().measureText("   收藏频道：是  确定收藏是的是");
		return settingTextWidth;
	}

	// 输入密码对话框
	final void showPasswordDialog() {
		uiHandler.removeCallbacks(channelListHider);
		final EditText editText = new EditText(this);
		editText.setSingleLine();
		AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
		inputDialog.setTitle("请输入密码").setView(editText);
		inputDialog.setPositiveButton("确定",
				new PasswordConfirmListener(this, editText)).show();
	}
	private AudioManager audioManager;

	// 频道列表
	private void showChannelList() {
		highlightColor = Color.rgb(49, 196, 203);
		listGroupIndex = groupIndex;
		TextListAdapter.textSize = fontSize;
		RightListAdapter.textSize = fontSize;
		channelListLayout = this.getLayoutInflater().inflate(R.layout.channel_list, null);
		leftChannelList = (ChannelListView) channelListLayout.findViewById(R.id.lv_left);
		rightList = (ListView) channelListLayout.findViewById(R.id.lv_right);
		groupAdapter = new TextListAdapter(this, channelList, groupIndex);
		leftChannelList.setAdapter(groupAdapter);
		leftChannelList.setSelection(groupIndex);
		if (channelList.size() > listGroupIndex) {
			if (channelList.get(listGroupIndex).unlocked || channelList.get(listGroupIndex).password.isEmpty()) {
				showChannelsOfGroup(listGroupIndex);
			} else if (channelAdapter != null) {
				channelAdapter.showPasswordPrompt();
			}
		}
		rightList.requestFocus();
		leftChannelList.setOnItemClickListener(new ChannelClickListener(this));
		leftChannelList.setOnItemSelectedListener(new ChannelSelectListener(this));
		leftChannelList.setOnFocusChangeListener(new FocusColorListener(this));
		rightList.setOnFocusChangeListener(new FocusClearListener(this));
		rightList.setOnKeyListener(new PlayerKeyListener(this));
		rightList.setOnItemLongClickListener(new ItemLongClickListener(this));
		rightList.setOnItemClickListener(new ItemClickListener(this));
		rightList.setOnItemSelectedListener(new ItemSelectedListener(this));
		rightList.setOnScrollListener(new ListScrollListener(this));

		TextView strTextView = (TextView) leftChannelList.getAdapter().getView(0, null, leftChannelList);
		TextView tView = new TextView(getApplicationContext());
		tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, strTextView.getTextSize());
		// Popup width is the measured width of a fixed sample string at the list's text size.
		int windowWidth = (int) tView.getPaint().measureText("收藏频道频道99收藏频道收藏频道频道频道频道");
		strTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int itemHeight = strTextView.getMeasuredHeight();
		// For a 1080 px screen and a 1 px divider: 1080 / 8 = 135, so 134.
		channelItemHeight = getScreenHeight() / 8 - leftChannelList.getDividerHeight();
		channelPopup = new PopupWindow(channelListLayout, windowWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		channelPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		channelPopup.setFocusable(true);
		channelPopup.setOutsideTouchable(true);
		channelPopup.update();
		channelPopup.showAtLocation(xcPlayer, Gravity.START, 0, 0);
		// Restarts the 10 s auto-hide of the channel list through a single DismissDialogTask.
		if (channelListHider != null) {
			uiHandler.removeCallbacks(channelListHider);
		} else {
			channelListHider = new DismissDialogTask(this);
		}
		uiHandler.postDelayed(channelListHider, 10 * 1000);
	}

	/**
	 * Height from Display.getSize; getScreenWidth reads the width through DisplayMetrics instead.
	 */
	private int getScreenHeight() {
		Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		defaultDisplay.getSize(point);
		return point.y;
	}

	private int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	// 退出对话框
	private void showExitDialog() {
		View exitView = this.getLayoutInflater().inflate(R.layout.exit_dialog, null);
		userInfoView = (TextView) exitView.findViewById(R.id.tv_userinfo);
		qqInfoView = (TextView) exitView.findViewById(R.id.tv_qqinfo);
		exitButton = (Button) exitView.findViewById(R.id.btn_exit);
		settingButton = (Button) exitView.findViewById(R.id.btn_setting);
		ViewGroup.LayoutParams params = exitButton.getLayoutParams();
		params.height = getScreenHeight() / 10;
		exitButton.setLayoutParams(params);
		settingButton.setLayoutParams(params);
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		settingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		userInfoView.setText(SplashActivity.adUrl);
		userInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize + 2);
		userInfoView.setTextColor(Color.rgb(0, 255, 255));
		userInfoView.setVisibility(View.VISIBLE);
		qqInfoView.setText(SplashActivity.publicIp);
		qqInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize + 2);
		qqInfoView.setTextColor(Color.WHITE);
		exitButton.setOnClickListener(new ExitClickListener(this));
		settingButton.setOnClickListener(new ConfirmClickListener(this));
		exitButton.requestFocus();
		exitPopup = new PopupWindow(exitView, measureSettingWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		exitPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		exitPopup.setFocusable(true);
		exitPopup.setOutsideTouchable(true);
		exitPopup.update();
		exitPopup.showAtLocation(xcPlayer, Gravity.START, 0, 0);
	}

	/**
	 * Does nothing with exactly one source and wraps otherwise: with 3 sources, index 0 becomes 2.
	 * It calls startPlayback directly, not reloadChannel, so the stored per-channel index does not
	 * override the step.
	 */
	private void previousUrl() {
		if (currentUrls.size() != 1) {
			if (urlIndex > 0) {
				urlIndex--;
			} else {
				urlIndex = currentUrls.size() - 1;
			}
			startPlayback();
		}
	}
	/**
	 * Wraps from the last source back to 0; with a single source it does nothing.
	 */
	final void nextUrl() {
		if (currentUrls.size() != 1) {
			if (urlIndex < currentUrls.size() - 1) {
				urlIndex++;
			} else {
				urlIndex = 0;
			}
			startPlayback();
		}
	}
	/**
	 * The list always shows listGroupIndex's channels; index only decides whether the playing
	 * channel is highlighted, and -1 means no highlight.
	 */
	protected void showChannelsOfGroup(int index) {
		int nSel = -1;
		if (groupIndex == index) {
			nSel = channelIndex;
		}
		channelAdapter = new RightListAdapter(this, channelList.get(listGroupIndex).channels, nSel);
		rightList.setAdapter(channelAdapter);
		rightList.setSelection(nSel);
	}

	// 输入接口地址对话框
	protected void showUrlInputDialog() {
		final EditText editText = new EditText(this);
		editText.setSingleLine();

		editText.setText(liveStore.getString("diyurl"));
		AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
		inputDialog.setTitle("请输入接口地址").setView(editText);
		inputDialog.setPositiveButton("确定",
				new UrlConfirmListener(this,editText)).show();
	}

	// 切换收藏
	protected void toggleFavorite(int index) {
		if (channelList.get(listGroupIndex).channels.size() > index) {
			if (!favorites.contains(listGroupIndex, index) && !channelList.get(listGroupIndex).name.equals("我的收藏")) {
				addFavorite(listGroupIndex, index);
			} else {
				removeFavorite(listGroupIndex, index);
			}
			channelAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int frag) {
	}
	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int frag) {
	}
	/**
	 * On-demand content resets its saved position to 0 and advances: with 3 sources and urlIndex 2
	 * it moves to the next channel, otherwise to the next source. Live content reloads the same
	 * channel.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (hasDuration) {
			liveStore.saveLong(currentGroupName() + currentChannelName(), 0);
			if (urlIndex == currentUrls.size() - 1) {
				nextChannel();
			} else {
				nextUrl();
			}
		} else {
			reloadChannel();
		}
	}
	@Override
	public void onCompletion(IMediaPlayer mp) {
		if (hasDuration) {
			liveStore.saveLong(currentGroupName() + currentChannelName(), 0);
			if (urlIndex == currentUrls.size() - 1) {
				nextChannel();
			} else {
				nextUrl();
			}
		} else {
			reloadChannel();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		OnlineDialog.show(this,"https://share.weiyun.com/SHARE_ID");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		appContext = this;
		baseTextSize = getScreenWidth() / 40;
		loadChannels();
		bindViews();
		loadPreferences();
		sendEmptyMessage(17);
		startScheduleLoader();
		ViewGroup.LayoutParams params = loadingProgress.getLayoutParams();
		params.width = baseTextSize * 13;
		params.height = baseTextSize / 7;
		loadingProgress.setLayoutParams(params);
		startClock();
		bindP2pServices();
		runStartupTask();
		registerPreparedReceiver();
		liveStore.requestUpload();
	}
	@Override
	protected void onDestroy() {
		if (mpcPlayer != null) {
			mpcPlayer.MPCStop();
		}
		if (vjPlayer != null) {
			vjPlayer.stop();
			vjPlayer._release();
		}
		if (forceTv != null) {
			forceTv.stop();
		}
		TVCore.stopPlay();
		xcPlayer.stopPlayback();
		ijkPlayer.stopPlayback();
		unregisterReceiver(prepareReceiver);
		unbindService(serviceConnection);
		super.onDestroy();
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	/**
	 * Cancels any pending message 30 and posts a new one 3 s later, so a burst of errors produces
	 * a single message. Returning true tells MediaPlayer the error is handled, so onCompletion is
	 * not called for it.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		uiHandler.removeMessages(30);
		Message msg = Message.obtain();
		msg.what = 30;
		uiHandler.sendMessageDelayed(msg, 3000);

		return true;
	}


	/**
	 * Posts message 30 with the same 3 s delay, but returns false.
	 */
	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {

		uiHandler.removeMessages(30);
		Message msg = Message.obtain();
		msg.what = 30;
		uiHandler.sendMessageDelayed(msg, 3000);

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	/**
	 * Buffering start posts message 14 and restarts the source timeout; buffering end posts 11 and
	 * cancels it.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			sendEmptyMessage(14);
			scheduleSourceTimeout(bufferTimeout);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			sendEmptyMessage(11);
			uiHandler.removeCallbacks(sourceTimeout);
		default:
			break;
		}
		return false;
	}

	/**
	 * Same buffering handling as the system player, plus code -10000, which arms a 5 s timeout,
	 * and code 3, which hides the loading layout after 2 s.
	 */
	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		System.out.println("INFO:" + what + extra);
		switch (what) {
			case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
				sendEmptyMessage(14);
				scheduleSourceTimeout(bufferTimeout);
				break;
			case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
				sendEmptyMessage(11);
				uiHandler.removeCallbacks(sourceTimeout);
				break;
			case -10000:
				scheduleSourceTimeout(5000);
				break;
			case 3:
				hideLoadingAfter(2000);
				break;
			default:
				break;
		}
		return false;
	}

	/**
	 * Up and down change channel, in reverse when reverseUpDown is set. Left and right show seek
	 * controls for content with a duration, otherwise they step through sources.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (reverseUpDown) {
				previousChannel();
			} else {
				nextChannel();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (reverseUpDown) {
				nextChannel();
			} else {
				previousChannel();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (hasDuration) {
				if (xcPlayer.getVisibility() == View.VISIBLE) {
					xcPlayer.setMediaController(mediaController);
					mediaController.show();
				}
				if (ijkPlayer.getVisibility() == View.VISIBLE) {
					ijkPlayer.setMediaController(new MediaController(this));
				}
			} else {
				previousUrl();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (hasDuration) {
				if (xcPlayer.getVisibility() == View.VISIBLE) {
					xcPlayer.setMediaController(mediaController);
					mediaController.show();
				}
				if (ijkPlayer.getVisibility() == View.VISIBLE) {
					ijkPlayer.setMediaController(new MediaController(this));
				}
			} else {
				nextUrl();
			}
			break;
		// Opens the exit popup and consumes the key, so super.onKeyDown never sees back.
		case KeyEvent.KEYCODE_BACK:
			showExitDialog();
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// With digits typed, confirm submits the number through message 8; otherwise it opens
			// the channel list.
			if (digitCount > 0) {
				sendEmptyMessage(8);
			} else {
				showChannelList();
			}
			xcPlayer.setMediaController(null);
			break;
		case KeyEvent.KEYCODE_MENU:
			showSettingsPopup();
			break;
		case KeyEvent.KEYCODE_0:
		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_9:

			// Builds the number decimally: pressing 1, 2, 3 gives 123. Digits after the fifth are
			// ignored.
			if(digitCount < 5) {
				channelNumberInput = channelNumberInput * 10 + (keyCode - KeyEvent.KEYCODE_0);
				channelNumberView.setTextSize(fontSize + 20);
				channelNumberView.setTextColor(Color.rgb(141, 237, 52));
				channelNumberView.getPaint().setFakeBoldText(true);
				channelNumberView.setText(channelNumberInput + "");
				channelNumberView.setVisibility(View.VISIBLE);
				digitCount++;
			}

			if (numberInputTimeout != null) {
				uiHandler.removeCallbacks(numberInputTimeout);
			} else {
				numberInputTimeout = new DelayedHideTask(this);
			}
			// A fifth digit submits at once; otherwise each digit restarts the 2 s DelayedHideTask
			// timer.
			if(digitCount >= 5){
				uiHandler.removeCallbacks(numberInputTimeout);
				sendEmptyMessage(8);
			}else {
				uiHandler.postDelayed(numberInputTimeout, 2000);//延时2s处理正常输入
			}
			break;
		default:
			break;
		}
		// Every key except back is also passed to super.onKeyDown.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onLongPress(MotionEvent e) {
		showSettingsPopup();
	}
	/**
	 * Pauses whichever view is active; exceptions are swallowed so super.onPause always runs.
	 */
	@Override
	protected void onPause() {
		try {
			if(ijkPlayer != null) {
				if (ijkPlayer.isPlaybackActive()) {
					ijkPlayer.pausePlayback();
				}
			}
			if(xcPlayer != null) {
				if (xcPlayer.isPlaying()) {
					xcPlayer.pause();
				}
			}
		} catch (Exception ex) {
		}
		super.onPause();
	}
	/**
	 * Starts the system view, cancels the source timeout and any pending error message 30, and
	 * keeps mp for applyScreenScale. A positive duration resumes from the position saved under
	 * group name plus channel name, cast to int milliseconds.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		xcPlayer.start();
		uiHandler.removeCallbacks(sourceTimeout);
		uiHandler.removeMessages(30);
		hideLoadingAfter(2000);
		mediaPlayer = mp;
		if (mp.getDuration() > 0) {
			hasDuration = true;
		} else {
			hasDuration = false;
		}
		if (hasDuration) {
			int mSec = (int) liveStore.getLong(currentGroupName() + currentChannelName());
			xcPlayer.seekTo(mSec);
		}
	}

	/**
	 * Does not call start itself. It applies screenScale, then clears timers and resumes the
	 * position like the system callback.
	 */
	@Override
	public void onPrepared(IMediaPlayer mp) {
		ijkPlayer.setScreenScale(screenScale);
		uiHandler.removeCallbacks(sourceTimeout);
		uiHandler.removeMessages(30);
		hideLoadingAfter(2000);
		if (mp.getDuration() > 0) {
			hasDuration = true;
		} else {
			hasDuration = false;
		}
		if (hasDuration) {
			long mSec = liveStore.getLong(currentGroupName() + currentChannelName());
			ijkPlayer.seekTo(mSec);
		}
	}
	/**
	 * Only groups without a password replay automatically on return.
	 */
	@Override
	protected void onResume() {
		// onCreate never calls reloadChannel, so this call starts the restored channel after
		// creation as well as after returning to the activity.
		super.onResume();
		try {
			if (channelList.size() > groupIndex) {
				if (channelList.get(groupIndex).password.isEmpty()) {
					reloadChannel();
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * The first scroll event of a touch on the right half changes channel vertically, and a
	 * horizontal move anywhere switches source or shows seek controls.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		float startX = e1.getX();
		touchStartX = startX;
		int volumeStep = 0;
		if (scrollStarted) {
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				if (distanceX > 0) {
					if (hasDuration) {

						if (xcPlayer.getVisibility() == View.VISIBLE) {
							xcPlayer.setMediaController(mediaController);
							mediaController.show();
						}
						if (ijkPlayer.getVisibility() ==View.VISIBLE) {
							ijkPlayer.setMediaController(new MediaController(this));
						}
					} else {
						previousUrl();
					}
				} else {
					if (hasDuration) {
						if (xcPlayer.getVisibility() == View.VISIBLE) {
							xcPlayer.setMediaController(mediaController);
							mediaController.show();
						}
						if (ijkPlayer.getVisibility() ==View.VISIBLE) {
							ijkPlayer.setMediaController(new MediaController(this));
						}
					} else {
						nextUrl();
					}
				}
			} else if (startX > getScreenWidth() / 2) {
				if (distanceY > 0) {
					if (reverseUpDown) {
						previousChannel();
					} else {
						nextChannel();
					}
				} else {

					if (reverseUpDown) {
						nextChannel();
					} else {
						previousChannel();
					}
				}
			}
		}
		// A vertical move on the left half adjusts volume on every scroll event with |distanceY|
		// over 10, one step at a time. Example: max 15, current 7, moving up gives 8 and shows "音量
		// 53%" (8 * 100 / 15).
		if (Math.abs(distanceX) < Math.abs(distanceY) && startX < getScreenWidth() / 2) {
			if (Math.abs(distanceY) > 10) {
				if (distanceY < 0) {
					volumeStep = -1;
                } else {
					volumeStep = 1;
                }
			}
			currentVolume = Math.min(maxVolume,  Math.max(0, currentVolume + volumeStep));
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			volumeInfoView.setText("音量  " + currentVolume * 100 / maxVolume + "%");
			volumeInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize + 15);
			volumeInfoView.setVisibility(View.VISIBLE);
			// Posts a new PlayerActionTask on each event without removing earlier ones.
			uiHandler.postDelayed(new PlayerActionTask(this), 1000);
		}
		scrollStarted = false;
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	/**
	 * A tap opens the channel list and detaches the system view's controller, the same as the
	 * confirm key.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		showChannelList();
		xcPlayer.setMediaController(null);
		return false;
	}
	/**
	 * Stops playback instead of pausing it; onResume reloads the channel afterwards.
	 */
	@Override
	protected void onStop() {
		try {

			if(ijkPlayer != null) {
				if (ijkPlayer.isPlaybackActive()) {
					ijkPlayer.stopPlayback();
				}
			}
			if(xcPlayer != null) {
				if (xcPlayer.isPlaying()) {
					xcPlayer.stopPlayback();
				}
			}

		} catch (Exception ex) {
		}
		super.onStop();
	}

	/**
	 * ACTION_DOWN arms the one-shot channel and source swipe and reads the current music volume,
	 * so volume steps start from the system level.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			scrollStarted = true;
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		return gestureDetector.onTouchEvent(event);
	}
	/**
	 * Forwards the new address to uiHandler as message 15.
	 */
	@Override
	public void onUrlChanged(String addr) {
		postMessage(15, addr);
	}
}
