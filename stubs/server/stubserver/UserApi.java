/*
 * Stand-in backend (see StubServer): the account calls of JXWebService. Login (password and
 * third-party ids), registration, SMS codes (kept in the server's state, never sent), passwords,
 * pay password, user info, addresses and regions, coupons, shopping cards, points and daily tasks.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

class UserApi {
	static final long CODE_LIFE = 10 * 60_000L;
	static final int RESET_TRIES = 3;
	static final Random RND = new Random();

	static void register(StubServer s) {
		// ---- login ----
		s.on("/user/user/login", c -> {
			JsonObject u = byName(s, c.s("userName"));
			if (u == null || c.s("password") == null || !c.s("password").equalsIgnoreCase(s(u, "password"))) throw new Fail("1001", "用户名或密码错误");
			return login(s, u);
		});
		s.on("/user/user/third/login", c -> {
			// The app's word is no identity: the id counts only once its provider vouched for it (StubServer.authoriseThirdParty).
			String key = c.i("sourceType") + ":" + c.s("openID");
			if (!s.thirdParty.contains(key)) throw new Fail("1004", "授权失败");
			JsonObject u = s.find("users", "thirdKey", key);
			if (u == null) {
				u = newUser(s, null, null);
				u.addProperty("thirdKey", key);
				u.addProperty("userName", "u" + i(u, "uid"));
				u.addProperty("nickName", c.s("nickname") != null ? c.s("nickname") : "用户" + i(u, "uid"));
				if (c.s("avatar") != null) u.addProperty("avatar", c.s("avatar"));
				u.addProperty("loginType", c.i("sourceType"));
			}
			return login(s, u);
		});
		s.on("/user/user/mobile/register", c -> {
			String mobile = c.s("mobile");
			token(s, c.s("temporaryToken"), "register", mobile);
			if (byName(s, mobile) != null) throw new Fail("1005", "该手机号已注册");
			String inv = c.s("invitationCode");
			JsonObject by = null;
			if (inv != null && !inv.isEmpty()) {
				by = s.find("users", "invitationCode", inv);
				if (by == null) throw new Fail("1006", "邀请码不存在");
			}
			JsonObject u = newUser(s, mobile, c.s("password"));
			if (by != null) u.addProperty("visitUid", i(by, "uid"));
			s.tokens.remove(c.s("temporaryToken"));
			return login(s, u);
		});
		s.on("/user/user/isUserExist", c -> {
			JsonObject u = byName(s, c.s("userName"));
			return u == null ? no() : o("success", true, "code", "0", "mobile", s(u, "mobile"), "nickName", s(u, "nickName"));
		});
		s.on("/user//user/logout", c -> { s.sessions.remove(c.s("accessToken")); return o(); });
		// ---- SMS: send ----
		s.on("/user/user/mobile/sendRegisterSms", c -> {
			if (byName(s, c.s("mobile")) != null) throw new Fail("1005", "该手机号已注册");
			return send(s, "register", c.s("mobile"));
		});
		s.on("/user/user/mobile/sendForgotPasswordSms", c -> {
			if (byName(s, c.s("mobile")) == null) throw new Fail("1007", "该手机号未注册");
			return send(s, "forgot", c.s("mobile"));
		});
		s.on("/user/user/mobile/payPasswordSms", c -> send(s, "pay", own(c)));
		s.on("/user/user/mobile/sendUpdatePasswordSms", c -> send(s, "updatePassword", own(c)));
		s.on("/user/user/mobile/sendUpdateMobileSms", c -> send(s, "updateMobile", own(c)));
		s.on("/user/user/mobile/sendBindSms", c -> {
			JsonObject other = byName(s, c.s("mobile"));
			if (other != null && c.user != null && i(other, "uid") == c.uid()) throw new Fail("1008", "已绑定该手机号");
			return send(s, "bind", c.s("mobile"));
		});
		s.on("/user/user/mobile/sendNewMobileSms", c -> {
			token(s, c.s("temporaryToken"), "updateMobile", null);
			if (byName(s, c.s("mobile")) != null) throw new Fail("1005", "该手机号已注册");
			return send(s, "bind", c.s("mobile"));
		});
		// ---- SMS: check ----
		s.on("/user/user/mobile/checkRegisterSms", c -> o("success", true, "code", "0", "temporaryToken", check(s, c, "register", "register", 0)));
		s.on("/user/user/password/sms/checkForgotPasswordSMS", c -> {
			// the app sends the mobile the code went to; an account name is looked up as well
			JsonObject u = byName(s, c.s("mobile"));
			String m = u == null ? c.s("mobile") : s(u, "mobile");
			code(s, "forgot", m, c.s("verificationCode"));
			String t = newToken(s, "forgot", m, u == null ? 0 : i(u, "uid"));
			return o("temporaryToken", t, "hasHistoryReceiver", u != null && !s.where("receivers", r -> i(r, "uid") == i(u, "uid")).isEmpty());
		});
		s.on("/user/user/mobile/checkPayPasswordSms", c -> o("success", true, "code", "0", "temporaryToken", check(s, c, "pay", "pay", c.uid())));
		s.on("/user/user/mobile/checkUpdateMobile", c -> {
			if (!String.valueOf(c.s("mobile")).equals(s(c.user(), "mobile"))) throw new Fail("1009", "手机号不是当前绑定的手机号");
			return o("success", true, "code", "0", "temporaryToken", check(s, c, "updateMobile", "updateMobile", c.uid()));
		});
		s.on("/user/user/mobile/bind", c -> {
			JsonObject u = c.user();
			String t = check(s, c, "bind", "pay", i(u, "uid"));
			JsonObject other = byName(s, c.s("mobile"));
			if (other != null && other != u) throw new Fail("1005", "该手机号已注册");
			bindMobile(u, c.s("mobile"));
			return o("success", true, "code", "0", "temporaryToken", t);
		});
		s.on("/user/user/mobile/bind/reLogin", c -> {
			JsonObject u = c.user();
			check(s, c, "bind", "bind", i(u, "uid"));
			JsonObject other = byName(s, c.s("mobile"));
			if (other != null && other != u) { // the phone has an account: the third-party id joins it
				if (has(u, "thirdKey") && !has(other, "thirdKey")) { other.add("thirdKey", u.get("thirdKey")); u.remove("thirdKey"); }
				s.sessions.remove(c.s("accessToken"));
				return login(s, other);
			}
			bindMobile(u, c.s("mobile"));
			s.sessions.remove(c.s("accessToken"));
			return login(s, u);
		});
		// ---- passwords and account ----
		s.on("/user/user/password/resetForgotPassword", c -> {
			JsonObject t = token(s, c.s("temporaryToken"), "forgot", null);
			JsonObject u = s.need("users", "uid", i(t, "uid"));
			if (c.s("userName") != null && byName(s, c.s("userName")) != u) throw new Fail("1010", "用户名与手机号不符");
			List<JsonObject> rs = s.where("receivers", r -> i(r, "uid") == i(u, "uid"));
			long since = s.now() - 24 * 3600_000L;
			List<JsonObject> misses = s.where("resetMisses", m -> i(m, "uid") == i(u, "uid") && l(m, "time") > since);
			if (!rs.isEmpty()) {
				if (misses.size() >= RESET_TRIES) throw new Fail("1011", "今日尝试次数已用完，请24小时后再试");
				if (rs.stream().noneMatch(r -> s(r, "trueName").equals(c.s("historyReceiver")))) {
					s.t("resetMisses").add(o("uid", i(u, "uid"), "time", s.now()));
					return o("success", false, "code", "1", "limitTimes", RESET_TRIES - misses.size() - 1);
				}
			}
			u.addProperty("password", c.s("password"));
			s.tokens.remove(c.s("temporaryToken"));
			dropSessions(s, u);
			return o("success", true, "code", "0", "limitTimes", RESET_TRIES - misses.size());
		});
		s.on("/user/user/password/updatePassword", c -> {
			JsonObject u = c.user();
			if (!String.valueOf(c.s("mobile")).equals(s(u, "mobile"))) throw new Fail("1009", "手机号不是当前绑定的手机号");
			code(s, "updatePassword", c.s("mobile"), c.s("verificationCode"));
			u.addProperty("password", c.s("password"));
			dropSessions(s, u);
			return ok();
		});
		s.on("/user/user/updateNickName", c -> {
			String n = c.s("nickName");
			if (n == null || n.trim().isEmpty()) throw new Fail("1012", "昵称不能为空");
			c.user().addProperty("nickName", n.trim());
			return ok();
		});
		s.on("/user/user/updateAvatar", c -> {
			if (!c.req.has("uploadedFiles") || c.req.getAsJsonArray("uploadedFiles").size() == 0) throw new Fail("1013", "请选择图片");
			c.user().addProperty("avatar", c.req.getAsJsonArray("uploadedFiles").get(0).getAsString());
			return o("success", true, "code", "0", "avatar", s(c.user(), "avatar"));
		});
		s.on("/user/user/password/resetPay", c -> {
			JsonObject u = c.user();
			JsonObject t = token(s, c.s("temporaryToken"), "pay", null);
			if (i(t, "uid") != i(u, "uid")) throw new Fail("1014", "验证已失效");
			u.addProperty("payPassword", c.s("password"));
			u.addProperty("safeLevel", i(u, "safeLevel") | 4);
			s.tokens.remove(c.s("temporaryToken"));
			return ok();
		});
		s.on("/user/user/payPassword/verify", c -> {
			JsonObject u = c.user();
			if (!has(u, "payPassword")) throw new Fail("1015", "请先设置支付密码");
			if (!s(u, "payPassword").equalsIgnoreCase(String.valueOf(c.s("password")))) throw new Fail("1016", "支付密码错误");
			String t = newToken(s, "spend", s(u, "mobile"), i(u, "uid"));
			s.tokens.get(t).add("allowance", c.req.get("allowance"));
			return o("temporaryToken", t);
		});
		s.on("/user/user/get", c -> o("userInfo", info(c.user())));
		s.on("/user/config/client/properties", c -> o("properties", s.cfg.getAsJsonObject("config").get("clientProperties")));
		// ---- receivers and regions ----
		s.on("/user/region/get", c -> o("regionTemplates", s.where("regions", r -> i(r, "parentID") == c.i("parentID"))));
		s.on("/user/receiver/list", c -> o("receiverTemplate", receivers(s, c.uid())));
		s.on("/user/receiver/get", c -> {
			List<JsonObject> rs = receivers(s, c.uid());
			JsonObject def = rs.stream().filter(r -> i(r, "isDefault") == 1).findFirst().orElse(null);
			// No address yet: a success without receiverTemplate (the order form shows "no receiver").
			return o("receiverTemplate", def, "shipMethodTemplates", ShopApi.shipMethods(s));
		});
		s.on("/user/receiver/add", c -> {
			JsonObject r = receiver(s, c, o("receiverID", s.nextId("receivers", "receiverID"), "uid", c.uid()));
			boolean first = receivers(s, c.uid()).isEmpty();
			s.t("receivers").add(r);
			if (first || c.i("isDefault") == 1) setDefault(s, c.uid(), i(r, "receiverID"));
			return o("receiverTemplate", view(s, r));
		});
		s.on("/user/receiver/update", c -> {
			JsonObject r = mineReceiver(s, c, c.i("receiverID"));
			receiver(s, c, r);
			if (c.i("isDefault") == 1) setDefault(s, c.uid(), i(r, "receiverID"));
			return o("success", true, "code", "0", "receiverTemplate", view(s, r));
		});
		s.on("/user/receiver/delete", c -> {
			JsonObject r = mineReceiver(s, c, c.i("receiverID"));
			s.t("receivers").remove(r);
			List<JsonObject> left = s.mine("receivers", c);
			if (i(r, "isDefault") == 1 && !left.isEmpty()) left.get(0).addProperty("isDefault", 1);
			return o("success", true, "code", "0", "receiverTemplate", receivers(s, c.uid()));
		});
		s.on("/user/receiver/updateDefault", c -> {
			mineReceiver(s, c, c.i("receiverID"));
			setDefault(s, c.uid(), c.i("receiverID"));
			return o("success", true, "code", "0", "receiverTemplate", receivers(s, c.uid()));
		});
		s.on("/user/receiver/payInfo/update", c -> {
			JsonObject r = mineReceiver(s, c, c.i("receiverID"));
			for (String k : new String[]{"paymentMethodID", "shipMethodID", "sendTimeInfo", "splitType"}) r.addProperty(k, c.i(k));
			return ok();
		});
		// ---- coupons and shopping cards ----
		s.on("/coupon/coupon/notUseCoupon", c -> couponList(s, c, true));
		s.on("/coupon/coupon/useCoupon", c -> couponList(s, c, false));
		s.on("/coupon/coupon/bindCoupon", c -> bind(s, c, "coupons", "couponCode", "pass"));
		s.on("/coupon/orderUse/couponChose", c -> choose(s, c, true));
		s.on("/coupon/orderUse/choseAllCoupon", c -> choose(s, c, false));
		s.on("/coupon/shoppingCard/notUseShopingCard", c -> cardList(s, c, true));
		s.on("/coupon/shoppingCard/useShopingCard", c -> cardList(s, c, false));
		s.on("/coupon/shoppingCard/bindShoppingCard", c -> bind(s, c, "shoppingCards", "cardNo", "cardPass"));
		// ---- points and daily tasks ----
		s.on("/user/score/getList", c -> {
			List<JsonObject> l = s.mine("scoreLog", c);
			l.sort(Comparator.comparing(x -> -l(x, "createTime")));
			return o("availableScore", i(c.user(), "score"), "scoreList", page(l, c.o("pageForm")));
		});
		s.on("/user/dailyTask/list", c -> {
			JsonObject map = new JsonObject();
			for (JsonObject t : s.t("dailyTasks"))
				map.add(String.valueOf(i(t, "taskID")), o("taskID", i(t, "taskID"), "name", s(t, "name"), "score", i(t, "score"), "status", doneToday(s, c.uid(), i(t, "taskID")) ? 1 : 0));
			return o("dailyTaskMap", map);
		});
		s.on("/user/dailyTask/doTask", c -> doTask(s, c.user(), c.i("taskID")) ? ok() : no());
	}

	// ---- users and sessions ----
	static JsonObject byName(StubServer s, String name) {
		if (name == null) return null;
		for (JsonObject u : s.t("users")) if (name.equals(s(u, "userName")) || name.equals(s(u, "mobile"))) return u;
		return null;
	}

	static JsonObject newUser(StubServer s, String mobile, String password) {
		int uid = s.nextId("users", "uid");
		JsonObject u = o("uid", uid, "userName", mobile, "mobile", mobile, "password", password, "nickName", mobile == null ? null : "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
				"avatar", s.img("avatar_default.png"), "safeLevel", mobile == null ? 0 : 1, "score", 0, "remaining", 0, "invitationCode", "INV" + (1000 + uid), "visitUid", 0, "loginType", -1);
		s.t("users").add(u);
		return u;
	}

	static JsonObject login(StubServer s, JsonObject u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		s.sessions.put(t, i(u, "uid"));
		return o("userInfo", info(u), "accessToken", t, "loginType", i(u, "loginType"));
	}

	static void dropSessions(StubServer s, JsonObject u) { s.sessions.values().removeIf(v -> v == i(u, "uid")); }

	static JsonObject info(JsonObject u) {
		JsonObject r = new JsonObject();
		for (String k : new String[]{"uid", "userName", "nickName", "mobile", "avatar", "safeLevel", "score", "remaining", "invitationCode", "visitUid"}) if (has(u, k)) r.add(k, u.get(k));
		r.addProperty("scoreValues", BigDecimal.valueOf(i(u, "score")).divide(BigDecimal.valueOf(200), 2, RoundingMode.DOWN));
		return r;
	}

	static void bindMobile(JsonObject u, String mobile) {
		u.addProperty("mobile", mobile);
		if (!has(u, "password")) u.addProperty("userName", mobile);
		u.addProperty("safeLevel", i(u, "safeLevel") | 1);
	}

	static void addScore(StubServer s, JsonObject u, int n, String method) {
		u.addProperty("score", i(u, "score") + n);
		s.t("scoreLog").add(o("uid", i(u, "uid"), "score", n, "method", method, "createTime", s.now()));
	}

	// ---- SMS codes and temporary tokens ----
	static String own(Call c) {
		String m = c.s("mobile") != null ? c.s("mobile") : s(c.user(), "mobile");
		if (!m.equals(s(c.user(), "mobile"))) throw new Fail("1009", "手机号不是当前绑定的手机号");
		return m;
	}

	static JsonObject send(StubServer s, String purpose, String mobile) {
		if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail("1017", "手机号格式不正确");
		String code = String.format("%06d", RND.nextInt(1_000_000));
		s.sms.put(mobile, code);
		s.t("smsLog").add(o("mobile", mobile, "purpose", purpose, "code", code, "time", s.now()));
		return ok();
	}

	/** Checks the last code sent for (purpose, mobile): right and not expired; used once. */
	static void code(StubServer s, String purpose, String mobile, String code) {
		JsonObject last = null;
		for (JsonObject x : s.t("smsLog")) if (purpose.equals(s(x, "purpose")) && String.valueOf(mobile).equals(s(x, "mobile"))) last = x;
		if (last == null || b(last, "used") || !s(last, "code").equals(code)) throw new Fail("1002", "验证码错误");
		if (s.now() - l(last, "time") > CODE_LIFE) throw new Fail("1003", "验证码已过期");
		last.addProperty("used", true);
	}

	static String check(StubServer s, Call c, String purpose, String tokenPurpose, int uid) {
		code(s, purpose, c.s("mobile"), c.s("verificationCode"));
		return newToken(s, tokenPurpose, c.s("mobile"), uid);
	}

	static String newToken(StubServer s, String purpose, String mobile, int uid) {
		String t = UUID.randomUUID().toString();
		s.tokens.put(t, o("purpose", purpose, "mobile", mobile, "uid", uid, "time", s.now()));
		return t;
	}

	static JsonObject token(StubServer s, String t, String purpose, String mobile) {
		JsonObject x = t == null ? null : s.tokens.get(t);
		if (x == null || !purpose.equals(s(x, "purpose")) || (mobile != null && !mobile.equals(s(x, "mobile"))) || s.now() - l(x, "time") > CODE_LIFE)
			throw new Fail("1014", "验证已失效，请重新获取验证码");
		return x;
	}

	// ---- receivers ----
	static List<JsonObject> receivers(StubServer s, int uid) {
		return s.where("receivers", r -> i(r, "uid") == uid).stream().map(r -> view(s, r)).collect(Collectors.toList());
	}

	static JsonObject mineReceiver(StubServer s, Call c, int id) {
		JsonObject r = s.need("receivers", "receiverID", id);
		if (i(r, "uid") != c.uid()) throw new Fail("404", "no receivers " + id);
		return r;
	}

	static JsonObject receiver(StubServer s, Call c, JsonObject r) {
		if (c.s("trueName") == null || c.s("trueName").trim().isEmpty()) throw new Fail("2002", "请填写收货人");
		if (c.s("address") == null || c.s("address").trim().isEmpty()) throw new Fail("2003", "请填写详细地址");
		for (String k : new String[]{"trueName", "address", "phone", "mobile"}) if (c.req.has(k)) r.add(k, c.req.get(k));
		for (String k : new String[]{"provinceID", "cityID", "countyID"}) {
			if (s.find("regions", "id", c.s(k)) == null) throw new Fail("2004", "请选择所在地区");
			r.addProperty(k, c.i(k));
		}
		if (!r.has("isDefault")) r.addProperty("isDefault", 0);
		return r;
	}

	static void setDefault(StubServer s, int uid, int id) {
		for (JsonObject r : s.where("receivers", r -> i(r, "uid") == uid)) r.addProperty("isDefault", i(r, "receiverID") == id ? 1 : 0);
	}

	/** A receiver with its region names and the order defaults (online payment, express 78). */
	static JsonObject view(StubServer s, JsonObject r) {
		JsonObject x = copy(r);
		String p = region(s, i(r, "provinceID")), ci = region(s, i(r, "cityID")), co = region(s, i(r, "countyID"));
		x.addProperty("province", p);
		x.addProperty("city", ci);
		x.addProperty("county", co);
		x.addProperty("allAddress", p + ci + co + s(r, "address"));
		if (!x.has("paymentMethodID")) x.addProperty("paymentMethodID", 1);
		if (!x.has("shipMethodID")) x.addProperty("shipMethodID", p.startsWith("新疆") || p.startsWith("西藏") ? 77 : 78);
		if (!x.has("sendTimeInfo")) x.addProperty("sendTimeInfo", 0);
		if (!x.has("splitType")) x.addProperty("splitType", 0);
		return x;
	}

	static String region(StubServer s, int id) { JsonObject r = s.find("regions", "id", id); return r == null ? "" : s(r, "regionName"); }

	// ---- coupons and cards ----
	static boolean usable(StubServer s, JsonObject x) { return i(x, "used") == 0 && l(x, "endTime") > s.now(); }

	/** A coupon or card as listed, its type the state the lists mark: 0 usable, 1 used (up), 2 expired. */
	static JsonObject marked(StubServer s, JsonObject x, boolean usedUp) {
		JsonObject y = copy(x);
		y.addProperty("type", usedUp ? 1 : l(x, "endTime") <= s.now() ? 2 : 0);
		return y;
	}

	static JsonObject couponList(StubServer s, Call c, boolean usable) {
		List<JsonObject> l = s.mine("coupons", c).stream().filter(x -> usable(s, x) == usable).map(x -> marked(s, x, i(x, "used") == 1)).collect(Collectors.toList());
		return o("clist", page(l, c.o("pageForm")), "count", l.size());
	}

	static JsonObject cardList(StubServer s, Call c, boolean usable) {
		List<JsonObject> l = s.mine("shoppingCards", c).stream().filter(x -> (l(x, "endTime") > s.now() && d(x, "remainingSum").signum() > 0) == usable)
				.map(x -> marked(s, x, d(x, "remainingSum").signum() <= 0)).collect(Collectors.toList());
		return o("slist", page(l, c.o("pageForm")), "count", l.size());
	}

	static JsonObject bind(StubServer s, Call c, String table, String codeKey, String passKey) {
		JsonObject x = s.find(table, codeKey, String.valueOf(c.s("code")).trim());
		if (x == null || !s(x, passKey).equals(String.valueOf(c.s("pass")).trim())) throw new Fail("3001", "卡号或密码错误");
		if (i(x, "uid") == c.uid()) throw new Fail("3002", "您已绑定过");
		if (i(x, "uid") != 0) throw new Fail("3003", "已被其他用户绑定");
		if (l(x, "endTime") <= s.now()) throw new Fail("3004", "已过期");
		x.addProperty("uid", c.uid());
		if (table.equals("coupons")) HealthApi.notify(s, c.uid(), 1, 101, s(x, codeKey), "优惠券" + s(x, "title") + "已绑定");
		return ok();
	}

	/** Coupons for an order of orderMoney: usable = unused, not expired, threshold reached. */
	static JsonObject choose(StubServer s, Call c, boolean usable) {
		BigDecimal money = c.d("orderMoney");
		List<JsonObject> l = s.mine("coupons", c).stream().filter(x -> (usable(s, x) && d(x, "threshold").compareTo(money) <= 0) == usable).map(x -> {
			JsonObject y = marked(s, x, i(x, "used") == 1);
			y.addProperty("productInfo", d(x, "threshold").signum() > 0 ? "满" + d(x, "threshold").toPlainString() + "可用" : "全场通用");
			return y;
		}).collect(Collectors.toList());
		return o("list", l, "count", l.size());
	}

	// ---- daily tasks ----
	/** Marks a daily task done for today and adds its points, once a day. The app asks for task 4 (share); reading a headline (3) and rating an order (6) are the server's to mark. */
	static boolean doTask(StubServer s, JsonObject u, int taskID) {
		JsonObject t = s.need("dailyTasks", "taskID", taskID);
		if (doneToday(s, i(u, "uid"), taskID)) return false;
		s.t("taskLog").add(o("uid", i(u, "uid"), "taskID", taskID, "day", today(s)));
		addScore(s, u, i(t, "score"), s(t, "name"));
		HealthApi.notify(s, i(u, "uid"), 2, 201, String.valueOf(taskID), s(t, "name") + "获得" + i(t, "score") + "积分");
		return true;
	}

	static String today(StubServer s) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.now())); }

	static boolean doneToday(StubServer s, int uid, int taskID) {
		String d = today(s);
		return !s.where("taskLog", x -> i(x, "uid") == uid && i(x, "taskID") == taskID && d.equals(s(x, "day"))).isEmpty();
	}
}
