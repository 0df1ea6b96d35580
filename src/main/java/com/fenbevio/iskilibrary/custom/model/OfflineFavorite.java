/*
 * Record of a saved favorite: URL, type, statistic type, title and subtitle. All five are set only
 * in the constructor, which stores its arguments as given, nulls included. No setter exists, so
 * the values stay as constructed.
 */
package com.fenbevio.iskilibrary.custom.model;

/**
 *
 * OfflineFavorite model class
 */

public class OfflineFavorite {

    private String url;
    private String type;
    private String statisticType;

    private String title;
    private String subtitle;

    public OfflineFavorite(String url, String type, String statisticType, String title, String subtitle){
        this.url = url;
        this.type = type;
        this.statisticType = statisticType;

        this.title = title;
        this.subtitle = subtitle;
    }


    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getStatisticType() {
        return statisticType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
