package stubserver;

/** Endpoints of fresh air, air purifier and air sensors (dev_type 100): state, weather, filters, sensors, LEDs. */
class FreshAir {

	static void register(StubServer s) {
	}
}
