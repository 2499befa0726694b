package sqlj.mesg;

import java.util.ListResourceBundle;

/**
 * Messages of sqlj.semantics.sql.SQLTokenizer. Keys must stay in step with SQLTokenizerErrors.
 */
public class SQLTokenizerErrorsText extends ListResourceBundle {
    public Object[][] getContents() { return contents;  }
    static final Object[][] contents = {

    { "m1", "missing closing {0} in SQL text: {1}" },
    { "m1@args", new String[] { "quote", "text" } },
    { "m1@cause", "A string literal or quoted name in the SQL text " +
      "beginning with {1} is not closed." },
    { "m1@action", "Add the closing {0}." },

    { "m2", "unterminated comment in SQL text: {0}" },
    { "m2@args", new String[] { "text" } },
    { "m2@cause", "A comment in the SQL text beginning with {0} has no " +
      "closing <-code>*/</code>." },
    { "m2@action", "Close the comment with <-code>*/</code>." },

    { "m3", "missing closing parenthesis in host expression: {0}" },
    { "m3@args", new String[] { "text" } },
    { "m3@cause", "The host expression {0} opens more parentheses " +
      "than it closes." },
    { "m3@action", "Balance the parentheses of the host expression." }
    };
}
