/*
 * Shows the stored articles as a list of titles and keeps that list current. onCreate opens bb.db,
 * wraps it in a DBManager and starts a background thread that fetches page 1 of recent posts and
 * stores them. The thread then signals mHandler, which redraws the list on the main thread;
 * onResume also redraws it. The sc field chooses between favourites and all articles. The menu
 * either toggles sc or opens BoxActivity with a page name, and tapping a row passes that article
 * to ContentActivity.
 */
package com.daldenia.bb;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements OnItemClickListener {
	SQLiteDatabase db = null;
	private DBManager dbm = null;
	/**
	 * Replaced on every showList and kept in the same order as the adapter's titles, so a tapped
	 * position indexes straight into it.
	 */
	private List<Artical> list = new ArrayList<Artical>();
	private boolean sc = false;	//true 只看收藏
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//获得数据库操作类dbm
		db = this.openOrCreateDatabase("bb.db", MODE_PRIVATE, null);
		dbm = new DBManager(db);
		listView = (ListView)findViewById(R.id.list);
		listView.setOnItemClickListener(this);

		//取最新文章，存入数据库后刷新列表
		new Thread(){
			public void run(){
				List<Artical> items = Json2Artical.ArticalList(JsonManager.getRecentPostsFromWeb(1));
				if(items != null)
					dbm.putListToDb(items);
				// Sent even when the fetch gave null, so the list still refreshes from the rows
				// already stored.
				mHandler.sendEmptyMessage(0);
			}
		}.start();
	}
	//从文章页回来时 flag 可能变了
	public void onResume(){
		super.onResume();
		showList();
	}

	private void showList(){
		list = sc ? dbm.querySc() : dbm.queryArticals();
		List<String> titles = new ArrayList<String>();
		for(Artical a : list)
			titles.add(a.getTitle());
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	/**
	 * Built on the main thread, so handleMessage, and through it showList, runs there rather than
	 * on the fetch thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showList();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Artical a = list.get(position);
		Intent intent = new Intent(this, ContentActivity.class);
		intent.putExtra("url", a.getUrl());
		intent.putExtra("title", a.getTitle());
		// id and flag are sent as strings, so the receiver must read them with getStringExtra.
		intent.putExtra("id", String.valueOf(a.getId()));
		intent.putExtra("flag", String.valueOf(a.getFlag()));
		intent.putExtra("pic", a.getPic());
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Kept for any item not matched below, such as the education item.
		String page = "education";	//幼儿教育
		switch(item.getItemId()) {
			case R.id.menu_sc:	//收藏 和 最新 切换
				sc = !sc;
				// Dumps the stored rows to standard output, but only when switching into
				// favourites.
				if(sc)
					dbm.printArticalsFromDb();
				showList();
				return true;
			case R.id.menu_app:
				page = "app";
				break;
			case R.id.menu_about:
				page = "about";
				break;
		}
		startActivity(new Intent(this, BoxActivity.class).putExtra("page", page));
		return true;
	}
}
