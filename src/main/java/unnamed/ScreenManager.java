package unnamed;

import javax.microedition.lcdui.Display;

/**
 * The one screen manager that AppMain hands out, kept with the display it was made for.
 */
public final class ScreenManager {

	/**
	 * Set once at construction, so a manager always belongs to the display it was made for.
	 */
	private final Display display;

	public ScreenManager(Display display) {
		this.display = display;
	}
}
