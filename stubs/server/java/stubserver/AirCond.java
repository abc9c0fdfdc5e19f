package stubserver;

/** Endpoints of air conditioning (dev_type 92, units 9): unit state, timers, going home / leaving home. */
class AirCond {

	static void register(StubServer s) {
	}
}
