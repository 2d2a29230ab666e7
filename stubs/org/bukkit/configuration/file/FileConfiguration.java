// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    public String getString(String path, String def) { return Objects.toString(get(path), def); }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }

    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) { return new ArrayList<>(get(path) instanceof List<?> list ? (List<String>) list : List.of()); }

    /**
     * Stores the whole path as one top-level key, whereas Bukkit splits dotted paths into nested
     * sections.
     */
    public void set(String path, Object value) { root.put(path, value); }

    public void save(File file) {
        try {
            Files.writeString(file.toPath(), new Yaml().dump(root));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
