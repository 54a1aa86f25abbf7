package raltetia.MTReports.mlib.containers.generic;

import raltetia.MTReports.mlib.classes.Registerable;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * A menu opened through ContainerAPI; no click moves an item while it is open.
 */
public abstract class ImmutableContainer extends Registerable {

	public ImmutableContainer(MLib lib) {
		super(lib);
	}

	public abstract Inventory getInventory(Player player);

	public abstract void onTopClick(InventoryClickEvent event);

	/**
	 * Slot count of the player's menu; SquaredPagedContainer needs a multiple of 9, its last row
	 * holding the controls.
	 */
	public abstract int getSize(Player player);

	/**
	 * Ticks between two rebuilds, when requiresUpdating() is true.
	 */
	public abstract int getUpdatingInterval();

	public boolean requiresUpdating() {
		return false;
	}

	/**
	 * Also adds the menu to ContainerAPI, so openFor can find it by class.
	 */
	@Override
	public void register() {
		super.register();
		lib.getContainerAPI().register(this);
	}
}
