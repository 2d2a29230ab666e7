// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = new FileInputStream(file)) {
            // Bukkit logs a parse error and returns an empty configuration; here the error
            // propagates.
            config.root = Objects.requireNonNullElse(new Yaml().load(in), config.root);
        } catch (IOException e) {
            // A missing file is empty; bad YAML throws.
        }
        return config;
    }
}
