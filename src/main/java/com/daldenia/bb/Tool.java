/*
 * Percent-encodes only the runs of a URL that fall outside printable ASCII, leaving characters
 * such as / ? & # as they are.
 */
package com.daldenia.bb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tool {

	//对url中的中文、空格等编码，url本身的字符不变
	public static String URLEncode(String url){
		// Each run outside 0x21–0x7e is encoded as UTF-8, and URLEncoder's + for a space becomes
		// %20; e.g. 图 1.jpg becomes %E5%9B%BE%201.jpg.
		Matcher m = Pattern.compile("[^\\x21-\\x7e]+").matcher(url);
		StringBuffer sb = new StringBuffer();
		try {
			while(m.find())
				m.appendReplacement(sb, URLEncoder.encode(m.group(), "UTF-8").replace("+", "%20"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
