/*
 * Tests EmojiEditTextWatcher and EmojiTransformationMethod against EmojiCompat configured with a
 * tiny in-memory font whose metadata lists one emoji, U+1F600. configure() installs that repo
 * either at once or only when the test later calls the kept callback, so processing can be checked
 * both while loading and after loading. setUp attaches the watcher to a fresh EditText in a
 * started activity before each test.
 */
package emoji.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.method.SingleLineTransformationMethod;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.flatbuffer.FlatBufferBuilder;
import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiWidgetTest {
    /**
     * The text is 'a', U+1F600 as a surrogate pair and 'b', four chars in all, with the emoji at
     * indices 1 to 3.
     */
    private static final String TEXT = "a\uD83D\uDE00b";
    /**
     * Holds the loader callback while configure(false) is in effect, so a test can finish loading
     * later.
     */
    private EmojiCompat.MetadataRepoLoaderCallback loading;
    private EditText editText;

    /** A font holding only an OpenType 'meta' table whose 'Emji' entry lists U+1F600. */
    private static MetadataRepo repo() throws Exception {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int codepoints = MetadataItem.createCodepointsVector(builder, new int[] {0x1F600});
        int item = MetadataItem.createMetadataItem(builder, 1, true, (short) 1, (short) 1, (short) 10, (short) 10, codepoints);
        MetadataList.finishMetadataListBuffer(builder,
                MetadataList.createMetadataList(builder, 1, MetadataList.createListVector(builder, new int[] {item}), 0));
        byte[] list = builder.sizedByteArray();
        // The buffer holds 12 bytes of font header, a 16-byte table record and a 28-byte meta
        // header with one data map, followed by the metadata list: 12 + 16 + 28 = 56.
        ByteBuffer font = ByteBuffer.allocate(56 + list.length);
        // Font header: the sfnt version, a table count of 1 and six zero bytes for the search
        // fields.
        font.putInt(0x00010000).putShort((short) 1).put(new byte[6]);
        // Table record: tag, zero checksum, table offset 28 (12 + 16) and length 28 + list.length.
        font.putInt(0x6d657461).putInt(0).putInt(28).putInt(28 + list.length);
        // Meta header: version 1, flags 0, reserved 0 and one data map. The map's offset of 28
        // counts from the table start, so the list begins at 28 + 28 = 56, exactly where it is
        // written.
        font.putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456d6a69).putInt(28).putInt(list.length).put(list);
        // Rewinds to position 0 so the repo reads the font from its first byte.
        font.rewind();
        return MetadataRepo.create(Typeface.DEFAULT, font);
    }

    /** Configures EmojiCompat; when loaded is false, it stays loading until the test calls onLoaded. */
    private void configure(boolean loaded) throws Exception {
        MetadataRepo repo = repo();
        // The anonymous subclass is needed because EmojiCompat.Config's constructor is protected.
        EmojiCompat.Config config = new EmojiCompat.Config(callback -> {
            if (loaded) {
                callback.onLoaded(repo);
            } else {
                loading = callback;
            }
        }) {
        };
        // setReplaceAll(true) spans every listed emoji even where the system font could draw it,
        // so the counts below do not depend on the device font.
        EmojiCompat.reset(config.setReplaceAll(true));
    }

    private int emojiSpans(CharSequence text) {
        return ((Spanned) text).getSpans(0, text.length(), EmojiSpan.class).length;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        activity.setContentView(editText);
        editText.addTextChangedListener(new EmojiEditTextWatcher(editText, false));
    }

    @Test
    public void typedEmojiIsProcessedOnceLoaded() throws Exception {
        configure(true);
        editText.setText(TEXT);
        // The one emoji in TEXT gets exactly one span.
        assertEquals(1, emojiSpans(editText.getText()));
        // a deletion is left alone: three letters replaced by an emoji get no span
        editText.getText().append("xyz").replace(3, 6, "\uD83D\uDE00");
        assertEquals(1, emojiSpans(editText.getText()));
    }

    @Test
    public void loadingDefersToTheReloadCallback() throws Exception {
        configure(false);
        editText.setText(TEXT);
        Editable text = editText.getText();
        // The selection covers the emoji, and it must survive the later reprocessing.
        Selection.setSelection(text, 1, 3);
        assertEquals(0, emojiSpans(text));
        loading.onLoaded(repo());
        // The reprocessing after loading is posted to the main thread, so the looper is run before
        // spans are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, emojiSpans(text));
        assertEquals(1, Selection.getSelectionStart(text));
        assertEquals(3, Selection.getSelectionEnd(text));
    }

    @Test
    public void unconfiguredEmojiCompatIsLeftAlone() {
        // With no instance installed, the watcher must leave the text without spans and must not
        // throw.
        EmojiCompat.reset((EmojiCompat) null);
        editText.setText(TEXT);
        assertEquals(0, emojiSpans(editText.getText()));
    }

    @Test
    public void transformationProcessesTheWrappedOutputWhenLoaded() throws Exception {
        // The wrapped single-line method turns the newline into a space before any emoji
        // processing.
        EmojiTransformationMethod method = new EmojiTransformationMethod(SingleLineTransformationMethod.getInstance());
        configure(false);
        // While loading is still pending, the wrapped output comes back with its text unchanged.
        assertEquals("a \uD83D\uDE00", method.getTransformation("a\n\uD83D\uDE00", editText).toString());
        configure(true);
        CharSequence shown = method.getTransformation("a\n\uD83D\uDE00", editText);
        assertEquals("a \uD83D\uDE00", shown.toString());
        assertEquals(1, emojiSpans(shown));
    }
}
