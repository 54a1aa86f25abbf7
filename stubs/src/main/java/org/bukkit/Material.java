// Stand-in for the Bukkit API: the materials the plug-in and its config.yml use.
package org.bukkit;

import java.util.Locale;

public enum Material {
	AIR, ARROW, BARRIER, BLACK_STAINED_GLASS_PANE, BOOK, DIAMOND_SWORD, ENDER_PEARL, FEATHER, IRON_BOOTS, PAPER,
	PLAYER_HEAD;

	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) return m;
		}
		return null;
	}

	/**
	 * Keeps minecraft: prefixes, which Bukkit strips.
	 */
	public static Material matchMaterial(String name) {
		return getMaterial(name.toUpperCase(Locale.ROOT).replaceAll("\\s+", "_"));
	}
}
