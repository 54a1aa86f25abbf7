// Stand-in for the Bukkit API: a configuration in YAML, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.AbstractConstruct;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.introspector.BeanAccess;
import org.yaml.snakeyaml.introspector.Property;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
	private static final Tag UUID_TAG = new Tag("!uuid");

	@Override
	public String saveToString() {
		Map<String, Object> map = toMap();
		return map.isEmpty() ? "" : yaml().dump(map);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) return new YamlConfiguration();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			// Printed to standard error; Bukkit logs it at SEVERE through its logger.
			System.err.println("Cannot load " + file + ": " + e);
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object data = yaml().load(reader);
			// A top level that is not a map is dropped silently; Bukkit reports it as an invalid
			// configuration.
			if (data instanceof Map) {
				for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) config.set(String.valueOf(e.getKey()), e.getValue());
			}
		} catch (YAMLException e) {
			System.err.println("Cannot load configuration: " + e);
		}
		return config;
	}

	// Objects (beans, ItemStacks and their meta) are written field by field under their class's global tag.
	private static Yaml yaml() {
		// Bukkit instead writes each ConfigurationSerializable as a map whose "==" key names its
		// type.
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		LoaderOptions loaderOptions = new LoaderOptions();
		loaderOptions.setTagInspector(tag -> true);
		Representer representer = new Representer(dumperOptions) {
			{
				representers.put(UUID.class, data -> representScalar(UUID_TAG, data.toString()));
				getPropertyUtils().setBeanAccess(BeanAccess.FIELD);
			}

			@Override
			protected NodeTuple representJavaBeanProperty(Object bean, Property property, Object value, Tag tag) {
				return value == null ? null : super.representJavaBeanProperty(bean, property, value, tag);
			}
		};
		Constructor constructor = new Constructor(loaderOptions) {
			{
				yamlConstructors.put(UUID_TAG, new AbstractConstruct() {
					@Override
					public Object construct(Node node) {
						return UUID.fromString(constructScalar((ScalarNode) node));
					}
				});
			}
		};
		return new Yaml(constructor, representer, dumperOptions, loaderOptions);
	}
}
