package stubserver;

/** Endpoints of the other registered parts: the forecast service, the geofence switches. */
class Outside {

	static void register(StubServer s) {
	}
}
