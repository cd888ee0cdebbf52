// 替身(stand-in)：appcompat-v7 的 ActionBarActivity(Maven Central 没有)，就是 Activity
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
	public ActionBar getSupportActionBar() {
		return new ActionBar(getActionBar());
	}
}
