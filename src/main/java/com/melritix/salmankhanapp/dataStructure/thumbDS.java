package com.melritix.salmankhanapp.dataStructure;

/**
 * Holds one thumbnail's url, null until set.
 */
public class thumbDS {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
