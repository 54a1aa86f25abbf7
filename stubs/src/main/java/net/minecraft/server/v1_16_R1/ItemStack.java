// Stand-in for the v1_16_R1 server internals: an item stack with its NBT tag.
package net.minecraft.server.v1_16_R1;

public final class ItemStack {
	// The Bukkit stack this one was copied from, without its tags.
	public final org.bukkit.inventory.ItemStack bukkitItem;
	private NBTTagCompound tag;

	public ItemStack(org.bukkit.inventory.ItemStack bukkitItem, NBTTagCompound tag) {
		this.bukkitItem = bukkitItem;
		this.tag = tag;
	}

	public boolean hasTag() {
		return tag != null;
	}

	public NBTTagCompound getTag() {
		return tag;
	}

	public void setTag(NBTTagCompound tag) {
		this.tag = tag;
	}
}
