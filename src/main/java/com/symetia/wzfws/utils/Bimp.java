package com.symetia.wzfws.utils;

import com.symetia.wzfws.beans.ImageItem;

import java.util.ArrayList;

/**
 * Holds the images chosen in the album, shared by the album grid and its preview.
 */
public class Bimp {
    /**
     * Static, so it keeps its items until a caller clears it.
     */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
