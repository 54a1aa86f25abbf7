// Stand-in for CraftItemStack: declaration only, the stand-in server runs v1_16_R1.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import static standin.OtherVersion.no;

public abstract class CraftItemStack {
	/**
	 * Both methods throw; CraftBukkit's return a copy.
	 */
	public static net.minecraft.server.v1_14_R1.ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) { throw no(); }
	public static org.bukkit.inventory.ItemStack asBukkitCopy(net.minecraft.server.v1_14_R1.ItemStack item) { throw no(); }
}
