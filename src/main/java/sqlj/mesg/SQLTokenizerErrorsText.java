/*
 * Tokenizer message patterns keyed m1 to m3, with MessageFormat placeholders filled by
 * SQLTokenizerErrors.
 */
package sqlj.mesg;

import java.util.ListResourceBundle;

/**
 * Messages of sqlj.semantics.sql.SQLTokenizer. Keys must stay in step with SQLTokenizerErrors.
 */
public class SQLTokenizerErrorsText extends ListResourceBundle {
    public Object[][] getContents() { return contents;  }
    /**
     * Each row is a key and its pattern. Renaming a key here without changing SQLTokenizerErrors
     * gives the "not found" fallback text.
     */
    static final Object[][] contents = {

    { "m1", "missing closing {0} in SQL text: {1}" },
    { "m2", "unterminated comment in SQL text: {0}" },
    { "m3", "missing closing parenthesis in host expression: {0}" }
    };
}
