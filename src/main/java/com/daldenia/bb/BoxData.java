/*
 * Maps a page key, fixed at construction, to a display title and a content-site URL.
 */
package com.daldenia.bb;

public class BoxData {
	String page="";
	
	public BoxData (String _page){
		page=_page;
	}
	
	//**************** 框架界面填充数据部分  ************************
	//根据page值返回标题
	public String getTitle(){
		// Only "about" and "app" get their own titles; any other key, including the empty default,
		// gets the third title.
		return (page.equals("about") ? "关于kids-reader" : (page.equals("app")?"推荐app":"幼儿教育"));
	}
	//根据page值返回url
	public String getUrl(){
		return "http://content-site.example/box/" + page + ".html";
	}
	
	public String getDataFromLocal(){
		return "";
	}
	
	public boolean updateLoacl(){
		return true;
	}
}
