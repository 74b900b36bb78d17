// Replaces Compressor (me.shouheng.compress), which no registry here serves: names the output file
// of a compression.
package me.shouheng.compress.naming;

import android.graphics.Bitmap;

public interface CacheNameFactory {
    String getFileName(Bitmap.CompressFormat format);
}
