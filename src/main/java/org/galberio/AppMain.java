/*
 * Static entry point holding the shared display, MIDlet, engine and screen objects. start must run
 * first, since getDisplay, showProgress, show and exit all rely on the fields it sets, and it also
 * makes MenuResources load its button images before anything else. The screen manager is built
 * lazily from the display, and at most one progress screen is kept, with each new one replacing
 * the earlier one.
 */
package org.galberio;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.CompletionListener;
import unnamed.GameEngine;
import unnamed.ProgressScreen;
import unnamed.ScreenManager;

public final class AppMain {

    private static Display display;
    private static MIDlet midlet;
    public static GameEngine engine;
    private static ScreenManager screenManager;
    private static ProgressScreen progressScreen;

    public static void start(MIDlet application) {
        MenuResources.loadImages();
        
        midlet = application;
        display = Display.getDisplay(application);
        engine = new GameEngine();
    }

    /**
     * Synchronized so two threads cannot each build a manager on the first call.
     */
    public static synchronized ScreenManager getScreenManager() {
        if (screenManager == null) {
            screenManager = new ScreenManager(getDisplay());
        }
        return screenManager;
    }

    public static Display getDisplay() {
        // If start has not run, the app exits instead of returning null.
        if (display == null) {
            System.exit(0);
            throw new RuntimeException("Display not open yet!");
        }
        return display;
    }

    public static void showProgress(
    		final String title, 
    		final String text,
            final CompletionListener listener) {
        
    	if (progressScreen != null) {
            progressScreen.cancel();
            progressScreen = null;
        }

        progressScreen = new ProgressScreen("", "", 60000L);
        progressScreen.setHeading(title);
        progressScreen.setMessage(text);
        progressScreen.setCompletionListener(listener);

        display.setCurrent(progressScreen);
    }

    public static void show(final Displayable screen) {
        display.setCurrent(screen);
    }
    
    public static void exit() {
        midlet.notifyDestroyed();
    }
}
