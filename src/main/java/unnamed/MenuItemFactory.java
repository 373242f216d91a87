/*
 * Each call to create returns a new centred image item showing the menu's first option button
 * image.
 */
package unnamed;

import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;

import org.galberio.MenuResources;

/**
 * Builds the entries of MenuResources.menuItems.
 */
public final class MenuItemFactory {

	public static Item create() {
		return new ImageItem(null, MenuResources.optionButton1Image, ImageItem.LAYOUT_CENTER, null);
	}
}
