/*
 * Overrides hooks of the generic simple checker with vendor rules and reports findings to an
 * ErrorLog as errors or warnings. untypedHostItems reads the Oracle7TypeProperties stored by
 * setOracleTypeProperties, so that setter must be called first. The cast in that setter fails for
 * any other TypeProperties. Stream columns, describable statements, extra SQL function names and
 * stored-procedure signature problems are each handled by a separate override.
 */
package oracle.sqlj.checker;

import oracle.sqlj.mesg.OracleErrors;

import sqlj.framework.JSClass;
import sqlj.framework.checker.SQLOperation;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;
import sqlj.framework.error.Warning;
import sqlj.semantics.TypeProperties;
import sqlj.semantics.sql.SimpleCheckerImpl;

/**
 * The vendor part of checking: stream columns, the SQL types host items are declared as for
 * online checking, statements the database does not describe, the vendor's functions and the
 * signatures of stored procedures and functions.
 */
public class OracleSimpleCheckerImpl extends SimpleCheckerImpl
{
  /**
   * Null until setOracleTypeProperties is called.
   */
  private Oracle7TypeProperties m_otp;

  public void setOracleTypeProperties(TypeProperties tp)
  {
    m_otp = (Oracle7TypeProperties) tp;
  }

  /**
   * A stream cannot be selected INTO, and only the last column of an iterator by position may be
   * a stream: reading a later column loses the stream's data.
   */
  protected void checkColumns(ErrorLog el, String[] names, JSClass[] types, boolean selectInto)
  {
    // Every stream column is checked. In SELECT INTO it is an error giving its 1-based position.
    // In a positional iterator (names null), a stream that is not the last column warns about the
    // next column; for example, {String, AsciiStream, int} warns that reading column 3 loses
    // column 2. Named iterators get no report.
    for (int i = 0; i < types.length; i++)
    {
      if (!Oracle7TypeProperties.isStream(types[i]))
        continue;
      if (selectInto)
        el.addEntry(new JSError(OracleErrors.streamInSelectInto(name(names, types, i),
                                                                String.valueOf(i + 1))));
      else if (names == null && i + 1 < types.length)
        el.addEntry(new Warning(OracleErrors.streamDataLost(name(names, types, i + 1),
                                                            String.valueOf(i + 2),
                                                            name(names, types, i),
                                                            String.valueOf(i + 1))));
    }
  }

  private static String name(String[] names, JSClass[] types, int i)
  {
    // Uses the declared column name when names exist, else the Java type name.
    return names != null ? names[i] : types[i].getName();
  }

  /**
   * DDL and blocks are not described.
   */
  protected boolean isDescribable(String keyword)
  {
    return !OracleSQLCateg.isDDL(keyword) && !OracleSQLCateg.isBlock(keyword);
  }

  /**
   * Online checking declares each host item with an SQL type: without one for every item the
   * statement is not checked online; items of weak types are not checked online.
   */
  protected boolean[] untypedHostItems(ErrorLog el, SQLOperation op)
  {
    // Each host type is looked up. An IllegalArgumentException means no SQL type can be declared
    // and is counted in untypable. The UNTYPABLE result marks a weak type: it is flagged in weak
    // and listed for the warning.
    JSClass[] types = op.getHostTypes();
    boolean[] weak = new boolean[types.length];
    int untypable = 0;
    int weakCount = 0;
    String weakItems = "";
    for (int i = 0; i < types.length; i++)
    {
      try
      {
        if (Oracle7TypeProperties.UNTYPABLE.equals(m_otp.getSQLTypeDeclaration(types[i])))
        {
          weak[i] = true;
          // The first item is preceded by a space and later items by a comma and a space, so two
          // items give " A, B".
          weakItems += (weakCount++ > 0 ? ", " : " ") + OracleErrors.hostVariable(i + 1);
        }
      }
      catch (IllegalArgumentException e)
      {
        untypable++;
      }
    }
    // One untypable item is enough to stop online checking of the whole statement: a single
    // warning with the count, and null instead of the flags.
    if (untypable > 0)
    {
      el.addEntry(new Warning(OracleErrors.unableToAnalyzeOnline(untypable)));
      return null;
    }
    // With more than one weak item, "s" is put in front of the list before it goes to the message.
    if (weakCount > 0)
      el.addEntry(new Warning(OracleErrors.weakTypeNotCheckedOnline(
        (weakCount > 1 ? "s" : "") + weakItems)));
    // True for each weak item, in host-item order.
    return weak;
  }

  protected boolean isSQLFunction(String name)
  {
    // Adds the vendor's aggregate functions and casts to the names the superclass accepts.
    return super.isSQLFunction(name) || OracleSQLCateg.isAggregateFunction(name)
      || OracleSQLCateg.isCast(name);
  }

  /**
   * Stored procedures and functions may have parameters with default values, which are known
   * only through SYS.SQLJUTL.
   */
  protected void missingSignature(ErrorLog el, String name, String argTypes,
                                  boolean defaultsPossible)
  {
    // When defaults are possible, a missing signature is only a warning, since a call may omit
    // defaulted arguments; otherwise the superclass decides.
    if (defaultsPossible)
      el.addEntry(new Warning(OracleErrors.cannotDetermineDefaultArguments()));
    else
      super.missingSignature(el, name, argTypes, defaultsPossible);
  }

  protected void signatureLookupError(ErrorLog el, String name, String message)
  {
    // A failed lookup is always reported as a warning, never as an error.
    el.addEntry(new Warning(OracleErrors.signatureLookupError(name, message)));
  }

  protected void unsupportedReturnType(ErrorLog el, JSClass type)
  {
    // report gets the errorOnUnsupportedTypes setting of the inherited m_tp together with the
    // message.
    report(el, m_tp.errorOnUnsupportedTypes(), OracleErrors.unsupportedReturnType(type.getName()));
  }
}
