/*
 * Holds two separate strings, videoId and Id, each with its own getter and setter; they do not
 * affect each other, and either is null until set.
 */
package com.melritix.salmankhanapp.dataStructure;

public class youtubeApiIdDs {
    private String videoId;
    private String Id;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getVideoId() {
        return videoId;
    }
}
