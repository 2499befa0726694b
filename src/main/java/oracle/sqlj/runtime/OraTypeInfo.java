package oracle.sqlj.runtime;

import java.io.Serializable;

import sqlj.runtime.profile.TypeInfo;

/**
 * Oracle resource for SQLJ runtime package.
 * OraTypeInfo.java
 */
public class OraTypeInfo
implements Serializable
{
  /**
   * Out-of-range values make OraProfile.getTypeClosure fall back to closure 0.
   */
  private int           m_typeCode;       // position in type closure table
  private TypeInfo      m_origType;       // underlying TypeInfo
  private OraEntryInfo  m_iteratorInfo;   // nested iterator info
  /**
   * Set only by the four-argument constructor; otherwise null.
   */
  private String        m_sqlObjectTypeName;
  /**
   * Set only by the four-argument constructor; otherwise 0.
   */
  private int           m_sqlTypeCode;

  /**
   * Constructs an OraTypeInfo from a TypeInfo and a position
   * in the type closure table.
   *
   * @param origTypeInfo The underlying TypeInfo
   * @param typeCode The position in the type closure table
   */

  public
  OraTypeInfo(TypeInfo origTypeInfo,
              int typeCode)
  {
    m_origType = origTypeInfo;
    m_typeCode = typeCode;
  }

  /**
   * @param origTypeInfo The underlying TypeInfo
   * @param typeCode The position in the type closure table
   * @param iteratorInfo The nested iterator info
   */

  public
  OraTypeInfo(TypeInfo origTypeInfo,
              int typeCode,
              OraEntryInfo iteratorInfo)
  {
    // Delegating keeps m_origType and m_typeCode set the same way in every constructor.
    this(origTypeInfo, typeCode);
    m_iteratorInfo = iteratorInfo;
  }


  /**
   * @param origTypeInfo The underlying TypeInfo
   * @param typeCode The position in the type closure table
   * @param sqlTypeCode The SQL type code
   * @param sqlObjectTypeName The SQL object type name
   */
  public
  OraTypeInfo(TypeInfo origTypeInfo,
              int typeCode,
              int sqlTypeCode,
              String sqlObjectTypeName)
  {
    this(origTypeInfo, typeCode);
    m_sqlObjectTypeName = sqlObjectTypeName;
    m_sqlTypeCode = sqlTypeCode;
  }

  /**
   * Returns the underlying TypeInfo
   *
   * @return the TypeInfo
   */

  public TypeInfo getTypeInfo()
  {
    return m_origType;
  }

  /**
   * Returns the nested iterator info, or null if none was given.
   *
   * @return m_iteratorInfo
   */
  public OraEntryInfo
  getIteratorInfo()
  {
    return m_iteratorInfo;
  }

  /**
   * Returns the type position
   *
   * @return the type position
   */

  public int getOracleType()
  {
    return m_typeCode;
  }

  /**
   * Returns the SQL Object Type Name of the type
   * corresponding to this TypeInfo, or null if none was given.
   *
   * @return m_sqlObjectTypeName
   */

  public String
  getSQLObjectTypeName()
  {
    return m_sqlObjectTypeName;
  }

  /**
   * Returns 0 unless the four-argument constructor supplied a SQL type code.
   * OraTypeClosure.registerParameter does not read this value.
   */
  public int
  getSQLType()
  {
    return m_sqlTypeCode;
  }

  /**
   * Changing this value stops previously serialized instances from deserializing.
   */
  static final long serialVersionUID = 5873113343825709132L;

}
