package com.pelvaro;

import com.ixvoro.besttv.PlayerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAsset(String fileName) {
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream inputStream = PlayerActivity.appContext.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;
                buffer.append(line);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        return buffer.toString();
    }
}
