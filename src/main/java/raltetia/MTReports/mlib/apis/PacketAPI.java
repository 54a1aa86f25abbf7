package raltetia.MTReports.mlib.apis;

import org.bukkit.entity.Player;

/**
 * Sends a server-version-specific packet object to a player; one subclass per server build.
 */
public abstract class PacketAPI {

	/**
	 * Typed Object so this class needs no single build's packet class.
	 */
	public abstract void sendPacket(Player player, Object packet);

}
