// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = new FileInputStream(file)) {
            config.root = new Yaml().load(in) instanceof Map<?, ?> root ? (Map<String, Object>) root : config.root;
        } catch (IOException e) {
            // A missing file is empty; bad YAML throws.
        }
        return config;
    }
}
