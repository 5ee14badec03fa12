/*
 * Implements ILocApiService with an empty save body, so calls store nothing.
 */
package com.symetia.wzfws.updateApi;

public class LocApiService implements ILocApiService {

	@Override
	public void save(int objId, int collId, String valuse) {
	}
	
}
