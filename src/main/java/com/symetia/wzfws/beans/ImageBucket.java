package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of images: one album folder of the media store, or a set of chosen images.
 */
public class ImageBucket implements Serializable {
    /**
     * Starts as an empty list, so getImageList returns non-null unless setImageList is given null.
     */
    private List<ImageItem> imageList = new ArrayList<ImageItem>();

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }
}
