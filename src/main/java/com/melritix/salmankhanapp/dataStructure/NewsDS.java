/*
 * Holds one news entry: an integer ID and view count, plus strings for name, website, date, image,
 * detail, site icon, site name and video, each with a getter and setter.
 */
package com.melritix.salmankhanapp.dataStructure;

public class NewsDS {
    /**
     * Every field starts at 0 or "", so an entry whose fields are never assigned reads as zeros
     * and empty strings rather than nulls; a setter given null still stores null.
     */
    private int ID=0,Views=0;
    private String Name="",Website="",Date="",Image="",Detail="",WebIcon="",WebName="",Video="";

    public int getViews() {
        return Views;
    }

    public void setViews(int views) {
        Views = views;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public String getWebIcon() {
        return WebIcon;
    }

    public void setWebIcon(String webIcon) {
        WebIcon = webIcon;
    }

    public String getWebName() {
        return WebName;
    }

    public void setWebName(String webName) {
        WebName = webName;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }
}
