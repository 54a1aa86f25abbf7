// Stand-in for EntityPlayer: declaration only, the stand-in server runs v1_16_R1.
package net.minecraft.server.v1_16_R2;

public abstract class EntityPlayer {
	public PlayerConnection playerConnection;
}
