// Stand-in for the game's web server (a game's server is not rebuilt): a small SOAP 1.1 server on
// 127.0.0.1 that keeps members and scores in memory and serves the question-database file. Point
// http.proxyHost/http.proxyPort at it (useAsProxy) and the app's own URLs reach it unchanged.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInServer {
	/** The key and package name that the app's EncryptData code is made with. */
	private static final String KEY = "YOUR_ENCRYPTION_KEY";
	private static final String PACKAGE = "studio.2clk.ddtr";

	private final HttpServer http;
	private final List<String[]> members = new ArrayList<String[]>(); // id, name, positive, negative
	private final Map<String, String> registrations = new HashMap<String, String>();
	private String dbVersion;
	private byte[] dbFile;

	private StandInServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static StandInServer start() throws IOException {
		return new StandInServer();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Sends this JVM's plain-HTTP requests, whatever their host, to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port());
	}

	public void stop() {
		http.stop(0);
	}

	/** The question-database file that DBVersion_GetNew offers from now on. */
	public synchronized void offerDatabase(String version, byte[] file) {
		dbVersion = version;
		dbFile = file;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] body;
		if (ex.getRequestMethod().equals("GET")) {
			boolean found = dbFile != null
					&& ex.getRequestURI().getPath().equals("/db/" + dbVersion);
			status = found ? 200 : 404;
			body = found ? dbFile : new byte[0];
		} else {
			String xml;
			try {
				Element method = readCall(ex.getRequestBody().readAllBytes());
				Map<String, String> params = new HashMap<String, String>();
				for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element)
						params.put(n.getLocalName(), n.getTextContent());
				}
				String m = method.getLocalName();
				String result = params.containsKey("code") && !validCode(params.get("code")) ? "0"
						: answer(m, params, ex.getRequestHeaders().getFirst("Host"));
				xml = "<" + m + "Response xmlns=\"http://tempuri.org/\"><" + m + "Result>"
						+ escape(result) + "</" + m + "Result></" + m + "Response>";
			} catch (Exception e) {
				status = 500;
				xml = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
						+ escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
			}
			body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
					+ "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + xml
					+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(String method, Map<String, String> p, String host) throws Exception {
		switch (method) {
		case "GetTimes":
			return "" + System.currentTimeMillis();
		case "MemberScore_Register":
			for (String[] m : members) {
				if (m[1].equals(p.get("name")))
					return "-1";
			}
			String id = "" + (members.size() + 1);
			members.add(new String[] { id, p.get("name"), p.get("scorePositive"),
					p.get("scoreNegative") });
			return id;
		case "MemberScore_Upload":
			for (String[] m : members) {
				if (m[0].equals(p.get("memberScoreId"))) {
					m[2] = "" + Integer.parseInt(p.get("scorePositive"));
					m[3] = "" + Integer.parseInt(p.get("scoreNegative"));
					return "1";
				}
			}
			return "0";
		case "MemberScore_Rank":
			List<String[]> sorted = new ArrayList<String[]>(members);
			sorted.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
			JSONArray table = new JSONArray();
			String rank = "";
			for (int i = 0; i < sorted.size(); i++) {
				String[] m = sorted.get(i);
				if (m[0].equals(p.get("memberScoreId")))
					rank = "" + (i + 1);
				table.put(new JSONObject().put("Rank", i + 1).put("Name", m[1])
						.put("ScorePositive", Integer.parseInt(m[2]))
						.put("ScoreNegative", Integer.parseInt(m[3])));
			}
			return new JSONObject().put("Rank", rank).put("RankTable", table).toString();
		case "DBVersion_GetNew":
			return dbFile == null ? "" : new JSONObject().put("Version", dbVersion)
					.put("File", "http://" + host + "/db/" + dbVersion).toString();
		case "Register":
			registrations.put(p.get("userId"), p.get("registrationIds"));
			return "1";
		case "Logout":
			registrations.remove(p.get("userId"));
			return "1";
		case "Ads_Random":
			return "";
		default:
			throw new IllegalArgumentException("Unknown method " + method);
		}
	}

	/** The method element: the first element inside the envelope's Body. */
	private static Element readCall(byte[] request) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Node body = f.newDocumentBuilder().parse(new ByteArrayInputStream(request))
				.getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
		while (!(body instanceof Element))
			body = body.getNextSibling();
		return (Element) body;
	}

	/** True when code decrypts, with EncryptData's algorithm and key, to "package|time". */
	static boolean validCode(String code) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
			byte[] key = new byte[24]; // a 16-byte DESede key is K1 K2 K1
			System.arraycopy(md5, 0, key, 0, 16);
			System.arraycopy(md5, 0, key, 16, 8);
			Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
			String data = new String(c.doFinal(Base64.getDecoder().decode(code)),
					StandardCharsets.UTF_8);
			return data.matches(PACKAGE.replace(".", "\\.") + "\\|\\d+");
		} catch (Exception e) {
			return false;
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
