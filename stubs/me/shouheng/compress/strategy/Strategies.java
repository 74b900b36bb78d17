// Replaces Compressor (me.shouheng.compress), which no registry here serves: the factory of
// compression strategies (a Kotlin object, used from Java through INSTANCE).
package me.shouheng.compress.strategy;

public final class Strategies {
    public static final Strategies INSTANCE = new Strategies();

    private Strategies() {
    }

    public Compressor compressor() {
        return new Compressor();
    }
}
