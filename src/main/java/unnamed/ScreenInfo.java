/*
 * Measures the full-screen canvas size once, when the class is first loaded, and keeps it in
 * static fields for other code to read.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScreenInfo extends Canvas {
	public static int screenWidth;
	public static int screenHeight;

	static {
		final ScreenInfo canvas = new ScreenInfo();
		canvas.setFullScreenMode(true);

		if (canvas.getHeight() > ScreenInfo.screenHeight) {
			ScreenInfo.screenWidth = canvas.getWidth();
			ScreenInfo.screenHeight = canvas.getHeight();
		}
		
        System.out.println("配置正确！");
	}

	protected final void paint(final Graphics g) {
	}
}
