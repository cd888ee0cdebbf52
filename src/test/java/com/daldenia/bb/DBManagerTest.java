/*
 * Robolectric tests of DBManager on bb.db and of Json2Artical. They cover storing the same list
 * twice, filtering favourites, and turning a JSON array into Artical objects.
 */
package com.daldenia.bb;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
	/**
	 * JUnit creates a new instance for each test, so every test opens its own DBManager.
	 */
	DBManager dbm = new DBManager(RuntimeEnvironment.getApplication().openOrCreateDatabase("bb.db", Context.MODE_PRIVATE, null));

	@Test
	public void storedTwiceKeepsOneRowPerIdNewestFiftyFirst(){
		List<Artical> list = new ArrayList<Artical>();
		for(int i = 1; i <= 51; i++)
			list.add(new Artical(i, "t" + i, "", "", "", 0, String.format("2014-05-%02d", i % 28 + 1), ""));
		dbm.putListToDb(list);
		// Storing the same list again must not add rows: there is still one row per id.
		dbm.putListToDb(list);
		List<Artical> items = dbm.queryArticals();
		assertEquals(50, items.size());
		assertEquals(27, items.get(0).getId());
		assertEquals(items.size(), items.stream().map(Artical::getId).distinct().count());
	}

	@Test
	public void flaggedOnlyInSc(){
		List<Artical> list = new ArrayList<Artical>();
		list.add(new Artical(1, "a", "", "", "", 0, "2014-05-01", ""));
		list.add(new Artical(2, "b", "", "", "", 0, "2014-05-02", ""));
		dbm.putListToDb(list);
		// Only article 1 is flagged, so querySc must return it alone, with flag 1.
		dbm.flagArticalToDB(1, 1);
		List<Artical> sc = dbm.querySc();
		assertEquals(1, sc.size());
		assertEquals(1, sc.get(0).getId());
		assertEquals(1, sc.get(0).getFlag());
	}

	@Test
	public void jsonBecomesArticals() throws Exception {
		// Keys are unquoted and strings use single quotes, which org.json accepts. The image path
		// has a space and Chinese characters, which must be percent-encoded while ?w=1&h=2#x stays
		// unchanged.
		JSONArray json = new JSONArray("[{id:3,title:'t',excerpt:'e',image:'http://a.example/图 1.jpg?w=1&h=2#x',date:'2014-05-01',url:'http://a.example/p3.html'}]");
		Artical a = Json2Artical.ArticalList(json).get(0);
		assertEquals(3, a.getId());
		assertEquals("e", a.getDesc());
		assertEquals("http://a.example/%E5%9B%BE%201.jpg?w=1&h=2#x", a.getPic());
		assertEquals(0, a.getFlag());
		assertEquals("http://a.example/p3.html", a.getUrl());
		// A null array gives a null list rather than an empty one.
		assertNull(Json2Artical.ArticalList(null));
	}
}
