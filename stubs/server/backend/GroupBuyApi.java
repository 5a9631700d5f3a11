package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Group-buy list: shop types, agents (areas with sub-areas) and banner from stubs/seed/grouplist.json;
 * the group buys of stubs/seed/groupbuy.json filtered by category and area, ordered and paged.
 */
final class GroupBuyApi {

	static void register(BackendServer server) {
		JSONObject seed = server.seed("grouplist");
		server.route("shoptype_list", r -> new JSONObject().put("shoptype", seed.get("shoptype")));
		server.route("agent_list", r -> new JSONObject().put("agents", seed.get("agents")));
		server.route("groupbuy_list", r -> list(server, seed, r));
	}

	/** "-1", "0" and "" stand for any. */
	private static boolean matches(String wanted, String... values) {
		if (wanted.isEmpty() || wanted.equals("-1") || wanted.equals("0")) {
			return true;
		}
		for (String value : values) {
			if (wanted.equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject list(BackendServer server, JSONObject seed, BackendServer.Request r)
			throws Exception {
		JSONArray all = server.seed("groupbuy").getJSONArray("groupbuys");
		String order = r.param("ordercol", "4");
		double lat = Double.parseDouble(r.param("latitude", "0"));
		double lon = Double.parseDouble(r.param("longitude", "0"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = new JSONObject(all.getJSONObject(i).toString());
			// shoptypeid may also carry a second-level id (the app sends one when opened on a sub-category)
			if (matches(r.param("shoptypeid", ""), g.getString("shoptypeid"), g.getString("secondcatid"))
					&& matches(r.param("secondcatid", ""), g.getString("secondcatid"))
					&& matches(r.param("areaid", ""), g.getString("areaid"))
					&& matches(r.param("sqid", ""), g.getString("sqid"))) {
				double dy = (g.getDouble("latitude") - lat) * 111.0;
				double dx = (g.getDouble("longitude") - lon) * 111.0 * Math.cos(Math.toRadians(lat));
				g.put("km", Math.sqrt(dx * dx + dy * dy));
				if (order.equals("1")) {
					g.put("distance", String.format(Locale.ROOT, "%.1fkm", g.getDouble("km")));
				}
				rows.add(g);
			}
		}
		if (order.equals("1")) {
			rows.sort(Comparator.comparingDouble(g -> g.optDouble("km")));
		}
		int pageNo = Integer.parseInt(r.param("pageNo", "1"));
		int pageSize = Integer.parseInt(r.param("pageSize", "10"));
		int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
		JSONObject answer = new JSONObject().put("groupbuys",
				new JSONArray(rows.subList(from, Math.min(rows.size(), from + pageSize))));
		return pageNo == 1 ? answer.put("banner", seed.get("banner")) : answer;
	}
}
