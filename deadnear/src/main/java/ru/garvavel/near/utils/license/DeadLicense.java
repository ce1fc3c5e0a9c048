/*
 * Holds static license state and starts the server check from its constructor, which hands the
 * result back to Main through getReturnType. The fields verified, verified2, userLicense and
 * verifiedBy are static, so every instance shares them, and HTTPRequest writes them. The license
 * key comes from the License-Key attribute of the jar manifest.
 */
package ru.garvavel.near.utils.license;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.garvavel.near.Main;
import ru.garvavel.near.utils.license.http.HTTPRequest;

public class DeadLicense {

	/**
	 * Stays null when the constructor skips the request, and Main treats null as not VALID.
	 */
	private String returnType;

	private static String verified2 = null;
	private static String userLicense = null;
	public static boolean verified = false;
	public static String verifiedBy = null;

	public DeadLicense(JavaPlugin plugin)
	{
		// After these two resets, only the case of verified YES with verified2 NO reaches the else
		// branch, which disables the plugin without any request; the other three cases all send
		// the request.
		if("YES".equalsIgnoreCase(this.isVerified()) && "YES".equalsIgnoreCase(this.isVerified2()))
		{
			this.setVerified(false);
			this.setVerified2("NO");
		}
		if("NO".equalsIgnoreCase(this.isVerified()) && "YES".equalsIgnoreCase(this.isVerified2()))
		{
			this.setVerified2("NO");
		}

		/* Ask the license server only while nothing is verified yet, otherwise disable the plugin */
		if(!"YES".equalsIgnoreCase(this.isVerified()) && !"YES".equalsIgnoreCase(this.isVerified2()))
		{
			HTTPRequest httpRequest = new HTTPRequest();
			this.returnType = httpRequest.requestToServer(plugin);
		}
		else
			Bukkit.getPluginManager().disablePlugin(plugin);

	}

	public static String isVerified()
	{
		if(verified)
			return "YES";
		return "NO";
	}

	public static String isVerified2()
	{
		if("YES".equalsIgnoreCase(verified2))
		{
			return "YES";
		}
		return "NO";
	}

	public static void setVerified(boolean veri)
	{
		verified = veri;
	}

	public static void setVerified2(String st)
	{
		verified2 = st;
	}

	public static void setVerifiedBy(String st)
	{
		verifiedBy = st;
	}

	public static void setUserLicense(String st)
	{
		userLicense = st;
	}

	/**
	 * Reads a fixed relative path, so the result depends on the server's working directory and the
	 * jar file name. On IOException it disables the plugin and returns none.
	 */
	public static String getLicenseKey() {
		try {
			JarInputStream his = new JarInputStream(new FileInputStream("plugins/DeadNear.jar"));
			Manifest mf = his.getManifest();
			Attributes att = mf.getMainAttributes();
			return att.getValue("License-Key");
		} catch (IOException e) {
			Bukkit.getPluginManager().disablePlugin(Main.getInstance());

			return "none";
		}
	}

	/**
	 * Drops the last five characters, so a 12-character value returns its first 7. Null, or a
	 * value shorter than five characters, comes back unchanged.
	 */
	public static String getUserLicense()
	{
		if(userLicense == null || userLicense.length() < 5)
			return userLicense;

		int lastMinus5Chars =  userLicense.length() -5;
		return userLicense.substring(0, lastMinus5Chars);
	}

	public String getReturnType()
	{
		return this.returnType;
	}

}
