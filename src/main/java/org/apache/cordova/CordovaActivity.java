/*
 * Builds a WebView with JavaScript on as the whole screen, hands each object in the HtoA modules
 * map to the page under its map key, then loads the bundled index page. loadUrl runs the load on
 * the UI thread, so JavaScript interface methods, which Android calls off that thread, can use it.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sylevo.htoa.HtoA;

import java.util.Map;

/**
 * The launcher activity: shows the web page in a WebView. The modules read mContext while they
 * are constructed.
 */
public class CordovaActivity extends Activity {
    public static String TAG = "CordovaActivity";
    public static Context mContext;

    private WebView appView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the HtoA below is built, or its modules would see a stale or null context.
        mContext = this;
        super.onCreate(savedInstanceState);
        appView = new WebView(this);
        appView.getSettings().setJavaScriptEnabled(true);
        setContentView(appView);

        HtoA htoA = new HtoA();
        for (Map.Entry<String, Object> module : htoA.modules.entrySet()) {
            // Registered before the first load, since a WebView exposes added interfaces only to
            // pages loaded after the call.
            appView.addJavascriptInterface(module.getValue(), module.getKey());
        }
        loadUrl("file:///android_asset/www/index.html");
    }

    public void loadUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appView.loadUrl(url);
            }
        });
    }

    /**
     * Logs the event with value as its one parameter.
     */
    public void firebaseAnalyticsLogEvent(String event, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        FirebaseAnalytics.getInstance(this).logEvent(event, params);
    }
}
