// Stand-in for Entity: declaration only, the stand-in server runs v1_16_R1.
package net.minecraft.server.v1_8_R3;

public abstract class Entity {
	public abstract void c(NBTTagCompound tag);
	public abstract void f(NBTTagCompound tag);
}
