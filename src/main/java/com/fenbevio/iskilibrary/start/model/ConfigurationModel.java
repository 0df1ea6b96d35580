package com.fenbevio.iskilibrary.start.model;

import com.google.gson.JsonObject;
import com.fenbevio.iskilibrary.model.Dispatch;

import java.util.HashMap;

/**
 * Root of the configuration JSON: the app settings, the dispatch of the first screen, and
 * responses to serve for urls without asking the network (url to JSON object).
 */
public class ConfigurationModel {
    private AppSettings appSettings;
    private Dispatch dispatch;
    private HashMap<String, JsonObject> precache;

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public Dispatch getDispatch() {
        return dispatch;
    }

    public HashMap<String, JsonObject> getPrecache() {
        return precache;
    }
}
