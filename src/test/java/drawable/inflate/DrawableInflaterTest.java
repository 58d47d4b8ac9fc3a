/*
 * Checks that DrawableInflater.createFromXml builds a drawable from appcompat's button shape
 * resource when given that resource's parser and attributes.
 */
package drawable.inflate;

import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.GradientDrawable;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class DrawableInflaterTest {

    @Test
    public void inflatesADrawableFromXml() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        XmlResourceParser parser = resources.getXml(androidx.appcompat.R.drawable.abc_btn_default_mtrl_shape);
        // The parser is moved past the document start onto the root element, the position where
        // inflation reads the drawable's tag and attributes.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        assertTrue(DrawableInflater.createFromXml(resources, parser, Xml.asAttributeSet(parser), null) != null);
    }
}
