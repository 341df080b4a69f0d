/*
 * Holds one playlist entry: integer ID and panel type ID, plus strings for name, playlist value
 * and image URL. No field has a default, so unset strings read as null, which PlaylistAdapter
 * checks before loading the image.
 */
package com.melritix.salmankhanapp.dataStructure;

public class PlaylistDS {

    private int ID, PenalTypeID;
    private String Name, Playlist, Image;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getPenalTypeID() {
        return PenalTypeID;
    }

    public void setPenalTypeID(int penalTypeID) {
        PenalTypeID = penalTypeID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPlaylist() {
        return Playlist;
    }

    public void setPlaylist(String playlist) {
        Playlist = playlist;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
