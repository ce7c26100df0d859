/*
 * Serves as the plugin's entry point. On enable it writes default config values to disk, registers
 * itself and three other listeners, and creates an update checker that the join handler and the
 * version subcommand both query later. A joining player receives a compass whose display name
 * comes from GUI.itemname, and operators are also told about updates. The /gui command picks a
 * subcommand from args[0], writes the matching config key and saves after each change, so the menu
 * built elsewhere picks up new names on its next opening. A static helper removes a given number
 * of items of one material from an inventory.
 */
package me.beltelor.main;

import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	
	protected Logger log;
	/**
	 * Assigned in onEnable before any join can be handled, then read by the join handler and the
	 * version subcommand.
	 */
	protected UpdateChecker updateChecker;
	
	public void onEnable(){
		// copyDefaults(true) merges the plugin's default values into the loaded config, and the
		// save right after writes any missing keys to the file, so later reads such as
		// GUI.itemname or prefix find a value.
		getConfig().options().copyDefaults(true);
		this.saveConfig();
		// Registering this instance is what makes onPlayerJoinEvent fire. Each other listener is a
		// fresh instance, so OpenGUI resolves its plugin reference here, after this plugin is
		// already loaded.
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getServer().getPluginManager().registerEvents(new OpenGUI(), this);
		this.getServer().getPluginManager().registerEvents(new GUI(), this);
		this.getServer().getPluginManager().registerEvents(new Events(), this);
		// The logger is fetched before the update check below, which needs it.
		log = getLogger();
		updateChecker = new UpdateChecker(this,"http://dev.bukkit.org/bukkit-plugins/easy-gui/files.rss");
		if(updateChecker.updateNeeded()){
		    log.info("A New Version v" + updateChecker.getVersion() + " of EasyGUI is available for Download!");
		    log.info("Download v" + updateChecker.getVersion() + ": "+ updateChecker.getLink());
		}
	}
	
	@EventHandler
	  public void onPlayerJoinEvent(PlayerJoinEvent e) {
	    // The name is translated from & codes at this point because setcompassname stores it
	    // untranslated.
	    ItemStack compass = ItemUtil.createItem(Material.COMPASS, ChatColor.translateAlternateColorCodes('&',getConfig().getString("GUI.itemname")));
	    // Removing a matching compass before adding one means a player who rejoins still holding
	    // it ends up with one copy, not a growing pile.
	    e.getPlayer().getInventory().removeItem(compass);
	    e.getPlayer().getInventory().addItem(new ItemStack(compass));
	    // Only operators get the update notice, and only when the checker reports a newer version.
	    if(updateChecker.updateNeeded() && e.getPlayer().isOp()){
		    e.getPlayer().sendMessage("§bA New EasyGUI Update §av" + updateChecker.getVersion() + " §bIs Available!");
		    e.getPlayer().sendMessage("§a" + updateChecker.getLink());
		}
	  }
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
	    // Only players are handled, and only when the typed label equals GUI in any letter case.
	    // Console senders and other labels reach return false, which Bukkit treats as a usage
	    // failure.
	    if ((sender instanceof Player) && (commandLabel.equalsIgnoreCase("GUI")))
	    {
	    	
	      Player player = (Player)sender;
	      // A bare /gui prints the same help page as /gui help.
	      if (args.length == 0)
	      {
	    	  
	        player.sendMessage("§f§m------------§8  [§c" + getConfig().getString("prefix") + "§8]§c Help 1/2  §f§m------------");
	        player.sendMessage("§c/gui setworld §8(World Name): §fChange this to what world you want to teleport to using the Compass!");
	        player.sendMessage("§c/gui setguiname §8(GUI Name): §fChange this to what name you want to set on your GUI!");
	        player.sendMessage("§c/gui help §8(GUI Help): §fThis is the command to help your use EasyGUI!");
	        player.sendMessage("§c/gui setcompassname §8(Sets Compass Name): §fSets the name of the compass that opens the GUI!");
	        player.sendMessage("§c/gui setslotname §8(Sets Slot Name): §fSets the name of the slot in the GUI! Usage: /gui setslotname (number of slot) (name)");
	        player.sendMessage("§c/gui version §8(Checks Plugin Version): §fShows your current plugin version and checks for updates!");
	       
	        return true;
	      }
	      if ((args[0].equals("help")) || (args.length == 0))
	      {
	        player.sendMessage("§f§m------------§8  [§c" + getConfig().getString("prefix") + "§8]§c Help 1/2  §f§m------------");
	        player.sendMessage("§c/gui setworld §8(World Name): §fChange this to what world you want to teleport to using the Compass!");
	        player.sendMessage("§c/gui setguiname §8(GUI Name): §fChange this to what name you want to set on your GUI!");
	        player.sendMessage("§c/gui help §8(GUI Help): §fThis is the command to help your use EasyGUI!");
	        player.sendMessage("§c/gui setcompassname §8(Sets Compass Name): §fSets the name of the compass that opens the GUI!");
	        player.sendMessage("§c/gui setslotname §8(Sets Slot Name): §fSets the name of the slot in the GUI! Usage: /gui setslotname (number of slot) (name)");
	        player.sendMessage("§c/gui version §8(Checks Plugin Version): §fShows your current plugin version and checks for updates!");
	        return true;
	      }    
	      if(args[0].equals("version") || args.length == 0){
	    	  // getDescription gives the running version from the plugin description. Which of the
	    	  // two follow-up messages is sent depends only on updateNeeded.
	    	  PluginDescriptionFile pdf = this.getDescription();
		      player.sendMessage("§bYou are currently using EasyGUI §av" + pdf.getVersion());
	    	  if(!updateChecker.updateNeeded()){
			    player.sendMessage("§bYou have the latest version of EasyGUI");
			    return true;
			    }
			else{
			    player.sendMessage("§bA New EasyGUI Update §av" + updateChecker.getVersion() + " §bIs Available!");
			    player.sendMessage("§a" + updateChecker.getLink());
			    return true;
			    }
	      	}      
	      if(args[0].equals("setworld")){
	    	  // setworld accepts exactly one word after the subcommand, so the loop below appends
	    	  // only args[1]. For example, /gui setworld world_nether stores world_nether under
	    	  // worldname.world.
	    	  if(args.length != 2){
		    	  player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "] " + ChatColor.WHITE + "Please specify a world name!");
		    	  return true;
		      	}
	    	  	StringBuilder str = new StringBuilder(); 
		    	for(int i = 1; i < args.length; i++){
		    		str.append(args[i] + " ");
		    	}
		    	// trim drops the trailing space that the loop adds after every word.
		    	getConfig().set("worldname.world", str.toString().trim());
			  	saveConfig();
		    	player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "] " + ChatColor.WHITE + "You have set your world to §6§l§o" + str.toString().trim());
	      }
	      if(args[0].equals("setguiname")){
	    	  // Multi-word names are allowed. For example, /gui setguiname &cMy Menu builds "&cMy
	    	  // Menu " and trims it. The & codes are translated before storing, so the saved value
	    	  // already carries colour codes.
	    	  if(args.length < 2){
		    	  player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "] " + ChatColor.WHITE + "Please specify a GUI Name!");
		    	  return true;
	      		}
	    	  StringBuilder str = new StringBuilder();
		    	for(int i = 1; i < args.length; i++){
		    		str.append(args[i] + " ");
		    	}
			   	getConfig().set("GUI.name", ChatColor.translateAlternateColorCodes('&', str.toString().trim()));
			  	saveConfig();
			  	player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "] " + ChatColor.WHITE + "You have set your GUI name to §6§l§o" + ChatColor.translateAlternateColorCodes('&', str.toString()));
	      } 
	      // The compass name is stored in raw & form and only translated when shown, here and on
	      // join. With no words after the subcommand the loop never runs, and an empty name is
	      // stored.
	      if((args[0].equals("setcompassname") && args.length >=1)){
		      	StringBuilder str = new StringBuilder();
		    	for(int i = 1; i < args.length; i++){
		    		str.append(args[i] + " ");
		    	}
			  	getConfig().set("GUI.itemname", str.toString().trim());
			  	saveConfig();
			  	player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "]" + ChatColor.WHITE +" You changed your compass name to " + ChatColor.translateAlternateColorCodes('&',str.toString()));
		  }
	      // Each branch tests whether args[1] contains a digit, trying 1 through 9 in that order,
	      // and the first match selects the slotN.name key. Words from args[2] onward form the
	      // name. For example, /gui setslotname 3 &aShop stores "&aShop" under slot3.name, and
	      // OpenGUI translates the codes when it builds the menu.
	      if((args[0].equals("setslotname")) && args.length > 1){
	    	  if(args[1].contains("1")){
	    		  	StringBuilder str = new StringBuilder();
			    	for(int i = 2; i < args.length; i++){
			    		str.append(args[i] + " ");
			    	}
	    		  	getConfig().set("slot1.name", str.toString().trim());
				  	saveConfig();
	    		  	player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "]" + ChatColor.WHITE + " You changed Slot 1's name to " + str.toString());
				  	return true;
	    	  } else if(args[1].contains("2")){
		    		  	StringBuilder str = new StringBuilder();
				    	for(int i = 2; i < args.length; i++){
				    		str.append(args[i] + " ");
				    	}
		    		  	getConfig().set("slot2.name", str.toString().trim());
					  	saveConfig();
		    		  	player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "]" + ChatColor.WHITE + " You changed Slot 2's name to " + str.toString());
					  	return true;
		    	  } else if(args[1].contains("3")){
			    		  	StringBuilder str = new StringBuilder();
					    	for(int i = 2; i < args.length; i++){
					    		str.append(args[i] + " ");
					    	}
			    		  	getConfig().set("slot3.name", str.toString().trim());
						  	saveConfig();
						  	player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "]" + ChatColor.WHITE + " You changed Slot 3's name to " + str.toString());
						  	return true;
			    	  } else if(args[1].contains("4")){
				    		  	StringBuilder str = new StringBuilder();
						    	for(int i = 2; i < args.length; i++){
						    		str.append(args[i] + " ");
						    	}
				    		  	getConfig().set("slot4.name", str.toString().trim());
							  	saveConfig();
							  	player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "]" + ChatColor.WHITE + " You changed Slot 4's name to " + str.toString());
							  	return true;
				    	  } else if(args[1].contains("5")){
					    		  	StringBuilder str = new StringBuilder();
							    	for(int i = 2; i < args.length; i++){
							    		str.append(args[i] + " ");
							    	}
					    		  	getConfig().set("slot5.name", str.toString().trim());
								  	saveConfig();
									player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "]" + ChatColor.WHITE + " You changed Slot 5's name to " + str.toString());
								  	return true;
					    	  } else if(args[1].contains("6")){
						    		  	StringBuilder str = new StringBuilder();
								    	for(int i = 2; i < args.length; i++){
								    		str.append(args[i] + " ");
								    	}
						    		  	getConfig().set("slot6.name", str.toString().trim());
									  	saveConfig();
										player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "]" + ChatColor.WHITE + " You changed Slot 6's name to " + str.toString());
									  	return true;
						    	  } else if(args[1].contains("7")){
							    		  	StringBuilder str = new StringBuilder();
									    	for(int i = 2; i < args.length; i++){
									    		str.append(args[i] + " ");
									    	}
							    		  	getConfig().set("slot7.name", str.toString().trim());
										  	saveConfig();
											player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "]" + ChatColor.WHITE + " You changed Slot 7's name to " + str.toString());
										  	return true;	
							    	  } else if(args[1].contains("8")){
								    		  	StringBuilder str = new StringBuilder();
										    	for(int i = 2; i < args.length; i++){
										    		str.append(args[i] + " ");
										    	}
								    		  	getConfig().set("slot8.name", str.toString().trim());
											  	saveConfig();
												player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "]" + ChatColor.WHITE + " You changed Slot 8's name to " + str.toString());
											  	return true;								 
								    	  } else if(args[1].contains("9")){
									    		  	StringBuilder str = new StringBuilder();
											    	for(int i = 2; i < args.length; i++){
											    		str.append(args[i] + " ");
											    	}
									    		  	getConfig().set("slot9.name", str.toString().trim());
												  	saveConfig();
													player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + getConfig().getString("prefix") + ChatColor.GRAY + "]" + ChatColor.WHITE + " You changed Slot 9's name to " + str.toString());
												  	return true;													 
									    	  }
	      }
	      	}
	    
		// Reached by non-players, other labels and any subcommand branch that did not return.
		return false;
	}
	
	
  /**
   * Takes items of the given type from each matching stack in slot order until amount is used up.
   * If the inventory holds fewer than amount, it clears every matching stack and stops without
   * reporting the remainder.
   */
  public static void removeInventoryItems(PlayerInventory inv, Material type, int amount)
  {
    ItemStack[] contents = inv.getContents();
    for (int i = 0; i < contents.length; i++)
    {
      ItemStack is = contents[i];
      if ((is != null) && (is.getType() == type))
      {
        // For example, with amount 5 and stacks of 2 then 4: the first stack gives newamount -3,
        // so that slot is cleared and amount becomes 3. The second gives 4 - 3 = 1, so that stack
        // is set to 1 and the loop ends.
        int newamount = is.getAmount() - amount;
        if (newamount > 0)
        {
          is.setAmount(newamount);
          break;
        }
        inv.setItem(i, null);
        // -newamount is the count still owed. When a stack held exactly amount, this is zero and
        // the loop stops.
        amount = -newamount;
        if (amount == 0) {
          break;
        }
      }
    }
  }
}
