// Stand-in (stubs/) for a stack of items: material, amount and, once meta is set, a display name.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount = 1;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public ItemStack(ItemStack item) {
		this(item.type);
		amount = item.amount;
		setItemMeta(item.meta);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		return new ItemMeta(meta == null ? null : meta.getDisplayName());
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : new ItemMeta(meta.getDisplayName());
		return true;
	}

	/** The same material and name. */
	public boolean isSimilar(ItemStack item) {
		// Only material and display name count; Bukkit's compares the whole meta too.
		return item != null && type == item.type && Objects.equals(getItemMeta().getDisplayName(), item.getItemMeta().getDisplayName());
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta == null ? "" : " '" + meta.getDisplayName() + "'");
	}
}
