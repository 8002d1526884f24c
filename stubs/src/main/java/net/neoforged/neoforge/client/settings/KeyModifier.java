// Stand-in for NeoForge 21.1's KeyModifier: only what the mod uses.
package net.neoforged.neoforge.client.settings;

public enum KeyModifier {
    NONE
}
