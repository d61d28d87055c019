/*
 * Static helpers for styled text. resolveStyle merges an element's inline TextStyle with styles
 * looked up by class name, and applySpans turns the result into Android spans with exclusive
 * bounds over a range of a SpannableStringBuilder. The two remaining helpers normalise whitespace
 * and line endings in text before it is styled.
 */
package unnamed;

import android.text.Spannable;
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

import java.util.Map;

final class SpanHelper {

  /**
   * Cases: both null gives null; style null with one class gives the map entry; style null with
   * several classes merges them into a new style; style null with an empty array gives null; a
   * non-null style with no classes is returned unchanged; otherwise the classes are merged into
   * the given style.
   */
  public static TextStyle resolveStyle(TextStyle style, String[] classes,
      Map<String, TextStyle> globalCssStyle) {
    if (style == null && classes == null) {
      return null;
    }

    if (style == null && classes.length == 1) {
      // This is the map's own object, or null for an unknown class, so changing the result changes
      // the global entry.
      return globalCssStyle.get(classes[0]);
    }

    if (style == null && classes.length > 1) {
      // A fresh style keeps the shared map entries untouched; classes are inherited in array
      // order.
      style = new TextStyle();
      for (String cls : classes) {
        style.inherit(globalCssStyle.get(cls));
      }
    } else if (style != null && classes != null && classes.length == 1) {
      // inherit changes the caller's style object in place.
      return style.inherit(globalCssStyle.get(classes[0]));
    } else if (style != null && classes != null && classes.length > 1) {
      for (String cls : classes) {
        style.inherit(globalCssStyle.get(cls));
      }
    }

    return style;
  }

  public static void applySpans(SpannableStringBuilder sb, int start, int end,
      TextStyle style) {
    // A style value of -1 adds no StyleSpan.
    if (style.getStyle() != -1) {
      sb.setSpan(new StyleSpan(style.getStyle()), start, end,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.isLinethrough()) {
      sb.setSpan(new StrikethroughSpan(), start, end,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.isUnderline()) {
      sb.setSpan(new UnderlineSpan(), start, end,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.hasFontColor()) {
      sb.setSpan(new ForegroundColorSpan(style.getFontColor()), start, end,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.hasBackgroundColor()) {
      sb.setSpan(new BackgroundColorSpan(style.getBackgroundColor()), start, end,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.getFontFamily() != null) {
      sb.setSpan(new TypefaceSpan(style.getFontFamily()), start, end,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.getTextAlign() != null) {
      sb.setSpan(new AlignmentSpan.Standard(style.getTextAlign()), start, end,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    // 1: absolute size, 2: relative size, 3: percentage
    switch (style.getFontSizeUnit()) {
      case 1:
        // The cast drops any fraction, and true makes AbsoluteSizeSpan read the size as
        // density-independent pixels.
        sb.setSpan(new AbsoluteSizeSpan((int) style
            .getFontSize(), true), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case 2:
        sb.setSpan(new RelativeSizeSpan(style.getFontSize()), start,
            end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case 3:
        // A percentage is divided by 100 to give the multiplier that RelativeSizeSpan expects.
        sb.setSpan(new RelativeSizeSpan(style.getFontSize() / 100),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      default:
        break;
    }
  }

  /**
   * Trailing spaces are skipped while looking for the last character, but the newline goes after
   * them: "ab  " becomes "ab  \n", while "ab\n " is left alone. Empty or all-space text gets
   * nothing.
   */
  static void ensureTrailingNewline(SpannableStringBuilder text) {
    int length = text.length() - 1;
    while (length >= 0 && text.charAt(length) == ' ') {
      length--;
    }
    if (length >= 0 && text.charAt(length) != '\n') {
      text.append('\n');
    }
  }

  /**
   * The order matters: CRLF becomes LF, spaces around line breaks are removed, line breaks become
   * spaces, then runs of spaces, tabs, vertical tabs, form feeds and carriage returns shrink to
   * one space. "a \r\n  b\t\tc" goes to "a \n  b\t\tc", "a\nb\t\tc", "a b\t\tc", "a b c". Leading
   * and trailing space is kept.
   */
  static String collapseWhitespace(String text) {
    return text.replaceAll("\r\n", "\n")
        .replaceAll(" *\n *", "\n")
        .replaceAll("\n", " ")
        .replaceAll("[ \t\\x0B\f\r]+", " ");
  }

  /**
   * Blocks instantiation; every member is static.
   */
  private SpanHelper() {}
}
