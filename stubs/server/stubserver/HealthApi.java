/*
 * Stand-in backend (see StubServer): the health and misc calls of JXWebService. Headlines, tips,
 * their comments, praise and favourites, activities, "my discover", messages, feedback,
 * medicine reminders (medisafe) and the app version check.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

class HealthApi {
	static final int TIPS_PER_DAY = 10;

	static void register(StubServer s) {
		// ---- headlines ----
		s.on("/health/headLines/getFirstHeadList", c -> {
			List<JsonObject> l = s.where("headlines", h -> c.i("categoryID") == 0 || i(h, "categoryID") == c.i("categoryID"));
			return o("list", heads(s, c, page(l, c.o("pageForm"))), "blist", heads(s, c, s.where("headlines", h -> i(h, "banner") == 1)));
		});
		s.on("/health/headLines/getHeadByID", c -> {
			if (c.user != null) UserApi.doTask(s, c.user, 3); // daily task: read a headline
			return o("headLines", head(s, c, s.need("headlines", "headID", c.i("headID"))));
		});
		s.on("/health/headLines/getSevenList", c -> o("lists", heads(s, c, page(s.t("headlines"), c.o("pageForm")))));
		s.on("/health/heathFirst/getThreeList", c -> o("hlist", heads(s, c, CatalogApi.first(s.t("headlines"), 3))));
		s.on("/health/heathFirst/getHeathFirstList", c -> o("hlist", heads(s, c, CatalogApi.first(s.t("headlines"), 3)), "tlist", tips(s, CatalogApi.first(s.t("tips"), 3)), "count", s.t("tips").size()));
		s.on("/health/headLines/getheadlinesListByTitle", c -> {
			String q = String.valueOf(c.s("title")).trim();
			if (c.i("type") == 1) return o("activityTemplateItems", pairs(s, page(s.where("activities", a -> s(a, "title").contains(q)), c.o("pageForm"))));
			return o("headLinesFirstTemplates", heads(s, c, page(s.where("headlines", h -> s(h, "title").contains(q) || s(h, "contents").contains(q)), c.o("pageForm"))));
		});
		s.on("/health/headLines/addOrDeleteFavorite", c -> {
			s.need("headlines", "headID", c.i("headID"));
			String key = c.uid() + ":" + c.i("headID");
			if ("deleteFavorite".equals(c.s("types"))) return s.t("headFavorites").removeIf(f -> key.equals(s(f, "key"))) ? ok() : no();
			if (s.find("headFavorites", "key", key) == null) s.t("headFavorites").add(0, o("key", key, "uid", c.uid(), "headID", c.i("headID")));
			return ok();
		});
		s.on("/health/headLines/favoriteHeadLines", c -> o("count", c.user != null && s.find("headFavorites", "key", c.uid() + ":" + c.i("headID")) != null ? 1 : 0));
		s.on("/health/headLines/addHeadPraise", c -> {
			JsonObject h = s.need("headlines", "headID", c.i("headID"));
			if (!praise(s, c, "head", i(h, "headID"))) return no();
			h.addProperty("flower", i(h, "flower") + 1);
			return ok();
		});
		s.on("/health/headLines/deleteHeadPraise", c -> {
			JsonObject h = s.need("headlines", "headID", c.i("headID"));
			String who = who(c);
			if (!s.t("praises").removeIf(p -> ("head:" + i(h, "headID") + ":" + who).equals(s(p, "key")))) return no();
			h.addProperty("flower", Math.max(0, i(h, "flower") - 1));
			return ok();
		});
		s.on("/health/headLines/getHeadHotComment", c -> o("list", hot(s, "head", c.i("headID"))));
		s.on("/health/headLines/getHeadAllComment", c -> o("list", all(s, "head", c.i("headID"), c.s("soft"), c.o("pageIndexIdForm"))));
		s.on("/health/headLines/addHeadLinesComment", c -> comment(s, c, "head", s.need("headlines", "headID", c.i("headID"))));
		s.on("/health/headLines/addCommentPraise", c -> praiseComment(s, c, "head", c.i("headID")));
		s.on("/health/headLines/deleteHeadComment", c -> deleteComment(s, c, "head", c.i("commentId")));
		// ---- tips ----
		s.on("/health/tips/getFirstList", c -> o("list", tips(s, page(s.where("tips", t -> c.i("categoryID") == 0 || i(t, "categoryID") == c.i("categoryID")), c.o("pageForm")))));
		s.on("/health/tips/getTipsById", c -> o("tips", tips(s, List.of(s.need("tips", "tipsID", c.i("tipsId")))).get(0)));
		s.on("/health/tips/getHotComment", c -> o("list", hot(s, "tips", c.i("tipsId"))));
		s.on("/health/tips/getAllComment", c -> o("list", all(s, "tips", c.i("tipsId"), c.s("soft"), c.o("pageIndexIdForm"))));
		s.on("/health/tips/addComment", c -> comment(s, c, "tips", s.need("tips", "tipsID", c.i("tipsID"))));
		s.on("/health/tips/addCommentPraise", c -> praiseComment(s, c, "tips", c.i("commentId")));
		s.on("/health/tips/deleteTipsComment", c -> deleteComment(s, c, "tips", c.i("commentId")));
		s.on("/health/tips/deteleTips", c -> {
			JsonObject t = s.need("tips", "tipsID", c.i("tipsId"));
			if (i(t, "uid") != c.uid()) throw new Fail("7001", "只能删除自己发表的健康说");
			s.t("tips").remove(t);
			s.t("comments").removeIf(x -> "tips".equals(s(x, "kind")) && i(x, "targetID") == c.i("tipsId"));
			return ok();
		});
		s.on("/health/tips/addTips", c -> {
			String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.now()));
			if (s.where("tips", t -> i(t, "uid") == c.uid() && s(t, "createTime").startsWith(day)).size() >= TIPS_PER_DAY) throw new Fail("10001", "每天做多发表10条健康说");
			String text = c.s("contents");
			if (text == null || text.trim().isEmpty()) throw new Fail("10001", "发表失败");
			String pic = c.req.has("uploadedFiles") && c.req.getAsJsonArray("uploadedFiles").size() > 0 ? c.req.getAsJsonArray("uploadedFiles").get(0).getAsString() : null;
			int id = s.nextId("tips", "tipsID");
			s.t("tips").add(0, o("tipsID", id, "categoryID", c.i("categoryID"), "type", c.i("type"), "contents", text.trim(), "creator", c.s("creator") != null ? c.s("creator") : s(c.user(), "nickName"),
					"uid", c.uid(), "picture", pic, "imageUrl", s(c.user(), "avatar"), "createTime", time(s), "h5Url", s.base() + "/h5/tips/" + id + ".html"));
			return ok();
		});
		// ---- my discover ----
		s.on("/health/heathFirst/getUserHeadList", c -> o("hlist", heads(s, c, page(s.mine("headFavorites", c).stream()
				.map(f -> s.find("headlines", "headID", i(f, "headID"))).filter(h -> h != null).collect(Collectors.toList()), c.o("pageForm")))));
		s.on("/health/heathFirst/getUserHeadCommentList", c -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject x : s.mine("comments", c)) {
				boolean head = "head".equals(s(x, "kind"));
				JsonObject target = head ? s.find("headlines", "headID", i(x, "targetID")) : s.find("tips", "tipsID", i(x, "targetID"));
				l.add(0, o("commentID", i(x, "commentID"), "contents", s(x, "contents"), "foundTime", s(x, "createTime"), "headID", i(x, "targetID"), "type", head ? 1 : 0,
						"title", target == null ? "" : head ? s(target, "title") : s(target, "contents")));
			}
			return o("clist", page(l, c.o("pageForm")));
		});
		s.on("/health/heathFirst/getUserTipList", c -> o("tlist", tips(s, page(s.mine("tips", c), c.o("pageForm")))));
		s.on("/health/heathFirst/deleteCommentByUid", c -> { int uid = c.uid(); s.t("comments").removeIf(x -> i(x, "uid") == uid); return ok(); });
		s.on("/health/heathFirst/deleteHeadByUid", c -> { int uid = c.uid(); s.t("headFavorites").removeIf(x -> i(x, "uid") == uid); return ok(); });
		s.on("/health/heathFirst/deleteTipByUid", c -> { int uid = c.uid(); s.t("tips").removeIf(x -> i(x, "uid") == uid); return ok(); });
		// ---- activities ----
		s.on("/health/activity/getAcDetailList", c -> o("products", s(s.need("activities", "actID", c.i("actID")), "productIds")));
		s.on("/health/activity/getActivity", c -> o("activityTemplateItems", pairs(s, page(s.t("activities"), c.o("pageForm")))));
		s.on("/health/activity/getAcFristHotList", c -> o("list", acts(s, page(s.where("activities", a -> i(a, "hot") == 1), c.o("pageForm")))));
		s.on("/health/activity/getAcFristBaoList", c -> o("list", acts(s, page(s.where("activities", a -> i(a, "bao") == 1), c.o("pageForm")))));
		s.on("/health/activity/getActive512VersionList", c -> o("list", acts(s, page(s.t("activities"), c.o("pageForm")))));
		s.on("/health/activity/getNewActivity", c -> o("activity", s.t("activities").isEmpty() ? null : acts(s, s.t("activities")).get(s.t("activities").size() - 1)));
		s.on("/health/heathFirst/getFiveActivity", c -> o("activity", acts(s, CatalogApi.first(s.t("activities"), 5))));
		s.on("/health/activity/addAcFavoriteCount", c -> { JsonObject a = s.need("activities", "actID", c.i("actID")); a.addProperty("favoriteCount", i(a, "favoriteCount") + 1); return ok(); });
		s.on("/health/activity/deleteAcFavoriteCount", c -> { JsonObject a = s.need("activities", "actID", c.i("actID")); a.addProperty("favoriteCount", Math.max(0, i(a, "favoriteCount") - 1)); return ok(); });
		// ---- messages ----
		s.on("/health/messages/notReadCount", c -> o("count", c.user == null ? 0 : s.mine("messages", c).stream().filter(m -> i(m, "read") == 0).count()));
		s.on("/health/messages/noReadListByTime", c -> {
			List<Integer> counts = new ArrayList<>();
			List<JsonObject> latest = new ArrayList<>();
			for (int type = 1; type <= 4; type++) {
				int t = type;
				List<JsonObject> l = byTime(s.mine("messages", c).stream().filter(m -> i(m, "typeID") == t).collect(Collectors.toList()));
				counts.add((int) l.stream().filter(m -> i(m, "read") == 0).count());
				if (!l.isEmpty()) latest.add(l.get(0));
			}
			return o("count", counts, "list", latest);
		});
		s.on("/health/messages/messagesListByType", c -> {
			List<JsonObject> l = byTime(s.mine("messages", c).stream().filter(m -> i(m, "typeID") == c.i("typeId")).collect(Collectors.toList()));
			return o("list", page(l, c.o("pageForm")), "totalPage", totalPage(l.size(), c.o("pageForm")));
		});
		s.on("/health/messages/readStatus", c -> { for (JsonObject m : s.mine("messages", c)) if (i(m, "typeID") == c.i("typeId")) m.addProperty("read", 1); return ok(); });
		s.on("/health/messages/deleteStatus", c -> { int uid = c.uid(); s.t("messages").removeIf(m -> i(m, "uid") == uid); return ok(); });
		// ---- feedback ----
		// Shown like a chat (older pages are put on top): the count newest before sinceId (0 = the newest), oldest first.
		s.on("/health/feedBack/getFeedBackListApp", c -> {
			int since = i(c.o("pageIndexIdForm"), "sinceId"), count = i(c.o("pageIndexIdForm"), "count");
			List<JsonObject> l = s.mine("feedbacks", c);
			l.removeIf(f -> since != 0 && i(f, "feedBackId") >= since);
			l.sort(Comparator.comparing(f -> i(f, "feedBackId")));
			return o("list", count > 0 ? l.subList(Math.max(0, l.size() - count), l.size()) : l);
		});
		s.on("/health/feedBack/addFeedBackByApp", c -> {
			String text = c.s("contents");
			if (text == null || text.trim().isEmpty()) throw new Fail("8001", "请填写反馈内容");
			s.t("feedbacks").add(o("feedBackId", s.nextId("feedbacks", "feedBackId"), "uid", c.user == null ? 0 : c.uid(), "typeID", c.i("typeID"), "contents", text.trim(),
					"contact", c.s("contact"), "createTime", String.valueOf(s.now()), "status", 0));
			return ok();
		});
		// ---- medicine reminders ----
		s.on("/health/mediSafe/getMediSafeList", c -> o("mediSafeList", s.mine("mediSafe", c)));
		s.on("/health/mediSafe/addMediSafe", c -> {
			JsonObject m = reminder(c, copy(c.req));
			int id = s.nextId("mediSafe", "mediSafeInfoId");
			m.addProperty("mediSafeInfoId", id);
			m.addProperty("uid", c.uid());
			s.t("mediSafe").add(m);
			return o("mediSafeInfoId", id);
		});
		s.on("/health/mediSafe/updateMediSafe", c -> {
			JsonObject m = s.need("mediSafe", "mediSafeInfoId", c.i("mediSafeInfoId"));
			if (i(m, "uid") != c.uid()) throw new Fail("404", "no mediSafe " + c.i("mediSafeInfoId"));
			for (String k : c.req.keySet()) if (!k.equals("uid") && !k.equals("accessToken")) m.add(k, c.req.get(k));
			reminder(c, m);
			return ok();
		});
		s.on("/health/mediSafe/deleteMediSafe", c -> {
			int uid = c.uid();
			return s.t("mediSafe").removeIf(m -> i(m, "uid") == uid && i(m, "mediSafeInfoId") == c.i("mediSafeInfoId")) ? ok() : no();
		});
		// ---- app version ----
		s.on("/health/appVersion/getAppVersion", c -> {
			JsonObject v = s.cfg.getAsJsonObject("config").getAsJsonObject("appVersion");
			// The latest version, whatever the caller runs: the app compares the build numbers itself.
			return o("appVersion", v);
		});
	}

	/** A message to a user (typeID 1 promotions, 2 system, 3 logistics, 4 product/order), unread. */
	static void notify(StubServer s, int uid, int typeID, int dataTypeID, String dataID, String contents) {
		s.t("messages").add(o("messageID", s.nextId("messages", "messageID"), "uid", uid, "typeID", typeID, "dataTypeID", dataTypeID, "dataID", dataID,
				"contents", contents, "createTime", s.now(), "read", 0));
	}

	static String time(StubServer s) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.now())); }

	static String who(Call c) { return c.user != null ? "u" + c.uid() : "d" + c.s("uuid"); }

	static boolean praise(StubServer s, Call c, String kind, int id) {
		String key = kind + ":" + id + ":" + who(c);
		if (s.find("praises", "key", key) != null) return false;
		s.t("praises").add(o("key", key));
		return true;
	}

	static List<JsonObject> heads(StubServer s, Call c, List<JsonObject> l) { return l.stream().map(h -> head(s, c, h)).collect(Collectors.toList()); }

	static JsonObject head(StubServer s, Call c, JsonObject h) {
		JsonObject x = copy(h);
		int id = i(h, "headID");
		x.addProperty("comment", s.where("comments", m -> "head".equals(s(m, "kind")) && i(m, "targetID") == id).size());
		x.addProperty("favoriteNum", s.where("headFavorites", f -> i(f, "headID") == id).size());
		x.addProperty("isFavorite", c.user != null && s.find("headFavorites", "key", c.uid() + ":" + id) != null);
		return x;
	}

	static List<JsonObject> tips(StubServer s, List<JsonObject> l) {
		return l.stream().map(t -> {
			JsonObject x = copy(t);
			x.addProperty("comment", s.where("comments", m -> "tips".equals(s(m, "kind")) && i(m, "targetID") == i(t, "tipsID")).size());
			return x;
		}).collect(Collectors.toList());
	}

	static List<JsonObject> acts(StubServer s, List<JsonObject> l) {
		return l.stream().map(a -> {
			JsonObject x = copy(a);
			x.add("products", arr(CatalogApi.list(s, CatalogApi.byIds(s, CatalogApi.ids(a, "productIds")))));
			return x;
		}).collect(Collectors.toList());
	}

	/** Two activities an item, as the app's flip page and search rows show both; a lone last one is left out. */
	static List<JsonObject> pairs(StubServer s, List<JsonObject> l) {
		List<JsonObject> acts = acts(s, l), r = new ArrayList<>();
		for (int k = 0; k + 1 < acts.size(); k += 2) r.add(o("activityFirstTemplate1", acts.get(k), "activityFirstTemplate2", acts.get(k + 1)));
		return r;
	}

	static List<JsonObject> byTime(List<JsonObject> l) { l.sort(Comparator.comparing(m -> -l(m, "createTime"))); return l; }

	// ---- comments ----
	static List<JsonObject> comments(StubServer s, String kind, int target) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject m : s.where("comments", m -> kind.equals(s(m, "kind")) && i(m, "targetID") == target)) {
			JsonObject x = copy(m);
			JsonObject parent = i(m, "parentId") == 0 ? null : s.find("comments", "commentID", i(m, "parentId"));
			// A reply carries the comment it answers (shown as "@name text"); others carry no clist (the app reads its first entry).
			if (parent != null) x.add("clist", arr(List.of(o("ruserName", s(parent, "userName"), "rconntent", s(parent, "contents"), "rcommentId", i(parent, "commentID"),
					"rparentId", i(parent, "parentId"), "ruserId", i(parent, "uid"), "rstatus", 0))));
			r.add(x);
		}
		return r;
	}

	static List<JsonObject> hot(StubServer s, String kind, int target) {
		List<JsonObject> l = comments(s, kind, target);
		l.removeIf(m -> i(m, "favor") == 0);
		l.sort(Comparator.comparing((JsonObject m) -> -i(m, "favor")).thenComparing(m -> i(m, "commentID")));
		return CatalogApi.first(l, 3);
	}

	/** soft "desc" = newest first, else oldest first; then the cursor after sinceId. */
	static List<JsonObject> all(StubServer s, String kind, int target, String soft, JsonObject form) {
		List<JsonObject> l = comments(s, kind, target);
		if ("desc".equalsIgnoreCase(soft) || "1".equals(soft)) java.util.Collections.reverse(l);
		return cursor(l, "commentID", form);
	}

	static JsonObject comment(StubServer s, Call c, String kind, JsonObject target) {
		JsonObject u = c.user();
		String text = c.s("contents");
		int id = i(target, kind.equals("head") ? "headID" : "tipsID");
		// Refused posts: success with code 40036 (the app shows the message in a dialog) or, for tips, 10001 (发表失败);
		// the headline screens know no 10001 (they would count it as posted), so there an empty post fails.
		if (text == null || text.trim().isEmpty()) {
			if (kind.equals("tips")) return refused("10001", "发表失败");
			throw new Fail("10001", "评论内容不能为空");
		}
		for (String w : new String[]{"广告", "代购", "加微信"}) if (text.contains(w)) return refused("40036", "评论含有不当内容，请修改后再发表");
		if (c.i("parentId") != 0) {
			JsonObject p = s.need("comments", "commentID", c.i("parentId"));
			if (!kind.equals(s(p, "kind")) || i(p, "targetID") != id) throw new Fail("7002", "回复的评论不存在");
		}
		int floor = s.where("comments", m -> kind.equals(s(m, "kind")) && i(m, "targetID") == id).stream().mapToInt(m -> i(m, "floor")).max().orElse(0) + 1;
		s.t("comments").add(o("commentID", s.nextId("comments", "commentID"), "kind", kind, "targetID", id, "uid", i(u, "uid"),
				"userName", c.s("userName") != null ? c.s("userName") : s(u, "nickName"), "imageUrl", s(u, "avatar"), "contents", text.trim(),
				"parentId", c.i("parentId"), "favor", 0, "floor", floor, "createTime", time(s)));
		return ok();
	}

	static JsonObject refused(String code, String message) { JsonObject r = error(code, message); r.addProperty("success", true); r.addProperty("code", code); return r; }

	static JsonObject praiseComment(StubServer s, Call c, String kind, int commentId) {
		JsonObject m = s.need("comments", "commentID", commentId);
		if (!kind.equals(s(m, "kind"))) throw new Fail("404", "no comments " + commentId);
		if (!praise(s, c, "c" + kind, commentId)) throw new Fail("7004", "您已赞过");
		m.addProperty("favor", i(m, "favor") + 1);
		return ok();
	}

	static JsonObject deleteComment(StubServer s, Call c, String kind, int commentId) {
		JsonObject m = s.need("comments", "commentID", commentId);
		if (!kind.equals(s(m, "kind")) || i(m, "uid") != c.uid()) throw new Fail("7003", "只能删除自己的评论");
		s.t("comments").remove(m);
		return ok();
	}

	/** A reminder needs a medicine, a numeric cycle and 1 to 4 "HH:mm" times (the app keeps empty slots: ",08:00,20:00"). */
	static JsonObject reminder(Call c, JsonObject m) {
		if (s(m, "chineseName") == null || s(m, "chineseName").trim().isEmpty()) throw new Fail("9001", "请选择药品");
		if (s(m, "cycle") == null || !s(m, "cycle").matches("\\d+")) throw new Fail("9002", "请选择服药周期");
		String times = s(m, "times");
		String filled = times == null ? "" : times.replaceAll("^,+|,+$", "").replaceAll(",{2,}", ",");
		if (!filled.matches("([01]\\d|2[0-3]):[0-5]\\d(,([01]\\d|2[0-3]):[0-5]\\d){0,3}")) throw new Fail("9003", "请设置1到4个服药时间");
		m.remove("uid");
		m.remove("accessToken");
		m.remove("uuid");
		m.remove("platform");
		m.addProperty("uid", c.uid());
		return m;
	}
}
