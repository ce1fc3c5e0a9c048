// The stand-in host: a plain server that loads plugins/*.jar, registers the Economy stand-in,
// runs console commands and, for the licence check, starts the licence server's stand-in, an HTTP
// server on 127.0.0.1 that refuses every licence. It also joins players and clicks for tests.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

	public static final String LICENSE_URL = "deadnear.license.url";

	private final Server server = new Server();
	private final Economy economy = new Economy();

	/** Registers the Economy service before any plug-in is enabled; starts the licence stand-in unless LICENSE_URL is set. */
	public StandInServer() throws IOException {
		Bukkit.setServer(server);
		server.getServicesManager().register(Economy.class, economy);
		if (System.getProperty(LICENSE_URL) == null) {
			System.setProperty(LICENSE_URL, startLicenseServer());
		}
	}

	/** Starts the licence server's stand-in on a free port and gives its address. */
	public static String startLicenseServer() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			System.out.println("[licence stand-in] licence refused: INVALID_LICENSE");
			byte[] body = "INVALID_LICENSE".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public Economy getEconomy() {
		return economy;
	}

	/** Loads a plug-in jar or folder of classes and enables it. */
	public JavaPlugin load(File file) throws Exception {
		JavaPlugin plugin = server.getPluginManager().loadPlugin(file);
		server.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	public void join(Player player) throws Exception {
		server.getPluginManager().callEvent(new PlayerJoinEvent(player));
	}

	/** Clicks a slot of the player's open inventory. */
	public InventoryClickEvent click(Player player, int slot) throws Exception {
		InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), player, slot);
		server.getPluginManager().callEvent(event);
		return event;
	}

	public void stop() {
		server.getPluginManager().disablePlugins();
		server.getScheduler().cancelTasks();
	}

	/** Run from the server's folder: loads plugins/*.jar, then runs console lines until stop. */
	public static void main(String[] args) throws Exception {
		StandInServer host = new StandInServer();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			host.load(jar);
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.trim().isEmpty()) {
				host.server.dispatchCommand(host.server.getConsoleSender(), line);
			}
		}
		host.stop();
		System.exit(0);
	}
}
