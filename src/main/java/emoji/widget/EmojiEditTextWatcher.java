package emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

//*********************************************************************************
// EmojiEditTextWatcher
//*********************************************************************************
public final class EmojiEditTextWatcher implements TextWatcher {

    public final EditText editText;
    public final boolean forceUpdate;

    /**
     * Starts true in the constructor; while false, onTextChanged leaves all text unprocessed.
     */
    public boolean emojiEnabled;

    /**
     * Created on the first edit seen in the loading or default state, then reused, so later
     * registrations pass the same callback object.
     */
    public EmojiCompat.InitCallback initCallback;

    public static class EditTextReloadCallback extends EmojiCompat.InitCallback {
        public final Reference<EditText> editTextRef;

        public EditTextReloadCallback(final EditText editText) {
            // Held weakly so a registered callback does not keep the EditText alive;
            // refreshSelection returns early when get() yields null.
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            // Passes LOAD_STATE_SUCCEEDED directly, so the refresh runs without asking getLoadState()
            // again.
            refreshSelection(editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }

    /**
     * Processes the text of the EditText for emoji and restores the selection afterwards.
     * Nothing is done unless the given state is LOAD_STATE_SUCCEEDED and the EditText is attached
     * to a window.
     *
     * @param editText target editText to effect
     * @param loadState load state; only LOAD_STATE_SUCCEEDED leads to processing
     */
    public static void refreshSelection(
            final EditText editText,
            final int loadState) {
        if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return;
        }

        if (editText == null) {
            // nothing to do
            return;
        }

        if (!editText.isAttachedToWindow()) {
            // not attached to a window
            return;
        }

        final Editable editable = editText.getEditableText();
        // Both ends are read before process() so the caret or range can be put back; a negative
        // value means that end is unset and is not restored.
        final int cursorIndex = Selection.getSelectionStart(editable);
        final int endIndex    = Selection.getSelectionEnd(editable);

        EmojiCompat.get().process(editable);

        // Restore the selection that was present before processing
        if (cursorIndex >= 0 && endIndex >= 0) {
            Selection.setSelection(editable, cursorIndex, endIndex);
        } else if (cursorIndex >= 0) {
            Selection.setSelection(editable, cursorIndex);
        } else if (endIndex >= 0) {
            Selection.setSelection(editable, endIndex);
        }
    }

    /**
     * @param editText target edit text
     * @param forceUpdate {@code true} if the EditText is advised to fully use EmojiCompat
     *         even if the EmojiCompat is not configured
     */
    public EmojiEditTextWatcher(EditText editText, boolean forceUpdate) {
        this.editText = editText;
        this.forceUpdate = forceUpdate;
        this.emojiEnabled = true;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start,
                                  final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before,
                              final int after) {
        // Layout-editor previews skip every EmojiCompat call.
        if (editText.isInEditMode()) {
            // nothing to do in edit time
            return;
        }
        if (!emojiEnabled
                || (!forceUpdate && !EmojiCompat.isConfigured())) {
            // emoji are disabled, or EmojiCompat is not configured and no update is forced
            return;
        }
        // A deletion inserts no new characters, so there is nothing to process.
        if (before > after) {
            // This is a delete operation, safe to return
            return;
        }
        if (!(charSequence instanceof Spannable)) {
            // no operation can be performed
            return;
        }

        final int loadState = EmojiCompat.get().getLoadState();
        switch (loadState) {
            case EmojiCompat.LOAD_STATE_LOADING:
                // fall through, both states wait for the initialization callback
            case EmojiCompat.LOAD_STATE_DEFAULT: {
                final EmojiCompat emojiCompat = EmojiCompat.get();
                if (initCallback == null) {
                    // created once and reused for later registrations
                    initCallback = new EditTextReloadCallback(editText);
                }

                // Repeated on every edit while the state stays loading or default, always with the
                // same callback object.
                emojiCompat.registerInitCallback(initCallback);
                break;
            }
            case EmojiCompat.LOAD_STATE_SUCCEEDED: {
                final Spannable spannable = (Spannable) charSequence;
                // Only the inserted range from start to start + after is processed, e.g. 2 chars
                // typed at 5 cover 5..7; Integer.MAX_VALUE puts no cap on the emoji count.
                EmojiCompat.get().process(spannable, start, start + after, /*maxEmojiCount=*/Integer.MAX_VALUE,
                        EmojiCompat.REPLACE_STRATEGY_DEFAULT);
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }
}
