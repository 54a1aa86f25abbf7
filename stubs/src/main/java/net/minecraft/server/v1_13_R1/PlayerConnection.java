// Stand-in for PlayerConnection: declaration only, the stand-in server runs v1_16_R1.
package net.minecraft.server.v1_13_R1;

public abstract class PlayerConnection {
	public abstract void sendPacket(Packet<?> packet);
}
