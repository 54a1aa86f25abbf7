// Stand-in for the Bukkit API: the server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only eight of the methods of Bukkit's Server.
 */
public interface Server {
	String getBukkitVersion();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	OfflinePlayer[] getOfflinePlayers();

	OfflinePlayer getOfflinePlayer(UUID id);

	boolean dispatchCommand(CommandSender sender, String commandLine);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	PluginCommand getPluginCommand(String name);
}
