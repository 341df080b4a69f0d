/*
 * Holds one panel item: its numeric id, name, keyword and image, through plain getters and setters
 * with no checks. The id is 0 and the strings null until set.
 */
package com.melritix.salmankhanapp.dataStructure;

public class PanelItemDS {
    private int ID;
    private String Name, Keyword, Image;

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

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
