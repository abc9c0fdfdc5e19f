package stubserver;

/** Endpoints of adding devices: device types, brands, models, binding and the device's own Wi-Fi page. */
class Binding {

	static void register(StubServer s) {
	}
}
