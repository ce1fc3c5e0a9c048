// Stand-in for Bukkit's OfflinePlayer: what the Economy keys balances by.
package org.bukkit;

public interface OfflinePlayer {

	String getName();
}
