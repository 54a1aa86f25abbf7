// Stand-in for CraftBukkit v1_16_R1: copies between Bukkit and server item stacks, tags included.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import net.minecraft.server.v1_16_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {

	private CraftItemStack() {
	}

	public static net.minecraft.server.v1_16_R1.ItemStack asNMSCopy(ItemStack original) {
		ItemStack copy = original == null ? new ItemStack(Material.AIR) : original.clone();
		NBTTagCompound tag = null;
		if (copy.hasItemMeta()) {
			CraftMetaItem meta = (CraftMetaItem) copy.getItemMeta();
			tag = meta.tag;
			meta.tag = null;
			copy.setItemMeta(meta);
		}
		return new net.minecraft.server.v1_16_R1.ItemStack(copy, tag);
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R1.ItemStack original) {
		ItemStack copy = original.bukkitItem.clone();
		CraftMetaItem meta = (CraftMetaItem) copy.getItemMeta();
		if (original.hasTag() && meta != null) {
			meta.tag = original.getTag().clone();
			copy.setItemMeta(meta);
		}
		return copy;
	}
}
