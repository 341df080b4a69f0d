/*
 * Pairs a string id with a youtubetitle snippet. The snippet starts as an empty instance, so a
 * chain such as getSnippet().getTitle() does not fail on an unset snippet; id stays null until
 * set.
 */
package com.melritix.salmankhanapp.dataStructure;

public class youtubeApi {
    private String id;
    private youtubetitle snippet = new youtubetitle();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public youtubetitle getSnippet() {
        return snippet;
    }

    public void setSnippet(youtubetitle snippet) {
        this.snippet = snippet;
    }
}
