/*
 * Each operation goes through two stages. describeSQLOperation parses the SQL text once into
 * tokens, a JDBC form with ? for host expressions, the INTO targets and the calls to stored
 * routines, then checks offline against the TypeProperties. When a connection is given,
 * describeOnline resolves each call through DatabaseMetaData, prepares the JDBC form and compares
 * the driver's parameter and column metadata with the Java types through checkItem. The
 * TypeProperties is shared state: it gets the ErrorLog of each operation and decides whether a
 * finding is an error or a warning. setSQLTypeProperties must be called before any check. The
 * option names accepted are those of the checker given to setCheckerOptions.
 */
package sqlj.semantics.sql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.framework.JSClass;
import sqlj.framework.checker.SQLChecker;
import sqlj.framework.checker.SQLOperation;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Info;
import sqlj.framework.error.JSError;
import sqlj.framework.error.Warning;
import sqlj.framework.options.InvalidOptionException;
import sqlj.framework.options.PropertyList;
import sqlj.mesg.SemanticsErrors;
import sqlj.semantics.TypeProperties;

/**
 * Checks SQL operations against the type model of a TypeProperties. Offline: the statement
 * keyword, and the Java types of the host items, iterator columns and returned value. Online
 * (given a connection) also: the stored procedures and functions the statement calls, whose
 * signature must take the arguments, and the SQL types the database reports for the statement's
 * parameters and result columns, which must fit the Java types. A database's checker extends
 * this through the protected methods.
 */
public class SimpleCheckerImpl implements SQLChecker {
    /**
     * Used by every check; describeSQLOperation calls it on its first line, so it must be set
     * first.
     */
    protected TypeProperties m_tp;
    /**
     * Used only to describe options; when it is null, setOptions accepts no option name at all.
     */
    private SQLChecker m_checker;
    /**
     * Stored before setOptions validates the names, so a list holding unknown names still becomes
     * the current options.
     */
    private PropertyList m_options;

    /**
     * The checker whose options (getOptionInfo) this one takes.
     */
    public void setCheckerOptions(SQLChecker checker) {
	m_checker = checker;
    }

    public void setSQLTypeProperties(TypeProperties tp) {
	m_tp = tp;
    }

    /**
     * The first element of each row is an option name, and setOptions compares names against it.
     */
    public String[][] getOptionInfo() {
	return m_checker == null ? new String[0][] : m_checker.getOptionInfo();
    }

    /**
     * Collects every unknown name before throwing, so one exception lists them all, e.g. names a
     * and b give "a, b". A null list is accepted and still replaces the earlier options.
     */
    public void setOptions(PropertyList pl, ErrorLog el) throws InvalidOptionException {
	m_options = pl;
	String[][] info = getOptionInfo();
	String unknown = null;
	for (Enumeration e = pl == null ? null : pl.propertyNames();
	     e != null && e.hasMoreElements(); ) {
	    String name = (String) e.nextElement();
	    boolean known = false;
	    for (int i = 0; i < info.length && !known; i++)
		known = info[i][0].equals(name);
	    if (!known)
		unknown = unknown == null ? name : unknown + ", " + name;
	}
	if (unknown != null)
	    throw new InvalidOptionException(unknown);
    }

    /**
     * True if the option "verbose" is set: each operation checked is then reported.
     */
    protected boolean isVerbose() {
	// Only presence counts: any value, including "false", turns the option on.
	return m_options != null && m_options.getProperty("verbose") != null;
    }

    /**
     * The offline checks always run. The online checks run only when a connection is given,
     * isDescribable accepts the keyword and untypedHostItems returns an array. rtypes and rwhat
     * are built offline and handed on, so the online result check uses the same types and labels.
     */
    public void describeSQLOperation(ErrorLog el, Connection conn, SQLOperation op) {
	// The type model reports into the log of the current operation, so the log is set before
	// anything is checked.
	m_tp.setErrorLog(el);
	Parse p = parse(el, op.getSQL());
	JSClass[] types = op.getHostTypes();
	int[] modes = op.getHostModes();

	// VALUES(...) is the function call of the program's SQL, not of the database's
	if (p.keyword != null && !p.keyword.equalsIgnoreCase("values")
	    && !m_tp.isVendorKeyword(p.keyword) && !m_tp.acceptNonVendorKeyword())
	    el.addEntry(new Warning(SemanticsErrors.notKeyword(p.keyword)));

	// A mode can carry both the IN and OUT bits, so an INOUT item must be supported in both
	// directions. The || stops at the first failure, so such an item is reported once.
	for (int i = 0; i < types.length; i++) {
	    if (((modes[i] & SQLOperation.IN) != 0 && !m_tp.isHostItemInType(types[i]))
		|| ((modes[i] & SQLOperation.OUT) != 0 && !m_tp.isHostItemOutType(types[i])))
		unsupported(el, types[i], SemanticsErrors.hostItem(i + 1));
	}

	// what the statement returns: iterator columns, the items after INTO, or one value
	JSClass[] rtypes = op.getColumnTypes();
	String[] rnames = op.getColumnNames();
	String[] rwhat = null;
	// The three sources exclude each other in this order: iterator columns win over an INTO list,
	// and a returned value counts only when neither exists.
	if (rtypes != null) {
	    rwhat = new String[rtypes.length];
	    for (int i = 0; i < rtypes.length; i++) {
		// Columns of a positional iterator have no names, so the label is the 1-based position,
		// e.g. the third column shows as #3.
		rwhat[i] = SemanticsErrors.column(rnames != null ? rnames[i] : "#" + (i + 1));
		if (!m_tp.isCursorColumnType(rtypes[i]))
		    unsupported(el, rtypes[i], rwhat[i]);
	    }
	    checkColumns(el, rnames, rtypes, false);
	} else if (p.into != null) {
	    // p.into holds 0-based host item indexes, and each target takes that item's Java type.
	    // E.g. SELECT a, b INTO :x, :y FROM t gives into {0, 1}, so rtypes holds the types of x
	    // and y.
	    rtypes = new JSClass[p.into.length];
	    rwhat = new String[p.into.length];
	    for (int i = 0; i < rtypes.length; i++) {
		rtypes[i] = types[p.into[i]];
		rwhat[i] = SemanticsErrors.hostItem(p.into[i] + 1);
	    }
	    // Names are null because INTO targets are matched to columns by position.
	    checkColumns(el, null, rtypes, true);
	} else if (op.getReturnType() != null) {
	    rtypes = new JSClass[] { op.getReturnType() };
	    rwhat = new String[] { SemanticsErrors.returnedValue() };
	    if (!m_tp.isHostItemOutType(rtypes[0]))
		unsupportedReturnType(el, rtypes[0]);
	}

	// null means offline only, and it also decides whether the verbose message says online or
	// offline.
	boolean[] untyped = null;
	if (conn != null && isDescribable(p.keyword))
	    untyped = untypedHostItems(el, op);
	if (untyped != null)
	    describeOnline(el, conn, op, p, rtypes, rnames, rwhat, untyped);
	if (isVerbose())
	    el.addEntry(new Info(untyped != null ? SemanticsErrors.checkedOnline(op.getSQL())
				 : SemanticsErrors.checkedOffline(op.getSQL())));
    }

    /**
     * Whether this is an error or a warning comes from errorOnUnsupportedTypes.
     */
    private void unsupported(ErrorLog el, JSClass type, String what) {
	report(el, m_tp.errorOnUnsupportedTypes(), SemanticsErrors.unsupportedType(type.getName(), what));
    }

    /**
     * Adds message to el as an error or else as a warning.
     */
    protected static void report(ErrorLog el, boolean error, String message) {
	if (error)
	    el.addEntry(new JSError(message));
	else
	    el.addEntry(new Warning(message));
    }

    /**
     * Reports a returned value of a type that is not supported.
     */
    protected void unsupportedReturnType(ErrorLog el, JSClass type) {
	unsupported(el, type, SemanticsErrors.returnedValue());
    }

    /**
     * Checks the columns an operation returns, offline: iterator columns (names null for an
     * iterator by position), or the items after INTO. Nothing here; a database's checker adds its
     * rules.
     */
    protected void checkColumns(ErrorLog el, String[] names, JSClass[] types, boolean selectInto) {
    }

    /**
     * True if statements starting with keyword are described by the database.
     */
    protected boolean isDescribable(String keyword) {
	// Every keyword is sent to the database unless a subclass returns false, which keeps the
	// operation offline.
	return true;
    }

    /**
     * Before online checking: the host items whose SQL types are not checked online; null if the
     * operation cannot be checked online at all.
     */
    protected boolean[] untypedHostItems(ErrorLog el, SQLOperation op) {
	// All false: every host item is checked online.
	return new boolean[op.getHostTypes().length];
    }

    /**
     * True if name, followed by parentheses, is a function of SQL and not a stored function.
     */
    protected boolean isSQLFunction(String name) {
	return m_tp.isBuiltInFunction(name);
    }

    /**
     * Reports a call to a stored procedure or function name with no signature that takes the
     * arguments argTypes; defaultsPossible if a signature has more parameters than there are
     * arguments.
     */
    protected void missingSignature(ErrorLog el, String name, String argTypes, boolean defaultsPossible) {
	// The severity comes from errorOnMissingFunctionSignature.
	report(el, m_tp.errorOnMissingFunctionSignature(),
	       SemanticsErrors.missingSignature(name, argTypes));
    }

    /**
     * A failed metadata lookup is only ever a warning. The call's host items then keep whatever
     * types the driver reports for their ? positions.
     */
    protected void signatureLookupError(ErrorLog el, String name, String message) {
	el.addEntry(new Warning(SemanticsErrors.signatureLookupError(name, message)));
    }

    // What the SQL text of an operation holds.
    private static class Parse {
	Vector tokens = new Vector();
	String keyword;			// the first word, or null
	String jdbcSQL;			// host expressions as ?, without the INTO list of SELECT INTO
	int[] params;			// the host item of each ? of jdbcSQL
	int[] into;			// the host items after INTO, or null
	Vector calls = new Vector();	// Call
    }

    // A call to a function or procedure that is not one of SQL.
    private static class Call {
	String schema;			// as the database stores it, or null
	String name;
	String shown;			// as written
	int[] argItems;			// the host item of each argument, or -1
	int[] argCodes;			// the SQL type of each other argument
    }

    /**
     * Words after which name( starts an expression. Each word has a space on both sides, so the
     * search matches whole words only, e.g. "an" becomes " an ", which is not found inside " and
     * ".
     */
    private static final String EXPRESSION_WORDS =
	" select where and or not when then else having distinct between case like by on call return ";
    /**
     * Words that can stand before ( without calling a routine, e.g. IN (...) or EXISTS (...).
     */
    private static final String NOT_FUNCTIONS = " in exists any all some values not and or as ";

    private static SQLTokenizer.Token tok(Parse p, int i) {
	return (SQLTokenizer.Token) p.tokens.elementAt(i);
    }

    private static boolean isOp(SQLTokenizer.Token t, String op) {
	return t.kind == SQLTokenizer.OPERATOR && t.image.equals(op);
    }

    private static boolean isWord(SQLTokenizer.Token t, String word) {
	return t.kind == SQLTokenizer.WORD && t.image.equalsIgnoreCase(word);
    }

    private static boolean isName(SQLTokenizer.Token t) {
	return t.kind == SQLTokenizer.WORD || t.kind == SQLTokenizer.NAME;
    }

    // a name as the database stores it: quoted as written, else in upper case
    private static String dbName(SQLTokenizer.Token t) {
	// A quoted name loses its first and last character and keeps its case, e.g. "MyProc" becomes
	// MyProc, while myproc becomes MYPROC.
	if (t.kind == SQLTokenizer.NAME)
	    return t.image.substring(1, t.image.length() - 1);
	return t.image.toUpperCase();
    }

    /**
     * Three passes over the same tokens. The first finds INTO and FROM of a top-level SELECT. The
     * second rebuilds the text with ? for each host expression and drops the INTO list. The third
     * finds the routine calls and their arguments. Host items are numbered in order of appearance
     * across the whole text, INTO targets included, which is how the numbers line up with
     * op.getHostTypes().
     */
    private Parse parse(ErrorLog el, String sql) {
	Parse p = new Parse();
	for (Enumeration e = new SQLTokenizer(el, sql); e.hasMoreElements(); )
	    p.tokens.addElement(e.nextElement());
	int n = p.tokens.size();
	// The keyword is set only when the first token is a WORD. A quoted name or an operator first
	// leaves it null, which skips the keyword check and the SELECT INTO search.
	if (n > 0 && tok(p, 0).kind == SQLTokenizer.WORD)
	    p.keyword = tok(p, 0).image;

	// SELECT ... INTO items FROM ...: INTO and FROM outside parentheses
	int intoAt = -1;
	int fromAt = n;
	int depth = 0;
	// Stops at the first top-level FROM after INTO. depth keeps a subquery's words out, e.g. in
	// SELECT (SELECT x FROM t) INTO :a FROM u the inner FROM is at depth 1. A FROM before INTO is
	// ignored because intoAt must already be set.
	for (int i = 0; "select".equalsIgnoreCase(p.keyword) && i < n && fromAt == n; i++) {
	    SQLTokenizer.Token t = tok(p, i);
	    if (isOp(t, "("))
		depth++;
	    else if (isOp(t, ")"))
		depth--;
	    else if (depth == 0 && intoAt < 0 && isWord(t, "into"))
		intoAt = i;
	    else if (depth == 0 && intoAt >= 0 && isWord(t, "from"))
		fromAt = i;
	}

	StringBuffer b = new StringBuffer();
	Vector params = new Vector();
	Vector into = new Vector();
	// Maps each token index to its host item number, or -1 for other tokens. The call pass uses it
	// to find the item of an argument token.
	int[] itemAt = new int[n];
	int pos = 0;
	int item = 0;
	for (int i = 0; i < n; i++) {
	    SQLTokenizer.Token t = tok(p, i);
	    itemAt[i] = -1;
	    // Copies the text up to INTO, then resumes at FROM, so the JDBC text has no INTO clause.
	    // With no FROM, everything after INTO is dropped.
	    if (i == intoAt) {
		b.append(sql.substring(pos, t.offset));
		pos = fromAt < n ? tok(p, fromAt).offset : sql.length();
	    }
	    if (t.kind != SQLTokenizer.HOST)
		continue;
	    itemAt[i] = item;
	    // Targets between INTO and FROM get no ?, so p.params[k] is the item of the (k+1)th ?.
	    // E.g. SELECT a INTO :x FROM t WHERE b = :y gives into {0} and params {1}.
	    if (intoAt >= 0 && i > intoAt && i < fromAt) {
		into.addElement(new Integer(item));
	    } else {
		b.append(sql.substring(pos, t.offset)).append('?');
		pos = t.offset + t.image.length();
		params.addElement(new Integer(item));
	    }
	    item++;
	}
	b.append(sql.substring(pos));
	p.jdbcSQL = b.toString();
	p.params = toInts(params);
	if (intoAt >= 0)
	    p.into = toInts(into);

	// name(...) where an expression starts or after CALL, name not one of SQL
	for (int i = 0; i + 1 < n; i++) {
	    SQLTokenizer.Token t = tok(p, i);
	    if (!isName(t) || !isOp(tok(p, i + 1), "("))
		continue;
	    int start = i;
	    // Walks back over qualifiers so start is the first part of a.b.f. Only the part right
	    // before the name becomes the schema, e.g. s.f( gives schema S and name F.
	    while (start >= 2 && isOp(tok(p, start - 1), ".") && isName(tok(p, start - 2)))
		start -= 2;
	    SQLTokenizer.Token prev = start > 0 ? tok(p, start - 1) : null;
	    boolean expression = prev != null
		&& (prev.kind == SQLTokenizer.OPERATOR ? !isOp(prev, ")") && !isOp(prev, ".")
		    : prev.kind == SQLTokenizer.WORD
		      && EXPRESSION_WORDS.indexOf(" " + prev.image.toLowerCase() + " ") >= 0);
	    // A quoted name in an expression position is never skipped. Unquoted words are skipped
	    // when they are SQL functions, vendor keywords or NOT_FUNCTIONS.
	    if (!expression || (t.kind == SQLTokenizer.WORD
				&& (isSQLFunction(t.image) || m_tp.isVendorKeyword(t.image)
				    || NOT_FUNCTIONS.indexOf(" " + t.image.toLowerCase() + " ") >= 0)))
		continue;
	    Call c = new Call();
	    c.name = dbName(t);
	    c.schema = start < i ? dbName(tok(p, i - 2)) : null;
	    c.shown = sql.substring(tok(p, start).offset, t.offset + t.image.length());
	    Vector items = new Vector();
	    Vector codes = new Vector();
	    int argAt = i + 2;
	    depth = 0;
	    // Splits the arguments at top-level commas and at the closing ), with argAt marking the
	    // first token of the current argument. Only a one-token argument is typed: a host item
	    // keeps its item, a number is NUMERIC, a string is CHAR. Anything longer gets item -1 and
	    // ANY_TYPECODE. E.g. f(:x, 1, a+b) gives items {0, -1, -1} and codes {ANY, NUMERIC, ANY}.
	    for (int j = argAt; j < n; j++) {
		SQLTokenizer.Token a = tok(p, j);
		if (isOp(a, "("))
		    depth++;
		else if (depth > 0 && isOp(a, ")"))
		    depth--;
		else if (depth == 0 && (isOp(a, ",") || isOp(a, ")"))) {
		    // f() yields zero arguments, because the ) comes right at argAt.
		    if (j > argAt || isOp(a, ",")) {
			SQLTokenizer.Token arg = tok(p, argAt);
			int code = TypeProperties.ANY_TYPECODE;
			if (j == argAt + 1 && arg.kind == SQLTokenizer.NUMBER)
			    code = Types.NUMERIC;
			else if (j == argAt + 1 && arg.kind == SQLTokenizer.STRING)
			    code = Types.CHAR;
			items.addElement(new Integer(j == argAt + 1 ? itemAt[argAt] : -1));
			codes.addElement(new Integer(code));
		    }
		    argAt = j + 1;
		    if (isOp(a, ")"))
			break;
		}
	    }
	    c.argItems = toInts(items);
	    c.argCodes = toInts(codes);
	    p.calls.addElement(c);
	}
	return p;
    }

    private static int[] toInts(Vector v) {
	int[] res = new int[v.size()];
	for (int i = 0; i < res.length; i++)
	    res[i] = ((Integer) v.elementAt(i)).intValue();
	return res;
    }

    /**
     * Calls are resolved before the statement is prepared, so a host item passed to a routine is
     * checked against the routine's declared parameter type rather than against the driver's view
     * of its ?. A failure to prepare is logged as an error and ends the online checks of this
     * operation. Once prepared, the statement is always closed.
     */
    private void describeOnline(ErrorLog el, Connection conn, SQLOperation op, Parse p,
				JSClass[] rtypes, String[] rnames, String[] rwhat, boolean[] untyped) {
	JSClass[] types = op.getHostTypes();
	int[] modes = op.getHostModes();
	int n = types.length;

	// the SQL types of the parameters of called procedures and functions that host items
	// are passed to
	int[] declCode = new int[n];
	String[] declName = new String[n];
	boolean[] declared = new boolean[n];
	for (int i = 0; i < p.calls.size(); i++)
	    resolveCall(el, conn, (Call) p.calls.elementAt(i), types, declCode, declName, declared);

	PreparedStatement ps;
	try {
	    ps = conn.prepareStatement(p.jdbcSQL);
	} catch (SQLException e) {
	    el.addEntry(new JSError(SemanticsErrors.sqlError(e.getMessage())));
	    return;
	}
	try {
	    ParameterMetaData pmd = null;
	    try {
		// When pmd stays null, only the items passed to routines are checked.
		pmd = ps.getParameterMetaData();
	    } catch (SQLException e) {
		// parameters not described by the database
	    }
	    for (int i = 0; i < p.params.length; i++) {
		int h = p.params[i];
		// h >= n skips items the parser counted beyond the operation's host types.
		if (h >= n || untyped[h])
		    continue;
		String what = SemanticsErrors.hostItem(h + 1);
		// Routine parameters carry no precision, scale or nullability, so 0, 0 and unknown are
		// passed, and the null warning never fires for them.
		if (declared[h])
		    checkItem(el, types[h], what, modes[h], declCode[h], declName[h], 0, 0,
			      ParameterMetaData.parameterNullableUnknown);
		else if (pmd != null)
		    checkItem(el, types[h], what, modes[h], pmd.getParameterType(i + 1),
			      pmd.getParameterTypeName(i + 1), pmd.getPrecision(i + 1),
			      pmd.getScale(i + 1), pmd.isNullable(i + 1));
	    }
	    // the driver must take a null of each IN item's type
	    for (int i = 0; i < p.params.length; i++) {
		int h = p.params[i];
		if (h >= n || untyped[h] || (modes[h] & SQLOperation.IN) == 0)
		    continue;
		try {
		    // Binding a null of the item's Java type checks that the driver accepts it. A refusal
		    // is only a warning.
		    m_tp.bindNull(types[h], i + 1, ps);
		} catch (SQLException e) {
		    el.addEntry(new Warning(SemanticsErrors.cannotBind(types[h].getName(),
						SemanticsErrors.hostItem(h + 1), e.getMessage())));
		} catch (IllegalArgumentException e) {
		    // a type without SQL type, reported offline
		}
	    }
	    // rtypes also holds a lone returned value, which is then matched against the first result
	    // column by position.
	    if (rtypes != null)
		checkResult(el, ps, rtypes, rnames, rwhat, p.into, untyped);
	} catch (SQLException e) {
	    el.addEntry(new JSError(SemanticsErrors.sqlError(e.getMessage())));
	} finally {
	    try {
		ps.close();
	    } catch (SQLException e) {
	    }
	}
    }

    private void checkResult(ErrorLog el, PreparedStatement ps, JSClass[] rtypes, String[] rnames,
			     String[] rwhat, int[] into, boolean[] untyped) throws SQLException {
	// A null metadata counts as zero columns, e.g. three positional columns against zero give one
	// count error and no type checks.
	ResultSetMetaData md = ps.getMetaData();
	int count = md == null ? 0 : md.getColumnCount();
	if (rnames == null && count != rtypes.length)
	    el.addEntry(new JSError(SemanticsErrors.columnCount(count, rtypes.length)));
	for (int i = 0; i < rtypes.length; i++) {
	    int col = 0;
	    if (rnames == null) {
		col = i < count ? i + 1 : 0;
	    } else {
		// Labels are matched case-insensitively and the first match wins. An unmatched name is an
		// error, and that column is not type-checked.
		for (int j = 1; j <= count && col == 0; j++)
		    if (md.getColumnLabel(j).equalsIgnoreCase(rnames[i]))
			col = j;
		if (col == 0)
		    el.addEntry(new JSError(SemanticsErrors.missingColumn(rnames[i])));
	    }
	    // For INTO targets, untyped is indexed by the host item, not by the column.
	    if (col > 0 && (into == null || !untyped[into[i]]))
		checkItem(el, rtypes[i], rwhat[i], SQLOperation.OUT, md.getColumnType(col),
			  md.getColumnTypeName(col), md.getPrecision(col), md.getScale(col),
			  md.isNullable(col));
	}
    }

    // Checks that a value of the SQL type code (named name) fits the Java type of an item,
    // in the directions of mode.
    private void checkItem(ErrorLog el, JSClass type, String what, int mode, int code, String name,
			   int precision, int scale, int nullable) {
	// Direct compatibility is tried first. Failing that, the Java type's own SQL type must convert
	// to the reported type for IN and back for OUT; otherwise the mismatch is reported, else there
	// is a conversion warning. Only then come the OUT checks for precision and null.
	boolean in = (mode & SQLOperation.IN) != 0;
	boolean out = (mode & SQLOperation.OUT) != 0;
	String sqlType = m_tp.fullTypeName(code, name);
	if (!m_tp.isCompatible(code, name, type)) {
	    int javaCode;
	    String javaName;
	    try {
		javaCode = m_tp.getCompatibleSQLTypeCode(type);
		javaName = m_tp.getCompatibleSQLTypeName(type, javaCode);
	    } catch (IllegalArgumentException e) {
		return;		// a type without SQL type, reported offline
	    }
	    // An INOUT item must convert in both directions, and either failure alone is a mismatch.
	    if ((in && !m_tp.convertibleSQLTypes(javaCode, javaName, code, name))
		|| (out && !m_tp.convertibleSQLTypes(code, name, javaCode, javaName))) {
		report(el, m_tp.errorOnIncompatibleTypes(),
		       SemanticsErrors.incompatibleTypes(type.getName(), what, sqlType));
		return;
	    }
	    el.addEntry(new Warning(SemanticsErrors.convertedTypes(type.getName(), what, sqlType)));
	}
	if (out && m_tp.isNumeric(type)
	    && !m_tp.noLossOfPrecisionOnOutput(code, name, precision, scale, type))
	    el.addEntry(new Warning(SemanticsErrors.lossOfPrecision(type.getName(), what, sqlType)));
	// Only a value reported as nullable counts; unknown nullability gives no warning.
	if (out && nullable == ResultSetMetaData.columnNullable && !m_tp.isNullable(type))
	    el.addEntry(new Warning(SemanticsErrors.nullNotHeld(type.getName(), what)));
    }

    // Finds the signatures of a called procedure or function and the one that takes the
    // arguments; the host items passed to it get the SQL types of its parameters.
    private void resolveCall(ErrorLog el, Connection conn, Call c, JSClass[] types,
			     int[] declCode, String[] declName, boolean[] declared) {
	// Builds the argument signature. A host item argument takes its Java type's SQL code and name;
	// other arguments keep the parse code. A Java type without an SQL type keeps ANY_TYPECODE.
	// shown lists the Java type names of host items, the type model's names of literal codes, and
	// ? for untyped arguments.
	int k = c.argItems.length;
	int[] sig = new int[k];
	String[] sigNames = new String[k];
	StringBuffer shown = new StringBuffer();
	for (int j = 0; j < k; j++) {
	    int h = c.argItems[j];
	    sig[j] = c.argCodes[j];
	    if (h >= 0 && h < types.length) {
		try {
		    sig[j] = m_tp.getCompatibleSQLTypeCode(types[h]);
		    sigNames[j] = m_tp.getCompatibleSQLTypeName(types[h], sig[j]);
		} catch (IllegalArgumentException e) {
		}
	    }
	    shown.append(j > 0 ? ", " : "").append(h >= 0 && h < types.length ? types[h].getName()
		: sig[j] == TypeProperties.ANY_TYPECODE ? "?" : m_tp.fullTypeName(sig[j], null));
	}

	Vector codes = new Vector();
	Vector names = new Vector();
	try {
	    DatabaseMetaData md = conn.getMetaData();
	    // Null catalog and column pattern: all parameter rows of every routine matching the schema
	    // and the name, with a null schema not narrowing the search.
	    ResultSet rs = md.getProcedureColumns(null, c.schema, c.name, null);
	    String key = null;
	    Vector cc = null;
	    Vector cn = null;
	    while (rs.next()) {
		// Rows are grouped into one candidate per schema and specific name. The rows of one
		// overload must be adjacent, or they split into several candidates.
		String rowKey = rs.getString("PROCEDURE_SCHEM") + "." + specificName(rs);
		if (!rowKey.equals(key)) {
		    key = rowKey;
		    codes.addElement(cc = new Vector());
		    names.addElement(cn = new Vector());
		}
		int kind = rs.getInt("COLUMN_TYPE");
		// Only IN, INOUT and OUT rows are parameters, so position j of a candidate lines up with
		// argument j of the call.
		if (kind == DatabaseMetaData.procedureColumnIn || kind == DatabaseMetaData.procedureColumnInOut
		    || kind == DatabaseMetaData.procedureColumnOut) {
		    int code = rs.getInt("DATA_TYPE");
		    // Only structured, array, reference and distinct types keep a type name; for the
		    // others only the code is compared.
		    boolean named = code == Types.STRUCT || code == Types.ARRAY || code == Types.REF
			|| code == Types.DISTINCT;
		    cc.addElement(new Integer(code));
		    cn.addElement(named ? rs.getString("TYPE_NAME") : null);
		}
	    }
	    rs.close();
	    // A routine without parameters has no parameter rows, so getProcedures is asked whether it
	    // exists. If it does, it becomes one empty candidate.
	    if (codes.isEmpty()) {
		// a procedure without parameters
		rs = md.getProcedures(null, c.schema, c.name);
		if (rs.next()) {
		    codes.addElement(new Vector());
		    names.addElement(new Vector());
		}
		rs.close();
	    }
	} catch (SQLException e) {
	    signatureLookupError(el, c.shown, e.getMessage());
	    return;
	}

	int[][] candidates = new int[codes.size()][];
	String[][] candidateNames = new String[codes.size()][];
	boolean longer = false;
	for (int i = 0; i < candidates.length; i++) {
	    candidates[i] = toInts((Vector) codes.elementAt(i));
	    Vector cn = (Vector) names.elementAt(i);
	    candidateNames[i] = new String[cn.size()];
	    cn.copyInto(candidateNames[i]);
	    // Set when any candidate has more parameters than the call has arguments, and passed to
	    // missingSignature.
	    longer |= candidates[i].length > k;
	}
	// Returns the indexes of matching candidates. Only the first is used, and none means a missing
	// signature.
	int[] found = m_tp.resolveSQLSignature(sig, sigNames, candidates, candidateNames);
	if (found.length == 0) {
	    missingSignature(el, c.shown, shown.toString(), longer);
	    return;
	}
	// Relies on the chosen candidate having at least k parameters. Each host item argument takes
	// the type at its position.
	for (int j = 0; j < k; j++) {
	    int h = c.argItems[j];
	    if (h >= 0 && h < types.length) {
		declared[h] = true;
		declCode[h] = candidates[found[0]][j];
		declName[h] = candidateNames[found[0]][j];
	    }
	}
    }

    /**
     * SPECIFIC_NAME tells overloads apart. When it is missing or null, the procedure name is used,
     * which puts all overloads of one schema into one candidate.
     */
    private static String specificName(ResultSet rs) throws SQLException {
	try {
	    String name = rs.getString("SPECIFIC_NAME");
	    if (name != null)
		return name;
	} catch (SQLException e) {
	    // a driver of JDBC before 4.0
	}
	return rs.getString("PROCEDURE_NAME");
    }
}
