// Stand-in for EntityPlayer: declaration only, the stand-in server runs v1_16_R1.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;

// 1.17 to 1.19 name the connection b, 1.20 names it c.
public abstract class EntityPlayer {
	public PlayerConnection b, c;
}
