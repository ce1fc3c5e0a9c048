// Stand-in for Bukkit's HandlerList: the registered listeners of the stand-in server, each with
// the plug-in that registered it.
package org.bukkit.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {

	public static final Map<Listener, JavaPlugin> LISTENERS = new ConcurrentHashMap<>();

	public static void unregisterAll() {
		LISTENERS.clear();
	}

	public static void unregisterAll(JavaPlugin plugin) {
		LISTENERS.values().removeIf(plugin::equals);
	}
}
