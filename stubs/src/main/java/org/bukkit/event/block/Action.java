// Stand-in (stubs/) for how a player interacts.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, PHYSICAL
}
