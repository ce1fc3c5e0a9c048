/*
 * Runs each job through the plug-in's own command and listener on the shared test server that Host
 * starts, with the listener registered again before every test. Players come from Host.player,
 * which also writes their radius into Config's data. Each test uses its own names because that
 * data and the economy balances are keyed by name and outlive a single test. The checks read chat
 * messages, the open menu, data.yml on disk and balances.
 */
package ru.garvavel.near;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import ru.garvavel.near.utils.Config;
import ru.garvavel.near.utils.Cooldown;
import ru.garvavel.near.utils.Utils;

/** The jobs, behind the refused licence: commands and events go to the plug-in's own classes. */
class JobsTest extends Host {


	@Test
	void stopUnregistersTheListenersAndLogs() throws Exception {
		// Radius 0 leaves no data entry, so any entry after the join would have to come from a
		// listener.
		Player player = player(world, "Latecomer", 0, 0, 0, 0, "deadnear.command");
		Listener other = new Listener() {};
		// A listener of another plug-in, which onDisable must leave registered because it
		// unregisters only its own plug-in.
		Bukkit.getPluginManager().registerEvents(other, new JavaPlugin());
		// Cleared so the check below sees only what onDisable prints.
		CONSOLE.reset();
		Main.getInstance().onDisable();
		SERVER.join(player);
		// No entry appears, so the plug-in's join handling is gone; Host registers it again before
		// the next test.
		assertFalse(Config.getData().contains("players.Latecomer"));
		assertTrue(HandlerList.LISTENERS.containsKey(other));
		assertTrue(console().contains("[DeadNear] Plugin is disabled!"));
	}

	@Test
	void consoleIsRefused() {
		assertFalse(deadnear(Bukkit.getServer().getConsoleSender()));
		assertTrue(console().contains("Только для игроков!"));
	}

	@Test
	void playerWithoutPermissionIsRefused() {
		// Has a radius but no deadnear.command: the command still returns true, answers with
		// no_rights and opens nothing.
		Player player = player(world, "Stranger", 0, 0, 0, 100);
		assertTrue(deadnear(player));
		assertEquals(PREFIX + text("messages.no_rights"), lastMessage(player));
		assertNull(player.getOpenInventory());
	}

	@Test
	void menuOpensWithGlassUpgradeAndNearItem() throws Exception {
		Player player = player(world, "Viewer", 0, 0, 0, 100, "deadnear.command");
		assertTrue(deadnear(player));
		Inventory menu = player.getOpenInventory();
		assertEquals("§8Игроки рядом", menu.getTitle());
		assertEquals(27, menu.getSize());
		// Every configured glass slot holds a pane with durability 7.
		for (int slot : Utils.getIntegerList("gui.glasses.slots")) {
			assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(slot).getType());
			assertEquals(7, menu.getItem(slot).getDurability());
		}
		// A second player with a different radius opening the menu must get a separate inventory.
		Player other = player(world, "Onlooker", 0, 0, 0, 300, "deadnear.command");
		deadnear(other);
		assertNotSame(menu, other.getOpenInventory());
		ItemMeta upgrade = menu.getItem(15).getItemMeta();
		assertEquals("§aУвеличить радиус", upgrade.getDisplayName());
		// Radius 100 is level 1 of a default of 100, so the next step is 200 and its price is one
		// times the upgrade cost, 1000 here.
		assertEquals(Arrays.asList("§7Сейчас: §f100 §7блоков", "§7После покупки: §f200 §7блоков", "§7Цена: §f1000"), upgrade.getLore());

		// awaitItem empties slot 11, so a compass back there shows the menu's timer refilled it.
		ItemStack near = awaitItem(menu, 11);
		assertEquals(Material.COMPASS, near.getType());
		assertEquals(Arrays.asList("§7Радиус поиска: §f100 §7блоков"), near.getItemMeta().getLore());

		player.closeInventory();
		// Once the menu is closed, its timer no longer refills the slot, and awaitItem gives up
		// after three seconds.
		assertNull(awaitItem(menu, 11), "the closed menu's timer still runs");
		// An unknown argument makes onCommand return false, yet a menu with the same title is open
		// afterwards.
		assertFalse(deadnear(player, "unknown"));
		assertEquals(menu.getTitle(), player.getOpenInventory().getTitle());
	}

	@Test
	void reloadReadsConfigAndDataAgain() throws Exception {
		Player admin = player(world, "Admin", 0, 0, 0, 100, "deadnear.command", "deadnear.reload");
		Path config = new File(PLUGIN.getDataFolder(), "config.yml").toPath();
		byte[] original = Files.readAllBytes(config);
		try {
			// Only the reload text is changed, so the reply shows whether config.yml was read
			// again.
			String edited = new String(original, StandardCharsets.UTF_8).replace("Плагин перезагружен!", "Прочитан заново");
			Files.write(config, edited.getBytes(StandardCharsets.UTF_8));
			YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(PLUGIN.getDataFolder(), "data.yml"));
			// Memory still holds 100 from Host.player, so reading 300 afterwards can only come
			// from the file.
			data.set("players.Admin", 300);
			data.save(new File(PLUGIN.getDataFolder(), "data.yml"));

			assertTrue(deadnear(admin, "reload"));
			assertEquals(PREFIX + "§aПрочитан заново", lastMessage(admin));
			assertEquals(300, Config.getData().getInt("players.Admin"));
		} finally {
			Files.write(config, original);
			// Restores the file and rereads it so later tests see the original texts.
			Config.init();
		}
	}

	@Test
	void joinGivesTheDefaultRadiusOnce() throws Exception {
		Player player = player(world, "Newcomer", 0, 0, 0, 0, "deadnear.command");
		SERVER.join(player);
		// savedRadius reads data.yml, so the default 100 was also written to disk.
		assertEquals(100, savedRadius("Newcomer"));

		Config.getData().set("players.Newcomer", 300);
		// A second join keeps the stored 300, so the default is given only when no entry exists.
		SERVER.join(player);
		assertEquals(300, Config.getData().getInt("players.Newcomer"));

		Player guest = player(world, "Guest", 0, 0, 0, 0);
		SERVER.join(guest);
		assertFalse(Config.getData().contains("players.Guest"));
	}

	@Test
	void clickInTheMenuIsCancelledAndClosesIt() throws Exception {
		Player player = player(world, "Clicker", 0, 0, 0, 100, "deadnear.command");
		deadnear(player);
		assertTrue(SERVER.click(player, 0).isCancelled());
		assertNull(player.getOpenInventory());

		Inventory chest = Bukkit.createInventory(null, 9, "Сундук");
		player.openInventory(chest);
		// A click in any other inventory is left alone and the chest stays open.
		assertFalse(SERVER.click(player, 0).isCancelled());
		assertSame(chest, player.getOpenInventory());
	}

	@Test
	void nearSearchListsPlayersAndStartsCooldown() throws Exception {
		Player seeker = player(world, "Seeker", 0, 0, 0, 100, "deadnear.command");
		player(world, "Neighbour", 0, 10, 0, 100);
		deadnear(seeker);
		SERVER.click(seeker, 11);
		// Each listed line ends with a newline, so the message ends in one too.
		assertEquals(PREFIX + "§7Игроки в радиусе §f100 §7блоков:\n§fNeighbour §7- §f10 §7блоков ⬆\n", lastMessage(seeker));
		assertTrue(Cooldown.hasCooldown(seeker));
	}

	@Test
	void upgradeWithdrawsTheCostAndRaisesTheRadius() throws Exception {
		Player buyer = player(world, "Buyer", 0, 0, 0, 100, "deadnear.command");
		SERVER.getEconomy().depositPlayer(buyer, 1000);
		deadnear(buyer);
		SERVER.click(buyer, 15);
		assertEquals(PREFIX + text("messages.purchase"), lastMessage(buyer));
		assertEquals(0, SERVER.getEconomy().getBalance(buyer));
		assertEquals(200, savedRadius("Buyer"));
	}

	@Test
	void itemsFromConfigNames() throws Exception {
		assertEquals(Material.COMPASS, Utils.parseMaterial("compass").getType());

		ItemStack head = Utils.parseMaterial("basehead-AbCdEf");
		assertEquals(Material.SKULL_ITEM, head.getType());
		assertEquals(3, head.getDurability());
		Field profile = SkullMeta.class.getDeclaredField("profile");
		profile.setAccessible(true);
		assertEquals("AbCdEf", ((GameProfile) profile.get(head.getItemMeta())).getProperties().get("textures").getValue());
	}

	@Test
	void timeText() {
		assertEquals("1 д. 1 ч. 1 мин. 1 сек.", Utils.format(90061));
		assertEquals("сейчас", Utils.format(0));
	}
}
