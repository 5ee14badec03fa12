package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * One material cost row typed in by the worker: item name, amount and price, each kept as the
 * entered text. Sent as an item of "Materials".
 */
public class ButDataBean implements Serializable {
    public String ItemName;
    /**
     * Kept as typed text, so no number check happens in this class.
     */
    public String Amount;
    public String Price;
}
