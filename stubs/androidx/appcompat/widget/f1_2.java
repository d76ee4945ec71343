// Stand-in for androidx.core's InputConnectionCompat.OnCommitContentListener: content an IME commits.
package androidx.appcompat.widget;

import android.os.Bundle;
import coil.internal.TaggedWrapper;

public interface f1_2 {
    boolean onCommitContent(TaggedWrapper inputContentInfo, int flags, Bundle opts);
}
