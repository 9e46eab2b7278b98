/*
 * Sends a JSON object as a POST or PUT body and returns the response body as one string, or null
 * when the status is not 200 or any exception occurs. The single method picks an HTTPS or plain
 * connection from the URL text, runs the same write-then-read steps on it, and disconnects it in
 * finally; no state is kept between calls.
 */
package org.apache.cordova;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class RequestHttpURLConnection {

    public String request(Boolean isPost, String url, JSONObject jsonObject) {
        HttpURLConnection httpCon = null;
        HttpsURLConnection httpsCon = null;

        try {

            URL u = new URL(url);

            if (url.contains("https://")) {
                // the platform's default certificate and hostname checks apply
                httpsCon = (HttpsURLConnection) u.openConnection();
                httpCon = null;

                // The Boolean is unboxed here, so a null isPost throws, is caught below and yields
                // null; false sends PUT.
                if (isPost == true) {
                    httpsCon.setRequestMethod("POST");
                } else
                    httpsCon.setRequestMethod("PUT");

                httpsCon.setRequestProperty("Accept", "application/json");
                httpsCon.setRequestProperty("Content-type", "application/json");

                httpsCon.setDoOutput(true);
                httpsCon.setDoInput(true);

                OutputStream os = httpsCon.getOutputStream();
                String params = jsonObject.toString();
                // The Java literal is two backslashes, so every such pair is removed from the
                // serialized text, e.g. x\\y becomes xy.
                params = params.replace("\\\\", "");
                os.write(params.getBytes());
                os.flush();
                os.close();

                // Any other status, such as 201 or 204, returns null without reading the body.
                if (httpsCon.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }

                BufferedReader in = new BufferedReader(new InputStreamReader(httpsCon.getInputStream(), "UTF-8"));
                String inputLine;
                String response = "";
                // readLine drops line terminators, so a multi-line body comes back joined with no
                // newlines.
                while ((inputLine = in.readLine()) != null) {
                    response += inputLine;
                }
                return response;
            }
            httpCon = (HttpURLConnection) u.openConnection();

            if (isPost == true) {
                httpCon.setRequestMethod("POST");
            } else
                httpCon.setRequestMethod("PUT");

            httpCon.setRequestProperty("Accept", "application/json");
            httpCon.setRequestProperty("Content-type", "application/json");

            httpCon.setDoOutput(true);
            httpCon.setDoInput(true);

            OutputStream os = httpCon.getOutputStream();
            String params = jsonObject.toString();
            params = params.replace("\\\\", "");
            os.write(params.getBytes());
            os.flush();
            os.close();

            if (httpCon.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(httpCon.getInputStream(), "UTF-8"));
            String inputLine;
            String response = "";
            while ((inputLine = in.readLine()) != null) {
                response += inputLine;
            }
            return response;
        } catch (Exception ex) {
            // String.valueOf turns a null message into the text "null".
            Log.d("httpError", String.valueOf(ex.getLocalizedMessage()));
            ex.printStackTrace();
        } finally {
            // finally also runs after the returns inside try, so the opened connection is released
            // on every path.
            if (httpsCon != null)
                httpsCon.disconnect();
            if (httpCon != null)
                httpCon.disconnect();
        }
        return null;
    }

}
