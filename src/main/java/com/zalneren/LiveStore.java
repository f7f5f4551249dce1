package com.zalneren;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

public class LiveStore {
    private Context context;
    private Handler handler = new UploadHandler(this);
    String serverUrl;

    static {
        System.loadLibrary("getName");
    }

    public LiveStore(Context context) {

        this.context = context;
    }


    public String getMac() {
        SharedPreferences sp = this.context.getSharedPreferences("live", Context.MODE_PRIVATE);
        return sp.getString("mac", "");
    }

    public int getInt(String key) {
        SharedPreferences sp = this.context.getSharedPreferences("live", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public long getLong(String key) {
        SharedPreferences sp = this.context.getSharedPreferences("live", Context.MODE_PRIVATE);
        return sp.getLong(key, 0L);
    }

    public String getString(String key) {
        SharedPreferences sp = this.context.getSharedPreferences("live", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public void requestUpload() {
        this.handler.sendEmptyMessage(0);
    }

    public void saveLong(String key, long value) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("live", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void saveMac(String mac) {
        if (mac.contains("00:00:00"))
            return;
        SharedPreferences.Editor editor = this.context.getSharedPreferences("live", Context.MODE_PRIVATE).edit();
        editor.putString("mac", mac);
        editor.commit();
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("live", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void scheduleUpload() {
        new Thread(new UploadTask(this)).start();
    }
}
