package stubserver;

/** Endpoints of accounts: tokens, login, registration, SMS codes, passwords, the app version and the address lookup. */
class Account {

	static void register(StubServer s) {
	}
}
