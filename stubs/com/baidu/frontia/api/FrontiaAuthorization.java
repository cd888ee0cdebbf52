// 替身(stand-in)：Frontia 的社交平台类型
package com.baidu.frontia.api;

public class FrontiaAuthorization {
	public enum MediaType {
		WEIXIN, WEIXIN_FRIEND, WEIXIN_TIMELINE
	}
}
