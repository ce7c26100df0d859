/*
 * Runs the plugin end to end against the Server, Player and event classes from the stubs. Before
 * each test, a Server is rooted in a fresh temporary folder, the plugin is loaded from the test
 * class path, and op player Steve joins. Tests act by dispatching commands or by firing events
 * through the plugin manager. They then check the lines the server printed, the player's
 * inventories, or config.yml as written under plugins/GUI. Update checks are pointed at a loopback
 * HTTP server that serves a chosen RSS body, and that server is stopped after the test.
 */
package me.beltelor.main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the plugin, run as the stand-in server loads and drives it. */
class PluginTest {

	/**
	 * JUnit gives each test a new empty folder, so config.yml files never carry over from one test
	 * to the next.
	 */
	@TempDir
	File dir;
	Server server;
	Main plugin;
	Player steve;
	/**
	 * Set only by serveFeed and left null otherwise, which is why stopFeed checks it first.
	 */
	HttpServer feed;

	@BeforeEach
	void enable() throws Exception {
		server = new Server(dir);
		// The cast relies on plugin.yml on the test class path naming Main as its main class.
		plugin = (Main) server.load(getClass().getClassLoader());
		// The join event runs before any test body, so Steve already holds whatever the plugin
		// hands out on join.
		steve = server.join("Steve", true);
	}

	@AfterEach
	void stopFeed() {
		if (feed != null) {
			feed.stop(0);
		}
	}

	/**
	 * Substring match over every line printed since the server started, or since the last
	 * lines.clear().
	 */
	boolean printed(String text) {
		return server.lines.stream().anyMatch(line -> line.contains(text));
	}

	/**
	 * Reads config.yml from disk with no defaults, so a path shows a value only after the plugin
	 * has saved it.
	 */
	String saved(String path) {
		return new FileConfiguration(new File(dir, "plugins/GUI/config.yml"), null).getString(path);
	}

	<T extends Event> T fire(T event) {
		// Hands the same event back so a test can check isCancelled after the listeners ran.
		return server.getPluginManager().callEvent(event);
	}

	Inventory useCompass() {
		// Right-clicks air holding slot 0, where the join compass sits; returns the inventory the
		// plugin opened, or null if it opened none.
		fire(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, steve.getInventory().getItem(0)));
		return steve.getOpenInventory();
	}

	/** Serves the body at a loopback address and hands that address to the plugin's update checker. */
	void serveFeed(String body) throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress below.
		feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		feed.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length is the UTF-8 byte count, not the character count, so the response length
			// matches what is written.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		feed.start();
		// Replaces the plugin's checker field directly, so the plugin reads this loopback feed.
		plugin.updateChecker = new UpdateChecker(plugin, "http://127.0.0.1:" + feed.getAddress().getPort() + "/files.rss");
	}

	String rss(String newest) {
		// The newest item comes first; the older v0.9 item checks that only the first item is
		// read.
		return "<rss><channel><item><title>" + newest + "</title><link>http://127.0.0.1/new</link></item>"
				+ "<item><title>v0.9</title><link>http://127.0.0.1/old</link></item></channel></rss>";
	}

	@Test
	void enableWritesTheDefaultsAndKeepsSetValues() throws Exception {
		// A separate kept/ root keeps this server's files apart from the one built in enable.
		File config = new File(dir, "kept/plugins/GUI/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "prefix: Hub\nGUI:\n  size: 18\n".getBytes(StandardCharsets.UTF_8));
		// Three getParentFile steps go from config.yml up through GUI and plugins to kept/, the
		// work folder.
		new Server(config.getParentFile().getParentFile().getParentFile()).load(getClass().getClassLoader());
		FileConfiguration written = new FileConfiguration(config, null);
		assertEquals("Hub", written.getString("prefix"));
		assertEquals(18, written.getInt("GUI.size"));
		// Values the file lacked, such as GUI.itemname and slot9.item, must now be on disk because
		// saved defaults are read without a fallback.
		assertEquals("&bMenu Compass", written.getString("GUI.itemname"));
		assertEquals("ARROW", written.getString("slot9.item"));
	}

	@Test
	void joinGivesOneNamedCompassAgainOnRejoin() {
		// A second join reuses the same Player and inventory, so a count of 1 shows the plugin did
		// not add a second compass.
		server.join("Steve", true);
		assertEquals(1, Arrays.stream(steve.getInventory().getContents()).filter(item -> item != null).count());
		ItemStack compass = steve.getInventory().getItem(0);
		assertEquals(Material.COMPASS, compass.getType());
		// The configured "&bMenu Compass" appears with & turned into §.
		assertEquals("§bMenu Compass", compass.getItemMeta().getDisplayName());
	}

	@Test
	void helpPageIsHeadedWithThePrefix() {
		server.dispatchCommand(steve, "gui");
		server.dispatchCommand(steve, "gui help");
		// Plain "gui" and "gui help" must each send Steve the page-1 header, giving 2 lines.
		assertEquals(2, server.lines.stream().filter(line -> line.startsWith("[Steve] ") && line.contains("[§cGUI§8]§c Help 1/2")).count());
	}

	@Test
	void versionNamesANewerReleaseAndItsLink() throws Exception {
		// The title "GUI 1.3" yields "1.3", which differs from the plugin's "1.0", so an update is
		// reported.
		serveFeed(rss("GUI 1.3"));
		server.dispatchCommand(steve, "gui version");
		assertTrue(printed("[Steve] §bYou are currently using EasyGUI §av1.0"));
		assertTrue(printed("[Steve] §bA New EasyGUI Update §av1.3 §bIs Available!"));
		assertTrue(printed("[Steve] §ahttp://127.0.0.1/new"));
		server.lines.clear();
		// After the clear, Alex joins without op and must see nothing, while op Steve rejoining
		// gets the notice again.
		server.join("Alex", false);
		server.join("Steve", true);
		assertFalse(printed("[Alex]"));
		assertTrue(printed("[Steve] §bA New EasyGUI Update §av1.3 §bIs Available!"));
	}

	@Test
	void noUpdateForAnEqualVersionOrAnUnreadableFeed() throws Exception {
		// "v1.0" yields "1.0", equal to the plugin's version, so no update is reported.
		serveFeed(rss("v1.0"));
		assertFalse(plugin.updateChecker.updateNeeded());
		server.dispatchCommand(steve, "gui version");
		assertTrue(printed("[Steve] §bYou have the latest version"));
		feed.stop(0);
		// A body that is not XML makes parsing throw, which updateNeeded turns into false.
		serveFeed("not a feed");
		assertFalse(plugin.updateChecker.updateNeeded());
		// Once the feed is stopped, the connection fails and the result is again false.
		feed.stop(0);
		assertFalse(plugin.updateChecker.updateNeeded());
	}

	@Test
	void setWorldSavesTheWorldOrAsksForOne() {
		server.dispatchCommand(steve, "gui setworld world_nether");
		assertEquals("world_nether", saved("worldname.world"));
		// Without an argument, the command only prompts and the value saved before stays.
		server.dispatchCommand(steve, "gui setworld");
		assertTrue(printed("Please specify a world name!"));
		assertEquals("world_nether", saved("worldname.world"));
	}

	@Test
	void setGuiNameSavesTheTranslatedNameOrAsksForOne() {
		server.dispatchCommand(steve, "gui setguiname &aHub Menu");
		// This name is saved with & translated to §, while the compass and slot names below are
		// saved as typed.
		assertEquals("§aHub Menu", saved("GUI.name"));
		server.dispatchCommand(steve, "gui setguiname");
		assertTrue(printed("Please specify a GUI Name!"));
	}

	@Test
	void setCompassNameSavesTheName() {
		server.dispatchCommand(steve, "gui setcompassname &eWarp Compass");
		assertEquals("&eWarp Compass", saved("GUI.itemname"));
	}

	@Test
	void setSlotNameSavesThatSlotsName() {
		server.dispatchCommand(steve, "gui setslotname 3 &cShop");
		assertEquals("&cShop", saved("slot3.name"));
		// Only slot3 changed; slot2 keeps its default text on disk.
		assertEquals("&aSlot 2", saved("slot2.name"));
	}

	@Test
	void compassOpensTheMenuWithTheEnabledSlots() {
		// Set in memory without saving; the menu reads getConfig when it is built.
		plugin.getConfig().set("slot9.enabled", false);
		Inventory menu = useCompass();
		assertEquals("§8Server Menu", menu.getName());
		assertEquals(9, menu.getSize());
		// slotN fills index N-1, so slot1 lands at index 0, slot8 at index 7, and disabled slot9
		// leaves index 8 empty.
		assertEquals(Material.DIAMOND, menu.getItem(0).getType());
		assertEquals("§aSlot 1", menu.getItem(0).getItemMeta().getDisplayName());
		assertEquals(Material.BOW, menu.getItem(7).getType());
		assertNull(menu.getItem(8));
	}

	@Test
	void menuItemRunsItsCommandsTeleportsAndCloses() {
		// Index 1 clicked below is slot2, so these settings are the ones used.
		plugin.getConfig().set("slot2.consolecommand", "give Steve bread");
		plugin.getConfig().set("slot2.command", "spawn");
		plugin.getConfig().set("worldname.world", "world_the_end");
		steve.getInventory().addItem(ItemUtil.createItem(Material.EMERALD, "Gem"));
		// A click in the player's own inventory must not run the menu item's command.
		fire(new InventoryClickEvent(steve, steve.getInventory(), 1));
		assertFalse(printed("Steve ran /spawn"));
		InventoryClickEvent click = fire(new InventoryClickEvent(steve, useCompass(), 1));
		assertTrue(click.isCancelled());
		assertTrue(printed("console ran /give Steve bread"));
		assertTrue(printed("Steve ran /spawn"));
		// The coordinates are not set here, so they come from the default config.
		assertTrue(printed("Steve teleported to world_the_end 200.0 64.0 0.0"));
		assertTrue(printed("[Steve] §7You were teleported to slot 2."));
		assertNull(steve.getOpenInventory());
	}

	@Test
	void emptyMenuSlotOnlyClosesTheMenu() {
		// With 18 slots, index 12 lies past the 9 filled slots and holds nothing.
		plugin.getConfig().set("GUI.size", 18);
		fire(new InventoryClickEvent(steve, useCompass(), 12));
		assertNull(steve.getOpenInventory());
		assertFalse(printed("teleported"));
	}

	@Test
	void inventoryClicksAndDropsAreCancelled() {
		// Even the compass slot of the player's own inventory is cancelled, as are drops.
		assertTrue(fire(new InventoryClickEvent(steve, steve.getInventory(), 0)).isCancelled());
		assertTrue(fire(new PlayerDropItemEvent(steve)).isCancelled());
	}

	@Test
	void respawnRefundsTheCompass() {
		// The join compass still holds index 0, so the refunded one goes to the first empty slot,
		// index 1.
		fire(new PlayerRespawnEvent(steve));
		assertEquals("§bMenu Compass", steve.getInventory().getItem(1).getItemMeta().getDisplayName());
		assertTrue(printed("[Steve] §7[§cGUI§7] §fYou have died, so we refunded your compass"));
	}

	@Test
	void removeInventoryItemsTakesTheAmountAcrossStacks() {
		// After the compass at 0, these stacks fill indices 1 to 3; removing 70 empties the 64
		// stack, takes 6 from the next to leave 58, and leaves the 10.
		for (int amount : new int[] { 64, 64, 10 }) {
			ItemStack apples = new ItemStack(Material.APPLE);
			apples.setAmount(amount);
			steve.getInventory().addItem(apples);
		}
		Main.removeInventoryItems(steve.getInventory(), Material.APPLE, 70);
		assertNull(steve.getInventory().getItem(1));
		assertEquals(58, steve.getInventory().getItem(2).getAmount());
		assertEquals(10, steve.getInventory().getItem(3).getAmount());
		assertEquals(Material.COMPASS, steve.getInventory().getItem(0).getType());
	}
}
