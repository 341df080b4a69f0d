/*
 * Public-field container for a message, a redirect link, and lists of AppsDS and PenalDS entries
 * that both start empty.
 */
package com.melritix.salmankhanapp.dataStructure;

import java.util.ArrayList;

public class CustomAdsDS {
    public String Message;
    public String RedirectLink;
    public ArrayList<AppsDS> Ads = new ArrayList<>();
    public ArrayList<PenalDS> Penal = new ArrayList<>();
}
