/*
 * Carries a title string plus thumbnails and resourceId objects. The two objects are created up
 * front, so getter chains through them reach a value, while title stays null until setTitle is
 * called. The setters replace the objects as given, including with null.
 */
package com.melritix.salmankhanapp.dataStructure;

public class youtubetitle {
    private String title;
    private thubDS thumbnails = new thubDS();
    private videosID resourceId = new videosID();

    public videosID getResourceId() {
        return resourceId;
    }

    public void setResourceId(videosID resourceId) {
        this.resourceId = resourceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public thubDS getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(thubDS thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getTitle() {
        return title;
    }
}
