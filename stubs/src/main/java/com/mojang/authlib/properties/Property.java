// Stand-in for authlib: one named profile property.
package com.mojang.authlib.properties;

public class Property {
	private String name;
	private String value;

	private Property() {
	}

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
