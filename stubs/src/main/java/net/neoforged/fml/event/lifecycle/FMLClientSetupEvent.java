// Stand-in for the loader's client setup event, posted once the mod is constructed.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {

    /** The stand-in has one thread, so the work runs at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
