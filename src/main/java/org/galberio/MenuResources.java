/*
 * Holds menu graphics cut from a single sheet image. The static initializer loads the sheet once,
 * when the class is first used, and exits the app if it cannot be read. loadImages then slices
 * fixed regions from it into public fields, and ensureMenuItems lazily builds the shared menu list
 * with one item.
 */
package org.galberio;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.Logger;
import unnamed.MenuItemFactory;

public final class MenuResources {
    private static Logger logger = Logger.getLogger("MenuImages");

    private static Image sourceImage;

    public static Image optionButton1Image;
    public static Image optionButton2Image;
    public static Image optionButton3Image;
    public static Image sideButton1Image;
    public static Image sideButton2Image;
    public static Image arrowImage;
    public static Vector menuItems;

    static {
        try {
            sourceImage = Image.createImage("/p.png");
            Image.createImage(sourceImage, 0, 152, 220, 60, 0);
        } catch (IOException ioe) {
            logger.error(ioe, "读取图片文件错误");
            System.exit(0);
        }
    }

    /**
     * Each call creates fresh images from the sheet and replaces the earlier ones; the sheet must
     * already be loaded, which the static block guarantees when it succeeds.
     */
    public static final void loadImages() {
        optionButton1Image = Image.createImage(sourceImage, 6, 3, 120, 22, 0);
        optionButton2Image = Image.createImage(sourceImage, 6, 32, 120, 22, 0);
        optionButton3Image = Image.createImage(sourceImage, 5, 56, 120, 22, 0);
        sideButton1Image = Image.createImage(sourceImage, 179, 31, 120, 22, 0);
        sideButton2Image = Image.createImage(sourceImage, 179, 4, 120, 22, 0);
        arrowImage = Image.createImage(sourceImage, 178, 57, 15, 9, 0);
    }
    
    public static void ensureMenuItems() { 
        if (MenuResources.menuItems == null) {
            menuItems = new Vector();
            MenuResources.menuItems.addElement(MenuItemFactory.create());
		}
	}
}
