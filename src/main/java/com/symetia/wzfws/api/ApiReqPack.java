package com.symetia.wzfws.api;

import java.util.Map;

/**
 * The one request parameter of every call: {"Header":{...},"Data":{...}}, serialised by Gson.
 */
public class ApiReqPack {

    /**
     * Capitalised names match the JSON keys Gson writes from the field names.
     */
    private Header Header;

    private Map<String, Object> Data;

    public void setHeader(Header header) {
        Header = header;
    }

    public void setData(Map<String, Object> data) {
        Data = data;
    }
}
