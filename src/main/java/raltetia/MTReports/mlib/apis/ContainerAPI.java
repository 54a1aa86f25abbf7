/*
 * Keeps one instance per container class, opens it for players and tracks each opened inventory
 * until it closes. While an inventory is tracked, every click with it on top is cancelled, and
 * clicks inside it go to the container. A container needing updates gets a repeating task that
 * copies a fresh build into the open inventory.
 */
package raltetia.MTReports.mlib.apis;

import java.util.HashMap;
import java.util.Map;

import raltetia.MTReports.mlib.containers.generic.ImmutableContainer;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitTask;

/**
 * Opens the registered containers and routes their clicks; keyed by the inventory opened, as
 * the server closes the old one while the new one is being opened.
 */
public class ContainerAPI implements Listener {
	private final MLib lib;
	private final Map<Class<?>, ImmutableContainer> containers = new HashMap<>();
	private final Map<Inventory, ImmutableContainer> opened = new HashMap<>();
	private final Map<Inventory, BukkitTask> updaters = new HashMap<>();

	public ContainerAPI(MLib lib) {
		this.lib = lib;
	}

	public void register(ImmutableContainer container) {
		// A second instance of the same class replaces the first.
		containers.put(container.getClass(), container);
	}

	public void openFor(Player player, Class<? extends ImmutableContainer> type) {
		// The type must have been registered. Otherwise the lookup gives null and getInventory
		// throws.
		ImmutableContainer container = containers.get(type);
		Inventory inventory = container.getInventory(player);
		player.openInventory(inventory);
		opened.put(inventory, container);
		if (container.requiresUpdating()) {
			long interval = container.getUpdatingInterval();
			// Runs every interval ticks, starting after one interval, and replaces the contents in
			// place so the player's open view keeps the tracked inventory.
			updaters.put(inventory, Bukkit.getScheduler().runTaskTimer(lib.getPlugin(),
					() -> inventory.setContents(container.getInventory(player).getContents()), interval, interval));
		}
	}

	@EventHandler
	private void onClick(InventoryClickEvent event) {
		Inventory top = event.getView().getTopInventory();
		ImmutableContainer container = opened.get(top);
		if (container == null) return;
		event.setCancelled(true);
		// Clicks in the player's own lower inventory are also cancelled, but they are not passed
		// on.
		if (top.equals(event.getClickedInventory())) container.onTopClick(event);
	}

	@EventHandler
	private void onClose(InventoryCloseEvent event) {
		// Both removals do nothing for inventories this API never opened.
		opened.remove(event.getInventory());
		BukkitTask updater = updaters.remove(event.getInventory());
		if (updater != null) updater.cancel();
	}
}
