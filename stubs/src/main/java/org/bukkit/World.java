// Stand-in for Bukkit's World: the players in it.
package org.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class World {

	private final List<Player> players = new CopyOnWriteArrayList<>();

	/** The live list: a new Player adds itself here. */
	public List<Player> getPlayers() {
		return players;
	}
}
