package com.ixvoro.besttv;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class SettingKeyListener implements View.OnKeyListener {
    final PlayerActivity activity;

    SettingKeyListener(PlayerActivity activity) {
        this.activity = activity;
    }

    // On key up, D-pad left / right cycles the value of the focused setting row.
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && this.activity.settingList.getSelectedView() != null) {
            int position = this.activity.settingList.getSelectedItemPosition();
            TextView textView = (TextView) this.activity.settingList.getSelectedView().findViewById(R.id.txt_item_setting_value);
            switch (position) {
                default:
                    break;
                case 0:
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (this.activity.codeMode > 0) {
                            this.activity.codeMode--;
                        } else {
                            this.activity.codeMode = 2;
                        }
                        this.activity.switchCodeMode();
                        this.activity.buildSettingItems();
                        textView.setText((CharSequence) this.activity.decodeModeItem.get("value"));
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (this.activity.codeMode < 3) {
                            this.activity.codeMode++;
                        } else {
                            this.activity.codeMode = 0;
                        }
                        this.activity.switchCodeMode();
                        this.activity.buildSettingItems();
                        textView.setText((CharSequence) this.activity.decodeModeItem.get("value"));
                    }
                    break;
                case 1:
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (this.activity.screenScale < 3) {
                            this.activity.screenScale++;
                        } else {
                            this.activity.screenScale = 0;
                        }
                        this.activity.buildSettingItems();
                        textView.setText((CharSequence) this.activity.screenScaleItem.get("value"));
                        this.activity.applyScreenScale();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (this.activity.screenScale > 0) {
                            this.activity.screenScale--;
                        } else {
                            this.activity.screenScale = 3;
                        }
                        this.activity.buildSettingItems();
                        textView.setText((CharSequence) this.activity.screenScaleItem.get("value"));
                        this.activity.applyScreenScale();
                    }
                    break;
                case 2:
                    if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)
                        break;
                    this.activity.reverseUpDown = !this.activity.reverseUpDown;
                    this.activity.buildSettingItems();
                    textView.setText((CharSequence) this.activity.switchItem.get("value"));
                    break;
                case 3:
                    if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)
                        break;
                    this.activity.autoStart = !this.activity.autoStart;
                    this.activity.buildSettingItems();
                    textView.setText((CharSequence) this.activity.autoStartItem.get("value"));
                    break;
                case 4:
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        this.activity.bufferTimeout = this.activity.bufferTimeout - 5000;
                        if (this.activity.bufferTimeout < 5000)
                            this.activity.bufferTimeout = 30000;
                        this.activity.buildSettingItems();
                        textView.setText((CharSequence) this.activity.timeoutItem.get("value"));
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        this.activity.bufferTimeout = this.activity.bufferTimeout + 5000;
                        if (this.activity.bufferTimeout > 30000)
                            this.activity.bufferTimeout = 5000;
                        this.activity.buildSettingItems();
                        textView.setText((CharSequence) this.activity.timeoutItem.get("value"));
                    }
                    break;
                case 5:
                    if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)
                        break;
                    this.activity.showNetSpeed = !this.activity.showNetSpeed;
                    this.activity.buildSettingItems();
                    textView.setText((CharSequence) this.activity.netSpeedItem.get("value"));
                    break;
                case 6:
                    if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)
                        break;
                    this.activity.showTimeEnabled = !this.activity.showTimeEnabled;
                    this.activity.buildSettingItems();
                    textView.setText((CharSequence) this.activity.showTimeItem.get("value"));
                    break;
            }
            if (this.activity.settingHider != null) {
                this.activity.uiHandler.removeCallbacks(this.activity.settingHider);
                this.activity.uiHandler.postDelayed(this.activity.settingHider, 10000L);
            }
        }
        return false;
    }
}
