/*
 * Covers the branches under the jobs: which players the near search lists and with which arrow,
 * each step of the radius ladder with its cost and top, the cooldown text, and the separate reload
 * permission.
 */
package ru.garvavel.near;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import ru.garvavel.near.utils.Cooldown;
import ru.garvavel.near.utils.Utils;

/** The rules and branches the jobs rest on. */
class RulesTest extends Host {

	@Test
	void nearSearchFilters() {
		Player seeker = player(world, "Watcher", 0, 0, 0, 100, "deadnear.command");
		// With radius 100 a player is listed up to 101 blocks away, so Edge at 101 is in and Far
		// at 102 is out.
		player(world, "Edge", 0, 101, 0, 100);
		player(world, "Far", 0, 102, 0, 100);
		player(world, "Ghost", 0, 5, 0, 100).setGameMode(GameMode.SPECTATOR);
		player(world, "Hidden", 0, 5, 0, 100).addPotionEffect(PotionEffectType.INVISIBILITY);
		player(world, "Staff", 0, 5, 0, 100, "deadnear.invisibility");

		Utils.getNearbyPlayers(seeker);
		String found = lastMessage(seeker);
		assertTrue(found.contains("Edge"));
		for (String skipped : new String[] {"Watcher", "Far", "Ghost", "Hidden", "Staff"}) {
			assertFalse(found.contains(skipped), skipped);
		}

		// The config is shared by every test, so both settings go back to false in finally.
		Main.getInstance().getConfig().set("settings.spectator", true);
		Main.getInstance().getConfig().set("settings.vanish", true);
		try {
			Utils.getNearbyPlayers(seeker);
		} finally {
			Main.getInstance().getConfig().set("settings.spectator", false);
			Main.getInstance().getConfig().set("settings.vanish", false);
		}
		found = lastMessage(seeker);
		assertTrue(found.contains("Ghost") && found.contains("Hidden"));
		// deadnear.invisibility hides a player whatever the settings say.
		assertFalse(found.contains("Staff"));

		// A fresh World holds no other player, so no_players follows the header.
		Player alone = player(new World(), "Alone", 0, 0, 0, 100);
		Utils.getNearbyPlayers(alone);
		assertEquals(PREFIX + "§7Игроки в радиусе §f100 §7блоков:\n" + text("messages.no_players"), lastMessage(alone));
	}

	@Test
	void directionOfOtherPlayers() {
		Player seeker = player(world, "Compass", 0, 0, 0, 100);
		player(world, "Ahead", 0, 10, 0, 100);
		player(world, "Left", 10, 0, 0, 100);
		player(world, "Right", -10, 0, 0, 100);
		player(world, "Behind", 0, -10, 0, 100);
		// The seeker faces yaw 0, so each step is minus the bearing divided by 45. Behind gives -4
		// or 4 and Left -6 or 2, depending on the bearing's sign, and the modulo in getDirection
		// turns these into ⬇ and ⬅.
		Utils.getNearbyPlayers(seeker);
		String found = lastMessage(seeker);
		assertTrue(found.contains("Ahead §7- §f10 §7блоков ⬆"), found);
		assertTrue(found.contains("Left §7- §f10 §7блоков ⬅"), found);
		assertTrue(found.contains("Right §7- §f10 §7блоков ➡"), found);
		assertTrue(found.contains("Behind §7- §f10 §7блоков ⬇"), found);
	}

	@Test
	void upgradeLadder() throws Exception {
		Economy economy = SERVER.getEconomy();
		Player buyer = player(world, "Climber", 0, 0, 0, 200, "deadnear.command");
		// The costs of levels 2, 3 and 4 at 1000 per level, so the balance is 0 after reaching
		// 500.
		economy.depositPlayer(buyer, 2000 + 3000 + 4000);
		for (int radius = 300; radius <= 500; radius += 100) {
			deadnear(buyer);
			SERVER.click(buyer, 15);
			assertEquals(radius, savedRadius("Climber"));
		}
		assertEquals(0, economy.getBalance(buyer));
		// 500 is five times the default, so getUpdateRadius gives 0 and max_radius is sent with
		// nothing bought.
		deadnear(buyer);
		SERVER.click(buyer, 15);
		assertEquals(PREFIX + text("messages.max_radius"), lastMessage(buyer));
		assertEquals(500, savedRadius("Climber"));

		Player poor = player(world, "Poor", 0, 0, 0, 100, "deadnear.command");
		// One short of the 1000 for level 1.
		economy.depositPlayer(poor, 999);
		deadnear(poor);
		SERVER.click(poor, 15);
		assertEquals(PREFIX + text("messages.no_money"), lastMessage(poor));
		assertEquals(999, economy.getBalance(poor));
	}

	@Test
	void cooldownMessageAndItem() throws Exception {
		Player player = player(world, "Waiting", 0, 0, 0, 100, "deadnear.command");
		Cooldown.addCooldown(player, 90);
		deadnear(player);
		ItemStack item = awaitItem(player.getOpenInventory(), 11);
		assertEquals(Material.WATCH, item.getType());
		// Only the start is compared, as the seconds after the minute can differ by the time of
		// the check.
		assertTrue(item.getItemMeta().getLore().get(0).startsWith("§7Снова можно через: §f1 мин. "));

		SERVER.click(player, 11);
		assertTrue(lastMessage(player).startsWith(PREFIX + "§cСледующий поиск через 1 мин. "));
	}

	@Test
	void reloadNeedsItsOwnPermission() {
		Player player = player(world, "Moderator", 0, 0, 0, 100, "deadnear.command");
		// deadnear.command alone is not enough for reload; the command still returns true.
		assertTrue(deadnear(player, "reload"));
		assertEquals(PREFIX + text("messages.no_rights"), lastMessage(player));
	}
}
