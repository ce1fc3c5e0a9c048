/*
 * Loads YAML files from the plugin's data folder into static fields that the getters return; init
 * must run first, or both getters give null.
 */
package ru.garvavel.near.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.garvavel.near.Main;

public class Config {

	public static FileConfiguration config;
	public static FileConfiguration data;

	public static void init() {
		Config.config = Config.create("config.yml");
		Config.data = Config.create("data.yml");
	}

	public static FileConfiguration create(String fileName) {
		File file = new File(Main.getInstance().getDataFolder(), fileName);
		// With no default bundled in the plugin jar, the loaded (possibly empty) file is saved
		// back, which creates it on first run.
		if (Main.getInstance().getResource(fileName) == null) {
			return Config.save(YamlConfiguration.loadConfiguration(file), fileName);
		}
		if (!file.exists()) {
			Main.getInstance().saveResource(fileName, false);
		}
		return YamlConfiguration.loadConfiguration(file);
	}

	public static FileConfiguration save(FileConfiguration configuration, String fileName) {
		try {
			configuration.save(new File(Main.getInstance().getDataFolder(), fileName));
		} catch (IOException e) {
			// A failed write is only logged, and the unsaved configuration is still returned.
			e.printStackTrace();
		}
		return configuration;
	}

	public static FileConfiguration getConfig() {
		return Config.config;
	}

	public static FileConfiguration getData() {
		return Config.data;
	}


}
