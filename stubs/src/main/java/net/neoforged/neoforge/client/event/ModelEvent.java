// Stand-in for NeoForge 21.1's ModelEvent: only RegisterAdditional (mod bus).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event implements IModBusEvent {
    public static class RegisterAdditional extends ModelEvent {
        public void register(ModelResourceLocation model) {
            ModelManager.registerAdditional(model);
        }
    }
}
