// Stand-in for Vault's Economy service: balances kept in memory by player name.
package net.milkbowl.vault.economy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;

public class Economy {

	private final Map<String, Double> balances = new ConcurrentHashMap<>();

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}

	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	public void withdrawPlayer(OfflinePlayer player, double amount) {
		balances.merge(player.getName(), -amount, Double::sum);
	}

	/** Gives money, for tests and tries. */
	public void depositPlayer(OfflinePlayer player, double amount) {
		balances.merge(player.getName(), amount, Double::sum);
	}
}
