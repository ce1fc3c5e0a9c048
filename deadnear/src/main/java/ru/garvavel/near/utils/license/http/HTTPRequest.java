/*
 * Sends the license request and turns the reply into a result string plus static state.
 * requestToServer first clears the DeadLicense fields and the response type, then sends four
 * headers, including the manifest license key and the plugin name. The reply lines are joined and
 * split on a delimiter built from bytes. A first field matching the byte-built token yields VALID
 * and stores the second field as the user license. Other recognised replies yield INVALID, and any
 * exception yields ERROR and disables the plugin.
 */
package ru.garvavel.near.utils.license.http;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.garvavel.near.utils.license.DeadLicense;

public class HTTPRequest {
	/**
	 * Static, so all instances share the last response; it is reset to null at the start of every
	 * request.
	 */
	private static ResponseType responseType;

	/**
	 * valueOf maps the first reply field onto these names.
	 */
	public enum ResponseType {
		LICENSE_NOT_FOUND,
		PLUGIN_NAME_NOT_FOUND,
		REQUEST_KEY_NOT_FOUND,
		INVALID_REQUEST_KEY,
		INVALID_LICENSE,
		TOO_MANY_IPS,
		VALID
	}

	public String requestToServer(JavaPlugin plugin)
	{
		// Clearing first means a failed run cannot leave an earlier VALID in place.
		DeadLicense.setVerified(false);
		DeadLicense.setUserLicense(null);
		DeadLicense.setVerifiedBy(null);
		setResponseType(null);

		try
		{

			URL url = new URL(
					new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 114, 97, 100, 105, 120, 100, 101, 118, 112, 97, 110, 101, 108, 46, 48, 48, 48, 119, 101, 98, 104, 111, 115, 116, 97, 112, 112, 46, 99, 111, 109, 47, 114, 101, 113, 117, 101, 115, 116, 46, 112, 104, 112}));
			// A setting may point the request elsewhere, such as at a server on this machine.
			if (System.getProperty("deadnear.license.url") != null)
				url = new URL(System.getProperty("deadnear.license.url"));
			URLConnection con = url.openConnection();
			con.setRequestProperty(new String(new byte[]{85, 115, 101, 114, 45, 65, 103, 101, 110, 116}),
					new String(new byte[]{77, 111, 122, 105, 108, 108, 97, 47, 53, 46, 48, 32, 40, 77, 97, 99, 105, 110, 116, 111, 115, 104, 59, 32, 85, 59, 32, 73, 110, 116, 101, 108, 32, 77, 97, 99, 32, 79, 83, 32, 88, 32, 49, 48, 46, 52, 59, 32, 101, 110, 45, 85, 83, 59, 32, 114, 118, 58, 49, 46, 57, 46, 50, 46, 50, 41, 32, 71, 101, 99, 107, 111, 47, 50, 48, 49, 48, 48, 51, 49, 54, 32, 70, 105, 114, 101, 102, 111, 120, 47, 51, 46, 54, 46, 50}));
			// If the jar could not be read, getLicenseKey returns none, and that value is still
			// sent.
			con.setRequestProperty(new String(new byte[]{76, 105, 99, 101, 110, 115, 101, 45, 75, 101, 121}),
					DeadLicense.getLicenseKey());
			con.setRequestProperty(new String(new byte[]{80, 108, 117, 103, 105, 110, 45, 78, 97, 109, 101}),
					plugin.getDescription().getName());
			con.setRequestProperty(new String(new byte[]{82, 101, 113, 117, 101, 115, 116, 45, 75, 101, 121}),
					new String(new byte[]{118, 109, 76, 65, 121, 122, 109, 112, 112, 76, 76, 68, 103, 118, 113, 77, 80, 70, 121, 72, 76, 83, 107, 87, 100, 121, 72, 89, 113, 82, 73, 109, 78, 117, 101, 67, 49, 79, 76, 75}));

			// readLine strips line breaks, so a multi-line reply is joined into one string with no
			// separators before splitting.
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuilder b = new StringBuilder();
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				b.append(inputLine);
			}
			String response = b.toString();
			String string = new String(new byte[]{59});


			String[] responseSplited = response.split(string);

			// If the reply has no second field, index 1 throws after verified was set true, and
			// the catch sets it back to false and returns ERROR.
			if (responseSplited[0].equals(new String(new byte[]{86, 65, 76, 73, 68})))
			{
				setResponseType(ResponseType.valueOf(responseSplited[0]));
				DeadLicense.setVerified(true);
				DeadLicense.setUserLicense(responseSplited[1]);
				DeadLicense.setVerifiedBy(new String(
						new byte[]{82, 97, 100, 105, 120, 68, 101, 118, 32, 84, 101, 97, 109}));
				return "VALID";
			}

			DeadLicense.setVerified(false);
			// valueOf throws for a first field that is not an enum name, so an unrecognised reply
			// ends as ERROR rather than INVALID.
			setResponseType(ResponseType.valueOf(responseSplited[0]));
			return "INVALID";

		}
		catch (Exception e)
		{
			// Any failure, from opening the connection through parsing, disables the plugin here,
			// and Main disables it again when it sees the non-VALID result.
			DeadLicense.setVerified(false);
			Bukkit.getPluginManager().disablePlugin(plugin);

			DeadLicense.setVerified(false);
			Bukkit.getPluginManager().disablePlugin(plugin);
			return "ERROR";
		}

	}

	public static void setResponseType(ResponseType type)
	{
		HTTPRequest.responseType = type;
	}

	public static ResponseType getResponseType()
	{
		return responseType;
	}

}
