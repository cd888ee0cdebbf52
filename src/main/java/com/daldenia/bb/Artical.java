/*
 * Holds one article as plain data: the constructor takes every field at once and the getters read
 * them back. There are no setters, so nothing changes after construction. The content field is
 * stored but has no getter.
 */
package com.daldenia.bb;

/**
 *@desc    ：文章
 * */
public class Artical {
	private int id;
	private String title;
	private String desc;
	private String pic;
	private String content;
	private int flag;	//1 收藏
	private String date;
	private String url;

	public Artical(int _id, String _title, String _desc, String _pic, String _content, int _flag, String _date, String _url){
		id = _id;
		title = _title;
		desc = _desc;
		pic = _pic;
		content = _content;
		flag = _flag;
		date = _date;
		url = _url;
	}

	public int getId(){
		return id;
	}
	public String getTitle(){
		return title;
	}
	public String getDesc(){
		return desc;
	}
	public String getPic(){
		return pic;
	}
	public int getFlag(){
		return flag;
	}
	public String getDate(){
		return date;
	}
	public String getUrl(){
		return url;
	}
}
