package it.calbetia.moodybooth;

public final class R {
}
