/*
 * Translator message patterns keyed m1 to m5, matched by TranslatorErrors.
 */
package sqlj.mesg;

import java.util.ListResourceBundle;

public class TranslatorErrorsText extends ListResourceBundle {
    public Object[][] getContents() { return contents;  }
    /**
     * A key renamed here without changing TranslatorErrors makes it return its "not found" text.
     */
    static final Object[][] contents = {

    { "m1", "{0} line positions mapped" },
    { "m2", "no source positions in the .java file: class not instrumented" },
    { "m3", "class is already instrumented" },
    { "m4", "class has no line number information: not instrumented" },
    { "m5", "unable to instrument {0}: {1}" }
    };
}
