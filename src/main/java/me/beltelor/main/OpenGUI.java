/*
 * Opens a chest-style menu when a player uses a compass. The interact handler filters the event,
 * then openGUI builds an inventory whose size and title come from GUI.size and GUI.name. Each of
 * nine config sections slotN supplies a material name, a display name, an enabled flag and a
 * target index; all nine items are built, but only the enabled ones are placed. Every value is
 * reread from the config on each opening, so changes saved through the /gui subcommands appear the
 * next time the menu opens.
 */
package me.beltelor.main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class OpenGUI implements Listener {

	  /**
	   * getProvidingPlugin finds the plugin whose class loader loaded this class. Because it runs
	   * as a field initializer, an OpenGUI may only be constructed once that plugin is loaded, as
	   * it is when Main registers it in onEnable.
	   */
	  JavaPlugin jp = JavaPlugin.getProvidingPlugin(OpenGUI.class);
	 
	  private void openGUI(Player player)
	  {
		// A null holder ties the inventory to no block or entity. Chest-type inventories need a
		// size that is a multiple of 9, so a GUI.size of 27 gives three rows.
		Inventory inv = Bukkit.createInventory(null,
				    jp.getConfig().getInt("GUI.size"),
				    ChatColor.translateAlternateColorCodes('&',
				       jp.getConfig().getString("GUI.name")));
		

	    // Material.valueOf needs the exact enum constant name, such as DIAMOND_SWORD. Any other
	    // text throws IllegalArgumentException, and then the menu does not open.
	    ItemStack Slot1 = new ItemStack(Material.valueOf(this.jp.getConfig().getString("slot1.item")));
	    ItemMeta Slot1Meta = Slot1.getItemMeta();
	    ItemStack Slot2 = new ItemStack(Material.valueOf(this.jp.getConfig().getString("slot2.item")));
	    ItemMeta Slot2Meta = Slot2.getItemMeta();
	    ItemStack Slot3 = new ItemStack(Material.valueOf(this.jp.getConfig().getString("slot3.item")));
	    ItemMeta Slot3Meta = Slot3.getItemMeta();
	    ItemStack Slot4 = new ItemStack(Material.valueOf(this.jp.getConfig().getString("slot4.item")));
	    ItemMeta Slot4Meta = Slot4.getItemMeta();
	    ItemStack Slot5 = new ItemStack(Material.valueOf(this.jp.getConfig().getString("slot5.item")));
	    ItemMeta Slot5Meta = Slot5.getItemMeta();
	    ItemStack Slot6 = new ItemStack(Material.valueOf(this.jp.getConfig().getString("slot6.item")));
	    ItemMeta Slot6Meta = Slot6.getItemMeta();
	    ItemStack Slot7 = new ItemStack(Material.valueOf(this.jp.getConfig().getString("slot7.item")));
	    ItemMeta Slot7Meta = Slot7.getItemMeta();
	    ItemStack Slot8 = new ItemStack(Material.valueOf(this.jp.getConfig().getString("slot8.item")));
	    ItemMeta Slot8Meta = Slot8.getItemMeta();
	    ItemStack Slot9 = new ItemStack(Material.valueOf(this.jp.getConfig().getString("slot9.item")));
	    ItemMeta Slot9Meta = Slot9.getItemMeta();
	    
	    // The & codes are translated here, which is what colours slot names that setslotname
	    // stored in raw form.
	    Slot1Meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.jp.getConfig().getString("slot1.name")));
	    Slot1.setItemMeta(Slot1Meta);
	    Slot2Meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.jp.getConfig().getString("slot2.name")));
	    Slot2.setItemMeta(Slot2Meta);
	    Slot3Meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.jp.getConfig().getString("slot3.name")));
	    Slot3.setItemMeta(Slot3Meta);
	    Slot4Meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.jp.getConfig().getString("slot4.name")));
	    Slot4.setItemMeta(Slot4Meta);
	    Slot5Meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.jp.getConfig().getString("slot5.name")));
	    Slot5.setItemMeta(Slot5Meta);
	    Slot6Meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.jp.getConfig().getString("slot6.name")));
	    Slot6.setItemMeta(Slot6Meta);
	    Slot7Meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.jp.getConfig().getString("slot7.name")));
	    Slot7.setItemMeta(Slot7Meta);
	    Slot8Meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.jp.getConfig().getString("slot8.name")));
	    Slot8.setItemMeta(Slot8Meta);
	    Slot9Meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.jp.getConfig().getString("slot9.name")));
	    Slot9.setItemMeta(Slot9Meta);
	    
	    // slotN.slot is a zero-based index into the menu and must be below GUI.size. Two enabled
	    // entries with the same index leave the later one, because setItem overwrites.
	    if(this.jp.getConfig().getBoolean("slot1.enabled")){
	    inv.setItem(this.jp.getConfig().getInt("slot1.slot"), Slot1);}
	
	    if(this.jp.getConfig().getBoolean("slot2.enabled")){
	    inv.setItem(this.jp.getConfig().getInt("slot2.slot"), Slot2);}
	
	    if(this.jp.getConfig().getBoolean("slot3.enabled")){
	    inv.setItem(this.jp.getConfig().getInt("slot3.slot"), Slot3);}
	   
	    if(this.jp.getConfig().getBoolean("slot4.enabled")){
	    inv.setItem(this.jp.getConfig().getInt("slot4.slot"), Slot4);}
	   
	    if(this.jp.getConfig().getBoolean("slot5.enabled")){
	    inv.setItem(this.jp.getConfig().getInt("slot5.slot"), Slot5);}
	    
	    if(this.jp.getConfig().getBoolean("slot6.enabled")){
	    inv.setItem(this.jp.getConfig().getInt("slot6.slot"), Slot6);}
	    
	    if(this.jp.getConfig().getBoolean("slot7.enabled")){
	    inv.setItem(this.jp.getConfig().getInt("slot7.slot"), Slot7);}
	    
	    if(this.jp.getConfig().getBoolean("slot8.enabled")){
	    inv.setItem(this.jp.getConfig().getInt("slot8.slot"), Slot8);} 
	    
	    if(this.jp.getConfig().getBoolean("slot9.enabled")){
	    inv.setItem(this.jp.getConfig().getInt("slot9.slot"), Slot9);} 
	    
	    player.openInventory(inv);
	  }
	  
	  @EventHandler
	  public void onPlayerInteract(PlayerInteractEvent e){
		  Action action = e.getAction();
		  // PHYSICAL covers stepping on pressure plates or farmland, which is not a use of a held
		  // item. The null and AIR checks cover an empty hand.
		  if ((action == Action.PHYSICAL) || (e.getItem() == null) || (e.getItem().getType() == Material.AIR)) {
			  return;
	  }
	  // Only the item type is compared, so any compass opens the menu whatever its display name,
	  // on a left or a right click.
	  if (e.getItem().getType() == Material.COMPASS) {
	      openGUI(e.getPlayer());
	    }
	  }
}
