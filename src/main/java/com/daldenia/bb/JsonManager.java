/*
 * Fetches text with HTTP GET and parses it as JSON: getRecentPostsFromWeb reads a numbered page
 * file as an array, and getPostFromWeb asks the blog API for one post as an object. Both go
 * through getJsonStringFromWeb, which returns an empty string on any network error. Parsing that
 * empty string throws JSONException, so both then return null. These calls block until the whole
 * response is read.
 */
package com.daldenia.bb;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonManager {

	static int BUFFER_SIZE = 1024;	//读缓冲区字节长度
	
	/**
	 * 获取某一篇文章
	 * @param postID
	 */
	public static JSONObject getPostFromWeb(String postID) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(
					getJsonStringFromWeb("http://www.blog-site.example/?json=get_post&post_id="	+ postID));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**
	 * 获取最新的文章列表
	 * @param page
	 */
	public static JSONArray getRecentPostsFromWeb(int page){
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(
					getJsonStringFromWeb("http://content-site.example/"+page+".json"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	//从web获取字符串
	public static String getJsonStringFromWeb(String urlString) {
		String result = "";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();

			// The connection timeout is 120 seconds; no read timeout is set here.
			conn.setConnectTimeout(120 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-agent", "kids-reader app");
			InputStream is = conn.getInputStream();
			result = InputStreamTOString(is);
			is.close();

		} catch (Exception e) {
			System.out.println("dev: get json file from web ERROR!");
			e.printStackTrace();
		} finally {
			if(conn != null) conn.disconnect();
		}
		return result;
	}

	public static String InputStreamTOString(InputStream in) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		// The stream is read up to 1024 bytes at a time and decoded as UTF-8 only at the end, so
		// multi-byte characters split across chunks stay intact.
		while ((count = in.read(data, 0, BUFFER_SIZE)) != -1)
			outStream.write(data, 0, count);
		return new String(outStream.toByteArray(), "UTF-8");
	}
	
}
