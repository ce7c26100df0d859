// Stand-in (stubs/) for the item types: AIR, COMPASS and those the plugin's default config.yml names.
package org.bukkit;

public enum Material {
	AIR, COMPASS, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, APPLE, BREAD, BOOK, BOW, ARROW
}
