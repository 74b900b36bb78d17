// Replaces the Fragmentation library's (me.yokeyword.fragmentation) ISupportFragment: the callbacks and
// visibility query that SupportActivity and SupportFragment drive. Only the members the app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ISupportFragment {

    /** True while the fragment is resumed, not hidden and its parent (if any) is visible too. */
    boolean isSupportVisible();

    /** Called once, the first time the fragment becomes visible. */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    /** Return true to consume the back press; false hands it to the parent, then the activity. */
    boolean onBackPressedSupport();
}
