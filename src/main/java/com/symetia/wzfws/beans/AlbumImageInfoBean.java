package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * One image uploaded from the album: its URL on the storage and the width used for the
 * watermark font size.
 */
public class AlbumImageInfoBean implements Serializable {
    /**
     * Serializable, so a list of these can be put in an Intent or Bundle.
     */
    public String imageUrl;
    public int width;
}
