/*
 * Holds a flat settings record: ad switches as nullable Booleans, an integer ID, ad-unit and
 * registration strings, a description and colour strings. Every String getter replaces a stored
 * null with an empty string and keeps it, so those getters never return null. The Boolean getters
 * can still return null when a value was never set, and the setters store whatever they receive,
 * including null.
 */
package com.melritix.salmankhanapp.dataStructure;

public class AdDS {

    /**
     * Boxed Booleans, so an unset value (null) is distinct from false; unboxing a null one in a
     * condition throws NullPointerException.
     */
    private Boolean Disable;
    private Boolean fullPageAd;
    private Boolean BannerAd;
    private Boolean VideoAd;
    private Boolean IsActive;

    private int ID;

    private String AdsType;
    private String AdRegisterationID;

    private String fullPageUnit;
    private String BannerUnitOne;
    private String BannerUnitTwo;
    private String VideoUnit;
    /**
     * Starts as an empty string, unlike the other strings, which start as null; its getter still
     * guards against a null set later.
     */
    private String Description="";

    private String ToolBarColor;
    private String BGColor;

    public Boolean getDisable() {
        return Disable;
    }

    public void setDisable(Boolean disable) {
        Disable = disable;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getAdsType() {
        // Lazy default: the first read after a null turns the field into "" for good, so later
        // reads see "" without any setter call.
        if (AdsType == null)
        {
            AdsType = "";
        }
        return AdsType;
    }

    public void setAdsType(String adsType) {
        AdsType = adsType;
    }

    public String getAdRegisterationID() {
        if (AdRegisterationID == null)
        {
            AdRegisterationID = "";
        }
        return AdRegisterationID;
    }

    public void setAdRegisterationID(String adRegisterationID) {
        AdRegisterationID = adRegisterationID;
    }

    public String getFullPageUnit() {
        if (fullPageUnit == null)
        {
            fullPageUnit = "";
        }
        return fullPageUnit;
    }

    public void setFullPageUnit(String fullPageUnit) {
        this.fullPageUnit = fullPageUnit;
    }

    public String getBannerUnitOne() {
        if (BannerUnitOne == null)
        {
            BannerUnitOne = "";
        }
        return BannerUnitOne;
    }

    public void setBannerUnitOne(String bannerUnitOne) {
        BannerUnitOne = bannerUnitOne;
    }

    public String getBannerUnitTwo() {
        if (BannerUnitTwo == null)
        {
            BannerUnitTwo = "";
        }
        return BannerUnitTwo;
    }

    public void setBannerUnitTwo(String bannerUnitTwo) {
        BannerUnitTwo = bannerUnitTwo;
    }

    public String getVideoUnit() {
        if (VideoUnit == null)
        {
            VideoUnit = "";
        }
        return VideoUnit;
    }

    public void setVideoUnit(String videoUnit) {
        VideoUnit = videoUnit;
    }

    public String getDescription() {
        if (Description == null)
        {
            Description = "";
        }
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Returns "" when no colour was set; any other value comes back exactly as stored, with no
     * format check.
     */
    public String getToolBarColor() {
        if (ToolBarColor == null)
        {
            ToolBarColor = "";
        }
        return ToolBarColor;
    }

    public void setToolBarColor(String toolBarColor) {
        ToolBarColor = toolBarColor;
    }

    public String getBGColor() {
        if (BGColor == null)
        {
            BGColor = "";
        }
        return BGColor;
    }

    public void setBGColor(String BGColor) {
        this.BGColor = BGColor;
    }

    public Boolean getFullPageAd() {
        return fullPageAd;
    }

    public void setFullPageAd(Boolean fullPageAd) {
        this.fullPageAd = fullPageAd;
    }

    public Boolean getBannerAd() {
        return BannerAd;
    }

    public void setBannerAd(Boolean bannerAd) {
        BannerAd = bannerAd;
    }

    public Boolean getVideoAd() {
        return VideoAd;
    }

    public void setVideoAd(Boolean videoAd) {
        VideoAd = videoAd;
    }

    public Boolean getActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }
}
