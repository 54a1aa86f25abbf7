/*
 * Fluent description of a chest inventory, holding its title, size, optional border item and
 * per-slot item sources, that build turns into a new Inventory. Items are stored as functions of
 * MLib, so ItemBuilders are only built, with their messages looked up, when build runs.
 */
package raltetia.MTReports.mlib.classes.builders;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import lombok.Setter;
import lombok.experimental.Accessors;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@Setter @Accessors(fluent = true, chain = true)
public class InventoryBuilder {
	private String title = "";
	private int size = 54;
	/**
	 * Fills the first and last row and column; items set on those slots replace it.
	 */
	private ItemStack border;
	private final Map<Integer, Function<MLib, ItemStack>> items = new LinkedHashMap<>();

	public InventoryBuilder setItem(int slot, ItemStack item) {
		items.put(slot, lib -> item);
		return this;
	}

	public InventoryBuilder setItem(int slot, ItemBuilder item) {
		items.put(slot, item::build);
		return this;
	}

	public Inventory build(MLib lib, Player player) {
		Inventory inventory = Bukkit.createInventory(null, size, ChatColor.translateAlternateColorCodes('&', title));
		// Border example for size 27: slots 0-8, 18-26, 9 and 17 are filled. The size needs to be
		// a multiple of 9 for the column tests to match real columns.
		for (int slot = 0; border != null && slot < size; slot++) {
			if (slot < 9 || slot >= size - 9 || slot % 9 == 0 || slot % 9 == 8) inventory.setItem(slot, border.clone());
		}
		// Items are placed after the border, so they overwrite it, and a later setItem on the same
		// slot replaces the earlier one.
		for (Map.Entry<Integer, Function<MLib, ItemStack>> item : items.entrySet())
			inventory.setItem(item.getKey(), item.getValue().apply(lib));
		return inventory;
	}
}
