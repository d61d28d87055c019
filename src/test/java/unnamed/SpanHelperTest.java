/*
 * Checks SpanHelper's three jobs: merging named style classes into a TextStyle, turning a
 * TextStyle into Android spans over a range, and tidying whitespace and final newlines.
 * resolveStyle is expected to fill the element's own style in place when there is one, and
 * otherwise to merge the classes so that the first class to set a property wins. applySpans must
 * add one span for each set property and none for an empty style.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpanHelperTest {

  @Test
  public void resolveStyleMergesTheClassesIntoTheStyle() {
    Map<String, TextStyle> css = new HashMap<>();
    TextStyle red = new TextStyle().setFontColor(0xFFFF0000).setBold(true);
    css.put("red", red);
    css.put("big", new TextStyle().setFontColor(0xFF0000FF).setFontSize(2, 2).setUnderline(true));

    // No own style and no classes gives null, not an empty style.
    assertNull(SpanHelper.resolveStyle(null, null, css));
    // A single class with no own style returns that class's TextStyle object itself, so changing
    // the result would change the entry in the map.
    assertSame(red, SpanHelper.resolveStyle(null, new String[] {"red"}, css));

    // red comes first, so its color wins over big's, while underline and size unit, which red
    // leaves unset, come from big.
    TextStyle merged = SpanHelper.resolveStyle(null, new String[] {"red", "big"}, css);
    assertEquals(0xFFFF0000, merged.getFontColor());
    assertEquals(Typeface.BOLD, merged.getStyle());
    assertTrue(merged.isUnderline());
    assertEquals(2, merged.getFontSizeUnit());

    TextStyle own = new TextStyle().setFontColor(0xFF00FF00).setItalic(true);
    // The own style is changed in place and returned: its color stays, and bold from red joins its
    // italic to give BOLD_ITALIC.
    assertSame(own, SpanHelper.resolveStyle(own, new String[] {"red"}, css));
    assertEquals(0xFF00FF00, own.getFontColor());
    assertEquals(Typeface.BOLD_ITALIC, own.getStyle());

    TextStyle several = new TextStyle().setFontFamily("serif");
    // An unknown class name is skipped, and big still supplies the color the own style lacks while
    // its font family stays.
    SpanHelper.resolveStyle(several, new String[] {"missing", "big"}, css);
    assertEquals("serif", several.getFontFamily());
    assertEquals(0xFF0000FF, several.getFontColor());
  }

  @Test
  public void applySpansPutsASpanForEachSetPropertyAndSizeUnit() {
    SpannableStringBuilder text = new SpannableStringBuilder("mirror");
    // setItalic(false) still leaves a single StyleSpan holding only BOLD, so a false flag adds
    // nothing.
    SpanHelper.applySpans(text, 1, 4, new TextStyle().setBold(true).setItalic(false).setLinethrough(true)
        .setUnderline(true).setFontColor(0xFF112233).setBackgroundColor(0xFF445566).setFontFamily("monospace")
        .setTextAlign(Layout.Alignment.ALIGN_CENTER).setFontSize(12, 1));
    assertEquals(Typeface.BOLD, only(text, StyleSpan.class).getStyle());
    only(text, StrikethroughSpan.class);
    only(text, UnderlineSpan.class);
    assertEquals(0xFF112233, only(text, ForegroundColorSpan.class).getForegroundColor());
    assertEquals(0xFF445566, only(text, BackgroundColorSpan.class).getBackgroundColor());
    assertEquals("monospace", only(text, TypefaceSpan.class).getFamily());
    assertEquals(Layout.Alignment.ALIGN_CENTER, only(text, AlignmentSpan.class).getAlignment());
    // Size unit 1 gives an AbsoluteSizeSpan in dip, and this span is also where the range 1 to 4
    // is checked.
    AbsoluteSizeSpan absolute = only(text, AbsoluteSizeSpan.class);
    assertEquals(12, absolute.getSize());
    assertTrue(absolute.getDip());
    assertEquals(1, text.getSpanStart(absolute));
    assertEquals(4, text.getSpanEnd(absolute));

    SpannableStringBuilder relative = new SpannableStringBuilder("mirror");
    // Unit 2 takes the size as a factor, so 1.5 gives a RelativeSizeSpan of 1.5.
    SpanHelper.applySpans(relative, 0, 6, new TextStyle().setFontSize(1.5F, 2));
    assertEquals(1.5F, only(relative, RelativeSizeSpan.class).getSizeChange(), 0);
    SpannableStringBuilder percent = new SpannableStringBuilder("mirror");
    // Unit 3 takes a percentage: 50 becomes a factor of 0.5.
    SpanHelper.applySpans(percent, 0, 6, new TextStyle().setFontSize(50, 3));
    assertEquals(0.5F, only(percent, RelativeSizeSpan.class).getSizeChange(), 0);

    SpannableStringBuilder plain = new SpannableStringBuilder("mirror");
    SpanHelper.applySpans(plain, 0, 6, new TextStyle());
    // A default TextStyle must add no span of any kind.
    assertEquals(0, plain.getSpans(0, 6, Object.class).length);
  }

  /**
   * Fails with the type's simple name unless exactly one span of that type lies anywhere in the
   * text, then returns that span.
   */
  private static <T> T only(SpannableStringBuilder text, Class<T> type) {
    T[] spans = text.getSpans(0, text.length(), type);
    assertEquals(type.getSimpleName(), 1, spans.length);
    return spans[0];
  }

  @Test
  public void trailingNewlineAndWhitespace() {
    SpannableStringBuilder open = new SpannableStringBuilder("line  ");
    // A newline is added when the text does not end in one, and trailing spaces do not count as an
    // ending.
    SpanHelper.ensureTrailingNewline(open);
    assertEquals("line  \n", open.toString());
    SpannableStringBuilder ended = new SpannableStringBuilder("line\n  ");
    // Text whose last character other than spaces is a newline is left as it is, the spaces after
    // it included.
    SpanHelper.ensureTrailingNewline(ended);
    assertEquals("line\n  ", ended.toString());
    SpannableStringBuilder blank = new SpannableStringBuilder("  ");
    // Text made only of whitespace gets no newline.
    SpanHelper.ensureTrailingNewline(blank);
    assertEquals("  ", blank.toString());

    // Every run of spaces, tabs, carriage returns and newlines collapses to a single space.
    assertEquals("a b c d", SpanHelper.collapseWhitespace("a  \r\n  b\t\tc\nd"));
  }
}
