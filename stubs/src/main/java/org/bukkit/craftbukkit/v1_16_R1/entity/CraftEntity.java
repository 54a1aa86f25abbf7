// Stand-in for CraftBukkit v1_16_R1: the Bukkit side of a server entity.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import java.util.UUID;

import net.minecraft.server.v1_16_R1.Entity;

import org.bukkit.Location;

public abstract class CraftEntity implements org.bukkit.entity.Entity {
	private final Entity entity;
	private final UUID id;
	private Location location;

	protected CraftEntity(Entity entity, UUID id) {
		this.entity = entity;
		this.id = id;
	}

	public Entity getHandle() {
		return entity;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public boolean teleport(Location location) {
		// Only records the location and returns true; CraftBukkit moves the server entity.
		this.location = location;
		return true;
	}

	@Override
	public boolean teleport(org.bukkit.entity.Entity destination) {
		return teleport(destination.getLocation());
	}
}
