/*
 * Copies each top-level .yml file packed with the plug-in's classes, except plugin.yml, into the
 * data folder and loads it. Every loaded configuration is kept in one map by its name without
 * extension. Shipped names are recorded, so reloadAll rereads only them and the disable handler
 * saves only the others. requireAll has to run before shipped files are read through getConfig.
 * Otherwise such a name is loaded from the data folder as an unshipped file and would be written
 * back on disable.
 */
package raltetia.MTReports.mlib.apis;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;

/**
 * Shipped files (config.yml, messages.yml) are only read; the others (data.yml) are kept in
 * memory, written by the plug-in, and saved when it is disabled.
 */
public class ConfigurationAPI implements Listener {
	private final MLib lib;
	private final Map<String, FileConfiguration> configs = new HashMap<>();
	private final Set<String> shipped = new HashSet<>();

	public ConfigurationAPI(MLib lib) {
		this.lib = lib;
	}

	public void requireAll() {
		lib.getPlugin().getDataFolder().mkdirs();
		for (String resource : listShippedFiles()) {
			File file = file(resource);
			// An existing copy is kept, so edits made in the data folder survive restarts; only
			// missing files are copied out.
			if (!file.exists()) {
				try (InputStream in = lib.getPlugin().getResource(resource)) {
					Files.copy(in, file.toPath());
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			// Strips the extension, so "messages.yml" becomes the key "messages".
			String name = resource.substring(0, resource.length() - ".yml".length());
			shipped.add(name);
			configs.put(name, YamlConfiguration.loadConfiguration(file));
		}
	}

	public FileConfiguration getConfig() {
		return getConfig("config");
	}

	public FileConfiguration getConfig(String name) {
		// A name not loaded yet is read from the data folder on first request. A missing file
		// gives an empty configuration, and because the name is not shipped it is saved on
		// disable.
		return configs.computeIfAbsent(name, key -> YamlConfiguration.loadConfiguration(file(key + ".yml")));
	}

	public void reloadAll() {
		// What the plug-in writes stays in memory, so nothing stored since the last save is lost.
		for (String name : shipped) configs.put(name, YamlConfiguration.loadConfiguration(file(name + ".yml")));
	}

	@EventHandler
	private void onDisable(PluginDisableEvent event) {
		// Every plug-in's disable event arrives here, so only this plug-in's own event triggers
		// saving.
		if (event.getPlugin() != lib.getPlugin()) return;
		for (Map.Entry<String, FileConfiguration> config : configs.entrySet()) {
			if (shipped.contains(config.getKey())) continue;
			try {
				config.getValue().save(file(config.getKey() + ".yml"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private File file(String name) {
		return new File(lib.getPlugin().getDataFolder(), name);
	}

	private List<String> listShippedFiles() {
		List<String> names = new ArrayList<>();
		try {
			// Locates the jar or class directory that the plug-in class was loaded from.
			File source = new File(lib.getPlugin().getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
			if (source.isDirectory()) {
				// When run from a directory, only its direct entries are listed.
				names.addAll(Arrays.asList(source.list()));
			} else {
				try (JarFile jar = new JarFile(source)) {
					for (JarEntry entry : Collections.list(jar.entries())) names.add(entry.getName());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		// Keeps only top-level .yml entries: nested jar paths contain a slash, and plugin.yml is
		// always left out.
		names.removeIf(name -> !name.endsWith(".yml") || name.contains("/") || name.equals("plugin.yml"));
		return names;
	}
}
