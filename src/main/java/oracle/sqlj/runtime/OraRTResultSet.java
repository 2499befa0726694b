package oracle.sqlj.runtime;

import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jdbc.driver.OracleResultSet;
import oracle.sqlj.runtime.error.OraCustomizationErrors;

import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.ref.RTResultSetWrapper;

/**
 * Oracle resource for SQLJ runtime package.
 * OraRTResultSet.java OraRTResultSet
 */

public class OraRTResultSet
extends RTResultSetWrapper
implements OraConsts
{
  private int[]             m_columnMap;
  private EntryInfo         m_entry;
  private OraEntryInfo      m_oraEntry;
  protected OracleResultSet m_oRs;
  private OraProfile        m_profile;
  private int               m_numCols;
  private Hashtable         m_columnNames;


  /**
   * Constructs an OraRTResultSet from an RTResultSet and 
   * an OraEntryInfo
   *
   * @param rs    The runtime result set to wrap
   * @param entry The OraEntryInfo at the position corresponding
   *              to the result set
   * @param profile The OraProfile to which this result set belongs
   *
   * @exception SQLException
   */
  public
  OraRTResultSet(RTResultSet rs,
                 OraEntryInfo entry,
                 OraProfile profile)
  throws SQLException
  {
    super(rs);
    m_profile = profile;
    m_oraEntry = entry;
    m_entry = entry.getEntryInfo();
    m_numCols = rs.getColumnCount();
    // One slot per column plus an unused slot 0, so 1-based JDBC column indexes can be used
    // directly. Each slot maps a result-set column to its entry position.
    m_columnMap = new int[m_numCols+1];
    // Construction fails with ClassCastException unless the wrapped JDBC result set is an
    // OracleResultSet.
    m_oRs = (OracleResultSet) rs.getJDBCResultSet();

    if (m_entry.getResultSetType() == 32)
    {
      // If we name each potential result-set column in the
      // SQL statement, we should be able
      // to locate this column via its name in the
      // actual JDBC result set.
      int numResults = m_entry.getResultSetCount();
      // m_numCols and m_oRs must already be set here, because findColumn reads both. Example:
      // entry columns A, B against a result set ordered (B, A) give m_columnMap[2] = 1 and
      // m_columnMap[1] = 2.
      for (int i = 1; i <= numResults; i++)
      {
        int columnIndex =
          findColumn(m_entry.getResultSetInfo(i).getName());
        m_columnMap[columnIndex] = i;
      }
    }
    else // positional access: use the identity mapping
    {
      for (int i = 1; i <= m_numCols; i++)
        m_columnMap[i] = i;
    }

  }

  /**
   * Returns the OraProfile to which this result set
   * belongs.
   *
   * @return the OraProfile
   */

  OraProfile
  getOraProfile()
  {
    return m_profile;
  }

  /**
   * Return the JDBC Result Set wrapped by this OraRTResultSet.
   *
   * @return the underlying Result Set
   */
  public OracleResultSet
  getOracleResultSet()
  {
    return m_oRs;
  }


  /**
   * Returns the column index corresponding to the 
   * column name given as parameter; for this to work 
   * properly, either positional access should be used 
   * to allocate this result set, or all potential columns 
   * should have a fixed name (through an 'as' clause)
   * in the iterator population clause.
   *
   * @param columnName The case-insensitive name of the column
   * @return the column index;
   */

  public int
  findColumn(String columnName)
  throws SQLException
  {
    // Both the lookup key and the stored names are upper-cased, so matching ignores case.
    columnName = columnName.toUpperCase();
    if (m_columnNames == null)       // first call
    {
      // Capacity 2*m_numCols at load factor 0.75 holds every column without rehashing. For
      // example, 10 columns give 20 buckets, with a threshold of 15 entries.
      Hashtable columnNames =
        new Hashtable(2*m_numCols, (float)0.75);
      ResultSetMetaData md = m_oRs.getMetaData();
      // Filling from the last column down lets lower indexes overwrite higher ones, so a
      // duplicated name resolves to its first occurrence.
      for (int i = m_numCols; i > 0; i--)
      {
        String rsColumnName = md.getColumnName(i).toUpperCase();
        columnNames.put(rsColumnName, new Integer(i));
      }
      m_columnNames = columnNames;
    }

    Object colNum = m_columnNames.get(columnName);
    if (colNum != null)
      return ((Integer)colNum).intValue();
    else
      OraCustomizationErrors.raise_INVALID_COLUMN_NAME(columnName);

    return -1;
  }

  /**
   * Oracle-specific extension to allow retrieving big decimals
   * irrespective of precision and scale.
   *
   * @param columnIndex The column whose big decimal value is desired
   * @return the BigDecimal content at the desired column
   */

  public BigDecimal
  getBigDecimal(int columnIndex)
  throws SQLException
  {
    // Get a default big decimal with default scale (-1).
    return m_oRs.getBigDecimal(columnIndex, DEFAULT_SCALE);
  }

  /**
   * Oracle-specific extension of RTResultSetWrapper, to allow
   * 'arbitrary' type closures.
   *
   * @param columnIndex The column of interest
   * @param objectType The desired object type
   * @return the object as an instance of 'objectType'
   */

  public Object
  getObject(int columnIndex, Class objectType)
  throws SQLException
  {
    // columnIndex must lie in 1..m_numCols; it is translated through m_columnMap before the
    // closure is chosen.
    OraTypeInfo typeInfo = getResultSetInfo(columnIndex);

    // Get the type closure
    OraTypeClosure closure = m_profile.getTypeClosure(typeInfo);

    return closure.getObject(this, columnIndex, objectType, typeInfo);
  }

  /**
   * Retrieves the Oracle Type info for the i-th column
   * of the result set.
   *
   * @param columnIndex The index of the desired column
   * @return the OraTypeInfo at the specified column
   */

  public OraTypeInfo
  getResultSetInfo(int columnIndex)
  {
    // Map the result set column to its entry position.
    return m_oraEntry.getResultSetInfo(m_columnMap[columnIndex]);
  }

}
