/*
 * Supplies the base text for the SQL checker and translator messages as a ListResourceBundle read
 * through OracleErrors. Each message key, o1 to o27 as listed, holds the short text. Companion
 * @args, @cause and @action keys hold placeholder names and explanations. Rows are looked up by
 * key, so their order only groups related messages; o22 to o27 report which driver and database
 * pairing the checker detected.
 */
package oracle.sqlj.mesg;

import java.util.ListResourceBundle;

/**
 * The _de and _fr variants define only o1 to o5, so o9 and above always resolve here through the
 * parent-bundle fallback, whatever the locale.
 */
public class OracleErrorsText extends ListResourceBundle
{
    /**
     * ListResourceBundle builds its key table from this result; the static array itself is
     * returned each time.
     */
    public Object[][] getContents()
    {
	return contents;
    }

    static final Object[][] contents = {
	{"o1",
	 "[host variable #{0}]"},

	{"o2",
	 "Cannot determine default arguments for stored procedures and functions. May need to install SYS.SQLJUTL."},
	{"o2@cause",
	 "SQLJ cannot find the functions declared in the package <-code>SYS.SQLJUTL</code>."},
	{"o2@action",
	 "Find the SQL file <-var>[Oracle Home]</var><-code>/sqlj/lib/sqljutl.sql</code> and run it. Alternatively, if your stored functions or procedures do not use default arguments, you can ignore this message."},

	{"o3",
	 "Database error during signature lookup for stored procedure or function {0}: {1}"},
	{"o3@args",
	 new String[] {"name", "message"}},

	{"o3@cause",
	 "An error occurred when SQLJ tried to determine the existence and the signature of the function or procedure {0}."},
	{"o3@action",
	 "As a workaround you can translate your SQLJ program offline."},

	{"o4",
	 "Return type {0} is not supported in Oracle SQL."},
	{"o4@args",
	 new String[] {"type"}},

	{"o4@cause",
	 "The Java type {0} cannot be returned by a SQL statement."},

	{"o5",
	 "Cannot analyze SQL statement online: unable to determine SQL types for {0} host items."},
	{"o5@args",
	 new String[] {"count"}},

	{"o5@cause",
	 "SQLJ determines a corresponding SQL type for each of the Java host expressions. These SQL types are required for checking the statement online."},
	{"o5@action",
	 "Use Java types that are supported by Oracle SQLJ."},

	{"o9",
	 "Unable to perform online type checking on weakly typed host item{0}"},
	{"o9@args",
	 new String[] {" untypables"}},
	{"o9@cause",
	 "For each of the Java host expressions, SQLJ determines a corresponding SQL type. These SQL types are required for checking the statement online. When you are using \"weak types\", SQLJ cannot check your SQL statement online in may cases."},
	{"o9@action",
	 "Replace weak types with user-defined types."},

	{"o10",
	 "Invalid CustomDatum implementation in {0}: {1}"},
	{"o10@args",
	 new String[] {"type", "mesg"}},
	{"o10@cause",
	 "You are employing a user-defined Java type {0} that implements the <-code>oracle.sql.CustomDatum</code> interface. However, your type does not meet all of the requirements placed on user-defined type, as indicated by the message detail."},
	{"o10@action",
	 "Remedy the problem in your user-defined type. Alternatively, you may want to use the <-code>jpub</code> utility to generate your user-defined type."},

	{"o11",
	 "not a publicly accessible class"},

	{"o12",
	 "missing the factory method {0}"},

	{"o13",
	 "Unable to determine the value of {0}"},

	{"o14",
	 "missing SQL type code {0}"},

	{"o15",
	 "missing SQL name {0}"},

	{"o16",
	 "spurious SQL basetype name {0}"},

	{"o17",
	 "missing SQL basetype name {0}"},

	{"o18",
	 "spurious SQL name {0}"},

	{"o19",
	 "illegal SQL type code {0}"},

	{"o20",
	 "Stream column {0} #{1} not permitted in SELECT INTO statement."},
	{"o20@args",
	 new String[] {"name", "pos"}},
	{"o20@cause",
	 "You cannot use stream types, such as <-code>sqlj.runtime.AsciiStream</code>, in a SELECT INTO statement."},
	{"o20@action",
	 "For a single stream column, you can use a positional iterator and place the stream column at the end. Alternatively, you can use a named iterator, ensuring that the stream columns (and other columns) are accessed in order."},

	{"o21",
	 "Column {0} #{1} will cause column {2} #{3} to be lost. Use a single stream column at the end of the select list."},
	{"o21@args",
	 new String[] {"name1", "pos1", "name2", "pos2"}},
	{"o21@cause",
	 "You can have at most one stream column in a positional iterator, and this column must be the last one in the iterator."},
	{"o21@action",
	 "Move the stream column to the last position in the iterator. If you have more than one stream column, you can use a named iterator, ensuring that the stream columns (and other columns) are accessed in order."},

	// O22 - O27: Oracle SQL checker version based messages
	 
	{"o22",
	 "You are using an Oracle JDBC driver, but connecting to an non-Oracle database. SQLJ will perform JDBC-generic SQL checking."},
	{"o22@cause",
	 "This version of SQLJ does not recognize the database you are connecting to."},
	{"o22@action",
	 "Connect to an Oracle7 or Oracle8 database"},

	{"o23",
	 "You are using an Oracle 8.1 JDBC driver, but connecting to an Oracle7 database. SQLJ will use Oracle7 specific SQL checking."},
	{"o23@cause",
	 "Translation with an online connection will automatically be limited to the features of the database that you are connected to."},
	{"o23@action",
	 "If you use the Oracle 8.1 JDBC driver but also want to connect to Oracle7 databases, you may want to explicitly specify <-code>oracle.sqlj.checker.Oracle8To7OfflineChecker</code> and <-code>oracle.sqlj.checker.Oracle8To7JdbcChecker</code> for offline and online checking, respectively."},

	{"o24",
	 "You are using an Oracle 8.1 JDBC driver, but are not connecting to an Oracle8 or Oracle7 database. SQLJ will perform JDBC-generic SQL checking."},
	{"o24@cause",
	 "This version of SQLJ does not recognize the database you are connecting to."},
	{"o24@action",
	 "Connect to an Oracle7 or Oracle8 database."},

	{"o25",
	 "You are using an Oracle 8.0 JDBC driver, but connecting to an Oracle7 database. SQLJ will use Oracle7 specific SQL checking."},
	{"o25@cause",
	 "Translation with an online connection will automatically be limited to the features of the database that you are connected to."},
	{"o25@action",
	 "If you use the Oracle 8.0 JDBC driver but also want to connect to Oracle7 databases, you may want to explicitly specify <-code>oracle.sqlj.checker.Oracle7OfflineChecker</code> and <-code>oracle.sqlj.checker.Oracle7JdbcChecker</code> for offline and online checking, respectively."},

	{"o26",
	 "You are using a non-Oracle JDBC driver to connect to an Oracle database. Only JDBC-generic checking will be performed."},
	{"o26@cause",
	 "In order to perform Oracle-specific checking, an Oracle JDBC driver is required."},

	{"o27",
	 "[Using SQL checker: {0} ]"},

    };
}
