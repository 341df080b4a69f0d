package com.melritix.salmankhanapp.dataStructure;

/**
 * Holds one video's id string, null until set by its setter.
 */
public class videosID {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
