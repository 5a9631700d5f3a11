/*
 * Answers the tailor project, favourite, service-time, order and address routes from the in-memory
 * tailor seed, changing its favourites and orders lists in place. Slots run hourly from 09:00 to
 * 18:00 over today and the next three days. A slot shows status 1 once an order for the same
 * industryId holds that exact serviceTimeStr, and orderGenerate refuses such a slot with 409.
 */
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints of the nail-art and photography work screens (seed: tailor.json). Favourites are kept
 * per token, orders take their service time slot.
 */
final class TailorApi {

	static void register(BackendServer server) {
		JSONObject seed = server.seed("tailor");
		server.route("personaltailor/searchProjectDetails", r -> {
			JSONObject project = project(seed, r);
			if (project == null) {
				return answer(404, "项目不存在");
			}
			project = new JSONObject(project.toString());
			project.put("isFavorites", favorite(seed, r) < 0 ? 0 : 1);
			return answer(200, "").put("data", project);
		});
		server.route("personaltailor/favoritesProjectOk", r -> {
			if (r.param("token", "").isEmpty()) {
				return answer(401, "请先登录");
			}
			if (favorite(seed, r) < 0) {
				seed.getJSONArray("favorites").put(new JSONObject().put("token", r.param("token", ""))
						.put("projectId", r.param("projectId", "")));
			}
			return answer(200, "收藏成功");
		});
		server.route("personaltailor/favoritesProjectCancel", r -> {
			if (r.param("token", "").isEmpty()) {
				return answer(401, "请先登录");
			}
			int index = favorite(seed, r);
			if (index >= 0) {
				seed.getJSONArray("favorites").remove(index);
			}
			return answer(200, "已取消收藏");
		});
		server.route("personaltailor/orderAvailableServiceTime", r -> {
			if (r.param("token", "").isEmpty()) {
				return answer(401, "请先登录");
			}
			JSONArray keys = new JSONArray();
			JSONArray values = new JSONArray();
			for (int day = 0; day < 4; day++) {
				LocalDate date = LocalDate.now().plusDays(day);
				keys.put(date.format(DateTimeFormatter.ofPattern("MM月dd日")));
				JSONArray slots = new JSONArray();
				for (int hour = 9; hour <= 18; hour++) {
					String time = date + String.format(" %02d:00", hour);
					slots.put(new JSONObject().put("serviceTime", time)
							.put("status", taken(seed, r.param("industryId", ""), time) ? 1 : 0));
				}
				values.put(slots);
			}
			return answer(200, "").put("data", new JSONObject().put("keys", keys).put("values", values));
		});
		server.route("personaltailor/orderGenerate", r -> {
			if (r.param("token", "").isEmpty()) {
				return answer(401, "请先登录");
			}
			if (project(seed, r) == null) {
				return answer(404, "项目不存在");
			}
			if (taken(seed, r.param("industryId", ""), r.param("serviceTimeStr", ""))) {
				return answer(409, "该时间已被预约");
			}
			JSONArray orders = seed.getJSONArray("orders");
			JSONObject order = new JSONObject(r.params).put("id", orders.length() + 1);
			orders.put(order);
			return answer(200, "预约成功").put("data", new JSONObject().put("id", order.getInt("id")));
		});
		server.route("u_findAddressList", r -> {
			JSONArray list = new JSONArray();
			JSONArray all = seed.getJSONArray("addresses");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("userid").equals(r.param("userid", ""))) {
					list.put(all.getJSONObject(i));
				}
			}
			return answer(200, "").put("data", list);
		});
	}

	private static JSONObject answer(int code, String message) throws Exception {
		return new JSONObject().put("code", code).put("message", message);
	}

	private static JSONObject project(JSONObject seed, BackendServer.Request r) throws Exception {
		JSONArray projects = seed.getJSONArray("projects");
		for (int i = 0; i < projects.length(); i++) {
			if (String.valueOf(projects.getJSONObject(i).getInt("id")).equals(r.param("projectId", ""))) {
				return projects.getJSONObject(i);
			}
		}
		return null;
	}

	/** Index of the token's favourite of the requested project, or -1. */
	private static int favorite(JSONObject seed, BackendServer.Request r) throws Exception {
		JSONArray favorites = seed.getJSONArray("favorites");
		for (int i = 0; i < favorites.length(); i++) {
			JSONObject f = favorites.getJSONObject(i);
			if (f.getString("token").equals(r.param("token", "")) && f.getString("projectId").equals(r.param("projectId", ""))) {
				return i;
			}
		}
		return -1;
	}

	private static boolean taken(JSONObject seed, String industryId, String time) throws Exception {
		JSONArray orders = seed.getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.optString("industryId").equals(industryId) && o.optString("serviceTimeStr").equals(time)) {
				return true;
			}
		}
		return false;
	}
}
