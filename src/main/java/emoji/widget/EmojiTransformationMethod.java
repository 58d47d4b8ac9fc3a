/*
 * Wraps another TransformationMethod so text is first transformed by it and then passed through
 * EmojiCompat once emoji data has loaded.
 */
package emoji.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod transformation;

    public EmojiTransformationMethod(TransformationMethod transformation) {
        this.transformation = transformation;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Design-time previews get the untouched source; even the wrapped transformation is
        // skipped.
        if (view.isInEditMode()) {
            return source;
        }
        // With no wrapped method the source text itself is used.
        if (transformation != null) {
            source = transformation.getTransformation(source, view);
        }
        // Only LOAD_STATE_SUCCEEDED from getLoadState() leads to processing; any other state returns
        // the transformed text unchanged.
        if (source != null && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            source = EmojiCompat.get().process(source);
        }
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
        // Focus changes only matter to the wrapped method; emoji processing has nothing to update
        // here.
        if (transformation != null) {
            transformation.onFocusChanged(view, sourceText, focused, direction,
                    previouslyFocusedRect);
        }
    }
}
