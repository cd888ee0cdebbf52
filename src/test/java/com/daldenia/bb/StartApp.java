/*
 * Reuses MainActivityTest.fetched, so the printed rows are the list as it stands after the
 * background fetch and onResume. The only check made is fetched's own check that an adapter
 * appeared.
 */
package com.daldenia.bb;

import android.widget.ListView;

import example.SiteServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动应用：内容站点替身服务 stubs/site(或 -Dsite= 给的文件夹)，启动 MainActivity，打印列表的每一行。
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The returned server is not kept, and the proxy properties it set stay in place for the
		// rest of the JVM.
		SiteServer.start(new File(System.getProperty("site", "stubs/site")));
		ListView list = MainActivityTest.fetched().get().findViewById(R.id.list);
		// Rows are numbered from 1 in the printed output.
		for(int i = 0; i < list.getCount(); i++)
			System.out.println("row " + (i + 1) + ": " + list.getItemAtPosition(i));
	}
}
