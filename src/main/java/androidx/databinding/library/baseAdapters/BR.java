package androidx.databinding.library.baseAdapters;

/**
 * Variable ids of the base adapters module: only _all (0), as its mapper names.
 */
public class BR {
  public static final int _all = 0;
}
