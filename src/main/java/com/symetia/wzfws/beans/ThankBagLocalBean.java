/*
 * Public-field bean naming a poster and a technician by name and id, with Money and Mark kept as
 * strings.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class ThankBagLocalBean implements Serializable {

    public String PostName;
    public int UserId;
    public String TechName;
    public int TechId;
    public String Money;
    public String Mark;

}
