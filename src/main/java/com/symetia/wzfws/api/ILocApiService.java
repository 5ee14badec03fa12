/*
 * Declares a single save operation that takes two ints and a string.
 */
package com.symetia.wzfws.api;

public interface ILocApiService {

    void save(int objId, int collId, String valuse);

}
