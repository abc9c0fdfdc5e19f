package stubserver;

/** Endpoints of the personal centre: family members, phone, password, personal info, rooms, home location, messages. */
class Personal {

	static void register(StubServer s) {
	}
}
