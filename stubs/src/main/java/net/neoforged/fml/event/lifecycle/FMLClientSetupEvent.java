// Stand-in for NeoForge's FMLClientSetupEvent: only what the mod uses.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
    /** Runs the work now: the stand-in posts this event on the main thread. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
