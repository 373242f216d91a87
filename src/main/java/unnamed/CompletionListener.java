package unnamed;

/**
 * Told when a progress screen completes.
 */
public interface CompletionListener {

	/**
	 * Called at most once per screen, from the timer or the command handler.
	 */
	void completed();
}
