// Stand-in (stubs/) for the server: loads the plugin, keeps players and worlds, dispatches commands and prints what a server would show.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Every line the server has printed, in order. */
	public final List<String> lines = new ArrayList<>();
	private final File workDir;
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender(this, "console");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private JavaPlugin plugin;

	public Server(File workDir) {
		this.workDir = workDir;
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			worlds.put(name, new World(name));
		}
		Bukkit.server = this;
	}

	/** Reads plugin.yml from the loader, creates the main class with its data folder plugins/NAME/ and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(new Yaml().load(in));
		}
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(workDir, "plugins/" + description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void print(String line) {
		lines.add(line);
		System.out.println(line);
	}

	/** A player joins; one who joined before comes back with the same inventory. */
	public Player join(String name, boolean op) {
		Player player = players.computeIfAbsent(name, n -> new Player(this, n, op));
		print(name + " joined");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** A command that plugin.yml declares goes to the plugin; any other is only printed. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		Map<String, Object> command = plugin.getDescription().getCommands().get(words[0].toLowerCase());
		if (command == null) {
			print(sender.getName() + " ran /" + line);
		} else if (!plugin.onCommand(sender, new Command(), words[0], args) && command.get("usage") != null) {
			sender.sendMessage(command.get("usage").toString());
		}
		return true;
	}
}
