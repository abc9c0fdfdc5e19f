package stubserver;

/** Endpoints of the settings tab: scenes, quick switches, one-key presets, scene timing. */
class Scenes {

	static void register(StubServer s) {
	}
}
