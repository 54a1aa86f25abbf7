/*
 * Looks up texts in messages.yml by key, fills in placeholders and translates '&' colour codes
 * before sending or returning them. A key holding a list is sent line by line, and any other key
 * is sent as one line. The file is read on first use and reread only through reloadSharedConfig,
 * independently of ConfigurationAPI's copy of it.
 */
package raltetia.MTReports.mlib.apis;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import raltetia.MTReports.mlib.classes.Replaceable;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MessagesAPI {
	private final MLib lib;
	private FileConfiguration messages;

	public MessagesAPI(MLib lib) {
		this.lib = lib;
	}

	public void reloadSharedConfig() {
		messages = YamlConfiguration.loadConfiguration(new File(lib.getPlugin().getDataFolder(), "messages.yml"));
	}

	public void sendMessage(String key, Player player, Replaceable... replaceables) {
		if (messages().isList(key)) {
			for (String line : getPluginListMessage(key, replaceables)) player.sendMessage(line);
		} else {
			player.sendMessage(getPluginMessage(key, player, replaceables));
		}
	}

	public String getPluginMessage(String key, Replaceable... replaceables) {
		String message = messages().getString(key);
		// A missing key shows itself, so it is easy to spot.
		return format(message == null ? key : message, replaceables);
	}

	public String getPluginMessage(String key, Player player, Replaceable... replaceables) {
		return getPluginMessage(key, replaceables);
	}

	public List<String> getPluginListMessage(String key, Replaceable... replaceables) {
		List<String> lines = new ArrayList<>();
		// A missing or non-list key gives an empty list, so sendMessage sends nothing for it.
		for (String line : messages().getStringList(key)) lines.add(format(line, replaceables));
		return lines;
	}

	private FileConfiguration messages() {
		// Read on first use, as the file is only copied out by ConfigurationAPI.requireAll.
		if (messages == null) reloadSharedConfig();
		return messages;
	}

	private static String format(String text, Replaceable... replaceables) {
		// Placeholders are replaced before colour translation, so '&' codes inside replaced values
		// are coloured too.
		return ChatColor.translateAlternateColorCodes('&', Replaceable.apply(text, Arrays.asList(replaceables)));
	}
}
