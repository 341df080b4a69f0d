/*
 * Holds an id object and a snippet, both created up front and exposed only through getters, with
 * no setters to replace them.
 */
package com.melritix.salmankhanapp.dataStructure;

public class youtubeApiDs {


    private youtubeApiIdDs id=new youtubeApiIdDs();
    private youtubetitle snippet = new youtubetitle();

    public youtubetitle getSnippet() {
        return snippet;
    }

    public youtubeApiIdDs getId() {
        return id;
    }
}
