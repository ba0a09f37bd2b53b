package stub;

/**
 * Registers every endpoint of the stand-in server, one group of screens a class.
 */
class Endpoints {

	static void registerAll() {
		Accounts.register();
		Mall.register();
		Personal.register();
		Teams.register();
		Baoming.register();
		LegacyUi.register();
		TeamPages.register();
		TeamMatches.register();
	}
}
