package com.ixvoro.besttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ControlsTest extends AppTestBase {
    private static final String LIST = "央视,#genre#\nCCTV1,http://tv.example/1a#http://tv.example/1b#http://tv.example/1c\n"
            + "CCTV2,http://tv.example/2\nCCTV3,http://tv.example/3\n体育,#genre#\nCCTV5,http://tv.example/5\n"
            + "加密_1234,#genre#\n成人,http://tv.example/x\n";

    private void swipe(float x, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, 200 + dy, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, 200 + dy, 0));
        idle(10);
    }

    private int screenWidth() {
        return player.getResources().getDisplayMetrics().widthPixels;
    }

    private static EditText latestDialogField() {
        return (EditText) ((ShadowAlertDialog) Shadow.extract(ShadowAlertDialog.getLatestDialog())).getView();
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    private String rightRow(int row) {
        return ((Channel) player.rightList.getAdapter().getItem(row)).name;
    }

    @Test
    public void upDownAndVerticalSwipesChangeChannelInsideTheGroupAndTheSettingReversesThem() {
        listDb(LIST);
        startPlayer(1, 0);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("CCTV3", channelName());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("CCTV1", channelName());
        swipe(screenWidth() * 3 / 4, 0, -100);
        assertEquals("CCTV2", channelName());
        key(KeyEvent.KEYCODE_MENU);
        clickSettingRow(2);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("CCTV1", channelName());
    }

    @Test
    public void leftRightAndHorizontalSwipesWrapThroughSourcesRememberedPerChannel() {
        listDb(LIST);
        startPlayer(1, 0);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(2, player.urlIndex);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, player.urlIndex);
        swipe(screenWidth() * 3 / 4, 100, 0);
        assertEquals(1, player.urlIndex);
        assertEquals("http://tv.example/1b", PlayerActivity.playUrl);
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("CCTV1", channelName());
        assertEquals(1, player.urlIndex);
    }

    @Test
    public void sourceKeysLeaveTheSourceOfAStreamWithDuration() {
        SplashActivity.onDemandGroups.add("快进节目");
        listDb("快进节目,#genre#\n电影,http://tv.example/m1#http://tv.example/m2\n");
        startPlayer(1, 0);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, player.urlIndex);
    }

    @Test
    public void digitsPickTheChannelByGlobalNumber() {
        listDb(LIST);
        startPlayer(1, 0);
        key(KeyEvent.KEYCODE_4);
        assertEquals("4", player.channelNumberView.getText().toString());
        assertEquals(View.VISIBLE, player.channelNumberView.getVisibility());
        idle(1900);
        assertEquals("CCTV1", channelName());
        idle(200);
        assertEquals("CCTV5", channelName());

        for (int digit : new int[] {0, 0, 0, 0, 2}) {
            key(KeyEvent.KEYCODE_0 + digit);
        }
        idle(10);
        assertEquals("CCTV2", channelName());

        key(KeyEvent.KEYCODE_9);
        idle(2100);
        assertEquals("CCTV2", channelName());
        assertEquals(View.INVISIBLE, player.channelNumberView.getVisibility());
    }

    @Test
    public void channelListShowsGroupsAndChannelsPlaysTheClickedOneAndClosesItself() {
        listDb(LIST);
        startPlayer(1, 0);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.channelPopup.isShowing());
        assertEquals(4, player.leftChannelList.getAdapter().getCount());
        assertEquals("CCTV3", rightRow(2));
        player.leftChannelList.getOnItemSelectedListener().onItemSelected(player.leftChannelList, null, 2, 2);
        assertEquals("CCTV5", rightRow(0));
        player.rightList.performItemClick(null, 0, 0);
        idle(10);
        assertEquals("CCTV5", channelName());
        assertFalse(player.channelPopup.isShowing());

        player.onSingleTapUp(null);
        assertTrue(player.channelPopup.isShowing());
        idle(10000);
        assertFalse(player.channelPopup.isShowing());
    }

    @Test
    public void lockedGroupShowsItsChannelsOnlyAfterTheRightPassword() {
        listDb(LIST);
        startPlayer(1, 0);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        player.leftChannelList.performItemClick(null, 3, 3);
        assertEquals(1, player.rightList.getAdapter().getCount());
        assertEquals("请输入密码", rightRow(0));

        player.rightList.performItemClick(null, 0, 0);
        latestDialogField().setText("0000");
        confirmLatestDialog();
        assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入密码", rightRow(0));
        assertFalse(PlayerActivity.channelList.get(3).unlocked);

        player.rightList.performItemClick(null, 0, 0);
        latestDialogField().setText("1234");
        confirmLatestDialog();
        assertEquals("成人", rightRow(0));
    }

    @Test
    public void favouritesToggleIntoTheFirstGroupAndComeBackOnTheNextStart() {
        listDb(LIST);
        startPlayer(1, 0);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        player.rightList.getOnItemLongClickListener().onItemLongClick(player.rightList, null, 1, 1);
        assertEquals("CCTV2", ((Channel) PlayerActivity.channelList.get(0).channels.get(0)).name);
        assertEquals("[{\"type\":1,\"pos\":1}]", IoUtils.readFile(app(), "favor.db").trim());

        startPlayer(1, 0);
        assertEquals("CCTV2", ((Channel) PlayerActivity.channelList.get(0).channels.get(0)).name);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        player.rightList.setSelection(1);
        idle(50);
        player.rightList.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertEquals(0, PlayerActivity.channelList.get(0).channels.size());
        assertEquals("[]", IoUtils.readFile(app(), "favor.db").trim());
    }

    @Test
    public void settingsPopupChangesAndSavesValuesShowsVersionAndAddressAndClosesItself() {
        listDb(LIST);
        startPlayer(1, 0);
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(player.settingPopup.isShowing());
        assertEquals(7, player.settingList.getAdapter().getCount());
        TextView version = player.settingPopup.getContentView().findViewById(R.id.tv_version);
        assertTrue(version.getText().toString().contains("2.3"));
        TextView address = player.settingPopup.getContentView().findViewById(R.id.tv_webadmin);
        assertTrue(address.getText().toString().endsWith(":13800"));

        clickSettingRow(5);
        assertTrue(prefs().getBoolean("showNet", false));
        TextView value = player.settingList.getChildAt(5).findViewById(R.id.txt_item_setting_value);
        assertEquals("开启", value.getText().toString());

        player.settingList.setSelection(4);
        idle(50);
        player.settingList.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(15000, prefs().getInt("bufferTimeOut", 0));

        idle(10000);
        assertFalse(player.settingPopup.isShowing());
    }

    @Test
    public void customListAddressIsSavedDownloadedAndLoaded() throws Exception {
        Served list = serve(0, r -> "新闻,#genre#\n新闻台,http://tv.example/n\n");
        prefs().edit().putString("diyurl", "http://old.example/list.txt").commit();
        listDb(LIST);
        startPlayer(1, 0);
        key(KeyEvent.KEYCODE_MENU);
        player.settingPopup.getContentView().findViewById(R.id.btn_webadmin).performClick();
        assertEquals("http://old.example/list.txt", latestDialogField().getText().toString());
        latestDialogField().setText(list.url + "/list.txt");
        confirmLatestDialog();
        assertEquals(list.url + "/list.txt", prefs().getString("diyurl", ""));
        await(() -> PlayerActivity.channelList.size() == 2 && PlayerActivity.channelList.get(1).name.equals("新闻"));
        assertTrue(IoUtils.readFile(app(), "list.db").startsWith("新闻,#genre#"));
    }

    @Test
    public void backOpensExitPopupWhoseButtonsOpenSettingsAndEndTheApp() {
        listDb(LIST);
        startPlayer(1, 0);
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(player.exitPopup.isShowing());
        player.exitPopup.getContentView().findViewById(R.id.btn_setting).performClick();
        assertTrue(player.settingPopup.isShowing());
        assertFalse(player.exitPopup.isShowing());

        key(KeyEvent.KEYCODE_BACK);
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            player.exitPopup.getContentView().findViewById(R.id.btn_exit).performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(player.isFinishing());
    }

    @Test
    public void verticalSwipeOnTheLeftHalfStepsTheVolumeAndShowsItForASecond() {
        listDb(LIST);
        startPlayer(1, 0);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        swipe(screenWidth() / 4, 0, -60);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("音量  " + 6 * 100 / max + "%", player.volumeInfoView.getText().toString());
        assertEquals(View.VISIBLE, player.volumeInfoView.getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, player.volumeInfoView.getVisibility());
    }
}
