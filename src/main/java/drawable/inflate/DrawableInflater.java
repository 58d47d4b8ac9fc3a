/*
 * Static pass-throughs that let callers inflate a Drawable from XML with a theme and read a
 * TypedArray's changing-configuration flags.
 */
package drawable.inflate;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableInflater {

    public static Drawable createFromXml(Resources resources, XmlPullParser parser,
            AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Builds the drawable type named by the parser's current tag and inflates it, applying the
        // theme.
        return Drawable.createFromXmlInner(resources, parser, attrs, theme);
    }

    public static void inflateDrawable(Drawable drawable, Resources r, XmlPullParser parser,
            AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        drawable.inflate(r, parser, attrs, theme);
    }

    /**
     * Returns the configuration-change bits under which the array's values may differ.
     */
    public static int getChangingConfigurations(TypedArray value) {
        return value.getChangingConfigurations();
    }
}
