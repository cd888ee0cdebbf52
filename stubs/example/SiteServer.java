// 替身(stand-in)：内容站点 content-site.example 和博客 blog-site.example。
// 一个 HTTP 代理，从一个文件夹取文件：/1.json、/p12.html、/box/about.html，
// 博客的 /?json=get_post&post_id=N 取 post/N.json；没有的文件 404。
// start 把 JVM 的 http.proxyHost、http.proxyPort 指到它，应用的 URL 不用改。
package example;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class SiteServer {

	public static HttpServer start(File dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			String query = ex.getRequestURI().getQuery();
			String path = query != null && query.startsWith("json=get_post")
				? "post/" + query.replaceAll(".*post_id=", "") + ".json"
				: ex.getRequestURI().getPath();
			File file = new File(dir, path);
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if(body != null)
				ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
