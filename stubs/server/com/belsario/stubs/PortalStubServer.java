// Stand-in for the vendor's portal server (SOAP 1.1 services under /zfmobile_port/webservice/... and
// /zfmobile_versionMB/webservice/..., plus the plain HTTP pages, pictures, files and upload), for tests and local runs.
// Every answer is computed from the request and the data file (stubs/portal-data.xml); JDK HttpServer and DOM only.
package com.belsario.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PortalStubServer {
	private static final String VERSION_PATH = "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService";
	private static final String PORT_PATH = "/zfmobile_port/webservice/";
	private static final Map<String, String> SERVICES = new HashMap<>();
	static {
		SERVICES.put(VERSION_PATH, "version");
		SERVICES.put(PORT_PATH + "mh/MobileManageXMLService", "mh");
		SERVICES.put(PORT_PATH + "zh/MobileSyntheticalXMLService", "zh");
		SERVICES.put(PORT_PATH + "backmh/NewsInformationXMLService", "news");
		SERVICES.put(PORT_PATH + "backmh/HomeRecommendXMLService", "recommend");
		SERVICES.put(PORT_PATH + "mobileWebUrl/MobileURLService", "url");
		SERVICES.put(PORT_PATH + "oa/EmailInformationXMLService", "oa");
	}
	private static final byte[] ENCODER_KEY = "belsario".getBytes(StandardCharsets.UTF_8);
	private static final byte[] AES_KEY = "belsario-portal!".getBytes(StandardCharsets.UTF_8);
	private static final String USER_ERROR = "用户名或密码错误";

	private final HttpServer server;
	private final ExecutorService executor;
	private final Element data;
	private final List<Map<String, String>> news = new ArrayList<>();
	private final Set<String> images = new HashSet<>();
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final List<String[]> feedbacks = Collections.synchronizedList(new ArrayList<>());
	private final List<String[]> uploads = Collections.synchronizedList(new ArrayList<>());
	private Path uploadDir;

	public PortalStubServer(int port, Path dataFile) throws IOException {
		try (InputStream in = Files.newInputStream(dataFile)) {
			data = parseXml(in).getDocumentElement();
		}
		Element t = first(data, "news");
		int count = Integer.parseInt(t.getAttribute("count"));
		List<String> noLogo = Arrays.asList(t.getAttribute("noLogo").trim().split("\\s+"));
		LocalDate date = LocalDate.parse(t.getAttribute("firstDate"));
		for (int i = 1; i <= count; i++) {
			String n = String.valueOf(i);
			Map<String, String> m = new HashMap<>();
			m.put("id", "n" + n);
			m.put("time", date.minusDays(i - 1).toString());
			m.put("title", text(t, "title").replace("{i}", n));
			m.put("introduce", text(t, "introduce").replace("{i}", n));
			m.put("content", text(t, "content").replace("{i}", n));
			m.put("source", t.getAttribute("source"));
			m.put("logo", noLogo.contains(n) ? "" : t.getAttribute("logo").replace("{i}", n));
			news.add(m);
			images.add(m.get("logo"));
		}
		for (Element r : all(data, "recommend")) {
			images.add(r.getAttribute("logo"));
		}
		images.remove("");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread th = new Thread(r, "portal-stub");
			th.setDaemon(true);
			return th;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public List<String[]> getFeedbacks() {
		synchronized (feedbacks) {
			return new ArrayList<>(feedbacks);
		}
	}

	public List<String[]> getUploads() {
		synchronized (uploads) {
			return new ArrayList<>(uploads);
		}
	}

	/** The inverse of PasswordEncoder.encode; null when the text is not Base64. */
	public static String decodePassword(String encoded) {
		try {
			byte[] b = Base64.getDecoder().decode(encoded == null ? "" : encoded.trim());
			for (int i = 0; i < b.length; i++) {
				b[i] ^= ENCODER_KEY[i % ENCODER_KEY.length];
			}
			return new String(b, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path file = Paths.get(args.length > 1 ? args[1] : "stubs/portal-data.xml");
		PortalStubServer s = new PortalStubServer(port, file);
		s.start();
		System.out.println(s.getBaseUrl());
		Thread.currentThread().join();
	}

	// ---- dispatch

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
					? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + getPort());
			boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
			if (post && path.equals("/upload")) {
				upload(ex);
			} else if (post || SERVICES.containsKey(path)) {
				soap(ex, path, base);
			} else if (path.startsWith("/module/")) {
				modulePage(ex, path.substring(8));
			} else if (path.equals("/xg/index")) {
				xgIndex(ex);
			} else if (path.startsWith("/images/") && images.contains(path.substring(8))) {
				send(ex, 200, "image/png", png(path.substring(8)));
			} else if (path.startsWith("/files/") && fileById(path.substring(7)) != null) {
				Element f = fileById(path.substring(7));
				String type = URLConnection.guessContentTypeFromName(f.getAttribute("name"));
				ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + f.getAttribute("name") + "\"");
				type = type == null ? "application/octet-stream" : type.startsWith("text/") ? type + ";charset=UTF-8" : type;
				send(ex, 200, type, f.getTextContent().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/download/" + first(data, "version").getAttribute("apk"))) {
				byte[] apk = ("PK\3\4 stand-in apk " + path).getBytes(StandardCharsets.UTF_8);
				send(ex, 200, "application/vnd.android.package-archive", apk);
			} else if (path.equals("/") || path.startsWith("/web/")) {
				webPage(ex, path);
			} else {
				sendHtml(ex, 404, "未找到", "<p>" + esc(path) + "</p>");
			}
		} catch (Exception e) {
			try {
				fault(ex, e.toString());
			} catch (IOException ignored) {
				// the answer was already under way
			}
		} finally {
			ex.close();
		}
	}

	private void soap(HttpExchange ex, String path, String base) throws Exception {
		String service = SERVICES.get(path);
		if (service == null || !"POST".equalsIgnoreCase(ex.getRequestMethod())) {
			fault(ex, "No service at " + path);
			return;
		}
		Element body = first(parseXml(ex.getRequestBody()).getDocumentElement(), "Body");
		Element call = null;
		for (Node n = body == null ? null : body.getFirstChild(); n != null && call == null; n = n.getNextSibling()) {
			call = n instanceof Element ? (Element) n : null;
		}
		if (call == null) {
			fault(ex, "No call in the SOAP body");
			return;
		}
		Map<String, String> p = new HashMap<>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				p.put(n.getLocalName(), n.getTextContent());
			}
		}
		String method = call.getLocalName();
		String answer = answer(service, method, p, base);
		if (answer == null) {
			fault(ex, "Unknown method " + method + " at " + path);
			return;
		}
		String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
		send(ex, 200, "text/xml;charset=UTF-8", envelope("<ns:" + method + "Response xmlns:ns=\"" + esc(ns) + "\"><return>"
				+ esc(answer) + "</return></ns:" + method + "Response>").getBytes(StandardCharsets.UTF_8));
	}

	/** The answer string of one SOAP call; null for an unknown method. */
	private String answer(String service, String method, Map<String, String> p, String base) {
		Element user = userById(p.get("userName"));
		switch (service + "." + method) {
		case "version.versionCompare": {
			Element v = first(data, "version");
			String ver = p.getOrDefault("v", "");
			int type = compareVersions(ver, v.getAttribute("minimum")) < 0 ? 1
					: compareVersions(ver, v.getAttribute("latest")) < 0 ? 2 : 0;
			if (type == 0) {
				return "<ROOT></ROOT>";
			}
			return "<ROOT><VERSION><PROMPT>" + esc(v.getAttribute("prompt")) + "</PROMPT><UPDATETPYE>" + type
					+ "</UPDATETPYE><URL>" + esc(base + "/download/" + v.getAttribute("apk"))
					+ "</URL><SERVEADDRESS></SERVEADDRESS></VERSION></ROOT>";
		}
		case "mh.getTicket":
			if (user == null) {
				return message("用户不存在");
			}
			if (!user.getAttribute("password").equals(decodePassword(p.get("passWord")))) {
				return message(USER_ERROR);
			}
			return "<ROOT><MH><CACHECK>true</CACHECK>" + tags(user, "YHM", "id", "XM", "name", "JSNAME", "role",
					"BM", "department", "DQXN", "schoolYear", "DQXQ", "term") + "</MH></ROOT>";
		case "mh.submitFeedback": {
			String content = p.getOrDefault("content", "");
			if (content.trim().isEmpty()) {
				return message("反馈内容为空");
			}
			feedbacks.add(new String[] { p.getOrDefault("userName", ""), content, p.getOrDefault("contact", "") });
			return "true";
		}
		case "zh.CheckUserInf":
			return String.valueOf(checkPassword(user, p.get("passWord")));
		case "news.getIndexNewsListNew": {
			int page = intParam(p.get("start"), 1), size = intParam(p.get("size"), 10);
			int total = (news.size() + size - 1) / size;
			StringBuilder sb = new StringBuilder();
			int from = (page - 1) * size, to = Math.min(news.size(), from + size);
			for (int i = from; i < to; i++) {
				Map<String, String> n = news.get(i);
				sb.append("<NEWS><ID>").append(n.get("id")).append("</ID><TIMECREATE>").append(n.get("time"))
						.append("</TIMECREATE><TITLE>").append(esc(n.get("title"))).append("</TITLE><LOGOPATH>")
						.append(logo(base, n.get("logo"))).append("</LOGOPATH><INTRODUCE>").append(esc(n.get("introduce")))
						.append("</INTRODUCE></NEWS>");
			}
			return "<NewsList totalPages=\"" + total + "\" currentPage=\"" + page + "\" count=\"" + news.size() + "\">" + sb
					+ "</NewsList>";
		}
		case "news.getNewsInfo":
			for (Map<String, String> n : news) {
				if (n.get("id").equals(p.get("id"))) {
					return "<ROOT><NEWS><ID>" + n.get("id") + "</ID><TIMECREATE>" + n.get("time") + "</TIMECREATE><TITLE>"
							+ esc(n.get("title")) + "</TITLE><CONTENT>" + esc(n.get("content")) + "</CONTENT><DATASOURCE>"
							+ esc(n.get("source")) + "</DATASOURCE><LOGOPATH>" + logo(base, n.get("logo")) + "</LOGOPATH></NEWS></ROOT>";
				}
			}
			return message("新闻不存在");
		case "recommend.getMhRecommendPage": {
			int page = intParam(p.get("start"), 1), size = intParam(p.get("size"), 10);
			List<Element> list = all(data, "recommend");
			StringBuilder sb = new StringBuilder("<ROOT>");
			for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
				Element r = list.get(i);
				sb.append("<MhRecommend>").append(tags(r, "ID", "id", "LINKID", "linkId", "TITLE", "title", "LINKURL", "linkUrl",
						"TYPE", "type")).append("<LOGOPATH>").append(logo(base, r.getAttribute("logo"))).append("</LOGOPATH></MhRecommend>");
			}
			return sb.append("</ROOT>").toString();
		}
		case "recommend.getRecommendInfo":
			for (Element r : all(data, "recommend")) {
				if (r.getAttribute("linkId").equals(p.get("id"))) {
					return "<ROOT><MHRECOMMEND>" + tags(r, "ID", "linkId", "TIMECREATE", "time", "TITLE", "title")
							+ "<CONTENT>" + esc(r.getTextContent()) + "</CONTENT><LOGOPATH>" + logo(base, r.getAttribute("logo"))
							+ "</LOGOPATH><DATASOURCE>" + esc(r.getAttribute("source")) + "</DATASOURCE></MHRECOMMEND></ROOT>";
				}
			}
			return message("推荐不存在");
		case "url.xgLogin":
			if (!checkPassword(user, p.get("passWord"))) {
				return message(USER_ERROR);
			}
			String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			sessions.put(id, user.getAttribute("id"));
			return "<SESSION><URL>" + esc(base) + "/xg/index</URL><SESSIONID>" + id
					+ "</SESSIONID><SESSIONNAME>JSESSIONID</SESSIONNAME></SESSION>";
		case "oa.getFileModel": {
			String fid = p.getOrDefault("id", "");
			Element f = fileById(fid);
			return "<FILE><ID>" + esc(fid) + "</ID><NAME>" + esc(f != null ? f.getAttribute("name") : fid) + "</NAME><URL>"
					+ esc(base + "/files/" + fid) + "</URL></FILE>";
		}
		case "oa.getNewMailCount":
			return user == null || user.getAttribute("unreadMails").isEmpty() ? "0" : user.getAttribute("unreadMails");
		default:
			Element m = service.equals("url") ? find("module", "method", method) : null;
			return m == null ? null : base + "/module/" + m.getAttribute("page") + "?";
		}
	}

	// ---- plain HTTP

	private void modulePage(HttpExchange ex, String page) throws Exception {
		Element m = find("module", "page", page);
		if (m == null) {
			sendHtml(ex, 404, "未找到", "<p>没有模块 " + esc(page) + "</p>");
			return;
		}
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			}
		}
		String code = q.getOrDefault("procode", ""), choice = q.getOrDefault("choice", ""), uid = q.getOrDefault("uid", "");
		String time = q.getOrDefault("time", ""), key = q.getOrDefault("key", "");
		boolean ok;
		switch (code) {
		case "H":
			ok = key.equals(md5("H" + choice + uid + "belsario_id"));
			break;
		case "M":
			ok = key.equals(md5("M" + choice + uid + time + (choice.equals("r") ? "belsario_key" : "belsario")));
			break;
		case "S":
			ok = key.equals(md5("S" + choice + uid + time + "bs"));
			break;
		case "B":
			Element user = userById(uid);
			ok = user != null && (choice + uid + user.getAttribute("password")).equals(aesDecrypt(key));
			break;
		default:
			ok = false;
		}
		if (ok) {
			sendHtml(ex, 200, m.getAttribute("title"), "<h1>" + esc(m.getAttribute("title")) + "</h1><p>用户：" + esc(uid) + "</p>");
		} else {
			sendHtml(ex, 403, "拒绝访问", "<h1>拒绝访问</h1><p>" + esc(m.getAttribute("title")) + "：签名校验失败</p>");
		}
	}

	private void xgIndex(HttpExchange ex) throws IOException {
		String user = null;
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
					user = sessions.get(kv[1]);
				}
			}
		}
		if (user == null) {
			sendHtml(ex, 403, "拒绝访问", "<h1>拒绝访问</h1><p>未登录</p>");
		} else {
			sendHtml(ex, 200, "学工系统", "<h1>学工系统</h1><p>当前用户：" + esc(userById(user).getAttribute("name")) + " (" + esc(user) + ")</p>");
		}
	}

	private void webPage(HttpExchange ex, String path) throws IOException {
		for (Element pg : all(data, "page")) {
			String at = pg.getAttribute("path");
			if (at.equals(path) || at.endsWith("*") && path.startsWith(at.substring(0, at.length() - 1))) {
				sendHtml(ex, 200, pg.getAttribute("title"), pg.getTextContent().replace("{path}", esc(path)));
				return;
			}
		}
		sendHtml(ex, 404, "未找到", "<p>" + esc(path) + "</p>");
	}

	private void upload(HttpExchange ex) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int bi = type.indexOf("boundary=");
		if (!type.startsWith("multipart/form-data") || bi < 0) {
			send(ex, 400, "text/plain;charset=UTF-8", "no multipart body".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String boundary = type.substring(bi + 9).split(";")[0].trim().replace("\"", "");
		byte[] body = ex.getRequestBody().readAllBytes();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		String lqh = "", name = null;
		byte[] file = null;
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
			if (head.contains("name=\"lqh\"")) {
				lqh = new String(content, StandardCharsets.UTF_8);
			} else if (head.contains("name=\"file\"")) {
				int fi = head.indexOf("filename=\"");
				name = fi < 0 ? "file" : head.substring(fi + 10, head.indexOf('"', fi + 10));
				file = content;
			}
			pos = next + 2;
		}
		if (file == null) {
			send(ex, 400, "text/plain;charset=UTF-8", "no file part".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Path stored;
		synchronized (uploads) {
			if (uploadDir == null) {
				uploadDir = Files.createTempDirectory("portal-stub-uploads");
			}
			stored = uploadDir.resolve((uploads.size() + 1) + "-" + name.replaceAll("[^\\w.-]", "_"));
			Files.write(stored, file);
			uploads.add(new String[] { lqh, name, stored.toString() });
		}
		send(ex, 200, "text/plain;charset=UTF-8", ("\"" + lqh + ":" + name + ":" + file.length + "\"").getBytes(StandardCharsets.UTF_8));
	}

	// ---- helpers

	private static Document parseXml(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			return f.newDocumentBuilder().parse(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Bad XML: " + e.getMessage(), e);
		}
	}

	private static List<Element> all(Element root, String tag) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = root.getElementsByTagNameNS("*", tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static Element first(Element root, String tag) {
		List<Element> list = all(root, tag);
		return list.isEmpty() ? null : list.get(0);
	}

	private static String text(Element root, String tag) {
		Element e = first(root, tag);
		return e == null ? "" : e.getTextContent();
	}

	private Element find(String tag, String attr, String value) {
		for (Element e : all(data, tag)) {
			if (e.getAttribute(attr).equals(value)) {
				return e;
			}
		}
		return null;
	}

	private Element userById(String id) {
		return id == null ? null : find("user", "id", id);
	}

	private Element fileById(String id) {
		return find("file", "id", id);
	}

	private static boolean checkPassword(Element user, String pwd) {
		return user != null && user.getAttribute("password").equals(pwd);
	}

	/** Elements named by the even arguments, each holding the escaped attribute named by the following argument. */
	private static String tags(Element e, String... pairs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			sb.append('<').append(pairs[i]).append('>').append(esc(e.getAttribute(pairs[i + 1]))).append("</").append(pairs[i]).append('>');
		}
		return sb.toString();
	}

	private static String logo(String base, String file) {
		return file.isEmpty() ? "" : esc(base + "/images/" + file);
	}

	private static String message(String text) {
		return "<ResultInfo><Message>" + esc(text) + "</Message></ResultInfo>";
	}

	private static int intParam(String s, int def) {
		try {
			return Math.max(1, Integer.parseInt(s.trim()));
		} catch (RuntimeException e) {
			return def;
		}
	}

	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}

	private static String aesDecrypt(String hex) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
			byte[] b = new byte[hex.length() / 2];
			for (int i = 0; i < b.length; i++) {
				b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(c.doFinal(b), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
		for (int i = 0; i < 256; i++) {
			img.setRGB(i % 16, i / 16, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static String esc(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : (s == null ? "" : s).toCharArray()) {
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String envelope(String inner) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + inner + "</soap:Body></soap:Envelope>";
	}

	private static void fault(HttpExchange ex, String text) throws IOException {
		send(ex, 500, "text/xml;charset=UTF-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
				+ esc(text) + "</faultstring></soap:Fault>").getBytes(StandardCharsets.UTF_8));
	}

	private static void sendHtml(HttpExchange ex, int status, String title, String body) throws IOException {
		send(ex, status, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title)
				+ "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
