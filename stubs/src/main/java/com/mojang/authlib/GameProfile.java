// Stand-in for authlib: a player's profile (id, name, properties such as skin textures).
package com.mojang.authlib;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.properties.Property;

public class GameProfile {
	private UUID id;
	private String name;
	private Map<String, Property> properties = new LinkedHashMap<>();

	private GameProfile() {
	}

	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public Map<String, Property> getProperties() {
		return properties;
	}
}
