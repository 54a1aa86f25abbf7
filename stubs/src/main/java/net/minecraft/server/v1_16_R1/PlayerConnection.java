// Stand-in for the v1_16_R1 server internals: a player's connection; it keeps the packets sent.
package net.minecraft.server.v1_16_R1;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
	public final List<Packet<?>> sentPackets = new ArrayList<>();

	public void sendPacket(Packet<?> packet) {
		// Only stores it; the real connection sends it to the client.
		sentPackets.add(packet);
	}
}
