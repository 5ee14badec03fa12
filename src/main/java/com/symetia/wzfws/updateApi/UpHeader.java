/*
 * Serializable holder for the token that the proxy sends as the "token" header.
 */
package com.symetia.wzfws.updateApi;

import java.io.Serializable;

/**
 * 消息头，包含登陆信息等
 */
public class UpHeader implements Serializable {
	public String token;//验证信息
}
