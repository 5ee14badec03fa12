/*
 * Contract for keeping a string value locally, keyed by two integer ids.
 */
package com.symetia.wzfws.updateApi;

//本地缓存所有的数据

public interface ILocApiService {
	void save(int objId,int collId,String valuse);
}
