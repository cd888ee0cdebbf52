// 替身(stand-in)：Frontia 要分享的内容
package com.baidu.frontia.api;

import android.net.Uri;

public class FrontiaSocialShareContent {
	String title, content, linkUrl;
	Uri imageUri;

	public void setTitle(String _title){
		title = _title;
	}
	public void setContent(String _content){
		content = _content;
	}
	public void setLinkUrl(String _linkUrl){
		linkUrl = _linkUrl;
	}
	public void setImageUri(Uri _imageUri){
		imageUri = _imageUri;
	}
}
