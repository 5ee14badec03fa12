/*
 * Public-field photo record with an id, a type, two path strings and a video length.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class ServicePhotoBean implements Serializable {
    public int scd_id;
    public int scd_cre_type;
    public String scd_photo_path;
    public String scd_upload_path;
    public int scd_video_length;
}
