/*
 * Holds a table, indexed by RSSXMLTag ordinal, that gives case numbers 1 to 5 for TITLE, LINK,
 * DATE, CONTENT and GUID and leaves 0 for any other constant.
 */
package com.miralio.fragments;

// Case numbers for switching over RSS XML tags.
final class RssXmlTagSwitchMap {
    static final int[] SWITCH_MAP = new int[aveRSSViewFragment.RSSXMLTag.values().length];

    static {
        // Each entry sits in its own try, so a NoSuchFieldError for a missing constant leaves only
        // that slot at 0 instead of failing class initialization.
        try {
            SWITCH_MAP[aveRSSViewFragment.RSSXMLTag.TITLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[aveRSSViewFragment.RSSXMLTag.LINK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[aveRSSViewFragment.RSSXMLTag.DATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[aveRSSViewFragment.RSSXMLTag.CONTENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[aveRSSViewFragment.RSSXMLTag.GUID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
