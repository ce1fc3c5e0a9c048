// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {

	private final Inventory clickedInventory;
	private final HumanEntity whoClicked;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(Inventory clickedInventory, HumanEntity whoClicked, int slot) {
		this.clickedInventory = clickedInventory;
		this.whoClicked = whoClicked;
		this.slot = slot;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public int getSlot() {
		return slot;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * This only records the flag and nothing here acts on it, whereas Bukkit undoes a cancelled
	 * click.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
