// Stand-in for NeoForge 21.1: the two sides a class or mod may be meant for.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
