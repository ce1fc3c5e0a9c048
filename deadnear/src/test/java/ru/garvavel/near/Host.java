package ru.garvavel.near;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import ru.garvavel.near.commands.NearCommand;
import ru.garvavel.near.listener.EventListener;
import ru.garvavel.near.utils.Config;
import ru.garvavel.near.utils.Utils;
import standin.StandInServer;

/**
 * The stand-in server of the tests, started once in the server folder Surefire runs in, with the
 * plug-in's classes as its plug-in and the licence server's stand-in answering its licence check.
 * Behind the refused licence, each test registers the plug-in's EventListener as Main would.
 */
abstract class Host {

	static final String PREFIX = "§8[§cDeadNear§8] ";
	static final ByteArrayOutputStream CONSOLE = new ByteArrayOutputStream();
	static final StandInServer SERVER;
	static final JavaPlugin PLUGIN;

	static {
		try {
			System.setOut(new PrintStream(CONSOLE, true, "UTF-8"));
			System.setProperty(StandInServer.LICENSE_URL, StandInServer.startLicenseServer());
			SERVER = new StandInServer();
			PLUGIN = SERVER.load(new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	final World world = new World();

	@BeforeEach
	void registerListener() {
		HandlerList.unregisterAll();
		Bukkit.getPluginManager().registerEvents(new EventListener(), PLUGIN);
	}

	@AfterEach
	void cancelMenuTimers() {
		Bukkit.getScheduler().cancelTasks();
	}

	static String console() {
		return new String(CONSOLE.toByteArray(), StandardCharsets.UTF_8);
	}

	/** A player in the world, at height 64, with the radius in data.yml (none for 0). */
	static Player player(World world, String name, double x, double z, float yaw, int radius, String... permissions) {
		Config.getData().set("players." + name, radius == 0 ? null : radius);
		return new Player(name, new Location(world, x, 64, z, yaw), permissions);
	}

	/** /deadnear with the arguments, handed to the plug-in's own NearCommand. */
	static boolean deadnear(CommandSender sender, String... args) {
		return new NearCommand().onCommand(sender, Main.getInstance().getCommand("deadnear"), "deadnear", args);
	}

	static String lastMessage(Player player) {
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	/** The coloured text of a config.yml path. */
	static String text(String path) {
		return Utils.color(Utils.getString(path));
	}

	static int savedRadius(String name) {
		return YamlConfiguration.loadConfiguration(new File(PLUGIN.getDataFolder(), "data.yml")).getInt("players." + name);
	}

	/** Empties the slot, then waits up to three seconds for the menu's timer to fill it. */
	static ItemStack awaitItem(Inventory menu, int slot) throws InterruptedException {
		menu.setItem(slot, null);
		for (int i = 0; i < 60 && menu.getItem(slot) == null; i++) {
			Thread.sleep(50);
		}
		return menu.getItem(slot);
	}
}
