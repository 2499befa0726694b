/*
 * Holds streamable elements and writes them in order, with a prefix before the first, a delimiter
 * between each pair and a suffix after the last. A string ending in a newline has that newline
 * removed and is written with println instead, which lets an IndentationWriter see the line start
 * and indent the next line. An empty vector writes nothing at all, not even its prefix or suffix.
 */
package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An extension of Vector that implements a Streamable.
 *
 * The elements should be Streamable and of the same type.
 */
class StreamableVector extends Vector implements Streamable {

  private String prefix_, delimiter_, suffix_;
  private boolean prefixNL_, delimiterNL_, suffixNL_;

  public StreamableVector(int initialCapacity, int capacityIncrement) {
      this(initialCapacity, capacityIncrement, "", "", "");
  }

  public StreamableVector(int initialCapacity) {
      this(initialCapacity, "", "", "");
  }

  public StreamableVector() {
    this("", "", "");
  }

  public StreamableVector(int initialCapacity, int capacityIncrement,
    String prefix, String delimiter, String suffix) {
      super(initialCapacity, capacityIncrement);
    prefix(prefix);
    delimiter(delimiter);
    suffix(suffix);
  }

  public StreamableVector(int initialCapacity, String prefix, String delimiter,
    String suffix) {
      super(initialCapacity);
    prefix(prefix);
    delimiter(delimiter);
    suffix(suffix);
  }

  public StreamableVector(String prefix, String delimiter, String suffix) {
      super();
    prefix(prefix);
    delimiter(delimiter);
    suffix(suffix);
  }

  public void prefix(String prefix) {
    // Only one trailing newline is converted; an earlier newline stays in the text and is printed
    // as is.
    if (prefix.length() > 0 && prefix.charAt(prefix.length()-1) == '\n') {
        prefix_ = prefix.substring(0, prefix.length()-1);
      prefixNL_ = true;
    } else {
      prefix_ = prefix;
      prefixNL_ = false;
    }
  }

  public void delimiter(String delimiter) {
    if (delimiter.length() > 0 && delimiter.charAt(delimiter.length()-1) == '\n') {
        delimiter_ = delimiter.substring(0, delimiter.length()-1);
      delimiterNL_ = true;
    } else {
      delimiter_ = delimiter;
      delimiterNL_ = false;
    }
  }

  public void suffix(String suffix) {
    if (suffix.length() > 0 && suffix.charAt(suffix.length()-1) == '\n') {
        suffix_ = suffix.substring(0, suffix.length()-1);
      suffixNL_ = true;
    } else {
      suffix_ = suffix;
      suffixNL_ = false;
    }
  }

  public void stream (PrintWriter ps) throws IOException, CodegenException {
      // The loop body runs at most once: it streams every element itself and returns, so the loop
      // only tests for emptiness.
      for (Enumeration objs = elements(); objs.hasMoreElements(); ) {
          if (objs.hasMoreElements()) {
              if (prefixNL_) ps.println(prefix_); else ps.print(prefix_);
              ((Streamable)objs.nextElement()).stream(ps);
              // Elements are cast to Streamable as they are written, so a non-streamable element
              // is only detected when the vector is streamed.
              while (objs.hasMoreElements()) {
                  if (delimiterNL_) ps.println(delimiter_); else ps.print(delimiter_);
                  ((Streamable)objs.nextElement()).stream(ps);
              }
              if (suffixNL_) ps.println(suffix_); else ps.print(suffix_);
              return;
          }
      }
  }
}
