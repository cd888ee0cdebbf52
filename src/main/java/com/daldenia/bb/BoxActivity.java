/*
 * Shows one web page chosen by the "page" intent extra. BoxData turns that value into the
 * action-bar title and the page URL. A WebView loads the URL while an animated loading view stays
 * visible until a page finishes, and downloads are handed to another app. Statistics are set up at
 * the end of onCreate, and onResume/onPause mark the start and end of a page view, so stat must be
 * assigned before onResume runs.
 */
package com.daldenia.bb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ant.liao.GifView;
import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaStatistics;
import com.baidu.mobstat.SendStrategyEnum;

public class BoxActivity extends ActionBarActivity {

	private FrontiaStatistics stat;
	BoxData bd;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_box);

		//设置返回键
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		//加入gif	
		GifView loading= (GifView)findViewById(R.id.loadingview);
		loading.setGifImage(R.drawable.loading7);
		
		//获取框架界面要填充的数据对象
		String page = getIntent().getStringExtra("page");
		if(page != null){
			// bd is only built when the extra is present, and both setTitle and loadUrl below read
			// it.
			bd = new BoxData(page);
		}
		
		//设置标题
		setTitle(bd.getTitle());
		
		//打开网页
		WebView aView=(WebView)findViewById(R.id.aView);
		
		//监听	当 webview 读完页面时 关闭loading
		aView.setWebViewClient(new WebViewClient(){
		// This runs after every finished load; once GONE, the loading view stays hidden for any
		// later link the user follows.
		public void onPageFinished(WebView view, String url) {
			findViewById(R.id.loadingview).setVisibility(View.GONE); 
		}
		// Loading the URL in the same WebView and returning true keeps link navigation inside this
		// activity instead of opening a browser.
		public boolean shouldOverrideUrlLoading(WebView view,String url){
			view.loadUrl(url);
			return true;
		}
		});
		aView.setDownloadListener(new MyWebViewDownLoadListener());
		//加载网页
		aView.loadUrl(bd.getUrl());
		
		//百度统计
		initBaiduTJ();
	}

	private void initBaiduTJ(){
		stat = Frontia.getStatistics();
		stat.setAppDistributionChannel("yyb");
		stat.setSessionTimeout(50);
		stat.enableExceptionLog();
		stat.setReportId("YOUR_REPORT_ID");
		// Starts reporting with a time-interval send strategy; the numeric arguments are passed to
		// the library unchanged.
		stat.start(SendStrategyEnum.SET_TIME_INTERVAL, 10, 10, true);				
	}
	public void onResume(){
		super.onResume();
		stat.pageviewStart(this, "one");
	}
	public void onPause(){
		super.onPause();
		stat.pageviewEnd(this, null);
	}
	
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
	                                String contentDisposition, String mimetype,
	                                long contentLength) {
			// The file is not fetched here; its URL goes out as an ACTION_VIEW intent, so
			// whichever app handles that link does the download.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
}
