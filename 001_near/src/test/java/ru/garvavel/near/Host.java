package ru.garvavel.near;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

/**
 * The stand-in server of the tests, started once in the server folder Surefire runs in, with the
 * plug-in's classes as its plug-in and the licence server's stand-in answering its licence check.
 */
final class Host {

	static final ByteArrayOutputStream CONSOLE = new ByteArrayOutputStream();
	static final StandInServer SERVER;
	static final JavaPlugin PLUGIN;

	static {
		System.setOut(new PrintStream(CONSOLE, true));
		try {
			System.setProperty(StandInServer.LICENSE_URL, StandInServer.startLicenseServer());
			SERVER = new StandInServer();
			PLUGIN = SERVER.load(new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Host() {
	}
}
