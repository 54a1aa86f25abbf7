/*
 * Reads the middle number of the running server's Bukkit version string and wraps it in a
 * ServerVersion.
 */
package raltetia.MTReports.mlib.apis;

import raltetia.MTReports.mlib.classes.ServerVersion;

import org.bukkit.Bukkit;

public class CompatibilityAPI {

	public ServerVersion getServerVersion() {
		// "1.16.1-R0.1-SNAPSHOT" -> 16
		return new ServerVersion(Integer.parseInt(Bukkit.getBukkitVersion().split("[.-]")[1]));
	}
}
