// Stand-in (stubs/) for the server's console: loads the plugin jar given as argument, then turns each typed line into what a server would do.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;

public class Console {
	static final String HELP = "join NAME [op] | NAME /LINE | NAME use [SLOT] | NAME click SLOT | NAME drop [SLOT] | NAME respawn | NAME inv | stop";

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.out.println("Usage: java -jar server-standin-1.0.jar PLUGIN.jar");
			return;
		}
		Server server = new Server(new File("."));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Console.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			if (words.length < 2) {
				if (!line.trim().isEmpty()) {
					System.out.println(HELP);
				}
				continue;
			}
			if (words[0].equals("join")) {
				server.join(words[1], words.length > 2 && words[2].equals("op"));
				continue;
			}
			Player player = server.getPlayer(words[0]);
			if (player == null) {
				System.out.println("No player " + words[0] + " has joined");
				continue;
			}
			try {
				if (words[1].startsWith("/")) {
					server.dispatchCommand(player, line.trim().substring(words[0].length()).trim().substring(1));
					continue;
				}
				int slot = words.length > 2 ? Integer.parseInt(words[2]) : 0;
				Event event = null;
				if (words[1].equals("use")) {
					// Each use is sent as a right click in the air with that slot's item, while a
					// real server also reports clicks on blocks.
					event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(slot));
				} else if (words[1].equals("click") && words.length > 2) {
					Inventory inventory = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
					event = new InventoryClickEvent(player, inventory, slot);
				} else if (words[1].equals("drop")) {
					event = new PlayerDropItemEvent(player);
				} else if (words[1].equals("respawn")) {
					event = new PlayerRespawnEvent(player);
				} else if (words[1].equals("inv")) {
					server.print(player.getName() + "'s inventory:" + player.getInventory());
				} else {
					System.out.println(HELP);
				}
				if (event != null && server.getPluginManager().callEvent(event).isCancelled()) {
					server.print("cancelled");
				} else if (event instanceof PlayerDropItemEvent) {
					// A drop that is not cancelled only empties the slot here, whereas a real
					// server also puts the dropped item into the world.
					player.getInventory().setItem(slot, null);
				}
			} catch (RuntimeException e) {
				System.out.println("Could not run '" + line + "': " + e);
			}
		}
	}
}
