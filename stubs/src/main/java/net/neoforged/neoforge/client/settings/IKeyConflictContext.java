// Stand-in for NeoForge 21.1's IKeyConflictContext: only what the stand-in uses.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
