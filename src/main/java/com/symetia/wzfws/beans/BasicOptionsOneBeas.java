package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * One option of a dictionary picker: basicid and basicname, select 1 when chosen, qitaname the
 * free text of the "其他" row (basicid -1). The dictionary answer itself fills only map, id (as
 * text) to name.
 */
public class BasicOptionsOneBeas implements Serializable {
    private int basicid;
    private String basicname;
    /**
     * 1 means chosen. The pickers compare with 1, so any other value reads as not chosen.
     */
    private int select;
    /**
     * Read only for the row whose basicid is -1. Other rows leave it null.
     */
    private String qitaname;
    /**
     * No setter: it is filled only when the dictionary answer is parsed.
     */
    private Map<String, String> map;

    public int getBasicid() {
        return basicid;
    }

    public void setBasicid(int basicid) {
        this.basicid = basicid;
    }

    public String getBasicname() {
        return basicname;
    }

    public void setBasicname(String basicname) {
        this.basicname = basicname;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getQitaname() {
        return qitaname;
    }

    public void setQitaname(String qitaname) {
        this.qitaname = qitaname;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
