package com.fenbevio.iskilibrary.model;

/**
 * One part of a share dispatch: type "text" shares text, "url" a url, "image" the image at url or
 * else the drawable called name.
 */
public class ItemShare {
    private String type;
    private String text;
    private String url;
    private String name;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
