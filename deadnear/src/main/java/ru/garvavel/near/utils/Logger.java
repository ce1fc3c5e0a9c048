/*
 * Sends a message unchanged to the server console.
 */
package ru.garvavel.near.utils;

import org.bukkit.Bukkit;

public class Logger {

	public static void empty(String message) {
		Bukkit.getServer().getConsoleSender().sendMessage(message);
	}

}
