// Stand-in for ItemStack: declaration only, the stand-in server runs v1_16_R1.
package net.minecraft.server.v1_15_R1;

public abstract class ItemStack {
	public abstract boolean hasTag();
	public abstract NBTTagCompound getTag();
	public abstract void setTag(NBTTagCompound tag);
}
