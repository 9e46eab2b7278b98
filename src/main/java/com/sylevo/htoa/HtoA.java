/*
 * Builds the optional native modules for the page, adding an Admob instance under the key "Admob"
 * only when enabled in resources.
 */
package com.sylevo.htoa;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.R;

public class HtoA {
    private CordovaActivity activity = (CordovaActivity) CordovaActivity.mContext;
    public Map<String, Object> modules = new HashMap<String, Object>();


    private Admob admob;

    public HtoA() {

        // parseBoolean is true only for "true" in any letter case, so any other value leaves the
        // module off.
        if (Boolean.parseBoolean(activity.getString(R.string.htoa_modules_admob))) {
            admob = new Admob();
            modules.put("Admob", admob);
        }
    }
}
