// Stand-in for PlayerConnection: declaration only, the stand-in server runs v1_16_R1.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public abstract class PlayerConnection {
	public abstract void sendPacket(Packet<?> packet);
	public abstract void a(Packet<?> packet);
}
