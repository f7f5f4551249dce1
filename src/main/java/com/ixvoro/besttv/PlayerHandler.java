/*
 * Runs on the UI thread's message queue for PlayerActivity and turns numbered messages into view
 * updates or player actions. Each case reads or writes fields on the shared player instance. For
 * example, case 27 refreshes the clock, speed and source labels, and cases 15 and 103 set the
 * static playUrl before calling launchPlayer. Other cases show or hide the loading, channel-number
 * and text layers, or save the playback position.
 */
package com.ixvoro.besttv;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that creates this object.
 */
class PlayerHandler extends Handler {
    final PlayerActivity player;

    PlayerHandler(PlayerActivity player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        long pos;
        switch (msg.what) {
            case 25:
                player.volumeInfoView.setVisibility(View.INVISIBLE);
                break;
            case 27:
                // Refreshes the clock text and applies the time and speed display settings on
                // every message of this kind.
                player.timeView.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
                player.timeView.setTextColor(Color.WHITE);
                player.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, player.fontSize + 3);
                if (player.showTimeEnabled) {
                    player.timeView.setVisibility(View.VISIBLE);
                } else {
                    player.timeView.setVisibility(View.INVISIBLE);
                }
                String netSpeedText = "0Kb/s";
                // Speeds below 1024 show as "0Kb/s". Otherwise integer division applies, so a
                // netSpeed of 3000 shows "2Kb/s".
                if (player.netSpeed >= 1024) {
                    netSpeedText = (player.netSpeed / 1024) + "Kb/s";
                }
                if (player.showNetSpeed) {
                    player.netSpeedInfoView.setText(netSpeedText);
                    player.netSpeedInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, player.fontSize);
                    player.netSpeedInfoView.setVisibility(View.VISIBLE);
                } else {
                    // The text is updated even while hidden, so it is already current when the
                    // setting is switched on.
                    player.netSpeedInfoView.setText(netSpeedText);
                    player.netSpeedInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, player.fontSize);
                    player.netSpeedInfoView.setVisibility(View.INVISIBLE);
                }
                // Appends the source position as urlIndex+1 over the number of current URLs, for
                // example "1/3" for the first of three.
                netSpeedText += "    源" + (player.urlIndex + 1) + "/" + player.currentUrls.size();
                player.netSpeedTip.setText(netSpeedText);
                player.netSpeedTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, player.fontSize + 3);
                player.loadingTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, player.fontSize + 3);
                player.loadingTipView.setText(SplashActivity.loadingText);
                break;
            case 14:
                // Indexes that are out of range are swallowed so that the loading layout below is
                // still shown.
                try {
                    player.channelNumberView.setText(PlayerActivity.channelList.get(PlayerActivity.groupIndex).channels.get(player.channelIndex).name);
                    player.channelNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, player.fontSize + 10);
                    player.channelNumberView.setTextColor(Color.rgb(141, 237, 52));
                    player.channelNumberView.getPaint().setFakeBoldText(true);
                    player.channelNumberView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                player.loadingLayout.setVisibility(View.VISIBLE);
                player.findViewById(R.id.iv_bg).setVisibility(View.GONE); //加载背景去掉
                break;
            case 11:
                player.loadingLayout.setVisibility(View.GONE);
                // Cancels pendingTask because loading is finished.
                player.uiHandler.removeCallbacks(player.pendingTask);
                player.epgLayout.setVisibility(View.GONE);
                player.channelNumberView.setVisibility(View.INVISIBLE);
                break;
            case 18:
                player.adTextView.setVisibility(View.VISIBLE);
                player.adTextView.setText(SplashActivity.tip);
                player.adTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, player.fontSize + 5);
                break;
            case 17:
                player.adTextView.setVisibility(View.GONE);
                break;
            case 15:
                // msg.obj must hold the URL to play; a null obj would throw here.
                PlayerActivity.playUrl = msg.obj.toString();
                player.launchPlayer();
                break;
            case 1:
                player.reloadChannel();
                break;
            case 3:
                player.startPlayback();
                break;
            case 8:
                player.switchToChannelNumber(player.channelNumberInput);
                break;
            case 7:
                if (player.progressDialog != null) {
                    player.progressDialog.setMessage(msg.obj.toString());
                }
                break;
            case 103:
                try {
                    // msg.obj is parsed as JSON and its "hls" field becomes the URL. A missing
                    // field gives an empty string, which is still launched, while unparsable text
                    // launches nothing.
                    PlayerActivity.playUrl = new JSONObject(msg.obj.toString()).optString("hls");
                    player.launchPlayer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 21:
                // The position is saved only for streams with a duration. It is read from
                // whichever player view is visible and stored under the group name joined with the
                // channel name.
                if (player.hasDuration) {
                    if (player.ijkPlayer.getVisibility() == View.VISIBLE) {
                        pos = player.ijkPlayer.getCurrentPosition();
                    } else {
                        pos = player.xcPlayer.getCurrentPosition();
                    }
                    player.liveStore.saveLong(player.currentGroupName() + player.currentChannelName(), pos);
                }
                break;
            case 30:
                player.switchCodeMode();
                break;
            default:
                break;
        }
    }
}
