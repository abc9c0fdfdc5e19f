package stubserver;

/** Endpoints of water purifiers (dev_type 6): binding, filters and their reset. */
class Purifier {

	static void register(StubServer s) {
	}
}
