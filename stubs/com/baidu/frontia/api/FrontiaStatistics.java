// 替身(stand-in)：百度统计，不上报，只把页面访问打印出来
package com.baidu.frontia.api;

import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;

public class FrontiaStatistics {
	public void setAppDistributionChannel(String channel){}
	public void setSessionTimeout(int seconds){}
	public void enableExceptionLog(){}
	public void setReportId(String reportId){}
	public void start(SendStrategyEnum strategy, int initialDelay, int interval, boolean wifiOnly){}

	public void pageviewStart(Context context, String name){
		System.out.println("[统计] pageviewStart " + context.getClass().getSimpleName() + " " + name);
	}
	public void pageviewEnd(Context context, String name){
		System.out.println("[统计] pageviewEnd " + context.getClass().getSimpleName() + " " + name);
	}
}
