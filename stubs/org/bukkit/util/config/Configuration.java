// Stand-in for the Bukkit API: a YAML file of top-level keys, read and written by SnakeYAML.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
	private final File file;
	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	public Configuration(File file) {
		this.file = file;
	}

	public void load() {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			Map<String, Object> map = new Yaml().load(reader);
			root = map == null ? new LinkedHashMap<String, Object>() : map;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean save() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(options).dump(root, writer);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public List<String> getKeys() {
		return new ArrayList<String>(root.keySet());
	}

	/**
	 * Takes the path as one key; Bukkit follows dotted paths into nested maps.
	 */
	public Object getProperty(String path) {
		return root.get(path);
	}

	/**
	 * Also one top-level key, not nested by dots as in Bukkit.
	 */
	public void setProperty(String path, Object value) {
		root.put(path, value);
	}
}
