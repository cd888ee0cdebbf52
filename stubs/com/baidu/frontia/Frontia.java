// 替身(stand-in)：百度 Frontia SDK 的入口，只有本应用调用的统计和分享
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaStatistics;

public class Frontia {
	private static FrontiaStatistics statistics = new FrontiaStatistics();

	public static FrontiaStatistics getStatistics(){
		return statistics;
	}
	public static FrontiaSocialShare getSocialShare(){
		return new FrontiaSocialShare();
	}
}
