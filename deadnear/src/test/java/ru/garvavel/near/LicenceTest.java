/*
 * Checks the start with the licence refused and with no licence answer at all: the plug-in keeps
 * its files and economy hook yet ends disabled, with its command unknown.
 */
package ru.garvavel.near;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import ru.garvavel.near.utils.license.DeadLicense;
import ru.garvavel.near.utils.license.http.HTTPRequest;
import ru.garvavel.near.utils.license.http.HTTPRequest.ResponseType;
import standin.StandInServer;

class LicenceTest extends Host {

	@Test
	void startWithTheLicenceRefusedLeavesThePluginDisabled() {
		File folder = PLUGIN.getDataFolder();
		assertTrue(new File(folder, "config.yml").isFile());
		assertTrue(new File(folder, "data.yml").isFile());
		// setupEconomy runs before the licence check in onEnable, so the hook is in place even
		// though the start is refused.
		assertSame(SERVER.getEconomy(), Main.getInstance().economy);

		assertFalse(PLUGIN.isEnabled());
		assertEquals(ResponseType.INVALID_LICENSE, HTTPRequest.getResponseType());
		assertTrue(console().contains("Plugin is disabled!"));
		assertFalse(console().contains("Plugin is enabled!"));

		Server server = Bukkit.getServer();
		// The command of a disabled plug-in is not dispatched.
		assertFalse(server.dispatchCommand(server.getConsoleSender(), "deadnear"));
		assertTrue(console().contains("Unknown or disabled command: deadnear"));
	}

	@Test
	void noAnswerFromTheLicenceServerEndsInErrorAndDisabled() {
		String licenceServer = System.getProperty(StandInServer.LICENSE_URL);
		// Port 1 on the local host is expected to give no answer, which DeadLicense reports as
		// ERROR.
		System.setProperty(StandInServer.LICENSE_URL, "http://127.0.0.1:1/");
		try {
			Bukkit.getPluginManager().enablePlugin(PLUGIN);
			assertFalse(PLUGIN.isEnabled());
			assertEquals("ERROR", new DeadLicense(PLUGIN).getReturnType());
		} finally {
			System.setProperty(StandInServer.LICENSE_URL, licenceServer);
			// Enabling again with the usual address puts the plug-in back in the refused state the
			// other tests expect.
			Bukkit.getPluginManager().enablePlugin(PLUGIN);
		}
	}
}
