/*
 * Serializable data holder for the version-check answer. Gson fills the private fields by name and
 * the getters only read them back. Serializable lets the whole bean, the nested AndroidBean
 * included, travel as an Intent extra.
 */
package com.jalnetro.dolphin.view.splash.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The version check's answer (config/version.js): the offered app version and the intro slides
 * of the current view version.
 */
public class VersionUpdateBean implements Serializable {
    private String version;
    /**
     * Compared against the installed versionCode to decide whether an update exists, and used as
     * the key under which a skipped version is stored.
     */
    private int code;
    private List<String> releaseNotes;
    private AndroidBean android;
    /**
     * Boxed, so it stays null when the answer leaves it out.
     */
    private Long viewVersion;
    private List<String> images;

    public String getVersion() {
        return version;
    }

    public int getCode() {
        return code;
    }

    public List<String> getReleaseNotes() {
        return releaseNotes;
    }

    public AndroidBean getAndroid() {
        return android;
    }

    public Long getViewVersion() {
        return viewVersion;
    }

    public List<String> getImages() {
        return images;
    }

    public static class AndroidBean implements Serializable {
        /**
         * The field name must match the JSON key isForced for Gson to fill it; the getter name
         * isIsForced follows from that.
         */
        private boolean isForced;
        private String url;

        public boolean isIsForced() {
            return isForced;
        }

        public String getUrl() {
            return url;
        }
    }
}
