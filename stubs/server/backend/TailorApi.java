package backend;

/**
 * Endpoints of the backend stand-in for one part of the app.
 */
final class TailorApi {

	static void register(BackendServer server) {
	}
}
