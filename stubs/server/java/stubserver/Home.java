package stubserver;

/** Endpoints of the home tab: user info, houses, working systems, sensor pages, going home / leaving home, service links, feedback, instructions. */
class Home {

	static void register(StubServer s) {
	}
}
