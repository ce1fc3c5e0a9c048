// Stand-in for Bukkit's Inventory: titled slots holding items, and the players viewing them.
package org.bukkit.inventory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.HumanEntity;

public class Inventory {

	private final ItemStack[] items;
	private final String title;
	private final List<HumanEntity> viewers = new CopyOnWriteArrayList<>();

	/**
	 * Any size is accepted here; Bukkit's createInventory requires a multiple of nine.
	 */
	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}
}
