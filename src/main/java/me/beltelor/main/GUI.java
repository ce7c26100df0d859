/*
 * Turns clicks in the configured menu into the actions set in the plugin config. Each click is
 * first checked against the menu title. Then the clicked item's material name is compared with
 * slotN.item, and the matching slot's console command, player command, teleport and message run in
 * that order. The slot tests form three separate groups: slots 1 to 5 as one if-else chain, slot 6
 * on its own, and slots 7 to 9 as a chain with a closing else. Because of this, one click can run
 * actions from more than one group. The config is read on every call, not cached.
 */
package me.beltelor.main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs per-slot actions from the slot1 to slot9 config sections when an item in the open menu
 * is clicked.
 */
public class GUI implements Listener {

    /**
     * The owning plugin is looked up through the class loader, so this listener can reach the
     * shared config without being handed the plugin.
     */
    JavaPlugin jp = JavaPlugin.getProvidingPlugin(GUI.class);

    /**
     * The int block coordinates widen to doubles, so x=100, y=64, z=-20 becomes Location(world,
     * 100.0, 64.0, -20.0), the block's corner. The world comes from worldname.world and is shared
     * by every slot.
     */
    private void teleportInWorld(Player player, int x, int y, int z) {
        player.teleport(new Location(Bukkit.getWorld(jp.getConfig().getString("worldname.world")), x, y, z));
    }

    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e) {
        // The body runs only when the colour-stripped inventory title matches the menu's title,
        // GUI.name, ignoring case.
        if(ChatColor.stripColor(e.getInventory().getName()).equalsIgnoreCase(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', jp.getConfig().getString("GUI.name"))))) {
            // getWhoClicked returns a HumanEntity; the cast gives the Player needed for commands,
            // teleporting and messages.
            Player player = (Player) e.getWhoClicked();
            // Cancelling before any slot action keeps the clicked item in the menu even if a later
            // step fails.
            e.setCancelled(true);
            // Empty slots, air and items without meta close the menu without running any action.
            if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta()) {
                player.closeInventory();
                return;
            }
            // This is the Material enum name, such as DIAMOND. slotN.item must match it exactly,
            // because equals is case-sensitive.
            String itemType = e.getCurrentItem().getType().toString();

            // Only the material is compared, so if two slots in this chain share a material, the
            // earlier one wins. Slots 1 to 5 are tried in order, and at most one of them runs.
            if (jp.getConfig().getString("slot1.item").equals(itemType)) {
                // The console command runs with console permissions, before the player's own
                // command runs with the player's permissions.
                if (jp.getConfig().getString("slot1.consolecommand") != null) {
                    Bukkit.getServer().dispatchCommand(player.getServer().getConsoleSender(), jp.getConfig().getString("slot1.consolecommand"));
                }
                if (jp.getConfig().getString("slot1.command") != null) {
                    Bukkit.getServer().dispatchCommand(player, jp.getConfig().getString("slot1.command"));
                }
                // Any one of x, y or z being set is enough to teleport; getInt reads unset ones as
                // 0. For example, only slot1.y: 70 sends the player to (0, 70, 0).
                if (jp.getConfig().getString("slot1.x") != null || jp.getConfig().getString("slot1.y") != null || jp.getConfig().getString("slot1.z") != null) {
                    teleportInWorld(player, jp.getConfig().getInt("slot1.x"), jp.getConfig().getInt("slot1.y"), jp.getConfig().getInt("slot1.z"));
                    player.closeInventory();
                    // The click message is sent only in the teleport branch. A slot with commands
                    // but no coordinates leaves the menu open and sends nothing.
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(jp.getConfig().getString("slot1.clickmessage"))));
                }
            } else if (jp.getConfig().getString("slot2.item").equals(itemType)) {
                if (jp.getConfig().getString("slot2.consolecommand") != null) {
                    Bukkit.getServer().dispatchCommand(player.getServer().getConsoleSender(), jp.getConfig().getString("slot2.consolecommand"));
                }
                if (jp.getConfig().getString("slot2.command") != null) {
                    Bukkit.getServer().dispatchCommand(player, jp.getConfig().getString("slot2.command"));
                }
                // Same coordinate rule as slot 1: one set axis triggers the teleport, and unset
                // axes read as 0.
                if (jp.getConfig().getString("slot2.x") != null || jp.getConfig().getString("slot2.y") != null || jp.getConfig().getString("slot2.z") != null) {
                    teleportInWorld(player, jp.getConfig().getInt("slot2.x"), jp.getConfig().getInt("slot2.y"), jp.getConfig().getInt("slot2.z"));
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(jp.getConfig().getString("slot2.clickmessage"))));
                }
            } else if (jp.getConfig().getString("slot3.item").equals(itemType)) {
                if (jp.getConfig().getString("slot3.consolecommand") != null) {
                    Bukkit.getServer().dispatchCommand(player.getServer().getConsoleSender(), jp.getConfig().getString("slot3.consolecommand"));
                }
                if (jp.getConfig().getString("slot3.command") != null) {
                    Bukkit.getServer().dispatchCommand(player, jp.getConfig().getString("slot3.command"));
                }
                if (jp.getConfig().getString("slot3.x") != null || jp.getConfig().getString("slot3.y") != null || jp.getConfig().getString("slot3.z") != null) {
                    teleportInWorld(player, jp.getConfig().getInt("slot3.x"), jp.getConfig().getInt("slot3.y"), jp.getConfig().getInt("slot3.z"));
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(jp.getConfig().getString("slot3.clickmessage"))));
                }
            } else if (jp.getConfig().getString("slot4.item").equals(itemType)) {
                if (jp.getConfig().getString("slot4.consolecommand") != null) {
                    Bukkit.getServer().dispatchCommand(player.getServer().getConsoleSender(), jp.getConfig().getString("slot4.consolecommand"));
                }
                if (jp.getConfig().getString("slot4.command") != null) {
                    Bukkit.getServer().dispatchCommand(player, jp.getConfig().getString("slot4.command"));
                }
                if (jp.getConfig().getString("slot4.x") != null || jp.getConfig().getString("slot4.y") != null || jp.getConfig().getString("slot4.z") != null) {
                    teleportInWorld(player, jp.getConfig().getInt("slot4.x"), jp.getConfig().getInt("slot4.y"), jp.getConfig().getInt("slot4.z"));
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(jp.getConfig().getString("slot4.clickmessage"))));
                }
            } else if (jp.getConfig().getString("slot5.item").equals(itemType)) {
                if (jp.getConfig().getString("slot5.consolecommand") != null) {
                    Bukkit.getServer().dispatchCommand(player.getServer().getConsoleSender(), jp.getConfig().getString("slot5.consolecommand"));
                }
                if (jp.getConfig().getString("slot5.command") != null) {
                    Bukkit.getServer().dispatchCommand(player, jp.getConfig().getString("slot5.command"));
                }
                // Unlike slots 1 to 4, slot 5 teleports with no check. With no coordinates set,
                // the player goes to (0, 0, 0) in the configured world.
                teleportInWorld(player, jp.getConfig().getInt("slot5.x"), jp.getConfig().getInt("slot5.y"), jp.getConfig().getInt("slot5.z"));
                player.closeInventory();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(jp.getConfig().getString("slot5.clickmessage"))));
            }


            // This if starts a separate test, so slot 6 is checked even after one of slots 1 to 5
            // ran. A material shared with an earlier slot runs both slots' actions.
            if (jp.getConfig().getString("slot6.item").equals(itemType)) {
                if (jp.getConfig().getString("slot6.consolecommand") != null) {
                    Bukkit.getServer().dispatchCommand(player.getServer().getConsoleSender(), jp.getConfig().getString("slot6.consolecommand"));
                }
                if (jp.getConfig().getString("slot6.command") != null) {
                    Bukkit.getServer().dispatchCommand(player, jp.getConfig().getString("slot6.command"));
                }
                // Slot 6 also teleports without checking for coordinates; unset axes become 0.
                teleportInWorld(player, jp.getConfig().getInt("slot6.x"), jp.getConfig().getInt("slot6.y"), jp.getConfig().getInt("slot6.z"));
                player.closeInventory();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(jp.getConfig().getString("slot6.clickmessage"))));

            }

            // Slots 7 to 9 form a third chain, tested no matter what the earlier groups did.
            if (jp.getConfig().getString("slot7.item").equals(itemType)) {
                if (jp.getConfig().getString("slot7.consolecommand") != null) {
                    Bukkit.getServer().dispatchCommand(player.getServer().getConsoleSender(), jp.getConfig().getString("slot7.consolecommand"));
                }
                if (jp.getConfig().getString("slot7.command") != null) {
                    Bukkit.getServer().dispatchCommand(player, jp.getConfig().getString("slot7.command"));
                }
                // Slots 7 to 9 each teleport with no coordinate check, the same way as slots 5 and
                // 6.
                teleportInWorld(player, jp.getConfig().getInt("slot7.x"), jp.getConfig().getInt("slot7.y"), jp.getConfig().getInt("slot7.z"));
                player.closeInventory();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(jp.getConfig().getString("slot7.clickmessage"))));

            } else if (jp.getConfig().getString("slot8.item").equals(itemType)) {
                if (jp.getConfig().getString("slot8.consolecommand") != null) {
                    Bukkit.getServer().dispatchCommand(player.getServer().getConsoleSender(), jp.getConfig().getString("slot8.consolecommand"));
                }
                if (jp.getConfig().getString("slot8.command") != null) {
                    Bukkit.getServer().dispatchCommand(player, jp.getConfig().getString("slot8.command"));
                }
                teleportInWorld(player, jp.getConfig().getInt("slot8.x"), jp.getConfig().getInt("slot8.y"), jp.getConfig().getInt("slot8.z"));
                player.closeInventory();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(jp.getConfig().getString("slot8.clickmessage"))));
            } else if (jp.getConfig().getString("slot9.item").equals(itemType)) {
                if (jp.getConfig().getString("slot9.consolecommand") != null) {
                    Bukkit.getServer().dispatchCommand(player.getServer().getConsoleSender(), jp.getConfig().getString("slot9.consolecommand"));
                }
                if (jp.getConfig().getString("slot9.command") != null) {
                    Bukkit.getServer().dispatchCommand(player, jp.getConfig().getString("slot9.command"));
                }
                teleportInWorld(player, jp.getConfig().getInt("slot9.x"), jp.getConfig().getInt("slot9.y"), jp.getConfig().getInt("slot9.z"));
                player.closeInventory();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(jp.getConfig().getString("slot9.clickmessage"))));
            } else{
                // Reached whenever none of slots 7 to 9 matches, even when slots 1 to 6 already
                // acted. The menu closes here, including for a slot that only runs commands.
                player.closeInventory();
            }
        }
    }
}
