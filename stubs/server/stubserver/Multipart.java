/*
 * Stand-in backend (see StubServer): reads the multipart uploads of the app's JXUploadImageTask
 * (avatar, a tip's photo) into one JSON body: text parts holding JSON are merged in, other text
 * parts become fields, and each file part is kept as an image the server serves under /img/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class Multipart {
	static String toJson(StubServer s, String contentType, byte[] body) {
		String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		JsonObject out = new JsonObject();
		JsonArray files = new JsonArray();
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int cut = part.indexOf("\r\n\r\n");
			if (cut < 0) continue;
			String head = part.substring(0, cut);
			String data = part.substring(cut + 4);
			if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
			String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=")) {
				String url;
				synchronized (s) { int n = s.t("uploads").size() + 1; url = s.img("upload_" + n + ".png"); s.t("uploads").add(StubServer.o("id", n, "url", url)); }
				files.add(url);
				continue;
			}
			String text = new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			try {
				JsonElement e = JsonParser.parseString(text);
				if (e.isJsonObject()) { for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) out.add(x.getKey(), x.getValue()); continue; }
			} catch (Exception ignored) { }
			out.addProperty(name, text);
		}
		out.add("uploadedFiles", files);
		return out.toString();
	}
}
