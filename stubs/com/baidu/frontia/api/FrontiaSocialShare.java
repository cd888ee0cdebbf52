// 替身(stand-in)：Frontia 分享，交给 Android 自己的分享(ACTION_SEND 选择器)，标题是平台类型
package com.baidu.frontia.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class FrontiaSocialShare {
	private Context context;

	public void setContext(Context _context){
		context = _context;
	}
	public void setClientId(String mediaType, String clientId){}

	public void share(FrontiaSocialShareContent c, String mediaType, FrontiaSocialShareListener listener){
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, c.title);
		send.putExtra(Intent.EXTRA_TEXT, c.content + " " + c.linkUrl);
		send.putExtra(Intent.EXTRA_STREAM, c.imageUri);
		try {
			context.startActivity(Intent.createChooser(send, mediaType));
			listener.onSuccess();
		} catch (ActivityNotFoundException e) {
			listener.onFailure(-1, e.getMessage());
		}
	}
}
