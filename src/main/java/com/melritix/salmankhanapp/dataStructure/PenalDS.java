/*
 * Holds a panel's id, name and item list. The list starts empty, and the getter returns that same
 * list, so changes made through it change the panel; setPenalItem replaces it.
 */
package com.melritix.salmankhanapp.dataStructure;

import java.util.ArrayList;

public class PenalDS {
    private int ID;
    private String Name;
    private ArrayList<PanelItemDS> PenalItem = new ArrayList<>();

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

    public ArrayList<PanelItemDS> getPenalItem() {
        return PenalItem;
    }

    public void setPenalItem(ArrayList<PanelItemDS> penalItem) {
        PenalItem = penalItem;
    }
}
