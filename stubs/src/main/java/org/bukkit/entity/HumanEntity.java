// Stand-in for Bukkit's HumanEntity: what InventoryClickEvent.getWhoClicked returns.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public abstract class HumanEntity extends CommandSender {
}
