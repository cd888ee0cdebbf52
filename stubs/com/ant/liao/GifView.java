// 替身(stand-in)：com.ant.liao 的 GifView，用 ImageView 显示 GIF 资源
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
	public GifView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	public void setGifImage(int resId){
		setImageResource(resId);
	}
}
