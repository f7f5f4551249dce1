/*
 * Splash screen that prepares shared settings, finds a device MAC address, starts a service, calls
 * TVCore.get() and then hands off to PlayerActivity. onCreate starts SplashLoadTask on a new
 * thread. That task, a touch and an OK or Enter press all call openPlayer, and its synchronized
 * flag lets only the first call start the player. The MAC lookup tries the stored value, then the
 * eth0 sysfs file, then the eth0 and wlan0 interfaces, then WifiManager. Static fields hold values
 * that other classes read, such as appName for ChannelList.cacheDir.
 */
package com.ixvoro.besttv;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalneren.LiveStore;
import com.gsoft.mitv.MainActivity;
import com.tvbus.engine.TVCore;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

public class SplashActivity extends Activity {
	/**
	 * Scans the network interfaces for an exact name match and formats its hardware address. It
	 * returns "" when nothing matches, when listing fails, or when the address is null, because
	 * formatMac then throws and the exception is caught here.
	 */
	private String getMacByInterface(String name)
    {
        try
        {
            for (Enumeration interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); )
            {
                NetworkInterface networkInterface = (NetworkInterface)interfaces.nextElement();
                if (networkInterface.getName().equals(name))
                    return formatMac(networkInterface.getHardwareAddress());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes lowercase hex pairs joined by colons, with a leading zero below 16, so {0x0a, 0xff}
     * gives "0a:ff".
     */
    private String formatMac(byte[] bytes)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
        {
            String str = Integer.toHexString(bytes[i] & 0xFF);
            if (str.length() < 2)
                buffer.append(0);
            buffer.append(str);
            if (i != bytes.length - 1)
                buffer.append(":");
        }
        return buffer.toString();
    }

    // A tap's several touch events, OK and the end of loading open one player between them.
    final synchronized void openPlayer() {
		if (playerOpened)
			return;
		playerOpened = true;
		startActivity(new Intent(getApplicationContext(), PlayerActivity.class));
		// Finishing the splash removes it from the back stack, so pressing back in the player does
		// not return here.
		finish();
	}

    // Uses the stored address first, then eth0, wlan0 and finally the WiFi connection info
    private String loadDeviceId()
    {
        SplashActivity.macAddress = this.prefs.getMac();
        if (TextUtils.isEmpty(SplashActivity.macAddress))
        {
            SplashActivity.macAddress = readEthernetMac();
            // A sysfs value without ':' is treated as unusable, and the eth0 interface is queried
            // directly instead.
            if (TextUtils.isEmpty(SplashActivity.macAddress) || !SplashActivity.macAddress.contains(":"))
            {
                SplashActivity.macAddress = getMacByInterface("eth0");
            }
            if (TextUtils.isEmpty(SplashActivity.macAddress))
            {
                SplashActivity.macAddress = getMacByInterface("wlan0");
            }
            if (TextUtils.isEmpty(SplashActivity.macAddress))
            {
                SplashActivity.macAddress = readWifiMac();
            }
        }
        // An address containing 00:00:00 is replaced by a Chinese message asking to turn on WiFi
        // and is not saved. Any other non-empty address is stored so later starts skip the lookup.
        if (!TextUtils.isEmpty(SplashActivity.macAddress))
        {
            if (SplashActivity.macAddress.contains("00:00:00"))
            	SplashActivity.macAddress = "获取地址失败，请开启WiFi功能。";
            else
                prefs.saveMac(SplashActivity.macAddress);
        }
        return SplashActivity.macAddress;
    }
    
    /**
     * Runs cat on the eth0 sysfs address file and returns the first output line, trimmed. Any
     * failure, including no output (readLine returns null), gives "". The process is destroyed in
     * every case.
     */
    private String readEthernetMac()
    {
        String str = "";
        Process process = null;
        try
        {
            process = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address");
            InputStream inputStream = process.getInputStream();
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(inputStream));
            str = reader.readLine().trim();
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (process != null)
                process.destroy();
        }
        return str;
    }

    /**
     * Returns the trimmed MAC from the current WiFi connection info, or "" when there is no info
     * or the value is empty.
     */
    private String readWifiMac()
    {
        WifiInfo wifiInfo = ((WifiManager)getSystemService(WIFI_SERVICE)).getConnectionInfo();
        if (wifiInfo != null)
        {
            String str = wifiInfo.getMacAddress();
            if (!TextUtils.isEmpty(str))
                return str.trim();
        }
        return "";
    }

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// From API 23 on, permissions are requested only when write storage is missing. The
		// request is asynchronous, so the rest of onCreate and the loading thread go on without
		// waiting for the answer.
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
   	        requestPermissions(new String[]{Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
   	    }
   		// onDemandGroups is static and outlives a re-created activity, so this check keeps the
   		// entry from being added twice.
   		if (!onDemandGroups.contains("快进节目"))
   			onDemandGroups.add("快进节目");
   		macAddress = loadDeviceId();
		try {
			// If the package label cannot be read, appName keeps its default.
			appName = getPackageManager().getApplicationLabel(getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo).toString();
		} catch (Exception e) {
		}
   		startService(new Intent(this, MainActivity.class));
   		TVCore.get();
		// SplashLoadTask makes network requests, so it runs off the UI thread.
		new Thread(new SplashLoadTask(this)).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		// Only OK and Enter presses open the player, and the event still goes to the default
		// handler.
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				openPlayer();
				break;
			}
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event, down or up, calls openPlayer, and its flag turns repeated calls into
		// no-ops.
		openPlayer();
		return super.onTouchEvent(event);
	}

	protected static String loadingText = "正在加载中...";
	protected static String tip = "";
	public static int startMode = 1;
	protected static int timeoutSeconds = 30;
	/**
	 * Group names that onCreate makes sure include 快进节目.
	 */
	public static ArrayList<String> onDemandGroups = new ArrayList<String>();
	public static int defaultCodeMode = 0;
	/**
	 * Set by loadDeviceId, and it may hold the error message instead of an address.
	 */
	public static String macAddress;
	/**
	 * Base URL downloaded by SplashLoadTask; adUrl is fetched from this value with ad.txt
	 * appended.
	 */
	public static String remoteUrl;
	/**
	 * Provides the cached MAC through getMac and saveMac, and the diyurl string read by
	 * SplashLoadTask.
	 */
	LiveStore prefs = new LiveStore(this);
	/**
	 * Set once by openPlayer under the activity's lock.
	 */
	private boolean playerOpened;

	public static int defaultBufferTimeout = 10000;
	public static String publicIp = "";
	public static String adUrl = "";
	/**
	 * SplashLoadTask compares this value with the MD5 of the downloaded adUrl text. On a mismatch
	 * the splash closes without opening the player.
	 */
	protected static String expectedSignature = "236024871443d94bd06af5c8191df68f";
	/**
	 * Default app name, replaced in onCreate by the package label and also used as the folder name
	 * in ChannelList.cacheDir.
	 */
	public static String appName = "骆驼Live";
}
