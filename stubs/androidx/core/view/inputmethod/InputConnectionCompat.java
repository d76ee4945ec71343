// Stand-in for androidx.core's InputConnectionCompat: its listener for content an IME commits.
package androidx.core.view.inputmethod;

import android.os.Bundle;
import coil.internal.TaggedWrapper;

public final class InputConnectionCompat {
    public interface OnCommitContentListener {
        boolean onCommitContent(TaggedWrapper inputContentInfo, int flags, Bundle opts);
    }
}
