package stubserver;

/** Endpoints of heating (dev_type 8): thermostat state, preset temperatures, program mode, going home / leaving home. */
class Heating {

	static void register(StubServer s) {
	}
}
