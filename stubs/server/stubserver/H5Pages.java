/*
 * Stand-in backend (see StubServer): the H5 pages the app opens in its web views (product detail,
 * headline, tip, activity, disease list and disease; other paths get a page naming them), written from the server's state.
 * Activity pages carry the app's link contract: "/product/main/<id>.html" opens the product page and
 * ".../shopping/...=<productId>#<picUrl>" adds to the cart.
 */
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

class H5Pages {
	static String page(StubServer s, String path) {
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
			}
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
	}

	static String esc(String t) { return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

	static String first(String images) { return images == null ? "" : images.split("\\|")[0]; }
}
