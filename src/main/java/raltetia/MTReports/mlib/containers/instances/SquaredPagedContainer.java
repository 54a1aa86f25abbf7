/*
 * Paged menu over a per-player item list. Each build shows one page of size minus 9 items, with
 * arrow controls in the last row's corners, and a click on a shown arrow turns the page. The
 * current page is kept per player UUID, clamped on every build and forgotten on close.
 * ContainerAPI rebuilds the menu each updating interval by calling getInventory again.
 */
package raltetia.MTReports.mlib.containers.instances;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import raltetia.MTReports.mlib.classes.builders.InventoryBuilder;
import raltetia.MTReports.mlib.classes.builders.ItemBuilder;
import raltetia.MTReports.mlib.containers.generic.ImmutableContainer;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Lists items page by page in the rows above the last; the last row holds the page controls.
 */
public abstract class SquaredPagedContainer extends ImmutableContainer {
	/**
	 * Page index per player, counted from 0; an absent entry means the first page.
	 */
	private final Map<UUID, Integer> pages = new HashMap<>();

	public SquaredPagedContainer(MLib lib) {
		super(lib);
	}

	public abstract List<ItemStack> getOrderableItems(Player player);

	public abstract String getTitle(Player player);

	public abstract void usableClick(InventoryClickEvent event);

	@Override
	public boolean requiresUpdating() {
		return true;
	}

	@Override
	public Inventory getInventory(Player player) {
		int size = getSize(player), perPage = size - 9;
		List<ItemStack> items = getOrderableItems(player);
		// Example: 100 items at size 54 give perPage 45 and lastPage 99 / 45 = 2, so pages 0 to 2.
		// An empty list gives -1 / 45 = 0.
		int lastPage = Math.max(0, (items.size() - 1) / perPage);
		// The list may have shrunk since the page was turned.
		int page = Math.min(pages.getOrDefault(player.getUniqueId(), 0), lastPage);
		pages.put(player.getUniqueId(), page);

		InventoryBuilder inventory = new InventoryBuilder().title(getTitle(player)).size(size);
		// Page 2 of that example shows items 90 to 99 in slots 0 to 9.
		for (int i = 0; i < perPage && page * perPage + i < items.size(); i++)
			inventory.setItem(i, items.get(page * perPage + i));
		// An arrow appears only when a page exists in its direction: previous in the bottom-left
		// slot, next in the bottom-right slot.
		if (page > 0) inventory.setItem(size - 9, new ItemBuilder(Material.ARROW).mnl("previous-page"));
		if (page < lastPage) inventory.setItem(size - 1, new ItemBuilder(Material.ARROW).mnl("next-page"));
		return inventory.build(lib, player);
	}

	@Override
	public void onTopClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		int size = getSize(player), slot = event.getSlot();
		// Listed items only fill slots below size minus 9, so an item in either corner slot is
		// always an arrow. Empty slots and all other slots go to usableClick.
		if (event.getCurrentItem() == null || (slot != size - 9 && slot != size - 1)) {
			usableClick(event);
			return;
		}
		event.setCancelled(true);
		// Only moves the page by one; the getInventory call below clamps it back into range.
		pages.put(player.getUniqueId(), pages.getOrDefault(player.getUniqueId(), 0) + (slot == size - 1 ? 1 : -1));
		// Contents are copied into the already open inventory, so ContainerAPI keeps tracking the
		// same inventory.
		event.getView().getTopInventory().setContents(getInventory(player).getContents());
	}

	// Public, as Bukkit only finds the public handlers of a superclass.
	@EventHandler
	public void resetPage(InventoryCloseEvent event) {
		pages.remove(event.getPlayer().getUniqueId());
	}
}
