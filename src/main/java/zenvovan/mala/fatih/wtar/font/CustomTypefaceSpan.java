/*
 * A span that draws and measures its text with a given Typeface, so measured widths match drawn
 * glyphs; when the paint's current style is italic and the new typeface is not, the text is
 * slanted to imitate italic.
 */
package zenvovan.mala.fatih.wtar.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    /**
     * Applied to every paint this span touches; the family name passed to the superclass is not
     * used for drawing here.
     */
    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = Typeface.NORMAL;
        } else {
            oldStyle = old.getStyle();
        }

        // Style bits the old style has but the new typeface lacks; for example, old BOLD_ITALIC
        // (3) and new NORMAL (0) give 3, which includes ITALIC.
        int fake = oldStyle & ~tf.getStyle();

        // fake italic when the old style was italic and the new typeface is not
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
