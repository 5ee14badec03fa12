/*
 * Declares one callback that hands back a result as a plain Object.
 */
package com.symetia.wzfws.utils;

/**
 * 结果回调接口
 */
public interface ICallbackResult {
    void OnBackResult(Object object);
}
