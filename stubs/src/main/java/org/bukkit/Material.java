// Stand-in for Bukkit's Material of the 1.12 era: the names config.yml uses and SKULL_ITEM.
package org.bukkit;

public enum Material {
	STAINED_GLASS_PANE, COMPASS, WATCH, EMERALD, SKULL_ITEM;

	/** null for an unknown name. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
