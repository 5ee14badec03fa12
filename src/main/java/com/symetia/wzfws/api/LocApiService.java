/*
 * Implements save with an empty body, so calls have no effect.
 */
package com.symetia.wzfws.api;

public class LocApiService implements ILocApiService {

    @Override
    public void save(int objId, int collId, String valuse) {

    }
}
