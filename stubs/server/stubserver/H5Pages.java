/*
 * Stand-in backend (see StubServer): the H5 pages the app opens in its web views (product detail,
 * headline, tip, activity, disease list and disease, daily sign-in, points rules; other paths get a page naming them), written
 * from the server's state. Activity pages carry the app's link contract: "/product/main/<id>.html" opens the product page and
 * ".../shopping/...=<productId>#<picUrl>" adds to the cart. The sign-in page knows the user by the uid and accessToken the app
 * adds to the address; its link "/activity/coupon/sign.html" signs in (daily task 1, once a day).
 */
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

class H5Pages {
	static String page(StubServer s, String path, String query) {
		String title = path, body = "";
		String[] p = path.replaceAll("\\.html$", "").split("/");
		int id = p.length > 0 && p[p.length - 1].matches("\\d+") ? Integer.parseInt(p[p.length - 1]) : 0;
		JsonObject x;
		synchronized (s) {
			if (path.contains("/product/") && (x = s.find("products", "productID", id)) != null) {
				title = s(x, "chineseName");
				body = "<p>" + esc(s(x, "longName")) + "</p><p>￥" + d(x, "mobilePrice").toPlainString() + "</p><img src=\"" + first(s(x, "images")) + "\">";
			} else if (path.contains("/headline/") && (x = s.find("headlines", "headID", id)) != null) {
				title = s(x, "title");
				body = "<p>" + esc(s(x, "contents")) + "</p>";
			} else if (path.contains("/tips/") && (x = s.find("tips", "tipsID", id)) != null) {
				title = "健康说";
				body = "<p>" + esc(s(x, "contents")) + "</p>";
			} else if (path.startsWith("/disease")) {
				String[] d = CatalogApi.diseasePage(s, id);
				title = d[0];
				body = d[1];
			} else if (path.contains("/activity/") && (x = s.find("activities", "actID", id)) != null) {
				title = s(x, "title");
				StringBuilder b = new StringBuilder("<ul>");
				for (JsonObject pr : CatalogApi.byIds(s, CatalogApi.ids(x, "productIds"))) {
					String pic = first(s(pr, "images"));
					b.append("<li><a href=\"").append(s.base()).append("/product/main/").append(i(pr, "productID")).append(".html\">").append(esc(s(pr, "chineseName")))
							.append("</a> ￥").append(d(pr, "mobilePrice").toPlainString()).append(" <a href=\"").append(s.base()).append("/shopping/add?productId=")
							.append(i(pr, "productID")).append('#').append(pic).append("\">加入购物车</a></li>");
				}
				body = b.append("</ul>").toString();
			} else if (path.equals("/activity/coupon/toSign.html") || path.equals("/activity/coupon/sign.html")) {
				JsonObject q = new JsonObject(), u;
				for (String kv : String.valueOf(query).split("&")) if (kv.contains("=")) q.addProperty(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
				title = "每日签到";
				if ((u = s.who(q)) == null) body = "<p>登录后即可签到</p>";
				else {
					if (path.endsWith("/sign.html")) UserApi.doTask(s, u, 1);
					JsonObject t = s.need("dailyTasks", "taskID", 1);
					body = (UserApi.doneToday(s, i(u, "uid"), 1) ? "<p>今日已签到</p>" : "<p><a href=\"" + s.base() + "/activity/coupon/sign.html?uid=" + i(u, "uid") + "&accessToken="
							+ s(q, "accessToken") + "\">签到领" + i(t, "score") + "积分</a></p>") + "<p>我的积分：" + i(u, "score") + "</p><p><a href=\"renvovia://action/goto_my_point\">我的积分</a> "
							+ "<a href=\"renvovia://action/goto_second_kill\">限时秒杀</a> <a href=\"renvovia://action/goto_only_apps\">手机专享</a></p>";
				}
			} else if (path.equals("/help/integralRule.html")) {
				title = "积分规则";
				StringBuilder b = new StringBuilder();
				for (JsonObject t : s.t("dailyTasks")) b.append("<p>").append(esc(s(t, "name"))).append("：每天一次，得").append(i(t, "score")).append("积分</p>");
				body = b.append("<p>下单时每").append(s.cfg.getAsJsonObject("config").get("scorePerYuan").getAsString()).append("积分抵1元，取消订单退回所用积分。</p>").toString();
			}
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
	}

	static String esc(String t) { return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

	static String first(String images) { return images == null ? "" : images.split("\\|")[0]; }
}
