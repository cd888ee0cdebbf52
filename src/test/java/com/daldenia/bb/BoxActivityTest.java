/*
 * Robolectric tests for BoxActivity. Each test starts it with a page extra and checks the title,
 * the page loaded into the aView WebView, how links and downloads are handled, and the Up button.
 */
package com.daldenia.bb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoxActivityTest {

	/**
	 * Runs the activity through its full start-up (create, start, resume), with the page name as
	 * its only extra.
	 */
	BoxActivity start(String page){
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoxActivity.class).putExtra("page", page);
		return Robolectric.buildActivity(BoxActivity.class, intent).setup().get();
	}

	@Test
	public void aboutPageOpensLinksInsideAndHandsOnDownloads(){
		BoxActivity a = start("about");
		assertEquals("关于kids-reader", a.getTitle());
		WebView aView = a.findViewById(R.id.aView);
		assertEquals("http://content-site.example/box/about.html", shadowOf(aView).getLastLoadedUrl());
		// A true return together with the newly recorded URL shows that the link is loaded inside
		// the same WebView instead of being handed to another app.
		assertTrue(shadowOf(aView).getWebViewClient().shouldOverrideUrlLoading(aView, "http://content-site.example/box/app.html"));
		assertEquals("http://content-site.example/box/app.html", shadowOf(aView).getLastLoadedUrl());
		// A download is passed on as an ACTION_VIEW intent for its URL, which the test reads back
		// as the next started activity.
		shadowOf(aView).getDownloadListener().onDownloadStart("http://content-site.example/a.apk", "", "", "", 1);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://content-site.example/a.apk"), view.getData());
	}

	@Test
	public void appPageAndUp(){
		BoxActivity a = start("app");
		assertEquals("推荐app", a.getTitle());
		assertEquals("http://content-site.example/box/app.html", shadowOf((WebView)a.findViewById(R.id.aView)).getLastLoadedUrl());
		assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));	//有父界面 MainActivity 才返回 true
	}
}
