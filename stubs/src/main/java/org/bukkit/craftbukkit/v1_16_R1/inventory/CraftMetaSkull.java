// Stand-in for CraftBukkit v1_16_R1: the meta of a player head; its owner is a GameProfile.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import com.mojang.authlib.GameProfile;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
	private GameProfile profile;

	/**
	 * Bukkit rejects names over 16 characters.
	 */
	@Override
	public boolean setOwner(String owner) {
		profile = owner == null ? null : new GameProfile(null, owner);
		return true;
	}

	@Override
	public boolean setOwningPlayer(OfflinePlayer owner) {
		profile = owner == null ? null : new GameProfile(owner.getUniqueId(), owner.getName());
		return true;
	}
}
