/*
 * Robolectric tests that run MainActivity against a local HTTP server serving files from
 * stubs/site. The app reaches that server through the proxy properties SiteServer.start sets.
 * setUp also stores an older article 9 in bb.db, the same database MainActivity opens, so the
 * lists mix fetched and stored rows. fetched waits for the background fetch before resuming the
 * activity. The tests cover ordering and tapping, the favourites toggle and resume, the site
 * menus, and JsonManager with the server up and then down.
 */
package com.daldenia.bb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import example.SiteServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	HttpServer server;
	DBManager dbm;

	@Before
	public void setUp() throws Exception {
		server = SiteServer.start(new File("stubs/site"));
		// Same database name as MainActivity uses, so rows written here are the ones the activity
		// lists.
		dbm = new DBManager(RuntimeEnvironment.getApplication().openOrCreateDatabase("bb.db", Context.MODE_PRIVATE, null));
		dbm.putListToDb(Arrays.asList(new Artical(9, "旧文章", "", "", "", 0, "2014-04-01 09:00:00", "")));
	}

	@After
	public void tearDown(){
		server.stop(0);
	}

	//等后台取完文章、列表刷新，再 onResume
	static ActivityController<MainActivity> fetched() throws InterruptedException {
		// Only create runs here, so onResume has not set an adapter yet. A non-null adapter
		// therefore means the handler message from the fetch thread has run showList.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		ListView list = controller.get().findViewById(R.id.list);
		// Polls up to 200 times at 50 ms, about 10 seconds in all, idling the main looper each
		// time so the queued handler message is delivered.
		for(int i = 0; i < 200 && list.getAdapter() == null; i++){
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(list.getAdapter());
		// start and resume then run onResume, which reloads the list once more.
		return controller.start().resume();
	}

	@Test
	public void latestNewestFirstAndTapOpensArticle() throws Exception {
		MainActivity a = fetched().get();
		ListView list = a.findViewById(R.id.list);
		// Three fetched posts plus stored article 9 make four rows, and the older stored article
		// is listed last.
		assertEquals(4, list.getCount());
		assertEquals("给孩子读绘本的五个方法", list.getItemAtPosition(0));
		assertEquals("旧文章", list.getItemAtPosition(3));
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals("12", intent.getStringExtra("id"));
		// The picture URL arrives already percent-encoded by the JSON conversion.
		assertEquals("http://content-site.example/img/%E7%BB%98%E6%9C%AC.jpg", intent.getStringExtra("pic"));
		ContentActivity c = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		assertEquals("http://content-site.example/p12.html", shadowOf((WebView)c.findViewById(R.id.aView)).getLastLoadedUrl());
	}

	@Test
	public void favouritesMenuAndResume() throws Exception {
		ActivityController<MainActivity> controller = fetched();
		MainActivity a = controller.get();
		ListView list = a.findViewById(R.id.list);
		// Article 11 is flagged directly in the database before the menu toggle reads it.
		dbm.flagArticalToDB(11, 1);
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log));
		shadowOf(a).clickMenuItem(R.id.menu_sc);
		System.setOut(out);
		// Switching into favourites prints the stored rows, and the output must include article 11
		// with flag 1.
		assertTrue(log.toString().contains("11|1"));
		assertEquals(1, list.getCount());
		assertEquals("幼儿园入园准备", list.getItemAtPosition(0));
		dbm.flagArticalToDB(9, 1);	//在文章页收藏后回来
		// Pausing and then resuming reruns onResume, which reloads the favourites and picks up
		// article 9.
		controller.pause().resume();
		assertEquals(2, list.getCount());
		shadowOf(a).clickMenuItem(R.id.menu_sc);
		// The second toggle returns to all four articles.
		assertEquals(4, list.getCount());
	}

	@Test
	public void siteMenusOpenBox() throws Exception {
		MainActivity a = fetched().get();
		shadowOf(a).clickMenuItem(R.id.menu_about);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(BoxActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("about", intent.getStringExtra("page"));
		shadowOf(a).clickMenuItem(R.id.menu_education);
		// education is not a case in MainActivity's switch, so it falls back to the default page,
		// whose BoxData title is 幼儿教育.
		assertEquals("幼儿教育", new BoxData(shadowOf(a).getNextStartedActivity().getStringExtra("page")).getTitle());
	}

	@Test
	public void jsonFromSiteAndOffline() throws Exception {
		// The site's page 1 holds three posts, and post 12 is reached through the blog query path.
		assertEquals(3, JsonManager.getRecentPostsFromWeb(1).length());
		assertEquals(12, JsonManager.getPostFromWeb("12").getJSONObject("post").getInt("id"));
		// With the server stopped, both fetches return null instead of throwing.
		server.stop(0);
		assertNull(JsonManager.getRecentPostsFromWeb(1));
		assertNull(JsonManager.getPostFromWeb("12"));
		//网站不通时显示已存的文章
		assertEquals(1, ((ListView)fetched().get().findViewById(R.id.list)).getCount());
	}
}
