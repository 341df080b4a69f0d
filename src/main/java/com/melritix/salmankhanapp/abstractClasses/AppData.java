package com.melritix.salmankhanapp.abstractClasses;

import com.melritix.salmankhanapp.dataStructure.AdDS;
import com.melritix.salmankhanapp.dataStructure.CustomAdsDS;
import com.melritix.salmankhanapp.dataStructure.NewsDS;
import com.melritix.salmankhanapp.dataStructure.PanelItemDS;
import com.melritix.salmankhanapp.dataStructure.PenalDS;
import com.melritix.salmankhanapp.dataStructure.Webdata;
import com.melritix.salmankhanapp.dataStructure.Webdatatwo;
import com.melritix.salmankhanapp.dataStructure.youtubeApi;

import java.util.ArrayList;

/**
 * State shared by the screens of the app.
 */
public abstract class AppData {

    /** Set by a pushed message: the notification whose view is counted and the package it promotes. */
    public static int notificationId = 0;
    public static String notification;

    public static int adminId = 1;
    /**
     * Sent as the AppID of every feedback post from SongsActivity.
     */
    public static int appId = 101;

    /** The YouTube Data API key; set a real one to reach the real API. */
    public static String YoutubeApi = "YOUR_YOUTUBE_API_KEY";

    /**
     * Ad settings read by every screen: toolbar colour, ads type, which ads show and their unit
     * ids.
     */
    public static AdDS setUp = new AdDS();
    public static CustomAdsDS appAds = new CustomAdsDS();
    public static Webdata webdata = new Webdata();
    /**
     * Replaced by each playlist response SongsActivity parses.
     */
    public static Webdatatwo webdatatwo = new Webdatatwo();

    public static ArrayList<PenalDS> PanelList = new ArrayList<>();
    public static ArrayList<PanelItemDS> PanelDetail = new ArrayList<>();
    public static ArrayList<NewsDS> NewsList = new ArrayList<>();
    /**
     * Videos of the playlist SongsActivity showed last, without "Deleted video" items; reused
     * while firsttimeE stays false.
     */
    public static ArrayList<youtubeApi> pvideosList = new ArrayList<>();

    /** Raised before SongsActivity (firsttimeE) or NewsActivity (firsttimeP) opens; SongsActivity then loads its videos anew. */
    public static Boolean firsttimeE = true;
    public static Boolean firsttimeP = true;
    public static Boolean isFilter = false;
    /** The page of news to load next. */
    public static int row = 0;
}
