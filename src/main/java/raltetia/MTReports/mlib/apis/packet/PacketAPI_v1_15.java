/*
 * Delivers a prebuilt packet object to one player through the v1_15_R1 CraftPlayer connection.
 */
package raltetia.MTReports.mlib.apis.packet;

import raltetia.MTReports.mlib.apis.PacketAPI;

import net.minecraft.server.v1_15_R1.Packet;

import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketAPI_v1_15 extends PacketAPI {

	@Override
	public void sendPacket(Player player, Object packet) {
		// Null fails this check too and raises IllegalArgumentException, while the player cast
		// below throws ClassCastException for Player types other than CraftPlayer.
		if (!(packet instanceof Packet))
			throw new IllegalArgumentException("Packet must be an instance of net.minecraft.server.v1_15_R1.Packet");

		Packet<?> castedPacket = (Packet<?>) packet;
		CraftPlayer craftPlayer = (CraftPlayer) player;

		craftPlayer.getHandle().playerConnection.sendPacket(castedPacket);
	}

}
