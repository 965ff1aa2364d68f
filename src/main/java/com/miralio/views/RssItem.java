package com.miralio.views;

/** One item of an RSS feed. */
public class RssItem {
    public String title;
    public String description;
    public String pubDate;
    public String link;
}
