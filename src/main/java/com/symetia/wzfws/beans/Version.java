/*
 * Holds a version record as a serializable bean with a name, integer number, detail text, force
 * flag, url, cue text, size and publish date; accessors store and return each field unchanged.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class Version implements Serializable {

    private String EiName;
    /**
     * EiNo is an int separate from the EiName string; nothing keeps the two in step.
     */
    private int EiNo;
    private String EiDetail;
    /**
     * ForceFlag is kept as a String rather than a boolean, so it is null until set.
     */
    private String ForceFlag;
    private String Url;
    private String EiCue;
    /**
     * AppSize and pubDate are doubles with no unit handling here; both read 0.0 until set.
     */
    private double AppSize;

    private double pubDate;

    public String getEiName() {
        return EiName;
    }

    public void setEiName(String eiName) {
        this.EiName = eiName;
    }

    public int getEiNo() {
        return EiNo;
    }

    public void setEiNo(int eiNo) {
        this.EiNo = eiNo;
    }

    public String getEiDetail() {
        return EiDetail;
    }

    public void setEiDetail(String eiDetail) {
        this.EiDetail = eiDetail;
    }

    public String getForceFlag() {
        return ForceFlag;
    }

    public void setForceFlag(String forceFlag) {
        this.ForceFlag = forceFlag;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public String getEiCue() {
        return EiCue;
    }

    public void setEiCue(String eiCue) {
        this.EiCue = eiCue;
    }

    public double getPubDate() {
        return pubDate;
    }

    public void setPubDate(double pubDate) {
        this.pubDate = pubDate;
    }

    public double getAppSize() {
        return AppSize;
    }

    public void setAppSize(double appSize) {
        this.AppSize = appSize;
    }

}
