// 替身(stand-in)：Frontia 分享结果的回调
package com.baidu.frontia.api;

public interface FrontiaSocialShareListener {
	void onSuccess();
	void onFailure(int errCode, String errMsg);
	void onCancel();
}
