/*
 * Holds a dispatch parsed by Gson from JSON keys named like its fields. Seven fields have setters,
 * so code can build or adjust a dispatch before it is handled; the rest are read only. Getters
 * hand out the stored objects themselves, not copies.
 */
package com.fenbevio.iskilibrary.model;

import java.util.HashMap;
import java.util.List;

/**
 * What a tap opens: the type picks a screen, an intent (call, email, share, ...) or a request, and
 * the other fields carry what that target needs. Filled by Gson; absent keys stay null.
 */
public class Dispatch {
    private String type;
    private String url;
    private String method;
    /**
     * Query or form parameters by name; null when the JSON has no parameters key.
     */
    private HashMap<String, String> parameters;
    private String searchText;
    private Login login;
    private String fileName;
    private String statisticType;
    private String appId;

    private String phoneNumber;
    /**
     * Kept as an array, as the JSON gives it; getRecipients returns this array itself.
     */
    private String[] recipients;
    private String subject;
    private String body;
    /**
     * Parts to share, each with its own type.
     */
    private List<ItemShare> items;
    private String title;
    private String startDate;
    private String endDate;
    private String link;
    private String storeLink;

    /**
     * Set once the storage permission for a share was granted; not part of the JSON.
     */
    private transient boolean permissionGranted;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Returns the map itself, so changes made through it alter this dispatch.
     */
    public HashMap<String, String> getParameters() {
        return parameters;
    }

    /**
     * Replaces the whole map rather than merging entries into it.
     */
    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public Login getLogin() {
        return login;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getStatisticType() {
        return statisticType;
    }

    public void setStatisticType(String statisticType) {
        this.statisticType = statisticType;
    }

    public String getAppId() {
        return appId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String[] getRecipients() {
        return recipients;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public List<ItemShare> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLink() {
        return link;
    }

    public String getStoreLink() {
        return storeLink;
    }

    /**
     * A dispatch freshly read from JSON always reports false, because Gson skips transient fields.
     */
    public boolean getPermissionGranted() {
        return permissionGranted;
    }

    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }
}
