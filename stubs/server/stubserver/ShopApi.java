/*
 * Stand-in backend (see StubServer): cart, checkout, orders, payment state, logistics and order
 * reviews of JXWebService. Carts are priced from the catalogue and the cart promotions; orders
 * move through 0 to pay, 1 to receive, 2 to evaluate, 3 done, 4 cancelled. Nothing here pays: an
 * order is paid only when nothing is left to pay after coupon, points, balance and card, or when a
 * test calls StubServer.setPaid (the payment provider's word).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

class ShopApi {
	static final String[] STEPS = {"订单已提交，等待付款", "订单已付款，仓库正在备货", "您的订单已发货", "您的订单已签收"};

	static void register(StubServer s) {
		// ---- cart ----
		s.on("/cart/shopping/cart/list", c -> cart(s, c.user, lines(s, c)));
		s.on("/cart/shopping/cart/calc", c -> cart(s, c.user, c.list("products")));
		s.on("/cart/shopping/cart/adds", c -> {
			for (JsonObject a : c.list("cartProducts")) add(s, c.uid(), a);
			return refreshed(s, c);
		});
		s.on("/cart/shopping/cart/orders/buyNow", c -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject a : c.list("cartProducts")) { stock(s, i(a, "productID"), Math.max(1, i(a, "quantity"))); JsonObject x = copy(a); x.addProperty("selected", 0); l.add(x); }
			return cart(s, c.user, l);
		});
		s.on("/cart/shopping/cart/selected/update", c -> {
			List<Integer> ids = c.ints("productIDS");
			for (JsonObject l : lines(s, c)) if (ids.contains(i(l, "productID"))) l.addProperty("selected", c.i("selected") == 0 ? 0 : 1);
			return refreshed(s, c);
		});
		s.on("/cart/shopping/cart/quantity/update", c -> {
			JsonObject l = lines(s, c).stream().filter(x -> i(x, "productID") == c.i("productID")).findFirst().orElseThrow(() -> new Fail("4002", "购物车中没有该商品"));
			if (c.i("quantity") < 1) throw new Fail("4003", "数量至少为1");
			stock(s, c.i("productID"), c.i("quantity"));
			l.addProperty("quantity", c.i("quantity"));
			return refreshed(s, c);
		});
		s.on("/cart/shopping/cart/delete", c -> {
			List<Integer> ids = c.ints("productIDS");
			int uid = c.uid();
			s.t("cart").removeIf(l -> i(l, "uid") == uid && (ids.contains(i(l, "productID")) || ids.contains(i(l, "parentProductID"))));
			return refreshed(s, c);
		});
		s.on("/cart/shopping/cart/clear", c -> { int uid = c.uid(); s.t("cart").removeIf(l -> i(l, "uid") == uid); return ok(); });
		s.on("/cart/shopping/cart/orders/join", c -> {
			JsonObject a = s.need("cartActivities", "actID", c.i("activityID"));
			JsonObject band = c.o("priceSectionTemplate");
			List<JsonObject> l = CatalogApi.byIds(s, CatalogApi.ids(a, "productIDs")).stream().filter(p -> i(p, "selling") == 1 && i(p, "stock") > 0
					&& (!has(band, "floor") || d(p, "mobilePrice").compareTo(d(band, "floor")) >= 0)
					&& (!has(band, "ceiling") || d(band, "ceiling").signum() <= 0 || d(p, "mobilePrice").compareTo(d(band, "ceiling")) <= 0)).collect(Collectors.toList());
			l.sort(Comparator.comparing(p -> d(p, "mobilePrice")));
			return o("listProductList", CatalogApi.list(s, page(l, c.o("pageForm")).stream().map(p -> view(s, p)).collect(Collectors.toList())), "totalPage", totalPage(l.size(), c.o("pageForm")));
		});
		s.on("/cart/delivery/calculate", c -> {
			JsonObject m = s.need("shipMethods", "shipMethodID", c.i("shipMethodID"));
			BigDecimal fee = shipFee(m, c.d("productFee").subtract(c.d("activityReduceFee")));
			return o("shipFee", fee, "desc", s(m, "desc") + (fee.signum() == 0 ? " 免运费" : " 运费" + fee.toPlainString() + "元"));
		});
		s.on("/cart/shopping/cart/orders/copy", c -> {
			JsonObject order = mineOrder(s, c, orderId(c));
			for (JsonObject p : objs(order.getAsJsonArray("ordersProducts")))
				if (s.find("products", "productID", i(p, "productID")) != null && i(s.find("products", "productID", i(p, "productID")), "stock") > 0)
					add(s, c.uid(), o("productID", i(p, "productID"), "quantity", i(p, "quantity"), "selected", 0));
			return o("cartListGetResponse", cart(s, c.user, lines(s, c)));
		});
		// ---- checkout ----
		s.on("/cart/shopping/cart/orders/submit", c -> submit(s, c));
		// ---- orders ----
		s.on("/order/shopping/orders/get/list", c -> {
			int type = c.i("type");
			List<JsonObject> l = s.mine("orders", c).stream().filter(x -> type == 0 || i(x, "status") == type - 1).collect(Collectors.toList());
			l.sort(Comparator.comparing(x -> -l(x, "createTime")));
			return o("orders", page(l, c.o("pageForm")));
		});
		s.on("/order/shopping/orders/get", c -> {
			JsonObject order = mineOrder(s, c, orderId(c));
			return o("ordersTemplate", order, "receiverTemplate", order.get("receiver"));
		});
		s.on("/order/shopping/orders/statistics", c -> {
			List<Integer> st = new ArrayList<>();
			List<JsonObject> mine = s.mine("orders", c);
			st.add(mine.size());
			for (int k = 0; k < 4; k++) { int status = k; st.add((int) mine.stream().filter(x -> i(x, "status") == status).count()); }
			return o("statistics", st);
		});
		s.on("/order/shopping/orders/cancel", c -> {
			JsonObject order = mineOrder(s, c, orderId(c));
			if (i(order, "status") != 0) throw new Fail("5001", "订单当前状态不能取消");
			order.addProperty("status", 4);
			order.addProperty("cause", c.s("cause"));
			order.addProperty("statusChangTime", s.now());
			refund(s, order);
			return ok();
		});
		s.on("/order/shopping/orders/ackReceived", c -> {
			JsonObject order = mineOrder(s, c, orderId(c));
			if (i(order, "status") != 1) throw new Fail("5002", "订单当前状态不能确认收货");
			order.addProperty("status", 2);
			order.addProperty("ackTime", s.now());
			return ok();
		});
		s.on("/order/shopping/orders/comment/list", c -> {
			JsonObject order = mineOrder(s, c, orderId(c));
			if (i(order, "status") != 2) throw new Fail("5003", "订单当前状态不能评价");
			List<JsonObject> adds = c.list("evaluationAddList");
			if (adds.isEmpty()) throw new Fail("5004", "请填写评价");
			for (JsonObject e : adds) {
				int pid = i(e, "productID");
				JsonObject line = objs(order.getAsJsonArray("ordersProducts")).stream().filter(p -> i(p, "productID") == pid).findFirst().orElseThrow(() -> new Fail("5005", "订单中没有该商品"));
				JsonArray kw = new JsonArray();
				for (JsonObject k : objs(e.has("evaluationKeywordList") ? e.getAsJsonArray("evaluationKeywordList") : new JsonArray())) kw.add(i(k, "keywordID"));
				s.t("evaluations").add(o("evaluationID", s.nextId("evaluations", "evaluationID"), "productID", pid, "uid", c.uid(), "orderID", l(order, "orderID"),
						"nickName", s(c.user(), "nickName"), "score", Math.max(1, Math.min(5, i(e, "score"))), "content", s(e, "content"), "evaTime", s.now(), "keywordIDs", kw));
				line.addProperty("isComment", 1);
			}
			order.addProperty("status", 3);
			UserApi.doTask(s, c.user(), 6); // daily task: rate an order
			return ok();
		});
		s.on("/order/shopping/orders/paySuccessAck", c -> {
			// The app's word is not payment: the order counts as paid only once the provider said so (setPaid).
			JsonObject order = mineOrder(s, c, orderId(c));
			return i(order, "payStatus") == 1 ? ok() : error("5007", "订单尚未支付");
		});
		s.on("/order/pay/eco4App", c -> {
			JsonObject order = mineOrder(s, c, orderId(c));
			if (i(order, "status") != 0) throw new Fail("5006", "订单无需支付");
			throw new Fail("5007", "支付未完成"); // the payment gateway is not rebuilt: the order stays unpaid
		});
		s.on("/order/logistics/get", c -> {
			// Always a body (the caller does no isSucc check); no expressCode = not found.
			JsonObject order = null, sent = null;
			for (JsonObject x : s.t("orders")) for (JsonObject lg : objs(x.getAsJsonArray("ordersLogisticsList")))
				if (String.valueOf(c.s("code")).equals(s(lg, "logisticsNum")) && i(lg, "expressID") == c.i("expressId")) { order = x; sent = lg; }
			if (order == null) return o("info", o("list", new ArrayList<>()));
			// The steps the order went through, oldest first (cash on delivery has no payment step).
			List<JsonObject> steps = new ArrayList<>();
			String[] at = {"createTime", "payTime", "sendTime", "ackTime"};
			for (int k = 0; k < STEPS.length; k++) if (has(order, at[k])) steps.add(o("process", STEPS[k], "cdate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(l(order, at[k])))));
			return o("info", o("expressCode", c.s("code"), "expressName", s(sent, "logisticsCompany"), "expressId", c.i("expressId"), "list", steps));
		});
	}

	// ---- cart ----
	static List<JsonObject> lines(StubServer s, Call c) { return s.mine("cart", c); }

	static JsonObject refreshed(StubServer s, Call c) { return o("success", true, "code", "0", "cartListGetResponse", cart(s, c.user, lines(s, c))); }

	static JsonObject stock(StubServer s, int pid, int qty) {
		JsonObject p = s.need("products", "productID", pid);
		if (i(p, "selling") != 1) throw new Fail("4004", s(p, "chineseName") + "已下架");
		if (i(p, "productType") == 0 || i(p, "productType") == 3) throw new Fail("4005", s(p, "chineseName") + "为处方药，请联系药师");
		if (qty > i(p, "stock")) throw new Fail("4001", s(p, "chineseName") + "库存不足");
		return p;
	}

	/** Adds to the user's cart, merging quantities by product (and exchange parent). */
	static void add(StubServer s, int uid, JsonObject a) {
		int pid = i(a, "productID"), qty = Math.max(1, i(a, "quantity"));
		JsonObject line = s.t("cart").stream().filter(l -> i(l, "uid") == uid && i(l, "productID") == pid && i(l, "parentProductID") == i(a, "parentProductID")
				&& (i(l, "cartProductType") == 3) == (i(a, "cartProductType") == 3)).findFirst().orElse(null);
		if (i(a, "cartProductType") == 3) { // one exchange item per promotion: a new choice replaces the old
			s.t("cart").removeIf(l -> i(l, "uid") == uid && i(l, "cartProductType") == 3 && i(l, "parentActivityID") == i(a, "parentActivityID") && i(l, "productID") != pid);
			if (line != null) return;
		}
		stock(s, pid, qty + (line == null ? 0 : i(line, "quantity")));
		if (line == null) {
			line = o("uid", uid, "productID", pid, "quantity", 0, "selected", i(a, "selected") == 1 ? 1 : 0, "parentProductID", i(a, "parentProductID"),
					"parentActivityID", i(a, "parentActivityID"), "cartProductType", i(a, "cartProductType"));
			s.t("cart").add(line);
		}
		line.addProperty("quantity", i(line, "quantity") + qty);
	}

	/** Prices cart lines: parts per promotion, checked-line totals, promotion cut, shipping, first-order flag. */
	static JsonObject cart(StubServer s, JsonObject user, List<JsonObject> lines) {
		List<JsonObject> parts = new ArrayList<>();
		List<JsonObject> rest = new ArrayList<>(lines);
		BigDecimal fee = BigDecimal.ZERO, cut = BigDecimal.ZERO;
		int qty = 0;
		for (JsonObject a : s.t("cartActivities")) {
			List<Integer> ids = CatalogApi.ids(a, "productIDs");
			List<JsonObject> in = rest.stream().filter(l -> ids.contains(i(l, "productID")) && i(l, "cartProductType") != 3).collect(Collectors.toList());
			List<JsonObject> gifts = rest.stream().filter(l -> i(l, "cartProductType") == 3 && i(l, "parentActivityID") == i(a, "actID")).collect(Collectors.toList());
			if (in.isEmpty() && gifts.isEmpty()) continue;
			rest.removeAll(in);
			rest.removeAll(gifts);
			JsonObject part = part(s, in, i(a, "type"));
			BigDecimal sub = d(part, "productFee");
			JsonObject rule = null;
			JsonArray rules = new JsonArray();
			for (JsonObject r : objs(a.getAsJsonArray("rules"))) {
				if (sub.compareTo(d(r, "amount")) >= 0 && (rule == null || d(r, "amount").compareTo(d(rule, "amount")) > 0)) rule = r;
				JsonObject rv = copy(r);
				if (has(r, "productID")) rv.add("productTemplate", view(s, s.need("products", "productID", i(r, "productID"))));
				rules.add(rv);
			}
			BigDecimal off = BigDecimal.ZERO;
			if (i(a, "type") == 5) { // exchange: one item at the rule's price once the rule's amount is reached
				for (JsonObject g : gifts) {
					JsonObject r = objs(a.getAsJsonArray("rules")).stream().filter(x -> i(x, "productID") == i(g, "productID")).findFirst().orElse(null);
					boolean ok = r != null && sub.compareTo(d(r, "amount")) >= 0;
					JsonObject gp = part(s, List.of(g), 5);
					JsonObject gift = objs(gp.getAsJsonArray("cartProductTemplates")).get(0);
					if (ok) gift.addProperty("tradePrice", d(r, "discountAmount"));
					part.add("giftProduct", gift);
					g.addProperty("lapsed", !ok); // an offer no longer reached: shown, neither charged nor ordered
					if (!ok) continue;
					g.add("price", gift.get("tradePrice"));
					if (i(g, "selected") == 0) part.addProperty("productFee", d(part, "productFee").add(d(gift, "tradePrice").multiply(BigDecimal.valueOf(i(g, "quantity")))));
					part.addProperty("checkedQuantity", i(part, "checkedQuantity") + i(gp, "checkedQuantity"));
					part.addProperty("subQuantity", i(part, "subQuantity") + i(g, "quantity"));
				}
			} else if (rule != null) off = d(rule, "discountAmount");
			JsonObject at = copy(a);
			at.remove("productIDs");
			at.add("rules", rules);
			at.addProperty("satisfyActivity", rule != null);
			at.addProperty("satisfyRuleID", rule == null ? 0 : i(rule, "ruleID"));
			at.addProperty("activityReduceFee", off);
			part.add("cartActivityTemplate", at);
			parts.add(part);
			cut = cut.add(off);
		}
		if (!rest.isEmpty()) parts.add(part(s, rest, 0));
		for (JsonObject p : parts) { fee = fee.add(d(p, "productFee")); qty += i(p, "checkedQuantity"); p.remove("checkedQuantity"); }
		BigDecimal ship = fee.signum() == 0 ? BigDecimal.ZERO : shipFee(s.t("shipMethods").get(0), fee.subtract(cut));
		boolean first = user == null || s.where("orders", x -> i(x, "uid") == i(user, "uid") && i(x, "status") != 4).isEmpty();
		return o("partTemplates", parts, "productFee", fee, "activityReduceFee", cut, "shipFee", ship, "quantity", qty, "isFirstOrders", first, "weight", BigDecimal.ZERO);
	}

	static JsonObject part(StubServer s, List<JsonObject> lines, int type) {
		List<JsonObject> ps = new ArrayList<>();
		BigDecimal fee = BigDecimal.ZERO;
		int all = 0, checked = 0;
		for (JsonObject l : lines) {
			JsonObject p = s.find("products", "productID", i(l, "productID"));
			if (p == null) continue;
			JsonObject x = view(s, p);
			x.addProperty("quantity", i(l, "quantity"));
			x.addProperty("selected", i(l, "selected"));
			x.addProperty("type", i(l, "cartProductType"));
			x.addProperty("parentProductID", i(l, "parentProductID"));
			ps.add(x);
			all += i(l, "quantity");
			if (i(l, "selected") == 0) { fee = fee.add(d(p, "mobilePrice").multiply(BigDecimal.valueOf(i(l, "quantity")))); checked += i(l, "quantity"); }
		}
		return o("type", type, "cartProductTemplates", ps, "productFee", fee, "subQuantity", all, "checkedQuantity", checked);
	}

	/** A product as a cart line shows it: the app price as tradePrice, the spec as formatName. */
	static JsonObject view(StubServer s, JsonObject p) {
		JsonObject x = copy(p);
		x.addProperty("tradePrice", d(p, "mobilePrice"));
		x.addProperty("formatName", s(p, "specifications"));
		return x;
	}

	static BigDecimal shipFee(JsonObject method, BigDecimal goods) { return goods.compareTo(d(method, "freeOver")) >= 0 ? BigDecimal.ZERO : d(method, "price"); }

	/** Ship methods: price, and sumFee = the goods amount from which they ship free. */
	static List<JsonObject> shipMethods(StubServer s) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject m : s.t("shipMethods")) { JsonObject x = copy(m); x.add("sumFee", m.get("freeOver")); r.add(x); }
		return r;
	}

	// ---- orders ----
	static long orderId(Call c) {
		if (!has(c.req, "orderID")) throw new Fail("400", c.path + ": orderID missing");
		return c.req.get("orderID").getAsLong();
	}

	static JsonObject mineOrder(StubServer s, Call c, long id) {
		JsonObject order = s.need("orders", "orderID", id);
		if (i(order, "uid") != c.uid()) throw new Fail("404", "no orders " + id);
		return order;
	}

	static JsonObject submit(StubServer s, Call c) {
		JsonObject u = c.user();
		int uid = c.uid();
		List<JsonObject> checked = s.where("cart", l -> i(l, "uid") == uid && i(l, "selected") == 0);
		if (checked.isEmpty()) throw new Fail("6001", "请选择要购买的商品");
		JsonObject rt = c.o("receiverTemplate");
		JsonObject rec = s.find("receivers", "receiverID", i(rt, "receiverID"));
		if (rec == null || i(rec, "uid") != uid) throw new Fail("6002", "请选择收货地址");
		for (JsonObject l : checked) stock(s, i(l, "productID"), i(l, "quantity"));
		JsonObject cart = cart(s, u, checked);
		checked.removeIf(l -> b(l, "lapsed"));
		BigDecimal goods = d(cart, "productFee"), cut = d(cart, "activityReduceFee");
		int shipId = has(rt, "shipMethodID") && i(rt, "shipMethodID") != 0 ? i(rt, "shipMethodID") : 78;
		// The cart's fee (standard express) decides whether shipping is charged; the chosen method's threshold and price how much.
		BigDecimal ship = d(cart, "shipFee").signum() == 0 ? BigDecimal.ZERO : shipFee(s.need("shipMethods", "shipMethodID", shipId), goods.subtract(cut));
		JsonObject cfg = s.cfg.getAsJsonObject("config");
		BigDecimal firstOff = b(cart, "isFirstOrders") && goods.subtract(cut).compareTo(d(cfg, "firstOrderOver")) >= 0 ? d(cfg, "firstOrderOff") : BigDecimal.ZERO;
		BigDecimal due = goods.subtract(cut).subtract(firstOff).add(ship);
		// coupon
		JsonObject coupon = null;
		BigDecimal voucher = BigDecimal.ZERO;
		if (c.s("voucherSeriall") != null && !c.s("voucherSeriall").isEmpty()) {
			coupon = s.find("coupons", "couponCode", c.s("voucherSeriall"));
			if (coupon == null || i(coupon, "uid") != uid || !UserApi.usable(s, coupon)) throw new Fail("6003", "优惠券不可用");
			if (d(coupon, "threshold").compareTo(goods) > 0) throw new Fail("6004", "未达到优惠券使用条件");
			voucher = d(coupon, "preferential").min(due);
		}
		due = due.subtract(voucher);
		// points: scorePerYuan points = 1 yuan
		int score = c.i("useScore");
		if (score < 0 || score > i(u, "score")) throw new Fail("6005", "积分不足");
		BigDecimal scoreFee = BigDecimal.valueOf(score).divide(d(cfg, "scorePerYuan"), 2, RoundingMode.DOWN).min(due);
		due = due.subtract(scoreFee);
		// balance, only with a pay-password token that allows it
		BigDecimal account = c.d("useAccountFee");
		if (account.signum() > 0) {
			JsonObject t = UserApi.token(s, c.s("temporaryToken"), "spend", null);
			if (i(t, "uid") != uid) throw new Fail("1014", "验证已失效");
			if (account.compareTo(d(u, "remaining")) > 0) throw new Fail("6006", "余额不足");
			account = account.min(due);
			s.tokens.remove(c.s("temporaryToken"));
		}
		due = due.subtract(account);
		// shopping card
		JsonObject card = null;
		BigDecimal cardFee = c.d("useShoppingCartFee");
		if (c.s("useShoppingCartNo") != null && !c.s("useShoppingCartNo").isEmpty() && cardFee.signum() > 0) {
			card = s.find("shoppingCards", "cardNo", c.s("useShoppingCartNo"));
			if (card == null || i(card, "uid") != uid || l(card, "endTime") <= s.now()) throw new Fail("6007", "购物卡不可用");
			if (cardFee.compareTo(d(card, "remainingSum")) > 0) throw new Fail("6008", "购物卡余额不足");
			cardFee = cardFee.min(due);
		} else cardFee = BigDecimal.ZERO;
		due = due.subtract(cardFee).max(BigDecimal.ZERO);
		// commit
		if (coupon != null) coupon.addProperty("used", 1);
		if (score > 0) UserApi.addScore(s, u, -score, "订单抵扣");
		u.addProperty("remaining", d(u, "remaining").subtract(account));
		if (card != null) card.addProperty("remainingSum", d(card, "remainingSum").subtract(cardFee));
		List<JsonObject> items = new ArrayList<>();
		for (JsonObject l : checked) {
			JsonObject p = s.need("products", "productID", i(l, "productID"));
			p.addProperty("stock", i(p, "stock") - i(l, "quantity"));
			p.addProperty("sellCount", i(p, "sellCount") + i(l, "quantity"));
			BigDecimal price = has(l, "price") ? d(l, "price") : d(p, "mobilePrice"); // an exchange item at its offer price
			items.add(o("orderProductID", s.nextId("orderProducts", "orderProductID"), "productID", i(p, "productID"), "chineseName", s(p, "chineseName"), "brandName", s(p, "brandName"),
					"specifications", s(p, "specifications"), "images", s(p, "images"), "tradePrice", price, "quantity", i(l, "quantity"),
					"proFeeDiscount", price.multiply(BigDecimal.valueOf(i(l, "quantity"))), "isComment", 0));
			s.t("orderProducts").add(o("orderProductID", i(items.get(items.size() - 1), "orderProductID")));
		}
		s.t("cart").removeAll(checked);
		JsonObject receiver = UserApi.view(s, rec);
		for (String k : new String[]{"paymentMethodID", "shipMethodID", "sendTimeInfo", "splitType"}) if (has(rt, k)) receiver.add(k, rt.get(k));
		receiver.addProperty("shipMethodID", shipId);
		long id = 20260000000L + s.nextId("orders", "seq");
		int pay = i(receiver, "paymentMethodID");
		JsonObject order = o("orderID", id, "seq", (int) (id - 20260000000L), "uid", uid, "status", 0, "payStatus", 0, "paymentMethodID", pay, "createTime", s.now(),
				"productFee", goods, "activeReduceFee", cut.add(firstOff), "reduceFee", firstOff, "shipFee", ship, "voucherFee", voucher, "useScoreFee", scoreFee,
				"useAccountFee", account, "paySum", due, "ordersProducts", items, "ordersLogisticsList", new ArrayList<>(), "invoice", c.s("invoice"),
				"invoiceType", c.i("invoiceType"), "invoicePersonal", c.s("invoicePersonal"), "invoiceDetails", c.s("invoiceDetails"), "remarks", c.s("remarks"),
				"receiver", receiver, "couponCode", coupon == null ? null : s(coupon, "couponCode"), "useScore", score,
				"cardNo", card == null ? null : s(card, "cardNo"), "cardFee", cardFee);
		s.t("orders").add(order);
		HealthApi.notify(s, uid, 4, 401, String.valueOf(id), "您的订单" + id + "已提交");
		if (due.signum() == 0) paid(s, id); // paid in full by coupon, points, balance and card
		else if (pay == 0) ship(s, order);
		return o("orderID", id, "paySum", due, "paymentMethodID", pay);
	}

	/** The order leaves the warehouse: to receive, with a tracking number, by the order's ship method. */
	static void ship(StubServer s, JsonObject order) {
		order.addProperty("status", 1);
		order.addProperty("sendTime", s.now());
		JsonObject m = s.need("shipMethods", "shipMethodID", i(order.getAsJsonObject("receiver"), "shipMethodID"));
		order.add("ordersLogisticsList", arr(List.of(o("expressID", 1, "logisticsNum", "KD" + l(order, "orderID"), "orderID", l(order, "orderID"), "logisticsCompany", s(m, "desc")))));
		HealthApi.notify(s, i(order, "uid"), 3, 301, "1_KD" + l(order, "orderID"), "您的订单" + l(order, "orderID") + "已发货");
	}

	static void paid(StubServer s, long orderID) {
		JsonObject order = s.need("orders", "orderID", orderID);
		if (i(order, "status") != 0) throw new Fail("5006", "订单无需支付");
		order.addProperty("payStatus", 1);
		order.addProperty("payTime", s.now());
		ship(s, order);
	}

	/** A cancelled order gives back its coupon, points, balance, card money and stock. */
	static void refund(StubServer s, JsonObject order) {
		JsonObject u = s.need("users", "uid", i(order, "uid"));
		if (has(order, "couponCode")) s.need("coupons", "couponCode", s(order, "couponCode")).addProperty("used", 0);
		if (i(order, "useScore") > 0) UserApi.addScore(s, u, i(order, "useScore"), "取消订单退回");
		u.addProperty("remaining", d(u, "remaining").add(d(order, "useAccountFee")));
		if (has(order, "cardNo")) { JsonObject card = s.need("shoppingCards", "cardNo", s(order, "cardNo")); card.addProperty("remainingSum", d(card, "remainingSum").add(d(order, "cardFee"))); }
		for (JsonObject p : objs(order.getAsJsonArray("ordersProducts"))) {
			JsonObject prod = s.find("products", "productID", i(p, "productID"));
			if (prod != null) prod.addProperty("stock", i(prod, "stock") + i(p, "quantity"));
		}
	}
}
