// Stand-in for Bukkit's HandlerList: the registered listeners of the stand-in server.
package org.bukkit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HandlerList {

	public static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

	public static void unregisterAll() {
		LISTENERS.clear();
	}
}
