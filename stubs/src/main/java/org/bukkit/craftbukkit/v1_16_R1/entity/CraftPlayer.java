// Stand-in for CraftBukkit v1_16_R1: a player, online or not; the same object stays known after quitting.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import java.util.UUID;

import net.minecraft.server.v1_16_R1.EntityPlayer;

import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventoryView;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftPlayer extends CraftEntity implements Player {
	private final CraftServer server;
	private final String name;
	private boolean online;
	private final CraftInventory inventory = new CraftInventory(36, "Inventory");
	// The view of a player with no other inventory open, as in Bukkit.
	private final InventoryView craftingView = new CraftInventoryView(this, new CraftInventory(5, "Crafting"), inventory);
	private InventoryView view = craftingView;

	public CraftPlayer(CraftServer server, String name, UUID id) {
		super(new EntityPlayer(), id);
		this.server = server;
		this.name = name;
	}

	@Override
	public EntityPlayer getHandle() {
		return (EntityPlayer) super.getHandle();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	@Override
	public void sendMessage(String message) {
		if (!online) return;
		// Prints each line to the server output under the player's name, where CraftBukkit sends
		// the message to the player's client.
		for (String line : message.split("\n")) server.print("[" + name + "] " + line);
	}

	@Override
	public boolean hasPermission(String permission) {
		return server.hasPermission(name, permission);
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}

	@Override
	public InventoryView getOpenInventory() {
		return view;
	}

	@Override
	public InventoryView openInventory(Inventory top) {
		closeInventory();
		// No InventoryOpenEvent is fired, so opening cannot be cancelled; CraftBukkit fires one
		// and returns null when it is cancelled.
		view = new CraftInventoryView(this, (CraftInventory) top, inventory);
		return view;
	}

	// The close event fires while the view is still open.
	@Override
	public void closeInventory() {
		InventoryView closing = view;
		if (closing == craftingView) return;
		server.getPluginManager().callEvent(new InventoryCloseEvent(closing));
		if (view == closing) view = craftingView;
	}
}
