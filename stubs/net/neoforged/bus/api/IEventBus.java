package net.neoforged.bus.api;

/** Stand-in for NeoForge's mod event bus. The mod takes it and posts nothing to it. */
public interface IEventBus {
}
