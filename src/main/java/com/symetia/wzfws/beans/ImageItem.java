package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * One image of the phone's media store: its media store id and its file path.
 */
public class ImageItem implements Serializable {
    /**
     * Media store ids are numbers but are held as text here. Compare them with equals, not as
     * numbers.
     */
    private String imageId;
    private String imagePath;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
