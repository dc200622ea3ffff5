package com.zallevik.android.frystock.bean;

/**
 * The newest release the server knows: its version name, what changed and where to fetch it.
 */
public class UnDataAPK {
    private String version;
    private String download_content;
    private String download_url;

    public String getVersion() {
        return version;
    }

    public String getDownload_content() {
        return download_content;
    }

    public String getDownload_url() {
        return download_url;
    }
}
