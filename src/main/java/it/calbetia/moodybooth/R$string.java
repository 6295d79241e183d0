package it.calbetia.moodybooth;

/**
 * Final and empty here: it cannot be subclassed and declares no members.
 */
public final class R$string {
}
