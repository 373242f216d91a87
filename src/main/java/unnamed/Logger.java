package unnamed;

/**
 * Named logger writing errors to standard output.
 */
public final class Logger {

	private final String name;

	private Logger(String name) {
		this.name = name;
	}

	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	/**
	 * Prints "name: message: error", using the throwable's toString().
	 */
	public void error(Throwable error, String message) {
		System.out.println(name + ": " + message + ": " + error);
	}
}
