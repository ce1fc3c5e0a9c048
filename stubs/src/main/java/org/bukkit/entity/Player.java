// Stand-in for Bukkit's Player: a player of the stand-in world, who keeps the messages sent to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffectType;

public class Player extends HumanEntity implements OfflinePlayer {

	private final String name;
	private final Location location;
	private final Set<String> permissions;
	private final Set<PotionEffectType> effects = EnumSet.noneOf(PotionEffectType.class);
	private final List<String> messages = new ArrayList<>();
	private GameMode gameMode = GameMode.SURVIVAL;
	private Inventory openInventory;

	/** Puts the player in the location's world, looking along its yaw. */
	public Player(String name, Location location, String... permissions) {
		this.name = name;
		this.location = location;
		this.permissions = new HashSet<>(Arrays.asList(permissions));
		location.getWorld().getPlayers().add(this);
	}

	@Override
	public String getName() {
		return name;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** A fresh copy on each call, since callers turn it. */
	public Location getLocation() {
		return location.clone();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.contains(type);
	}

	public void addPotionEffect(PotionEffectType type) {
		effects.add(type);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only the names given to the constructor count here; Bukkit also applies permission
		// defaults and operator status.
		return permissions.contains(permission);
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		openInventory = inventory;
		inventory.getViewers().add(this);
	}

	public void closeInventory() {
		if (openInventory != null) {
			openInventory.getViewers().remove(this);
		}
		openInventory = null;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	@Override
	public void sendMessage(String message) {
		// Messages are kept in a list rather than delivered, unlike Bukkit.
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
