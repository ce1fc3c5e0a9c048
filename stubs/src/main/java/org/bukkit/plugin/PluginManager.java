// Stand-in for Bukkit's PluginManager: loads, enables and disables plug-ins, keeps their commands
// and hands events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();
	private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();

	/**
	 * Loads a plug-in jar, or a folder of classes, as a server does: reads its plugin.yml, loads its
	 * main class through a class loader over it and gives it its description, commands and the data
	 * folder plugins/<name>. The plug-in is not enabled yet.
	 */
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		String name = (String) description.get("name");
		plugin.init(new PluginDescriptionFile(name), new File("plugins", name));
		Object names = description.get("commands");
		if (names instanceof Map) {
			for (Object command : ((Map<?, ?>) names).keySet()) {
				commands.put(command.toString(), new PluginCommand(plugin));
			}
		}
		plugins.add(plugin);
		return plugin;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void enablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) {
			plugin.setEnabled(true);
			plugin.onEnable();
		}
	}

	/** Does nothing to a plug-in already disabled, so onDisable runs once. */
	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			plugin.setEnabled(false);
			plugin.onDisable();
		}
	}

	public void disablePlugins() {
		plugins.forEach(this::disablePlugin);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		HandlerList.LISTENERS.put(listener, plugin);
	}

	/** Hands the event to each @EventHandler method whose parameter type fits it. */
	public void callEvent(Object event) throws Exception {
		for (Listener listener : HandlerList.LISTENERS.keySet()) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
