// Stand-in for the v1_16_R1 server internals: a player entity.
package net.minecraft.server.v1_16_R1;

public class EntityPlayer extends Entity {
	public final PlayerConnection playerConnection = new PlayerConnection();
}
