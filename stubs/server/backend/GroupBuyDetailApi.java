package backend;

/**
 * Endpoints of the backend stand-in for one part of the app.
 */
final class GroupBuyDetailApi {

	static void register(BackendServer server) {
	}
}
