// Stand-in for NeoForge 21.1's KeyConflictContext: no screen is ever open in the stand-in, so IN_GAME is always active.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL,
    IN_GAME;

    @Override
    public boolean isActive() {
        return true;
    }
}
