// Stand-in for the loader's mod container: the mod's id, its config and its extension points.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {

    private final String modId;
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return this.modId;
    }

    /** Loads config/<modid>-<type>.toml, under the working folder, into the spec and saves it. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(Path.of("config", this.modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        this.extensionPoints.put(point, extension);
    }

    /** For the host: an extension point the mod registered. */
    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(this.extensionPoints.get(point)));
    }
}
