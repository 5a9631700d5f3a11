package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activities: categories by listtype and agentid, and publishing or editing an activity
 * (multipart, text fields URL-encoded by the app, photos as repeated "pic" files).
 */
final class EventApi {

	static void register(BackendServer server) {
		JSONObject seed = server.seed("events");
		server.route("hd_getCatList", r -> {
			JSONArray categories = seed.getJSONArray("categories"), data = new JSONArray();
			for (int i = 0; i < categories.length(); i++) {
				JSONObject c = categories.getJSONObject(i);
				if (c.getString("listtype").equals(r.param("listtype", ""))
						&& c.getString("agentid").equals(r.param("agentid", ""))) {
					data.put(c);
				}
			}
			return new JSONObject().put("data", data);
		});
		server.route("hd_updateActivities", r -> {
			JSONArray activities = seed.getJSONArray("activities");
			JSONObject activity = null;
			if (r.params.containsKey("activitiesid")) {
				for (int i = 0; i < activities.length(); i++) {
					if (r.params.get("activitiesid").equals(activities.getJSONObject(i).optString("id"))) {
						activity = activities.getJSONObject(i);
					}
				}
				if (activity == null) {
					return new JSONObject().put("data", "no such activity");
				}
			} else {
				activity = new JSONObject().put("id", activities.length() == 0 ? 1
						: activities.getJSONObject(activities.length() - 1).getInt("id") + 1);
				activities.put(activity);
			}
			for (Map.Entry<String, String> field : r.params.entrySet()) {
				if (!field.getKey().equals("activitiesid")) {
					activity.put(field.getKey(), URLDecoder.decode(field.getValue(), StandardCharsets.UTF_8));
				}
			}
			List<byte[]> pics = r.files.get("pic");
			if (pics != null) {
				activity.put("pics", pics.size());
			}
			return new JSONObject().put("data", "success");
		});
	}
}
