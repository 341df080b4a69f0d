/*
 * Public-field container with four lists, each starting empty, so an absent key leaves an empty
 * list rather than null, though an explicit JSON null can still set one to null.
 */
package com.melritix.salmankhanapp.dataStructure;

import java.util.ArrayList;

public class Webdata {
    public ArrayList<youtubeApiDs> items = new ArrayList<>();
    public ArrayList<PlaylistDS> PlayList = new ArrayList<>();
    public ArrayList<PanelItemDS> Penal = new ArrayList<>();
    public ArrayList<NewsDS> News = new ArrayList<>();
}
