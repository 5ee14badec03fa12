/*
 * Public-field photo record, like ServicePhotoBean but with PascalCase names plus ScdAddTime as a
 * double.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class ServicePhoto1Bean implements Serializable {
    public int ScdId;
    public int ScdCreType;
    public String ScdPhotoPath;
    public String ScdUploadPath;
    public int ScdVideoLength;
    public double ScdAddTime;
}
