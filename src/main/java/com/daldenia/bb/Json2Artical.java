/*
 * Converts a JSON array of article objects into Artical objects. It maps "excerpt" to the
 * description, runs "image" through Tool.URLEncode, and sets flag to 0. Null input returns null,
 * and an element with a missing or mistyped field is logged and skipped, so the list can be
 * shorter than the array.
 */
package com.daldenia.bb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @dec	 :	将js对象转换成Artical
 * */
public class Json2Artical {
	public static Artical ArticalItem(){
		return null;
	}
	
	public static List<Artical> ArticalList(JSONArray json){
		if(json==null)
			return null;
		List<Artical> list = new ArrayList<Artical>();
		for(int i=0;i<json.length();i++){
			try {
				JSONObject item = json.getJSONObject(i);
				list.add(	
					new Artical(
						item.getInt("id"),
						item.getString("title"), 
						item.getString("excerpt"), 
						Tool.URLEncode(item.getString("image")), 
						"",
						0,	//flag, 
						item.getString("date"), 
						item.getString("url")
					)
				);
			} catch (JSONException e) {	//缺字段的文章跳过，接着解析
				System.out.println("dev 解析json异常");
				e.printStackTrace();
			}
		}
		return list;
	}
}
