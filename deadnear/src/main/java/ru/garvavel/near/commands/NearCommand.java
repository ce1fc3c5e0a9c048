/*
 * Handles the plugin's command for players only. Without the deadnear.command permission it just
 * replies. With no arguments it opens the near menu. "reload", which also needs deadnear.reload,
 * restarts the plugin by calling its own disable and then enable hooks.
 */
package ru.garvavel.near.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.garvavel.near.Main;
import ru.garvavel.near.inventory.InventoryMenu;
import ru.garvavel.near.utils.Utils;

public class NearCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			Utils.sendMessage(sender, "Только для игроков!");
			// Returning false makes Bukkit also show the command's usage text to the console
			// sender.
			return false;
		}
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("deadnear.command")) {
			Utils.sendMessage(player, Utils.getString("messages.no_rights"));
			return true;
		}
		
			if (args.length == 0) {
				InventoryMenu.openInventory(player);
				return true;
			}
			
			if("reload".equalsIgnoreCase(args[0])) {
				if(!player.hasPermission("deadnear.reload")) {
					Utils.sendMessage(player, Utils.getString("messages.no_rights"));
					return true;
				}
				Main.getInstance().onDisable();
				Main.getInstance().onEnable();
				Utils.sendMessage(player, Utils.getString("messages.plugin_reloaded"));
				return true;
			}
			
			InventoryMenu.openInventory(player);
			return false;
	}

}
