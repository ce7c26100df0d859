// Stand-in (stubs/) for an online player: its inventory, the inventory it has open, teleports.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	public Player(Server server, String name, boolean op) {
		super(server, name);
		this.op = op;
	}

	public boolean isOp() {
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Gives the open Inventory or null; Bukkit's gives a non-null InventoryView.
	 */
	public Inventory getOpenInventory() {
		return open;
	}

	public boolean teleport(Location location) {
		server.print(getName() + " teleported to " + location);
		return true;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		server.print(getName() + " opened '" + inventory.getName() + "', " + inventory.getSize() + " slots" + inventory);
	}

	public void closeInventory() {
		if (open != null) {
			server.print(getName() + " closed '" + open.getName() + "'");
		}
		open = null;
	}
}
