/*
 * Serves group-buy detail, add-favourite and cancel-favourite routes from the in-memory groupbuy
 * seed; the favourites list is changed in place, so adds and cancels change the isFav that later
 * detail calls report.
 */
package backend;

import com.hr.http.ApiConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Group-buy detail (the group buy with its shop and the user's isFav) and the user's favourites,
 * kept in the "favorites" list of the groupbuy seed.
 */
final class GroupBuyDetailApi {

	static void register(BackendServer server) throws Exception {
		JSONObject seed = server.seed("groupbuy");
		JSONArray favorites = seed.getJSONArray("favorites");
		server.route(ApiConfig.GROUPBUY_DETAIL_URL, r -> {
			JSONObject buy = find(seed.getJSONArray("groupbuys"), "id", r.param("buyId", ""));
			if (buy == null) {
				return fail("团购不存在");
			}
			JSONObject data = new JSONObject(buy.toString())
					.put("isFav", favorite(favorites, r.param("userid", "0"), buy.getString("id")) < 0 ? 0 : 1);
			return new JSONObject().put("code", 1).put("data", data)
					.put("shop", find(seed.getJSONArray("shops"), "id", buy.getString("shopid")));
		});
		server.route(ApiConfig.ADD_FAVORITE_URL, r -> {
			String userId = r.param("userid", "");
			String buyId = r.param("groupbuyid", "");
			if (find(seed.getJSONArray("groupbuys"), "id", buyId) == null) {
				return fail("团购不存在");
			}
			if (favorite(favorites, userId, buyId) >= 0) {
				return fail("已收藏过该团购");
			}
			favorites.put(new JSONObject().put("userid", userId).put("groupbuyid", buyId));
			return done(1);
		});
		server.route(ApiConfig.CANCEL_FAVORITE_URL, r -> {
			int index = favorite(favorites, r.param("userid", ""), r.param("groupbuyid", ""));
			if (index < 0) {
				return fail("尚未收藏该团购");
			}
			favorites.remove(index);
			return done(0);
		});
	}

	private static JSONObject find(JSONArray items, String key, String value) throws Exception {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).optString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private static int favorite(JSONArray favorites, String userId, String buyId) throws Exception {
		for (int i = 0; i < favorites.length(); i++) {
			JSONObject f = favorites.getJSONObject(i);
			if (f.getString("userid").equals(userId) && f.getString("groupbuyid").equals(buyId)) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject done(int isfav) throws Exception {
		return new JSONObject().put("code", 1).put("object", new JSONObject().put("isfav", isfav));
	}

	private static JSONObject fail(String message) throws Exception {
		return new JSONObject().put("code", 0).put("message", message);
	}
}
