package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * A person served, as listed by the person search; also used for one disease row (DiseaseId,
 * Disease) built from the dictionary map.
 */
public class ServiceObjectBean implements Serializable {
    public int PattId;
    public String Account;
    public String PattName;
    public String PattTel;
    public String ProvName;
    public String CityName;
    public String CoutName;
    public String StreetName;
    /** 服务次数 */
    public int ServCnt;

    /**
     * Used on disease rows built from map. On person rows they stay 0 and null unless the answer
     * sends them.
     */
    public int DiseaseId;
    public String Disease;

    /**
     * Dictionary answer: id (as text) to name.
     */
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }
}
