/*
 * Message patterns for the checkers. Entries m1 to m15 are whole messages and d1 to d3 are item
 * phrases meant to fill their {1}.
 */
package sqlj.mesg;

import java.util.ListResourceBundle;

/**
 * Messages of the checkers of sqlj.semantics. Keys must stay in step with SemanticsErrors.
 */
public class SemanticsErrorsText extends ListResourceBundle {
    public Object[][] getContents() { return contents;  }
    /**
     * Keys must match those used in SemanticsErrors. A missing key makes the caller return its
     * "not found" fallback instead of failing.
     */
    static final Object[][] contents = {

    { "m1", "{0} is not a statement keyword of this database" },
    { "m2", "unsupported Java type {0} for {1}" },
    { "m3", "Java type {0} for {1} does not fit SQL type {2}" },
    { "m4", "{1}: Java type {0} and SQL type {2} are converted into each other at run time" },
    { "m5", "{1}: SQL type {2} may lose precision in Java type {0}" },
    { "m6", "{1} may be NULL, which Java type {0} cannot hold" },
    { "m7", "the select list has {0} columns where {1} are expected" },
    { "m8", "column {0} is not in the select list" },
    { "m9", "no stored procedure or function {0} takes the arguments ({1})" },
    { "m10", "SQL statement rejected by the database: {0}" },
    { "m11", "database error while looking up the stored procedure or function {0}: {1}" },
    { "m12", "database version {0} is not supported by this checker" },
    { "m13", "{1} of Java type {0} cannot be bound: {2}" },
    { "m14", "SQL statement checked offline: {0}" },
    { "m15", "SQL statement checked online: {0}" },
    { "d1", "host item #{0}" },
    { "d2", "column {0}" },
    { "d3", "the returned value" }
    };
}
