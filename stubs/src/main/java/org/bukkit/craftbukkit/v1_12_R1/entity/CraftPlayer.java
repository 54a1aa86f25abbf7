// Stand-in for CraftPlayer: declaration only, the stand-in server runs v1_16_R1.
package org.bukkit.craftbukkit.v1_12_R1.entity;

public abstract class CraftPlayer {
	public abstract net.minecraft.server.v1_12_R1.EntityPlayer getHandle();
}
