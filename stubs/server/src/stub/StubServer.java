package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (not the real server): one in-memory server on 127.0.0.1, HTTP on
 * port 80 and HTTPS on 443, for every host name the app uses. Each answer is the {stat, msg, data}
 * envelope computed from {@link Store}; the endpoints are registered by path, whatever the host.
 */
public class StubServer {

	/** One endpoint: reads the request, changes the store, returns the whole answer. */
	public interface Handler {
		Object handle(Request req) throws Exception;
	}

	/** A request's form, query and multipart fields, and its uploaded files. */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		Request(String path) {
			this.path = path;
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int getInt(String name, int fallback) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	/** Rows a page of every paged list. */
	static final int PAGE = 10;

	// 上传的图片在请求中注册地址，所以用并发的表
	private static final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	private static boolean started;

	public static void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	/** Starts the server once per JVM, with the seed file's data. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		Store.load(System.getProperty("stub.seed", "stubs/server/seed.json"));
		Endpoints.registerAll();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", StubServer::serve);
			s.setExecutor(Executors.newFixedThreadPool(4));
			s.start();
		}
		started = true;
	}

	/**
	 * The JDK's TLS made without Conscrypt, which Robolectric puts first and which breaks the JDK
	 * server's handshake; Conscrypt goes back in its place afterwards.
	 */
	private static SSLContext sslContext() throws Exception {
		char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			ks.load(in, pass);
		}
		Provider[] providers = Security.getProviders();
		int conscrypt = -1;
		for (int i = 0; i < providers.length; i++) {
			if (providers[i].getName().startsWith("Conscrypt")) {
				conscrypt = i;
				Security.removeProvider(providers[i].getName());
			}
		}
		try {
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
			kmf.init(ks, pass);
			SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
			ctx.init(kmf.getKeyManagers(), null, null);
			ctx.createSSLEngine();
			return ctx;
		} finally {
			if (conscrypt >= 0) {
				Security.insertProviderAt(providers[conscrypt], conscrypt + 1);
			}
		}
	}

	private static void serve(HttpExchange ex) {
		try {
			Request req = parse(ex);
			Handler h = routes.get(req.path);
			byte[] body;
			int code = 200;
			String type = "application/json; charset=utf-8";
			if (h == null) {
				code = 404;
				body = ("no stub endpoint " + req.path).getBytes(StandardCharsets.UTF_8);
			} else {
				Object answer;
				synchronized (Store.class) {
					answer = h.handle(req);
				}
				if (answer instanceof byte[]) {
					body = (byte[]) answer;
					type = "application/octet-stream";
				} else {
					body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static Request parse(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		if (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		Request req = new Request(path);
		form(ex.getRequestURI().getRawQuery(), req);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			in.transferTo(buf);
		}
		byte[] body = buf.toByteArray();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
		} else {
			form(new String(body, StandardCharsets.UTF_8), req);
		}
		return req;
	}

	private static void form(String text, Request req) throws Exception {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				req.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void multipart(byte[] body, String boundary, Request req) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote("--" + boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) {
				continue;
			}
			String head = part.substring(0, headEnd);
			String value = part.substring(headEnd + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			String name = attribute(head, "name");
			if (name == null) {
				continue;
			}
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (attribute(head, "filename") != null) {
				req.files.put(name, bytes);
			} else {
				req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 3;
		return head.substring(from, head.indexOf('"', from));
	}

	/** Success: stat 1, msg "succ" and the data. */
	public static JSONObject ok(Object data) {
		JSONObject o = new JSONObject(true);
		o.put("stat", 1);
		o.put("msg", "succ");
		o.put("data", data == null ? "" : data);
		return o;
	}

	/** Refusal: stat 0 and the reason. */
	public static JSONObject fail(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("stat", 0);
		o.put("msg", msg);
		o.put("data", "");
		return o;
	}

	/** One page of rows as the paged parsers read it: {total, info}; pages count from 1, each row made by each. */
	public static JSONObject page(List<JSONObject> rows, int pageno, Function<JSONObject, JSONObject> each) {
		JSONArray info = new JSONArray();
		int from = (Math.max(pageno, 1) - 1) * PAGE;
		for (int i = from; i < rows.size() && i < from + PAGE; i++) {
			info.add(each.apply(rows.get(i)));
		}
		JSONObject data = new JSONObject(true);
		data.put("total", rows.size());
		data.put("info", info);
		return data;
	}

	public static JSONObject page(List<JSONObject> rows, int pageno) {
		return page(rows, pageno, row -> row);
	}

	static String read(String file) throws Exception {
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}
}
