// Stand-in for NeoForge 21.1: marks the events that are posted on a mod's own bus instead of NeoForge.EVENT_BUS.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
