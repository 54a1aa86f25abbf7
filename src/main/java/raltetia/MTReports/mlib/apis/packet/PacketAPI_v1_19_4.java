/*
 * Delivers a prebuilt packet object to one player through the v1_19_R3 CraftPlayer handle,
 * checking it against the unversioned protocol Packet class.
 */
package raltetia.MTReports.mlib.apis.packet;

import raltetia.MTReports.mlib.apis.PacketAPI;

import net.minecraft.network.protocol.Packet;

import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketAPI_v1_19_4 extends PacketAPI {

	@Override
	public void sendPacket(Player player, Object packet) {
		// Null fails this check too and raises IllegalArgumentException, while the player cast
		// below throws ClassCastException for non-CraftPlayer types.
		if (!(packet instanceof Packet))
			throw new IllegalArgumentException(
					"Packet must be an instance of net.minecraft.network.protocol.Packet");

		Packet<?> castedPacket = (Packet<?>) packet;
		CraftPlayer craftPlayer = (CraftPlayer) player;

		craftPlayer.getHandle().b.a(castedPacket);
	}

}
