/*
 * Performs blocking HTTP requests through URLConnection and returns the response body as a string.
 * post sends the given text as a UTF-8 body, while get sends a user-agent chosen by the caller.
 * getAsync runs get on a fresh thread through HttpGetTask and discards its result.
 */
package com.ixvoro.besttv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {
    public static String post(String url, String jsonStr) {
        OutputStreamWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "MSIE");
            // setDoOutput must be enabled before getOutputStream can be used, and on an HTTP
            // connection it turns the request into a POST.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            out.write(jsonStr);
            out.flush();
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined with no separator, so the newlines in the response body are
                // dropped.
                result = result + line;
            }
        } catch (Exception e) {
            // Any failure is only printed, so the caller receives whatever text was read before
            // the error, which may be empty.
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether or not the request succeeded.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public static void getAsync(String url) {
        new Thread(new HttpGetTask(url)).start();
    }

    public static String get(String url, String ua) {
        String result = "";
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", ua);
            conn.connect();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                // Each line is followed by "\n", so a body of "a" then "b" comes back as "a\nb\n".
                result = result + line + "\n";
            }
        } catch (Exception e) {
            // Any failure discards partly read text and returns an empty string.
            result = "";
        }
        return result;
    }
}
