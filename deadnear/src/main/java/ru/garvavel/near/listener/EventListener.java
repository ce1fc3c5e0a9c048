/*
 * Reacts to two player events. On join, a permitted player with no stored radius gets
 * settings.radius_default saved. A click inside a menu whose title matches the configured one is
 * cancelled and closes the menu, and then the clicked slot decides what happens. The near slot
 * searches for nearby players and starts a cooldown. The upgrade slot charges the economy to raise
 * the stored radius by one step.
 */
package ru.garvavel.near.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;

import ru.garvavel.near.Main;
import ru.garvavel.near.utils.Config;
import ru.garvavel.near.utils.Cooldown;
import ru.garvavel.near.utils.Utils;

public class EventListener implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		
		if (player.hasPermission("deadnear.command")) {
			// The contains check keeps an existing, possibly upgraded radius from being reset to
			// the default on later joins.
			if (!Config.getData().contains("players." + player.getName())) {
				Config.getData().set("players." + player.getName(), Utils.getInt("settings.radius_default"));
				Config.save(Config.data, "data.yml");
			}
		}
		
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Inventory inv = e.getClickedInventory();
		Player player = (Player) e.getWhoClicked();
		int slot = e.getSlot();

		// The menu is recognised only by its colored title. getClickedInventory is the inventory
		// actually clicked, so clicks in the player's own inventory below the menu are left alone,
		// and slot is the index within the clicked inventory.
		if (inv != null && inv.getTitle().equals(Utils.color(Utils.getString("gui.title")))) {
			e.setCancelled(true);
			player.closeInventory();
		} else {
			return;
		}
			if(slot == Utils.getInt("gui.near.slot")) {
			if (Cooldown.hasCooldown(player)) {
				Utils.sendMessage(player, Utils.getString("messages.cooldown").replace("{time}", "" + Utils.format(Cooldown.getCooldown(player))));
				return;
			}
			
			// The cooldown is added only after a search made while none was active, so a click
			// during the cooldown just reports the remaining time.
			Utils.getNearbyPlayers(player);
			Cooldown.addCooldown(player);
			return;
		}
			
			if(slot == Utils.getInt("gui.update_near.slot")) {
				// Radii move through whole multiples of the default, from 1x to 5x, and each step
				// costs radius_upgrade_cost times the current multiple. With a default of 50 and a
				// cost of 1000, 50 pays 1000 for 100 and 100 pays 2000 for 150, and so on up to
				// 250, where this check stops further purchases.
				if (Config.getData().getInt("players." + player.getName()) >= Config.getConfig().getInt("settings.radius_default")*5) {
					Utils.sendMessage(player, Utils.getString("messages.max_radius"));
					return;
				}
				
				// setupEconomy leaves economy null without a Vault economy, and then nothing can be bought.
				if (Main.getInstance().economy == null) {
					return;
				}
				
				// A stored radius that matches none of the four multiples falls through every
				// branch, so the click does nothing.
				if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default")) {
					if(!Main.getInstance().economy.has(player, Utils.getInt("settings.radius_upgrade_cost"))) {
						Utils.sendMessage(player, Utils.getString("messages.no_money"));
						return;
					}
					
					// The purchase message goes out before the withdrawal, and the new radius is
					// saved right after it so that data.yml matches the charge.
					Utils.sendMessage(player, Utils.getString("messages.purchase"));
					Main.getInstance().economy.withdrawPlayer(player, Utils.getInt("settings.radius_upgrade_cost"));
					Config.getData().set("players." + player.getName(), Config.getConfig().getInt("settings.radius_default")*2);
					Config.save(Config.data, "data.yml");
					return;
				}
				
				if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default")*2) {
					if(!Main.getInstance().economy.has(player, Utils.getInt("settings.radius_upgrade_cost") * 2)) {
						Utils.sendMessage(player, Utils.getString("messages.no_money"));
						return;
					}
					
					Utils.sendMessage(player, Utils.getString("messages.purchase"));
					Main.getInstance().economy.withdrawPlayer(player, Utils.getInt("settings.radius_upgrade_cost") * 2);
					Config.getData().set("players." + player.getName(), Config.getConfig().getInt("settings.radius_default")*3);
					Config.save(Config.data, "data.yml");
					return;
				}
				
				if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default")*3) {
					if(!Main.getInstance().economy.has(player, Utils.getInt("settings.radius_upgrade_cost") * 3)) {
						Utils.sendMessage(player, Utils.getString("messages.no_money"));
						return;
					}
					
					Utils.sendMessage(player, Utils.getString("messages.purchase"));
					Main.getInstance().economy.withdrawPlayer(player, Utils.getInt("settings.radius_upgrade_cost") * 3);
					Config.getData().set("players." + player.getName(), Config.getConfig().getInt("settings.radius_default")*4);
					Config.save(Config.data, "data.yml");
					return;
				}
				
				if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default")*4) {
					if(!Main.getInstance().economy.has(player, Utils.getInt("settings.radius_upgrade_cost") * 4)) {
						Utils.sendMessage(player, Utils.getString("messages.no_money"));
						return;
					}
					
					Utils.sendMessage(player, Utils.getString("messages.purchase"));
					Main.getInstance().economy.withdrawPlayer(player, Utils.getInt("settings.radius_upgrade_cost") * 4);
					Config.getData().set("players." + player.getName(), Config.getConfig().getInt("settings.radius_default")*5);
					Config.save(Config.data, "data.yml");
					return;
				}
			}
	}

}
