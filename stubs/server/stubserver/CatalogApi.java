/*
 * Stand-in backend (see StubServer): the catalogue calls of JXWebService. Home page, categories,
 * product lists, search, product page, reviews, recommendations, flash sale, channels, favourites
 * and footprints, all computed from the server's state.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

class CatalogApi {
	static void register(StubServer s) {
		// ---- home ----
		s.on("/product/getHomePagePart", c -> o(
				"promotionList", promos(s, "banner"),
				"appActivityPromotionList", promos(s, "activity"),
				"positionPromotionList", s.t("positions").stream().map(p -> o("positionID", s(p, "positionID"), "title", s(p, "title"),
						"promotionList", s.where("promotions", x -> s(p, "positionID").equals(s(x, "positionID"))))).collect(Collectors.toList()),
				"appChannelTemplates", s.where("channels", ch -> i(ch, "parentID") == 0),
				"rushProductForHomePageTemplate", rushHome(s),
				"productRecommendImgTemplate", s.cfg.getAsJsonObject("config").get("recommendImg"),
				"isDiscoveryShow", true));
		s.on("/product/homePagePartOne", c -> o("promotionList", promos(s, "banner"),
				"productRecommendList", top(s, Math.max(1, c.i("productRecommendNum")))));
		s.on("/product/homePagePartTwo", c -> o("productHotList", top(s, Math.max(1, c.i("productHotNum"))),
				"productWelcomeList", byPrice(s).subList(0, Math.min(Math.max(1, c.i("productWelcomeNum")), shelf(s).size()))));
		s.on("/product/productCategory/getGuessPageProduct", c -> {
			// Guess: products of the categories the user saw (footprints or the ids sent), then the best sellers.
			Set<Integer> seen = new LinkedHashSet<>(ids(c.req, "productIds"));
			if (c.user != null) for (JsonObject f : s.mine("footprints", c)) seen.add(i(f, "productID"));
			Set<Integer> cfids = seen.stream().map(id -> s.find("products", "productID", id)).filter(p -> p != null).map(p -> i(p, "cfid")).collect(Collectors.toSet());
			List<JsonObject> all = shelf(s);
			all.sort(Comparator.comparing((JsonObject p) -> cfids.contains(i(p, "cfid")) ? 0 : 1).thenComparing(p -> -i(p, "sellCount")));
			return o("productGuessList", page(all, c.o("pageForm")), "totalPage", totalPage(all.size(), c.o("pageForm")));
		});
		// ---- categories ----
		s.on("/product/classification/getClassificationListByLevel", c ->
				o("classificationList", tree(s, s.where("categories", x -> i(x, "level") == Math.max(1, c.i("level"))))));
		s.on("/product/classification/getClassificationChildList", c ->
				o("classificationList", tree(s, s.where("categories", x -> i(x, "parentID") == c.i("cfid")))));
		s.on("/product/classification/getDrugClassification", c ->
				o("classificationList", tree(s, s.where("categories", x -> i(x, "level") == 1))));
		s.on("/product/classification/getClassificationListByThreecfid", c -> {
			JsonObject cat = s.need("categories", "cfid", c.i("cfid"));
			return o("type", i(cat, "level"), "classificationList", s.where("categories", x -> i(x, "parentID") == i(cat, "parentID")));
		});
		s.on("/product/section/getSectionListByLevel", c -> o("sectionList", s.where("categories", x -> i(x, "level") == Math.max(1, c.i("level")))));
		s.on("/product/section/getSectionChildList", c -> o("sectionList", s.where("categories", x -> i(x, "parentID") == Math.max(c.i("sectionId"), c.i("sectionID")))));
		// ---- lists ----
		s.on("/product/product/getListProductByConditionByApp", c -> {
			List<JsonObject> base = shelf(s);
			String kw = c.s("keyword");
			if (kw != null && !kw.trim().isEmpty()) base = base.stream().filter(p -> matches(p, kw.trim())).collect(Collectors.toList());
			if (c.i("cfid") > 0) base = base.stream().filter(p -> under(s, i(p, "cfid"), c.i("cfid"))).collect(Collectors.toList());
			List<JsonObject> found = new ArrayList<>(base);
			List<Integer> brands = c.ints("brandIds"), acts = c.ints("actTypeIDs");
			if (!brands.isEmpty()) found.removeIf(p -> !brands.contains(i(p, "brandID")));
			if (!acts.isEmpty()) found.removeIf(p -> actTypes(s, p).stream().noneMatch(acts::contains));
			JsonObject price = c.o("priceSectionTemplate");
			if (has(price, "floor")) found.removeIf(p -> d(p, "mobilePrice").compareTo(d(price, "floor")) < 0);
			if (has(price, "ceiling") && d(price, "ceiling").signum() > 0) found.removeIf(p -> d(p, "mobilePrice").compareTo(d(price, "ceiling")) > 0);
			sort(found, c.i("order"));
			// Facets come from the matches before brand/promotion/price filtering, so the filter can widen again.
			Set<Integer> cats = base.stream().map(p -> i(p, "cfid")).collect(Collectors.toCollection(LinkedHashSet::new));
			Set<Integer> brandIds = base.stream().map(p -> i(p, "brandID")).collect(Collectors.toCollection(LinkedHashSet::new));
			Set<Integer> actIds = new LinkedHashSet<>();
			for (JsonObject p : base) actIds.addAll(actTypes(s, p));
			return o("listProductList", list(s, page(found, c.o("pageForm"))), "total", found.size(), "totalPage", totalPage(found.size(), c.o("pageForm")),
					"listClassification", cats.stream().map(id -> s.find("categories", "cfid", id)).collect(Collectors.toList()),
					"listBrand", brandIds.stream().map(id -> s.find("brands", "brandID", id)).collect(Collectors.toList()),
					"actTypeList", actIds);
		});
		s.on("/product/product/getListProductByFristLetter", c -> {
			List<JsonObject> l = shelf(s).stream().filter(p -> s(p, "firstLetter").equalsIgnoreCase(String.valueOf(c.s("firstLetter")))).collect(Collectors.toList());
			List<JsonObject> shown = list(s, page(l, c.o("pageForm")));
			// the app takes a missing list, not an empty one, as "no products" / "no more"
			return o("listProductList", shown.isEmpty() ? null : shown, "totalPage", totalPage(l.size(), c.o("pageForm")));
		});
		s.on("/product/product/getListProductByProductIds", c -> {
			return o("listProductList", list(s, byIds(s, ids(c.req, "productIds"))));
		});
		s.on("/product/product/getListProductByKeywordId", c -> {
			JsonObject k = s.need("hotKeywords", "keywordID", c.i("keywordID"));
			List<JsonObject> l = shelf(s).stream().filter(p -> matches(p, s(k, "chineseName"))).collect(Collectors.toList());
			return o("listProductList", list(s, page(l, c.o("pageForm"))), "totalPage", totalPage(l.size(), c.o("pageForm")));
		});
		s.on("/product/productBarcode/getProductIdByBarcode", c -> {
			String code = c.s("barcode") != null ? c.s("barcode") : c.s("barCode");
			return o("productId", i(s.need("products", "barcode", code), "productID"));
		});
		// ---- search ----
		s.on("/product/searchKeyword/getKeywordHotList", c -> o("keywordHotList", first(s.t("hotKeywords"), c.i("num"))));
		s.on("/product/search/getSearchHint", c -> {
			String kw = String.valueOf(c.s("keyword")).trim();
			Set<String> hints = new LinkedHashSet<>();
			for (JsonObject k : s.t("hotKeywords")) if (s(k, "chineseName").contains(kw)) hints.add(s(k, "chineseName"));
			for (JsonObject p : shelf(s)) if (matches(p, kw)) hints.add(s(p, "chineseName"));
			List<JsonObject> l = hints.stream().map(h -> o("chineseName", h)).collect(Collectors.toList());
			return o("listKeyword", page(l, c.o("pageForm")));
		});
		s.on("/product/searchKeyword/getSearchKeywordAlsoBuyListProduct", c -> {
			String kw = String.valueOf(c.s("keyword")).trim();
			// Also bought: best sellers of the categories the keyword hits, then other best sellers.
			Set<Integer> cats = shelf(s).stream().filter(p -> matches(p, kw)).map(p -> i(p, "cfid")).collect(Collectors.toSet());
			List<JsonObject> l = shelf(s);
			l.sort(Comparator.comparing((JsonObject p) -> cats.contains(i(p, "cfid")) ? 0 : 1).thenComparing(p -> -i(p, "sellCount")));
			return o("searchKeywordAlsoBuyList", rec(s, first(l, c.i("num"))));
		});
		// ---- recommendations ----
		s.on("/product/productRecommend/getBuyAlsoBuyListProductByCart", c -> o("productRecommendList", rec(s, related(s, ids(c.req, "productIds"), 9))));
		s.on("/product/productRecommend/getSeeAlsoSeeListProductByPid", c -> o("productRecommendList", rec(s, related(s, List.of(c.i("productId")), c.i("num")))));
		s.on("/product/productRecommend/getBuyAlsoSeeListProduct", c -> o("buyAlsoSeeList", rec(s, related(s, List.of(c.i("productId")), c.i("num")))));
		s.on("/product/productAll/getFavorProductList", c -> {
			return o("productRecommendList", page(top(s, shelf(s).size()), c.o("pageForm")));
		});
		s.on("/product/productAll/getAppDedicatedProduct", c -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonElement id : s.cfg.getAsJsonObject("config").getAsJsonArray("dedicated")) l.add(phone(s.need("products", "productID", id.getAsInt())));
			return o("appRecommendProducts", l);
		});
		s.on("/product/productAll/getAppProductComboList", c -> o("appProudctComboList",
				s.where("products", p -> has(p, "comboOf")).stream().map(CatalogApi::phone).collect(Collectors.toList())));
		// ---- channels ----
		s.on("/product/channel/getChannelChildWithProductAndBanner", c -> {
			JsonObject ch = s.need("channels", "channelID", c.i("channelId"));
			List<JsonObject> kids = s.where("channels", x -> i(x, "parentID") == i(ch, "channelID"));
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject k : kids) l.add(channel(s, k, c.o("pageForm")));
			return o("channelTemplateWithProducts", l, "promotions", s.where("promotions", p -> "channel".equals(s(p, "place")) && String.valueOf(i(ch, "channelID")).equals(s(p, "positionID"))));
		});
		s.on("/product/product/getListProductByChannelId", c -> {
			List<JsonObject> l = channelProducts(s, s.need("channels", "channelID", c.i("channelId")));
			return o("productTemplates", page(l, c.o("pageForm")), "totalPage", totalPage(l.size(), c.o("pageForm")));
		});
		// ---- flash sale ----
		s.on("/product/sale/getRushProductListByPage", c -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject r : s.t("flashSales")) l.add(rush(s, r));
			return o("rushProductList", page(l, c.o("pageForm")), "surplusTime", surplus(s), "discount", l.isEmpty() ? null : l.get(0).get("discount"));
		});
		// ---- product page ----
		s.on("/product/product/getProductBaseDetail", c -> {
			JsonObject p = s.need("products", "productID", c.i("productId"));
			int pid = i(p, "productID");
			JsonObject r = copy(p);
			for (String k : new String[]{"brandID", "cfid", "firstLetter", "keywords", "specGroup", "prop1", "barcode", "comboOf"}) r.remove(k);
			List<JsonObject> ev = s.where("evaluations", e -> i(e, "productID") == pid);
			long good = ev.stream().filter(e -> i(e, "score") >= 4).count();
			r.addProperty("commentsRate", String.valueOf(ev.isEmpty() ? 100 : good * 100 / ev.size()));
			r.addProperty("evaluateRateNum", ev.size());
			r.add("evaluationList", arr(evals(s, first(ev, 2))));
			r.add("evaluationKeywordList", arr(keywordCounts(s, ev)));
			r.add("activityList", arr(activities(s, p)));
			r.add("productGifts", arr(s.where("gifts", g -> i(g, "productID") == pid).stream().map(g -> o("productGiftID", i(g, "giftProductID"),
					"chineseName", s(s.need("products", "productID", i(g, "giftProductID")), "chineseName"), "quantity", i(g, "quantity"))).collect(Collectors.toList())));
			r.add("productSales", sales(s, p));
			r.addProperty("packgeProductId", 0);
			r.addProperty("isFavorite", c.user != null && s.find("favorites", "key", c.uid() + ":" + pid) != null);
			r.addProperty("product_buy_state", i(p, "selling") == 1 && i(p, "stock") > 0);
			r.addProperty("isPrescriptionDrug", i(p, "productType") == 0 || i(p, "productType") == 3);
			r.addProperty("isDrug", i(p, "productType") != 2);
			r.addProperty("largePackageType", true);
			r.addProperty("activityImgShow", !activities(s, p).isEmpty());
			if (c.user != null) { // footprint of a logged-in user: one per product, latest first
				s.t("footprints").removeIf(f -> i(f, "uid") == c.uid() && i(f, "productID") == pid);
				s.t("footprints").add(0, o("uid", c.uid(), "productID", pid, "createTime", s.now()));
			}
			return r;
		});
		s.on("/product/product/getProductMeasureList", c -> {
			JsonObject p = s.need("products", "productID", c.i("productId"));
			List<JsonObject> specs = new ArrayList<>();
			if (i(p, "specGroup") > 0) for (JsonObject q : s.where("products", q -> i(q, "specGroup") == i(p, "specGroup")))
				specs.add(o("type", 0, "prop1", s(q, "prop1"), "prop2", "", "productId", i(q, "productID"), "mobliePrice", q.get("mobilePrice"),
						"props", List.of(o("type", 0, "prop1", s(q, "prop1"), "prop2", "", "productId", i(q, "productID"), "mobliePrice", q.get("mobilePrice")))));
			List<JsonObject> combos = s.where("products", q -> has(q, "comboOf") && ids(q, "comboOf").contains(i(p, "productID"))).stream()
					.map(q -> o("productID", i(q, "productID"), "name", s(q, "chineseName"), "tradePrice", q.get("tradePrice"), "mobilePrice", q.get("mobilePrice"),
							"mianPrice", p.get("mobilePrice"), "savePrice", comboSaving(s, q).doubleValue())).collect(Collectors.toList());
			return o("label1", "规格", "lable2", "", "specificationsList", specs, "productcomboList", combos);
		});
		s.on("/product/product/getProductEvaluationListPage", c -> {
			List<JsonObject> ev = s.where("evaluations", e -> i(e, "productID") == c.i("productId"));
			ev.sort(Comparator.comparing(e -> -l(e, "evaTime")));
			long good = ev.stream().filter(e -> i(e, "score") >= 4).count(), bad = ev.stream().filter(e -> i(e, "score") <= 2).count();
			return o("evaluationList", evals(s, page(ev, c.o("pageForm"))), "evaluationKeywordList", keywordCounts(s, ev),
					"evaluationTypeList", List.of(o("num", good), o("num", ev.size() - good - bad), o("num", bad)),
					"totalPage", totalPage(ev.size(), c.o("pageForm")), "total", ev.size());
		});
		s.on("/product/productEvaluation/getEvaluationsKeywordByProductIds", c -> o("evaluationKeywordsByProductIdsTemplates",
				ids(c.req, "productIds").stream().map(id -> o("productId", id, "evaluationKeywordList",
						keywordCounts(s, s.where("evaluations", e -> i(e, "productID") == id)))).collect(Collectors.toList())));
		s.on("/product/productOutBook/addProductOutBook", c -> {
			JsonObject b = copy(c.req);
			s.need("products", "productID", c.i("productID"));
			b.addProperty("bookID", s.nextId("outBooks", "bookID"));
			b.addProperty("createTime", s.now());
			s.t("outBooks").add(b);
			return ok();
		});
		s.on("/product/productOutBook/addCallback", c -> {
			s.need("products", "productID", c.i("productID"));
			s.t("callbacks").add(o("callbackID", s.nextId("callbacks", "callbackID"), "mobile", c.s("mobile"), "productID", c.i("productID"), "createTime", s.now()));
			return ok();
		});
		// ---- favourites and footprints ----
		s.on("/product/favorite/getListFavorite", c -> o("listFavoriteTemplates", s.mine("favorites", c).stream().map(f -> {
			JsonObject p = copy(s.need("products", "productID", i(f, "productID")));
			p.addProperty("distance", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(l(f, "createTime")))); // the day it was kept
			return p;
		}).collect(Collectors.toList())));
		s.on("/product/favorite/addFavoriteList", c -> {
			for (int id : ids(c.req, "productIds")) {
				s.need("products", "productID", id);
				if (s.find("favorites", "key", c.uid() + ":" + id) == null) s.t("favorites").add(0, o("key", c.uid() + ":" + id, "uid", c.uid(), "productID", id, "createTime", s.now()));
			}
			return ok();
		});
		s.on("/product/favorite/deleteFavorite", c -> {
			String key = c.uid() + ":" + c.i("productID");
			return s.t("favorites").removeIf(f -> key.equals(s(f, "key"))) ? ok() : no();
		});
		s.on("/product/browserecord/getFootprintAndFavoriteNum", c -> o("favoriteNum", s.mine("favorites", c).size(), "footprintNum", s.mine("footprints", c).size()));
		s.on("/product/browserecord/getProductBrowseRecord", c -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject f : first(s.mine("footprints", c), c.i("num"))) {
				JsonObject r = copy(s.need("products", "productID", i(f, "productID")));
				r.add("createTime", f.get("createTime"));
				r.addProperty("formatName", s(r, "specifications"));
				l.add(r);
			}
			return o("productBrowseRecordList", l);
		});
		s.on("/product/browserecord/deleteAllByUserId", c -> { int uid = c.uid(); s.t("footprints").removeIf(f -> i(f, "uid") == uid); return ok(); });
	}

	/** Fills the product fields the seed leaves out: images, long name, links, codes, shelf state. */
	static void complete(StubServer s) {
		for (JsonObject p : s.t("products")) {
			int id = i(p, "productID");
			String[][] d = {{"images", s.img("p" + id + "_S.png") + "|" + s.img("p" + id + "_2_S.png")}, {"longName", s(p, "chineseName") + " " + s(p, "specifications")},
					{"detailLinks", s.base() + "/h5/product/" + id + ".html"}, {"shareLinks", s.base() + "/h5/share/product/" + id + ".html"},
					{"productCode", String.format("69%08d", id)}, {"barcode", String.format("690000%07d", id)}, {"prop1", ""}};
			for (String[] kv : d) if (!p.has(kv[0])) p.addProperty(kv[0], kv[1]);
			if (!p.has("selling")) p.addProperty("selling", 1);
			if (!p.has("serviceType")) p.addProperty("serviceType", i(p, "productType") == 0 ? 0 : 1);
			if (!p.has("validPeriod")) p.addProperty("validPeriod", s.startTime + 730 * 86400_000L); // expiry date
		}
	}

	// ---- helpers ----
	/** Products on sale in lists (combo packages only show as combos). */
	static List<JsonObject> shelf(StubServer s) { return s.where("products", p -> i(p, "selling") == 1 && !has(p, "comboOf")); }

	static List<JsonObject> top(StubServer s, int n) { List<JsonObject> l = shelf(s); sort(l, 5); return rec(s, first(l, n)); }

	static List<JsonObject> byPrice(StubServer s) { List<JsonObject> l = shelf(s); sort(l, 8); return rec(s, l); }

	/** order: 5 = sales, 7 = price high to low, 8 = price low to high, else composite (sales, then id). */
	static void sort(List<JsonObject> l, int order) {
		Comparator<JsonObject> c;
		if (order == 7) c = Comparator.comparing((JsonObject p) -> d(p, "mobilePrice")).reversed();
		else if (order == 8) c = Comparator.comparing((JsonObject p) -> d(p, "mobilePrice"));
		else if (order == 5) c = Comparator.comparing((JsonObject p) -> -i(p, "sellCount"));
		else c = Comparator.comparing((JsonObject p) -> i(p, "stock") > 0 ? 0 : 1).thenComparing(p -> -i(p, "sellCount"));
		l.sort(c.thenComparing(p -> i(p, "productID")));
	}

	static boolean matches(JsonObject p, String kw) {
		return s(p, "chineseName").contains(kw) || s(p, "brandName").contains(kw) || String.valueOf(s(p, "keywords")).contains(kw) || kw.contains(s(p, "chineseName"));
	}

	/** Is category cf (a product's) the category top or one of its descendants? */
	static boolean under(StubServer s, int cf, int top) {
		for (int x = cf, n = 0; x != 0 && n < 10; n++) {
			if (x == top) return true;
			JsonObject c = s.find("categories", "cfid", x);
			x = c == null ? 0 : i(c, "parentID");
		}
		return false;
	}

	static List<JsonObject> tree(StubServer s, List<JsonObject> cats) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject c : cats) {
			JsonObject x = copy(c);
			x.addProperty("classificationName", s(c, "chineseName"));
			List<JsonObject> kids = tree(s, s.where("categories", k -> i(k, "parentID") == i(c, "cfid")));
			if (!kids.isEmpty()) x.add("classificationList", arr(kids));
			r.add(x);
		}
		return r;
	}

	static List<JsonObject> promos(StubServer s, String place) { return s.where("promotions", p -> place.equals(s(p, "place"))); }

	/** Accepts a list of numbers or strings, or one comma-separated string. */
	static List<Integer> ids(JsonObject o, String k) {
		List<Integer> r = new ArrayList<>();
		if (!has(o, k)) return r;
		JsonElement e = o.get(k);
		if (e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) r.add(x.getAsInt()); return r; }
		for (String x : e.getAsString().split(",")) if (!x.trim().isEmpty()) r.add(Integer.parseInt(x.trim()));
		return r;
	}

	static List<JsonObject> byIds(StubServer s, List<Integer> ids) {
		return ids.stream().map(id -> s.find("products", "productID", id)).filter(p -> p != null).collect(Collectors.toList());
	}

	static <T> List<T> first(List<T> l, int n) { return n <= 0 ? l : new ArrayList<>(l.subList(0, Math.min(n, l.size()))); }

	/** List items: the product plus its promotions' types and the shown spec. */
	static List<JsonObject> list(StubServer s, List<JsonObject> ps) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject p : ps) {
			JsonObject x = copy(p);
			x.addProperty("formatName", s(p, "specifications"));
			x.add("activityList", arr(activities(s, p)));
			x.addProperty("activityImgShow", !activities(s, p).isEmpty());
			r.add(x);
		}
		return r;
	}

	static List<JsonObject> rec(StubServer s, List<JsonObject> ps) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject p : ps) {
			JsonObject x = copy(p);
			List<JsonObject> acts = activities(s, p);
			if (!acts.isEmpty()) { x.add("activityType", acts.get(0).get("activityType")); x.add("activityName", acts.get(0).get("activityName")); }
			r.add(x);
		}
		return r;
	}

	static JsonObject phone(JsonObject p) {
		JsonObject x = copy(p);
		x.addProperty("savePrice", d(p, "marketPrice").subtract(d(p, "mobilePrice")).doubleValue());
		return x;
	}

	/** Products related to the given ones: same categories first, then best sellers; the given ones left out. */
	static List<JsonObject> related(StubServer s, List<Integer> ids, int n) {
		Set<Integer> cats = byIds(s, ids).stream().map(p -> i(p, "cfid")).collect(Collectors.toSet());
		List<JsonObject> l = shelf(s);
		l.removeIf(p -> ids.contains(i(p, "productID")));
		l.sort(Comparator.comparing((JsonObject p) -> cats.contains(i(p, "cfid")) ? 0 : 1).thenComparing(p -> -i(p, "sellCount")));
		return first(l, n <= 0 ? 9 : n);
	}

	/** The cart promotions a product takes part in, as ProductDetailActivityTemplate. */
	static List<JsonObject> activities(StubServer s, JsonObject p) {
		return s.where("cartActivities", a -> ids(a, "productIDs").contains(i(p, "productID"))).stream()
				.map(a -> o("activityName", s(a, "description"), "activityType", i(a, "type"), "type", i(a, "type"))).collect(Collectors.toList());
	}

	static List<Integer> actTypes(StubServer s, JsonObject p) { return activities(s, p).stream().map(a -> i(a, "activityType")).collect(Collectors.toList()); }

	static JsonObject sales(StubServer s, JsonObject p) {
		if (i(p, "specGroup") > 0) return o("type", 0, "prop1", s(p, "prop1"), "prop2", "", "num", 1, "productId", i(p, "productID"), "mobliePrice", p.get("mobilePrice"));
		return o("num", 1, "productId", i(p, "productID"), "mobliePrice", p.get("mobilePrice"));
	}

	static BigDecimal comboSaving(StubServer s, JsonObject combo) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonObject m : byIds(s, ids(combo, "comboOf"))) sum = sum.add(d(m, "mobilePrice"));
		return sum.subtract(d(combo, "mobilePrice"));
	}

	static List<JsonObject> evals(StubServer s, List<JsonObject> ev) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject e : ev) {
			JsonObject x = copy(e);
			x.add("evaluationKeywordList", arr(byKeyword(s, ids(e, "keywordIDs"))));
			r.add(x);
		}
		return r;
	}

	static List<JsonObject> byKeyword(StubServer s, List<Integer> ids) {
		return ids.stream().map(id -> s.find("evaluationKeywords", "keywordID", id)).filter(k -> k != null).collect(Collectors.toList());
	}

	/** Each review keyword with the number of reviews that chose it. */
	static List<JsonObject> keywordCounts(StubServer s, List<JsonObject> ev) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject k : s.t("evaluationKeywords")) {
			long n = ev.stream().filter(e -> ids(e, "keywordIDs").contains(i(k, "keywordID"))).count();
			r.add(o("keywordID", i(k, "keywordID"), "chineseName", s(k, "chineseName"), "userCount", n));
		}
		return r;
	}

	static List<JsonObject> channelProducts(StubServer s, JsonObject ch) {
		List<Integer> ids = ids(ch, "productIds");
		if (ids.isEmpty()) for (JsonObject k : s.where("channels", x -> i(x, "parentID") == i(ch, "channelID"))) ids.addAll(ids(k, "productIds"));
		return byIds(s, new ArrayList<>(new LinkedHashSet<>(ids)));
	}

	static JsonObject channel(StubServer s, JsonObject ch, JsonObject pageForm) {
		JsonObject x = copy(ch);
		x.add("products", arr(page(channelProducts(s, ch), pageForm)));
		List<JsonObject> kids = new ArrayList<>();
		for (JsonObject k : s.where("channels", y -> i(y, "parentID") == i(ch, "channelID"))) kids.add(channel(s, k, pageForm));
		if (kids.isEmpty()) { JsonObject self = copy(x); kids.add(self); } // a leaf is its own only sub-channel
		x.add("appChannelWithChilds", arr(kids));
		return x;
	}

	/** Flash sale: runs for config.flashSaleHours from the server's start. "HHmmss" left, or 抢购时间已过. */
	static String surplus(StubServer s) {
		long end = s.startTime + s.cfg.getAsJsonObject("config").get("flashSaleHours").getAsLong() * 3600_000L;
		long left = (end - s.now()) / 1000;
		if (left <= 0) return "抢购时间已过";
		return String.format("%02d%02d%02d", Math.min(99, left / 3600), left / 60 % 60, left % 60);
	}

	static JsonObject rush(StubServer s, JsonObject r) {
		JsonObject p = s.need("products", "productID", i(r, "productID"));
		JsonObject x = copy(p);
		x.add("saleID", r.get("saleID"));
		x.addProperty("dataID", i(p, "productID"));
		x.addProperty("tradePrice", d(r, "price").toPlainString());
		x.addProperty("marketPrice", d(p, "marketPrice").toPlainString());
		x.remove("selling"); // in a flash-sale row "selling" is the selling point, which the seed has none of
		x.add("discount", r.get("discount"));
		x.add("stock", r.get("stock"));
		x.addProperty("surplusTime", surplus(s));
		return x;
	}

	/** The find-by-disease H5 pages: /disease lists the diseases by department, /disease/<id>.html
	 *  shows one with links to its products and to a search for its keyword. {title, body}. */
	static String[] diseasePage(StubServer s, int id) {
		StringBuilder b = new StringBuilder();
		JsonObject d = s.find("diseases", "diseaseID", id);
		if (d == null) {
			for (JsonObject x : s.t("diseases"))
				b.append("<p>").append(s(x, "department")).append(" <a href=\"").append(s.base()).append("/disease/").append(i(x, "diseaseID"))
						.append(".html\">").append(s(x, "name")).append("</a></p>");
			return new String[]{"按疾病找药", b.toString()};
		}
		for (JsonObject p : byIds(s, ids(d, "productIds")))
			b.append("<p><a href=\"").append(s.base()).append("/product/").append(i(p, "productID")).append(".html\">").append(s(p, "chineseName")).append("</a></p>");
		b.append("<p><a href=\"").append(s.base()).append("/search/").append(java.net.URLEncoder.encode(s(d, "keyword"), java.nio.charset.StandardCharsets.UTF_8))
				.append(".html\">更多").append(s(d, "name")).append("用药</a></p>");
		return new String[]{s(d, "name"), b.toString()};
	}

	static JsonObject rushHome(StubServer s) {
		if (s.t("flashSales").isEmpty()) return null;
		JsonObject r = s.t("flashSales").get(0), p = s.need("products", "productID", i(r, "productID"));
		return o("dataID", i(p, "productID"), "chineseName", s(p, "chineseName"), "tradePrice", d(r, "price"), "images", s(p, "images"),
				"stock", i(r, "stock"), "surplusTime", surplus(s));
	}
}
