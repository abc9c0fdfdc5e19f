package stubserver;

/** Endpoints of hot-water circulation (dev_type 5): pump state, going home / leaving home. */
class HotWater {

	static void register(StubServer s) {
	}
}
