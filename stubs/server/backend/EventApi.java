package backend;

/**
 * Endpoints of the backend stand-in for one part of the app.
 */
final class EventApi {

	static void register(BackendServer server) {
	}
}
