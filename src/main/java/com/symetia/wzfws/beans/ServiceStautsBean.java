/*
 * Public-field option with a selection flag, a type and a name.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class ServiceStautsBean implements Serializable {
    public boolean isSelect;
    public String Type;
    public String Name;

}
