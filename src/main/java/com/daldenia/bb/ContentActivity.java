/*
 * Displays one article in a WebView with three buttons: back, favourite toggle and share. The
 * intent supplies url, title, id, flag and pic as strings: id picks the page to load, flag sets
 * the favourite icon, and title, url and pic fill the share content built once in onCreate. The
 * first favourite press opens the local database and writes each new flag through DBManager;
 * onDestroy closes that database. Share results come back through a listener that posts message
 * codes to a Handler.
 */
package com.daldenia.bb;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ant.liao.GifView;
import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.baidu.frontia.api.FrontiaStatistics;
import com.baidu.mobstat.SendStrategyEnum;

public class ContentActivity extends Activity implements View.OnClickListener {
	private FrontiaStatistics stat;
	/**
	 * id and flag are parsed from intent strings in onCreate; flag 0 means not favourited, and any
	 * other value shows the starred icon.
	 */
	private int id = 0;
	private String url = "";
	private int flag = 0;
	private String title = "";
	private String pic = "";
	
	/**
	 * This stays null until the favourite button is first pressed, which is why onDestroy checks
	 * it before closing.
	 */
	SQLiteDatabase db = null;
	private DBManager dbm = null;
	
	private FrontiaSocialShare mSocialShare;
	private FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
	/**
	 * These are the message codes the share listener posts to mHandler; they only need to differ
	 * from each other.
	 */
	private static final int SHARE_SUCCESS = 101;
	private static final int SHARE_FAILURE = 102;
	private static final int SHARE_CANCEL = 103;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		//传入的参数
		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		// Integer.parseInt throws if the extra is missing or not a number, so the caller must pass
		// "id" and "flag" as numeric strings.
		id =  Integer.parseInt(intent.getStringExtra("id"));
		flag =  Integer.parseInt(intent.getStringExtra("flag"));
		pic = intent.getStringExtra("pic");
		
		//读页面
		WebView aView=(WebView)findViewById(R.id.aView);
				//监听	当 webview 读完页面时 关闭loading
				aView.setWebViewClient(new WebViewClient(){
					public void onPageFinished(WebView view, String url) {
						findViewById(R.id.loadingview).setVisibility(View.GONE); 
					}
				});
		// The page comes from the raw "id" extra, not the url extra; for example, id "42" loads
		// p42.html. The url extra is used only as the share link.
		aView.loadUrl("http://content-site.example/p"+ intent.getStringExtra("id") +".html");
		
		//button react
		findViewById(R.id.fh).setOnClickListener(this);
		findViewById(R.id.fx).setOnClickListener(this);
		findViewById(R.id.sc).setOnClickListener(this);
		
		//更新sc的状态
		ImageView sc = (ImageView)findViewById(R.id.sc);	
		if(flag == 0)
			sc.setImageResource(R.drawable.sc);	//未标识
		else sc.setImageResource(R.drawable.sced); // 加星
		
		//加入gif	
		GifView loading= (GifView)findViewById(R.id.loadingview);
		loading.setGifImage(R.drawable.loading7);
		
		//分享
		mSocialShare = Frontia.getSocialShare();
		mSocialShare.setContext(ContentActivity.this);
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(),"YOUR_WEIXIN_APP_ID");
		mImageContent.setTitle(title);
		
		mImageContent.setContent("［文章来自微信公众号 kids-reader ］ " + title);
		mImageContent.setLinkUrl(url);
		mImageContent.setImageUri(Uri.parse(pic));
		
	    //百度统计
		initBaiduTJ();
	}
	private void initBaiduTJ(){
		stat = Frontia.getStatistics();
		stat.setAppDistributionChannel("yyb");
		stat.setSessionTimeout(50);
		stat.enableExceptionLog();
		stat.setReportId("YOUR_REPORT_ID");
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
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(db != null)
			db.close();	//关闭收藏时打开的数据库
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The back key goes through onBackPressed so the zoom transition is applied; false is
		// returned whether or not the key was back.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			onBackPressed();
		} 
		return false; 
	}
	 @Override
	 public void onBackPressed(){
		 finish();
		 // The transition call comes right after finish() so that it applies to this activity
		 // closing.
		 overridePendingTransition(R.anim.zoomin, R.anim.zoomout); 
	 }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.artical, menu);
		return true;
	}
	@Override
	public void onClick(View v) {
	
		switch(v.getId()) {
			case R.id.fh:	//返回
				onBackPressed();
				break;
			case R.id.sc:	//收藏
				//取收藏数据库
				try{
					// The first press opens bb.db and builds a DBManager, which creates the
					// articals table if it is missing; later presses reuse both.
					if(dbm == null){
						//获得数据库操作类dbm
						db = this.openOrCreateDatabase("bb.db", MODE_PRIVATE, null);
						dbm = new DBManager(db);
					}
					ImageView sc = (ImageView)findViewById(R.id.sc);					
					// The flag toggles to 1 only from 0. Any other value, such as 1 or 2, becomes
					// 0, and the icon follows the new flag.
					if(flag == 0) {
						flag = 1;
						sc.setImageResource(R.drawable.sced);	//加星
					}
					else {
						flag = 0;
						sc.setImageResource(R.drawable.sc); // 未标识
					}
					// This writes the new flag to every row with this id. Any exception here,
					// including one from opening the database, is caught and only logged.
					dbm.flagArticalToDB(id, flag);	//更新flag
				}catch(Exception e){
					System.out.println("dev update error! ");
				}
				break;
			case R.id.fx:	//分享
				showShareList(v);
				break;
			default:
				break;
		}
	}
	
	PopupWindow pop;
	private void showShareList(View parent) {
		// The popup is built once and reused; each press on the share button toggles it between
		// shown and dismissed.
		if(pop == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.share_list, null);
			pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The background drawable lets touches outside dismiss the popup, and setFocusable
			// lets it receive the back key.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			ImageButton share_weixin = (ImageButton)view.findViewById(R.id.share_weixin);
			share_weixin.setOnClickListener(new PopOnClickListener());
			ImageButton share_weixin_friends = (ImageButton)view.findViewById(R.id.share_weixin_friends);
			share_weixin_friends.setOnClickListener(new PopOnClickListener());
		}
		if(pop.isShowing()) {
			pop.dismiss();
		} else {
			// The popup is anchored below the share button, offset 10 pixels right and 10 down.
			pop.showAsDropDown(parent, 10, 10);
		}
	}
	
	class PopOnClickListener implements android.view.View.OnClickListener {
		
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.share_weixin:
					// share_weixin sends to WEIXIN_FRIEND and share_weixin_friends to
					// WEIXIN_TIMELINE; both use the same content object built in onCreate.
					mSocialShare.share(mImageContent, FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString(),new ShareListener());
					break;
				case R.id.share_weixin_friends:
					mSocialShare.share(mImageContent, FrontiaAuthorization.MediaType.WEIXIN_TIMELINE.toString(),new ShareListener());
					break;
			}
		}
	}
	/**
	 * Each callback only posts its code with no data attached; errCode and errMsg are not
	 * forwarded.
	 */
	private class ShareListener implements FrontiaSocialShareListener {
		@Override
		public void onSuccess() {

			Message load = mHandler.obtainMessage(SHARE_SUCCESS, null);
			mHandler.sendMessage(load);
		}

		@Override
		public void onFailure(int errCode, String errMsg) {

			Message load = mHandler.obtainMessage(SHARE_FAILURE, null);
			mHandler.sendMessage(load);
		}

		@Override
		public void onCancel() {
			Message load = mHandler.obtainMessage(SHARE_CANCEL, null);
			mHandler.sendMessage(load);
		}
	}
	/**
	 * The handler is created on the activity's thread, so messages are handled there. The three
	 * share outcomes take no action, and only unknown codes are logged.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHARE_SUCCESS:
				break;
			case SHARE_FAILURE:
				break;
			case SHARE_CANCEL:
				break;
			default:
				System.out.println("[dev] 未知线程完成"); 
				break;
			}
		}
	};
}
