// Stand-in for the Bukkit API: a section of a configuration; paths use '.'.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	boolean contains(String path);

	Object get(String path);

	void set(String path, Object value);

	String getString(String path);

	boolean isList(String path);

	List<String> getStringList(String path);

	ConfigurationSection getConfigurationSection(String path);
}
