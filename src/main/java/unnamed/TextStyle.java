/*
 * Holds optional text attributes, each with its own marker for being unset. The on/off flags and
 * the size unit use -1, family and alignment use null, and the colours use separate booleans
 * because every int is a valid colour. Setters return this for chaining. inherit fills only unset
 * fields, so calling it on a child with each ancestor in turn, nearest first, makes the nearest
 * set value win.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Layout;

/**
 * A text style whose properties may each be unset; a style inherits the unset ones from another.
 */
final class TextStyle {
  static final int UNSPECIFIED = -1;
  static final int OFF = 0;
  static final int ON = 1;

  private String fontFamily;
  private int fontColor;
  private boolean hasFontColor;
  private int backgroundColor;
  private boolean hasBackgroundColor;
  private int linethrough = UNSPECIFIED;
  private int underline = UNSPECIFIED;
  private int bold = UNSPECIFIED;
  private int italic = UNSPECIFIED;
  private int fontSizeUnit = UNSPECIFIED;
  private float fontSize;
  private Layout.Alignment textAlign;

  /** The Typeface style, or -1 when neither bold nor italic is set. */
  public int getStyle() {
    if (bold == UNSPECIFIED && italic == UNSPECIFIED) {
      return UNSPECIFIED;
    }
    // Example: bold ON with italic unset gives BOLD. Bold OFF with italic OFF gives NORMAL, not
    // -1, because both are set.
    return (bold == ON ? Typeface.BOLD : Typeface.NORMAL)
        | (italic == ON ? Typeface.ITALIC : Typeface.NORMAL);
  }

  public boolean isLinethrough() {
    // An unset flag reads as false here, the same as OFF.
    return linethrough == ON;
  }

  public TextStyle setLinethrough(boolean linethrough) {
    this.linethrough = linethrough ? ON : OFF;
    return this;
  }

  public boolean isUnderline() {
    return underline == ON;
  }

  public TextStyle setUnderline(boolean underline) {
    this.underline = underline ? ON : OFF;
    return this;
  }

  public TextStyle setBold(boolean bold) {
    this.bold = bold ? ON : OFF;
    return this;
  }

  public TextStyle setItalic(boolean italic) {
    this.italic = italic ? ON : OFF;
    return this;
  }

  public String getFontFamily() {
    return fontFamily;
  }

  public TextStyle setFontFamily(String fontFamily) {
    this.fontFamily = fontFamily;
    return this;
  }

  public boolean hasFontColor() {
    return hasFontColor;
  }

  public int getFontColor() {
    return fontColor;
  }

  public TextStyle setFontColor(int fontColor) {
    this.fontColor = fontColor;
    hasFontColor = true;
    return this;
  }

  public boolean hasBackgroundColor() {
    return hasBackgroundColor;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public TextStyle setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    hasBackgroundColor = true;
    return this;
  }

  public int getFontSizeUnit() {
    return fontSizeUnit;
  }

  public float getFontSize() {
    return fontSize;
  }

  /** Sets the size with its unit: 1 absolute, 2 relative, 3 percent. */
  public TextStyle setFontSize(float fontSize, int fontSizeUnit) {
    this.fontSize = fontSize;
    // A unit of -1 marks the size as unset; inherit looks at the unit, not at the size.
    this.fontSizeUnit = fontSizeUnit;
    return this;
  }

  public Layout.Alignment getTextAlign() {
    return textAlign;
  }

  public TextStyle setTextAlign(Layout.Alignment textAlign) {
    this.textAlign = textAlign;
    return this;
  }

  /** Copies each property that is unset here and set in the given style; ignores null. */
  public TextStyle inherit(TextStyle ancestor) {
    if (ancestor == null) {
      return this;
    }
    if (fontFamily == null) {
      fontFamily = ancestor.fontFamily;
    }
    if (!hasFontColor && ancestor.hasFontColor) {
      // Goes through the setter, so the copied colour is also marked as set.
      setFontColor(ancestor.fontColor);
    }
    if (!hasBackgroundColor && ancestor.hasBackgroundColor) {
      setBackgroundColor(ancestor.backgroundColor);
    }
    if (linethrough == UNSPECIFIED) {
      // Copied even when the ancestor's value is unset too, which leaves this one unset.
      linethrough = ancestor.linethrough;
    }
    if (underline == UNSPECIFIED) {
      underline = ancestor.underline;
    }
    if (bold == UNSPECIFIED) {
      bold = ancestor.bold;
    }
    if (italic == UNSPECIFIED) {
      italic = ancestor.italic;
    }
    if (fontSizeUnit == UNSPECIFIED) {
      // Size and unit travel together: a child with a size but a unit of -1 takes both from the
      // ancestor.
      setFontSize(ancestor.fontSize, ancestor.fontSizeUnit);
    }
    if (textAlign == null) {
      textAlign = ancestor.textAlign;
    }
    return this;
  }
}
