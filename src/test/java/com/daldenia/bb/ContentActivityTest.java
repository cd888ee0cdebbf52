/*
 * Robolectric tests for ContentActivity, the article page. Each test first stores article 7
 * through DBManager in bb.db. It then starts the activity with the same extras
 * MainActivity.onItemClick sends. The tests check page loading and the pageview log, the favourite
 * star and its database write, sharing through the popup, and leaving with the zoom animation.
 */
package com.daldenia.bb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
	DBManager dbm;

	/**
	 * Article 7 must already exist with flag 0, so that the star click has a row to update.
	 */
	@Before
	public void setUp(){
		dbm = new DBManager(RuntimeEnvironment.getApplication().openOrCreateDatabase("bb.db", Context.MODE_PRIVATE, null));
		dbm.putListToDb(Arrays.asList(new Artical(7, "标题", "", "", "", 0, "2014-05-01", "http://content-site.example/p7.html")));
	}

	ContentActivity start(){
		// id and flag are passed as strings, matching how MainActivity sends them.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
			.putExtra("url", "http://content-site.example/p7.html").putExtra("title", "标题")
			.putExtra("id", "7").putExtra("flag", "0").putExtra("pic", "http://content-site.example/7.jpg");
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	@Test
	public void loadsPageHidesGifAndCountsPageview(){
		// Standard output is swapped only around start, since the pageview line is printed during
		// start-up; it is restored before any assertion can fail.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log));
		ContentActivity a = start();
		System.setOut(out);
		assertTrue(log.toString().contains("pageviewStart ContentActivity"));
		WebView aView = a.findViewById(R.id.aView);
		assertEquals("http://content-site.example/p7.html", shadowOf(aView).getLastLoadedUrl());
		// The page is not really loaded here, so onPageFinished is called by hand; it must hide
		// the loading view.
		shadowOf(aView).getWebViewClient().onPageFinished(aView, "http://content-site.example/p7.html");
		assertEquals(View.GONE, a.findViewById(R.id.loadingview).getVisibility());
	}

	@Test
	public void starTogglesFlag(){
		ContentActivity a = start();
		ImageView sc = a.findViewById(R.id.sc);
		// getCreatedFromResId shows which drawable the star holds: sc before it is a favourite,
		// sced after.
		assertEquals(R.drawable.sc, shadowOf(sc.getDrawable()).getCreatedFromResId());
		sc.performClick();
		assertEquals(R.drawable.sced, shadowOf(sc.getDrawable()).getCreatedFromResId());
		// The click must also write the flag to the database, so querySc now returns article 7.
		assertEquals(7, dbm.querySc().get(0).getId());
		sc.performClick();
		assertEquals(R.drawable.sc, shadowOf(sc.getDrawable()).getCreatedFromResId());
		assertTrue(dbm.querySc().isEmpty());
	}

	@Test
	public void shareWeixinStartsChooser(){
		ContentActivity a = start();
		a.findViewById(R.id.fx).performClick();
		// The share button opens a PopupWindow, and the most recent one is taken from the
		// application shadow.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.share_weixin).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// The chooser title carries the media type name, and its wrapped ACTION_SEND intent holds
		// the subject, plus text that contains the article URL.
		assertEquals("WEIXIN_FRIEND", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://content-site.example/p7.html"));
		pop.getContentView().findViewById(R.id.share_weixin_friends).performClick();
		assertEquals("WEIXIN_TIMELINE", shadowOf(a).getNextStartedActivity().getCharSequenceExtra(Intent.EXTRA_TITLE));
	}

	@Test
	public void backFinishesWithZoom(){
		ContentActivity a = start();
		a.findViewById(R.id.fh).performClick();
		assertTrue(a.isFinishing());
		// Finishing through the on-screen back button must set zoomin as the enter transition.
		assertEquals(R.anim.zoomin, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		ContentActivity b = start();
		// A second activity checks that the hardware back key also finishes it.
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(b.isFinishing());
	}
}
