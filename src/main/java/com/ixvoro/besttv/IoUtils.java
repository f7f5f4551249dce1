/*
 * Static helpers for app-private file reading and writing, copying a bundled asset to a path, and
 * finding the device's IPv4 address. Every method catches its own exceptions and prints them.
 * Because of this, callers see failures only as an empty string, a null address or a missing or
 * partial file.
 */
package com.ixvoro.besttv;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class IoUtils {
    public static ArrayList listOne = new ArrayList();
    public static ArrayList listTwo = new ArrayList();
    public static ArrayList listThree = new ArrayList();
    public static ArrayList listFour = new ArrayList();

    public static String getLocalIpAddress() {
        try {
            // Walks every interface and every address in it, returning the first IPv4 address that
            // is not loopback, or null when none exists or enumeration fails.
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
            return null;
        } catch (SocketException e) {
            return null;
        }
    }

    /**
     * Reads a file from the app's private storage as UTF-8.
     */
    public static String readFile(Context context, String path) {
        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(context.openFileInput(path), "utf-8"));
            String content;
            while ((content = in.readLine()) != null) {
                // Each line gets a trailing "\n", so a file holding "a" reads back as "a\n". A
                // missing file returns an empty string.
                sb.append(content + "\n");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Existing content is replaced. Errors are only printed, so the caller cannot tell whether the
     * write succeeded.
     */
    public static void writeFile(Context context, String fileName, String writeStr) {
        try {
            // MODE_PRIVATE opens the file for the app alone and truncates any existing content.
            FileOutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fout, "UTF-8");
            osw.write(writeStr);
            // The writer is closed first so that its buffered characters are flushed into the file
            // stream before that stream is closed.
            osw.close();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an asset byte for byte to dstName, which is used as a plain file path rather than a
     * name inside the app's private directory.
     */
    public static void copyAsset(Context context, String srcName, String dstName) {
        try {
            InputStream is = context.getAssets().open(srcName);
            FileOutputStream fos = new FileOutputStream(dstName);
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 at end of stream; otherwise only the count bytes actually read
                // are written, so the final short chunk is not padded.
                int count = is.read(buffer);
                if (-1 == count) {
                    break;
                }
                fos.write(buffer, 0, count);
            }
            is.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
