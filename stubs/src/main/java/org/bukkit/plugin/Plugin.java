// Stand-in for the Bukkit API: a plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {
	File getDataFolder();

	String getName();

	InputStream getResource(String filename);

	void onEnable();

	void onDisable();
}
