/*
 * Stand-in for the app's backend (the JSON-over-HTTP server behind com.renvovia.net.JXWebService),
 * which can't be had. Listens on 127.0.0.1, answers the interface's POST paths from its own state
 * (seeded from stubs/server/seed.json, changed by the calls) and serves placeholder images (/img/*).
 * Bodies are parsed into the app's request class of the path and replies pass through the app's
 * response class (Gson, nulls left out), both looked up from JXWebService by reflection.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StubServer {
	/** A handler: computes the reply fields from the call. Throw {@link Fail} for an ErrorResponse. */
	public interface H { JsonObject run(Call c) throws Exception; }

	/** One call: its path, its body (as parsed by the app's request class) and the caller, if logged in. */
	public static class Call {
		public final String path; public final JsonObject req; public final JsonObject user;
		Call(String path, JsonObject req, JsonObject user) { this.path = path; this.req = req; this.user = user; }
		public JsonObject user() { if (user == null) throw new Fail("401", "请先登录"); return user; }
		public int uid() { return StubServer.i(user(), "uid"); }
		public int i(String k) { return StubServer.i(req, k); }
		public String s(String k) { return StubServer.s(req, k); }
		public BigDecimal d(String k) { return StubServer.d(req, k); }
		public JsonObject o(String k) { return req.has(k) && req.get(k).isJsonObject() ? req.getAsJsonObject(k) : new JsonObject(); }
		public List<JsonObject> list(String k) { return objs(req.has(k) && req.get(k).isJsonArray() ? req.getAsJsonArray(k) : new JsonArray()); }
		public List<Integer> ints(String k) {
			List<Integer> r = new ArrayList<>();
			if (req.has(k) && req.get(k).isJsonArray()) for (JsonElement e : req.getAsJsonArray(k)) r.add(e.getAsInt());
			return r;
		}
	}

	public static class Fail extends RuntimeException {
		final String code;
		public Fail(String code, String message) { super(message); this.code = code; }
	}

	static final Gson GSON = new GsonBuilder().create();
	private static final String SERVICE = "com.renvovia.net.JXWebService";

	private HttpServer http;
	private int port;
	private final Map<String, H> handlers = new HashMap<>();
	private final Map<String, Type> reqTypes = new HashMap<>();
	private final Map<String, List<Type>> respTypes = new HashMap<>();
	private Gson reqGson = GSON;
	private byte[] png;

	// ---- state ----
	final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
	JsonObject cfg = new JsonObject();
	/** The last code "sent" by SMS to each mobile (every code sent is also kept in the table "smsLog"). */
	final Map<String, String> sms = new LinkedHashMap<>();
	final Map<String, Integer> sessions = new HashMap<>();
	/** Temporary tokens: token -> {mobile, purpose, uid}. */
	final Map<String, JsonObject> tokens = new HashMap<>();
	/** Third-party ids ("sourceType:openID") whose sign-in a test has vouched for. */
	final java.util.Set<String> thirdParty = new java.util.HashSet<>();
	final Map<String, Integer> seq = new HashMap<>();
	long clock = 0, startTime, offset = 0;

	public StubServer() {
		CatalogApi.register(this);
		UserApi.register(this);
		ShopApi.register(this);
		HealthApi.register(this);
	}

	void on(String path, H h) { handlers.put(path, h); }

	// ---- life cycle ----
	public synchronized StubServer start(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.port = http.getAddress().getPort();
		loadTypes();
		load();
		png = placeholderPng();
		http.createContext("/", this::exchange);
		http.start();
		return this;
	}

	public int port() { return port; }

	public String base() { return "http://127.0.0.1:" + port; }

	public void stop() { if (http != null) http.stop(0); http = null; }

	public static void main(String[] args) throws Exception {
		StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on " + s.base());
	}

	// ---- what a test may read or set ----
	/** The last SMS code "sent" to this mobile, or null. */
	public synchronized String smsCode(String mobile) { return sms.get(mobile); }

	/** Marks an order paid, as the payment provider would tell the backend. */
	public synchronized void setPaid(long orderID) { ShopApi.paid(this, orderID); }

	/** Lets a third-party sign-in of this id count (sourceType 0 partner, 1 WeChat, 2 QQ), as its provider would vouch for it. */
	public synchronized void authoriseThirdParty(int sourceType, String openID) { thirdParty.add(sourceType + ":" + openID); }

	/** Moves the server's clock on (SMS code expiry, flash-sale end, daily tasks), as time passing would. */
	public synchronized void advance(long millis) { offset += millis; }

	/** The live settings of the seed's "config" (e.g. appVersion, flashSaleHours), for a test to change. */
	public synchronized JsonObject config() { return cfg.getAsJsonObject("config"); }

	/** A table of the state (e.g. "products", "users", "orders"), for a test to inspect. */
	public synchronized List<JsonObject> table(String name) { return t(name); }

	// ---- seed ----
	private void load() throws Exception {
		String text;
		File f = new File("stubs/server/seed.json");
		if (f.exists()) text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		else try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		JsonObject seed = JsonParser.parseString(text.replace("${HOST}", base())).getAsJsonObject();
		db.clear();
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			if (e.getValue().isJsonArray()) db.put(e.getKey(), objs(e.getValue().getAsJsonArray()));
			else if (e.getValue().isJsonObject()) cfg.add(e.getKey(), e.getValue());
		}
		clock = startTime = System.currentTimeMillis();
		CatalogApi.complete(this);
	}

	/** Reads path -> request type and reply type(s) from JXWebService, when the app's classes are there. */
	private void loadTypes() {
		GsonBuilder gb = new GsonBuilder();
		try {
			Class<?> svc = Class.forName(SERVICE);
			for (Method m : svc.getMethods()) {
				String path = null;
				for (Annotation a : m.getAnnotations())
					if (a.annotationType().getSimpleName().equals("POST")) path = (String) a.annotationType().getMethod("value").invoke(a);
				if (path == null || m.getParameterCount() < 2) continue;
				Class<?> rq = m.getParameterTypes()[0];
				reqTypes.put(path, rq);
				// Requests are made without their constructors (which read the device's session).
				gb.registerTypeAdapter(rq, (InstanceCreator<Object>) t -> allocate(rq));
				Type cb = m.getGenericParameterTypes()[1];
				if (cb instanceof ParameterizedType) {
					Type rt = ((ParameterizedType) cb).getActualTypeArguments()[0];
					List<Type> l = respTypes.computeIfAbsent(path, k -> new ArrayList<>());
					if (!l.contains(rt)) l.add(rt);
				}
			}
			reqGson = gb.create();
		} catch (Throwable e) {
			System.err.println("stubserver: " + SERVICE + " not loadable, replies go out unchecked: " + e);
		}
	}

	private static Object allocate(Class<?> c) {
		try {
			Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			f.setAccessible(true);
			Object u = f.get(null);
			return u.getClass().getMethod("allocateInstance", Class.class).invoke(u, c);
		} catch (Exception e) { throw new RuntimeException(e); }
	}

	// ---- HTTP ----
	private void exchange(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) { send(ex, 200, "image/png", png); return; }
			if (path.startsWith("/download/")) { send(ex, 200, "application/octet-stream", png); return; }
			byte[] body = ex.getRequestBody().readAllBytes();
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 200, "text/html; charset=utf-8", H5Pages.page(this, path, ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			String json = ct != null && ct.startsWith("multipart/") ? Multipart.toJson(this, ct, body) : new String(body, StandardCharsets.UTF_8);
			String reply;
			synchronized (this) { reply = handle(path, json); }
			send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
		} catch (Throwable e) {
			e.printStackTrace();
			try { send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	/** Answers one POST: path and JSON body in, JSON reply out (always an object). */
	public synchronized String handle(String path, String body) {
		JsonObject out;
		try {
			H h = handlers.get(path);
			if (h == null) throw new Fail("404", "unknown path " + path);
			JsonObject req = body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
			Type rq = reqTypes.get(path);
			if (rq != null) {
				JsonElement files = req.get("uploadedFiles");
				req = reqGson.toJsonTree(reqGson.fromJson(req, rq)).getAsJsonObject();
				if (files != null) req.add("uploadedFiles", files);
			}
			out = h.run(new Call(path, req, who(req)));
			if (out == null) out = ok();
		} catch (Fail f) {
			out = error(f.code, f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			out = error("500", path + ": " + e);
		}
		try {
			return GSON.toJson(typed(path, out));
		} catch (Exception e) {
			e.printStackTrace();
			return GSON.toJson(error("500", path + ": reply does not fit the app's class: " + e));
		}
	}

	static JsonObject error(String code, String message) { return o("ErrorResponse", o("code", code, "message", message)); }

	/** The reply as the app's reply class(es) for the path make it: unknown keys dropped, types checked. */
	private JsonObject typed(String path, JsonObject out) {
		List<Type> ts = respTypes.get(path);
		if (ts == null) return out;
		JsonObject r = new JsonObject();
		for (Type t : ts) {
			JsonObject one = GSON.toJsonTree(GSON.fromJson(out, t)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : one.entrySet()) r.add(e.getKey(), e.getValue());
		}
		for (String k : out.keySet()) if (!r.has(k)) System.err.println("stubserver: " + path + " reply drops key " + k);
		return r;
	}

	JsonObject who(JsonObject req) {
		String token = s(req, "accessToken");
		Integer uid = token == null ? null : sessions.get(token);
		if (uid == null || uid != i(req, "uid")) return null;
		return find("users", "uid", uid);
	}

	/** A 16x16 solid grey PNG, written by hand (no imaging library needed). */
	private static byte[] placeholderPng() throws Exception {
		byte[] raw = new byte[16 * (1 + 16 * 3)];
		for (int y = 0; y < 16; y++) java.util.Arrays.fill(raw, y * 49 + 1, y * 49 + 49, (byte) 0xCC);
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) { d.write(raw); }
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		chunk(b, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
		chunk(b, "IDAT", z.toByteArray());
		chunk(b, "IEND", new byte[0]);
		return b.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream b, String type, byte[] data) throws Exception {
		java.io.DataOutputStream o = new java.io.DataOutputStream(b);
		o.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		o.write(t);
		o.write(data);
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt((int) crc.getValue());
	}

	// ---- state helpers ----
	List<JsonObject> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }

	JsonObject find(String table, String key, Object v) {
		for (JsonObject r : t(table)) if (has(r, key) && r.get(key).getAsString().equals(String.valueOf(v))) return r;
		return null;
	}

	JsonObject need(String table, String key, Object v) {
		JsonObject r = find(table, key, v);
		if (r == null) throw new Fail("404", "no " + table + " " + v);
		return r;
	}

	List<JsonObject> where(String table, Predicate<JsonObject> p) { return t(table).stream().filter(p).collect(Collectors.toList()); }

	List<JsonObject> mine(String table, Call c) { int uid = c.uid(); return where(table, r -> i(r, "uid") == uid); }

	/** A new id for a table: one above the largest id seen in it. */
	int nextId(String table, String key) {
		int max = seq.getOrDefault(table, 0);
		for (JsonObject r : t(table)) max = Math.max(max, i(r, key));
		seq.put(table, max + 1);
		return max + 1;
	}

	/** Server time: real time plus what a test moved it on by; it never repeats a value. */
	long now() { clock = Math.max(System.currentTimeMillis() + offset, clock + 1); return clock; }

	String img(String name) { return base() + "/img/" + name; }

	// ---- JSON helpers ----
	static JsonObject o(Object... kv) {
		JsonObject r = new JsonObject();
		for (int k = 0; k + 1 < kv.length; k += 2) r.add((String) kv[k], tree(kv[k + 1]));
		return r;
	}

	static JsonElement tree(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		return GSON.toJsonTree(v);
	}

	static JsonArray arr(Collection<?> c) { JsonArray a = new JsonArray(); for (Object x : c) a.add(tree(x)); return a; }

	static List<JsonObject> objs(JsonArray a) { List<JsonObject> r = new ArrayList<>(); for (JsonElement e : a) if (e.isJsonObject()) r.add(e.getAsJsonObject()); return r; }

	static JsonObject copy(JsonObject x) { return x.deepCopy(); }

	static boolean has(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull(); }

	static int i(JsonObject o, String k) {
		if (!has(o, k)) return 0;
		JsonElement e = o.get(k);
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
		try { return e.getAsInt(); } catch (Exception x) { return (int) e.getAsDouble(); }
	}

	static long l(JsonObject o, String k) { return has(o, k) ? o.get(k).getAsLong() : 0; }

	static String s(JsonObject o, String k) { return has(o, k) ? o.get(k).getAsString() : null; }

	static boolean b(JsonObject o, String k) { return has(o, k) && (o.get(k).getAsJsonPrimitive().isBoolean() ? o.get(k).getAsBoolean() : o.get(k).getAsInt() != 0); }

	static BigDecimal d(JsonObject o, String k) { return has(o, k) ? o.get(k).getAsBigDecimal() : BigDecimal.ZERO; }

	static JsonObject ok() { return o("success", true, "code", "0"); }

	static JsonObject no() { return o("success", false, "code", "1"); }

	/** Page of a list by PageForm {page (1-based), size}; size 0 = none (callers only want the count). */
	static <T> List<T> page(List<T> all, JsonObject pageForm) {
		int size = i(pageForm, "size"), page = Math.max(1, i(pageForm, "page"));
		if (pageForm == null || !pageForm.has("size")) return all;
		if (size <= 0) return new ArrayList<>();
		int from = Math.min(all.size(), (page - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static int totalPage(int n, JsonObject pageForm) { int size = i(pageForm, "size"); return size <= 0 ? (n > 0 ? 1 : 0) : (n + size - 1) / size; }

	/** Cursor page by PageIndexIdForm {sinceId (last id seen, 0 = start), count}, in the list's order. */
	static List<JsonObject> cursor(List<JsonObject> all, String idKey, JsonObject form) {
		int since = i(form, "sinceId"), count = i(form, "count");
		int from = 0;
		if (since != 0) for (int k = 0; k < all.size(); k++) if (i(all.get(k), idKey) == since) from = k + 1;
		List<JsonObject> r = all.subList(Math.min(from, all.size()), all.size());
		return new ArrayList<>(count > 0 ? r.subList(0, Math.min(count, r.size())) : r);
	}
}
