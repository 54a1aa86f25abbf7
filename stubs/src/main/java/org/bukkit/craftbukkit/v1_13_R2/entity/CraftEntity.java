// Stand-in for CraftEntity: declaration only, the stand-in server runs v1_16_R1.
package org.bukkit.craftbukkit.v1_13_R2.entity;

public abstract class CraftEntity implements org.bukkit.entity.Entity {
	public abstract net.minecraft.server.v1_13_R2.Entity getHandle();
}
