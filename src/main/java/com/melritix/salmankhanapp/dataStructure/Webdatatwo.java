/*
 * Wraps a single list of youtubeApi items, which starts empty.
 */
package com.melritix.salmankhanapp.dataStructure;

import java.util.ArrayList;

public class Webdatatwo {
    public ArrayList<youtubeApi> items = new ArrayList<>();
}
