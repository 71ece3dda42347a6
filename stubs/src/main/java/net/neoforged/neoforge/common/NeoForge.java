// Stand-in for the loader's game bus, the one bus for every event here.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {

    /** Not final: the host's mod loader starts each load on a new bus. */
    public static IEventBus EVENT_BUS = BusBuilder.builder().build();
}
