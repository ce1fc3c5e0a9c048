/*
 * Builds and opens a fresh near menu for one player, reading the layout through the Utils config
 * getters on each call. Glass fillers go in the listed slots, and the radius-upgrade item is
 * filled once with the player's radius, its cost and the next radius. A repeating task keeps the
 * search item in step with the player's cooldown, and the listener closes the menu on any click in
 * it.
 */
package ru.garvavel.near.inventory;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import ru.garvavel.near.Main;
import ru.garvavel.near.utils.Config;
import ru.garvavel.near.utils.Cooldown;
import ru.garvavel.near.utils.Utils;

public class InventoryMenu {
	
	public static void openInventory(Player player) {
		// Created on each call, so that each player sees their own items: size is 9 × gui.rows
		// (3 rows gives 27 slots).
		Inventory menu = Bukkit.createInventory(null, 9*Utils.getInt("gui.rows"), Utils.color(Utils.getString("gui.title")));
		
		for (int items : Utils.getIntegerList("gui.glasses.slots")) {
			// The third ItemStack argument is the legacy item data value from gui.glasses.data,
			// which picks the variant of the configured material.
			menu.setItem(items, new ItemStack(Utils.getMaterial(Utils.getString("gui.glasses.material")),  1, (short) Main.getInstance().getConfig().getInt("gui.glasses.data")));
		}

		// Refreshes the near item every second, showing the cooldown while it is active
		// It runs on the main thread, and only while the player still views this menu.
		new BukkitRunnable() {
			@Override
			public void run() {
				// The timer first runs after 20 ticks and then every 20, so the near item slot
				// stays empty for the first second after opening. Since every click closes the
				// menu, the task ends on its next run after that.
				if (!menu.getViewers().contains(player)) {
					cancel();
					return;
				}
				if (Cooldown.hasCooldown(player)) {
					ItemStack near = new ItemStack(Utils.parseMaterial(Utils.getString("gui.cooldown_near.material")));
					ItemMeta itemMeta = near.getItemMeta();
					itemMeta.setDisplayName(Utils.color(Utils.getString("gui.cooldown_near.name")));
					List<String> lore = Utils.getStringList("gui.cooldown_near.lore");
					lore.forEach(line -> {
						String line2 = Utils.color(line
								.replace("{cooldown_time}", "" + Utils.format(Cooldown.getCooldown(player))));
						lore.set(lore.indexOf(line), line2);
					});
					itemMeta.setLore(lore);
					near.setItemMeta(itemMeta);
					menu.setItem(Utils.getInt("gui.cooldown_near.slot"), near);
				} else {
					ItemStack near = new ItemStack(Utils.parseMaterial(Utils.getString("gui.near.material")));
					ItemMeta itemMeta = near.getItemMeta();
					itemMeta.setDisplayName(Utils.color(Utils.getString("gui.near.name")));
					List<String> lore = Utils.getStringList("gui.near.lore");
					lore.forEach(line -> {
						String line2 = Utils.color(
								line.replace("{near_radius}", "" + Config.getData().getInt("players." + player.getName())));
						lore.set(lore.indexOf(line), line2);
					});
					itemMeta.setLore(lore);
					near.setItemMeta(itemMeta);
					menu.setItem(Utils.getInt("gui.near.slot"), near);
				}
			}
		}.runTaskTimer(Main.getInstance(), 20, 20);
		
		// The timer never rebuilds this item, so its lore keeps the values from when the menu
		// opened. After a purchase the listener closes the menu, and the next opening shows the
		// new radius and cost.
		ItemStack update_near = new ItemStack(Utils.parseMaterial(Utils.getString("gui.update_near.material")));
		ItemMeta itemMeta1 = update_near.getItemMeta();
		itemMeta1.setDisplayName(Utils.color(Utils.getString("gui.update_near.name")));
		List<String> lore1 = Utils.getStringList("gui.update_near.lore");
		lore1.forEach(line -> {
			// {near_radius} is the stored value under players.<name>, while the upgrade cost and
			// next radius come from Utils helpers for this player.
			String line2 = Utils.color(line.replace("{near_radius}", "" + Config.getData().getInt("players." + player.getName())).replace("{upgrade_radius_cost}", "" + Utils.getCountRadius(player)).replace("{update_near_radius}", "" + Utils.getUpdateRadius(player)));
			lore1.set(lore1.indexOf(line), line2);
		});
		itemMeta1.setLore(lore1);
		update_near.setItemMeta(itemMeta1);
		menu.setItem(Utils.getInt("gui.update_near.slot"), update_near);

		player.openInventory(menu);
	}

}
