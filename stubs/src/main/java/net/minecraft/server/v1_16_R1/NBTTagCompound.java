// Stand-in for the v1_16_R1 server internals: an NBT compound of int, String and boolean (byte) values.
package net.minecraft.server.v1_16_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
	final Map<String, Object> map = new LinkedHashMap<>();

	public void setInt(String key, int value) {
		map.put(key, value);
	}

	public int getInt(String key) {
		Object value = map.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void setString(String key, String value) {
		map.put(key, value);
	}

	public String getString(String key) {
		Object value = map.get(key);
		return value instanceof String ? (String) value : "";
	}

	public void setBoolean(String key, boolean value) {
		map.put(key, (byte) (value ? 1 : 0));
	}

	public boolean getBoolean(String key) {
		Object value = map.get(key);
		return value instanceof Number && ((Number) value).intValue() != 0;
	}

	public boolean hasKey(String key) {
		return map.containsKey(key);
	}

	@Override
	public NBTTagCompound clone() {
		NBTTagCompound copy = new NBTTagCompound();
		copy.map.putAll(map);
		return copy;
	}
}
