// Stand-in for the loader's list of loaded mods.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {

    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> containers = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(this.containers.get(modId));
    }

    /** For the host: lists a loaded mod, in place of an earlier load of the same id. */
    public void add(ModContainer container) {
        this.containers.put(container.getModId(), container);
    }
}
