// Stand-in for the Bukkit API: a click on a slot of an open view (raw slots count the top inventory first).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot) {
		super(view);
		this.rawSlot = rawSlot;
	}

	public HumanEntity getWhoClicked() {
		return transaction.getPlayer();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	private boolean inTop() {
		return rawSlot < transaction.getTopInventory().getSize();
	}

	public Inventory getClickedInventory() {
		// A negative raw slot, such as a click outside the window, counts as the top inventory
		// here, where Bukkit gives null.
		return inTop() ? transaction.getTopInventory() : transaction.getBottomInventory();
	}

	public int getSlot() {
		return inTop() ? rawSlot : rawSlot - transaction.getTopInventory().getSize();
	}

	public ItemStack getCurrentItem() {
		return getClickedInventory().getItem(getSlot());
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
