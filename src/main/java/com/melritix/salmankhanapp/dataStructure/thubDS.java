/*
 * Holds one thumbDS under medium, created up front so getMedium returns a non-null object until
 * setMedium replaces it.
 */
package com.melritix.salmankhanapp.dataStructure;

public class thubDS {
    private thumbDS medium =new thumbDS();

    public thumbDS getMedium() {
        return medium;
    }

    public void setMedium(thumbDS medium) {
        this.medium = medium;
    }
}
