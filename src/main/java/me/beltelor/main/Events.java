/*
 * Locks player items in place through three Bukkit listeners. Every inventory click and every item
 * drop is cancelled, and each respawn gives the player a new compass and a prefixed chat notice.
 */
package me.beltelor.main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Events implements Listener {
    JavaPlugin jp = JavaPlugin.getProvidingPlugin(Events.class);

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // This runs for clicks in any inventory, not only the menu, so clicking can never move an
        // item.
        e.setCancelled(true);
    }

    @EventHandler
    public void onPlayerRespawnEvent(PlayerRespawnEvent e) {
        // Uses the same GUI.itemname key that the join handler names the compass with, with '&'
        // colour codes translated.
        ItemStack compass = ItemUtil.createItem(Material.COMPASS, ChatColor.translateAlternateColorCodes('&', jp.getConfig().getString("GUI.itemname")));
        // addItem fills a free slot; if the inventory is full, the compass is left out.
        e.getPlayer().getInventory().addItem(new ItemStack(compass));
        e.getPlayer().sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + jp.getConfig().getString("prefix") + ChatColor.GRAY + "] " + ChatColor.WHITE + "You have died, so we refunded your compass");
    }
    @EventHandler
    public void onPlayerDropItemEvent(PlayerDropItemEvent e) {
        e.setCancelled(true);
    }
}
