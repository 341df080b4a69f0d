/*
 * Holds an app's package name and image through plain getters and setters with no checks; both
 * stay null until set.
 */
package com.melritix.salmankhanapp.dataStructure;

public class AppsDS {
    private String PackageName, Image;

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
