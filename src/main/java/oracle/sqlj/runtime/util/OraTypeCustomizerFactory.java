package oracle.sqlj.runtime.util;

import java.sql.Types;

import oracle.sqlj.mesg.OraCustomizerErrors;
import oracle.sqlj.runtime.OraConsts;
import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.framework.error.ErrorLog;
import sqlj.runtime.profile.TypeInfo;

/**
 * Factory for generating an Oracle type customizer.
 */
class OraTypeCustomizerFactory implements OraConsts
{
  /**
   * Shared factory. Each newTypeCustomizer call builds a fresh tree, so type counts are never
   * shared between trees.
   */
  public static final OraTypeCustomizerFactory FACTORY = new OraTypeCustomizerFactory();
  private static final String SQL_NAME_FIELD = "_SQLName";

  /**
   * Return a new Oracle type customizer.
   */
  public OraTypeCustomizer newTypeCustomizer()
  {
    // Order of addCustomizer calls is significant, because the group returns the first non-null
    // answer.
    OraTypeCustomizerGroup customizer = new OraTypeCustomizerGroup();

    // Datum types
    //
    // We defer the basic Datum customization based on the instanceOf()
    // check, since we explicitly do not want CustomDatum to be counted
    OraTypeCustomizerGroup datumCustomizer = new OraTypeCustomizerGroup()
    {
      public OraTypeInfo customizeType(ProfileTypeDescriptor ptd)
      {
        // Only Datum subclasses enter this group. Anything else, including CustomDatum types that
        // are not Datums, falls through to the next customizer.
        if (ProfileTypeDescriptor.instanceOf(ptd.getJavaType(), "oracle.sql.Datum"))
          return super.customizeType(ptd);
        else
          return null;
      }
    };
    customizer.addCustomizer(datumCustomizer);
    addDatum(datumCustomizer, "oracle.sql.BLOB",    OS_BLOB);
    addDatum(datumCustomizer, "oracle.sql.CLOB",    OS_CLOB);
    addDatum(datumCustomizer, "oracle.sql.BFILE",   OS_BFILE);
    addDatum(datumCustomizer, "oracle.sql.ROWID",   OS_ROWID);
    addDatum(datumCustomizer, "oracle.sql.NUMBER",  OS_NUMBER);
    addDatum(datumCustomizer, "oracle.sql.DATE",    OS_DATE);
    addDatum(datumCustomizer, "oracle.sql.CHAR",    OS_CHAR);
    addDatum(datumCustomizer, "oracle.sql.RAW",     OS_RAW);
    addDatum(datumCustomizer, "oracle.sql.STRUCT",  OS_STRUCT);
    addDatum(datumCustomizer, "oracle.sql.ARRAY",   OS_ARRAY);
    addDatum(datumCustomizer, "oracle.sql.REF",     OS_REF);

    // This is added after the datum group and before the stream group, so only CustomDatum types
    // that no earlier customizer claimed reach it.
    customizer.addCustomizer(new OraCustomDatumTypeCustomizer());
 
    // Stream types

    /**
     * Recognizes stream wrapper parameters.
     */
    OraTypeCustomizerGroup streamCustomizer = new OraTypeCustomizerGroup()
    {
      public OraTypeInfo customizeType(ProfileTypeDescriptor ptd)
      {
        // we deal with custom datums before this since we
        // don't want them to be counted in the statistics.
        if (ProfileTypeDescriptor.instanceOf(ptd.getJavaType(), "sqlj.runtime.StreamWrapper")
          && (ptd.getTypeRole() == ProfileTypeDescriptor.PARAM)
          && (ptd.getTypeInfo().getMode() != 1))
        {
          return super.customizeType(ptd);
        }
        else
          return null;
      }
    };
    customizer.addCustomizer(streamCustomizer);
    streamCustomizer.addCustomizer(new OraBasicTypeCustomizer(
      "sqlj.runtime.AsciiStream",     /*code=*/ASCII_STREAM, 
      /*compat=*/OraCompatibility.MIN_ORACLE7));
    streamCustomizer.addCustomizer(new OraBasicTypeCustomizer(
      "sqlj.runtime.BinaryStream",    /*code=*/BINARY_STREAM, 
      /*compat=*/OraCompatibility.MIN_ORACLE7));
    streamCustomizer.addCustomizer(new OraBasicTypeCustomizer(
      "sqlj.runtime.UnicodeStream",   /*code=*/UNICODE_STREAM, 
      /*compat=*/OraCompatibility.MIN_ORACLE7));

    // support the old driver Lobs and Rowids as special cases for backwards compat
    OraCompatibility oldLobCompat = OraCompatibility.ONLY_ORACLE80;
    // These carry ONLY_ORACLE80 compatibility, which narrows the merged compatibility once any of
    // them counts a type.
    customizer.addCustomizer(new OraBasicTypeCustomizer(
      "oracle.jdbc.driver.OracleBlob",  /*code=*/ORACLE_BLOB, /*compat=*/oldLobCompat));
    customizer.addCustomizer(new OraBasicTypeCustomizer(
      "oracle.jdbc.driver.OracleClob",  /*code=*/ORACLE_CLOB, /*compat=*/oldLobCompat));
    customizer.addCustomizer(new OraBasicTypeCustomizer(
      "oracle.jdbc.driver.OracleBfile", /*code=*/ORACLE_BFILE, /*compat=*/oldLobCompat));
    // Allowed from MIN_ORACLE7 on, but with MIN_ORACLE81 disallowed.
    customizer.addCustomizer(new OraBasicTypeCustomizer(
      "oracle.jdbc.driver.OracleRowid", /*code=*/ORACLE_ROWID, 
      /*compat=*/OraCompatibility.MIN_ORACLE7.disallow(
        OraCompatibility.MIN_ORACLE81)));

    // fixup BigDecimals
    customizer.addCustomizer(getBigDecimalCustomizer());

    // result sets and iterators
    customizer.addCustomizer(getResultSetCustomizer());
    // The whole group is passed, so iterator columns run through the entire chain, including the
    // final fallback. That fallback is added afterwards, but the Vector is read at call time.
    customizer.addCustomizer(new OraIterTypeCustomizer(customizer));

    // we always fill in type info for all types
    customizer.addCustomizer(new OraTypeCustomizer()
    {
      // This never returns null, so the group always yields a value and anything added after it is
      // never consulted. It logs no statistics and reports ALL so that it does not narrow the
      // merged compatibility.
      public OraTypeInfo customizeType(ProfileTypeDescriptor ptd)
      {
        return new OraTypeInfo(ptd.getTypeInfo(), /*kind=*/STANDARD);
      }
      
      public boolean logStats(ErrorLog log, String prefix)
      {
        return false;
      }

      public OraCompatibility getCompatibility()
      {
        return OraCompatibility.ALL;
      }
    });

    return customizer;
  }

  // helper for adding datums
  private void addDatum(OraTypeCustomizerGroup group, String name, int code)
  {
    // Every datum type shares MIN_ORACLE81 compatibility.
    group.addCustomizer(new OraBasicTypeCustomizer(name, code, 
         OraCompatibility.MIN_ORACLE81));
  }

  /**
   * Recognizes NUMERIC (java.math.BigDecimal) results, and parameters
   * whose mode is not 1.
   */
  private OraTypeCustomizer getBigDecimalCustomizer()
  {
    return new OraTypeCustomizerImpl(
        OraCustomizerErrors.big_decimal_out(),
        OraCompatibility.ALL)
    {
        public OraTypeInfo customizeType(ProfileTypeDescriptor ptd)
        {
          TypeInfo typeInfo = ptd.getTypeInfo();
          // Declined when the SQL type is not NUMERIC. A NUMERIC type is accepted as a result, or
          // as a parameter whose mode is not 1.
          if ((typeInfo.getSQLType() != Types.NUMERIC)
              || ((ptd.getTypeRole() != ProfileTypeDescriptor.RESULT)
                 && (typeInfo.getMode() == 1)))
          {
            return null;
          }
          else
          {
            addTypeCount();
            return new OraTypeInfo(ptd.getTypeInfo(), 
                                   /*kind=*/BIG_DECIMAL);
          }
        }
    };
  }

  /**
   * Recognize JDBC2 result set declarations
   */
  private OraTypeCustomizer getResultSetCustomizer()
  {
    return new OraTypeCustomizerImpl("java.sql.ResultSet", 
                                     /*compat=*/OraCompatibility.MIN_ORACLE7)
    {
      public OraTypeInfo customizeType(ProfileTypeDescriptor ptd)
      {
        // Matched by class name through the superclass and interface chain. The iterator of a
        // CURRENT OF entry is excluded.
        if (ProfileTypeDescriptor.instanceOf(ptd.getJavaType(), getTypeName()) 
          && !ptd.isCurrentOfIter()) 
        {
          addTypeCount();
          return new OraTypeInfo(ptd.getTypeInfo(), 
                                 /*kind=*/RESULT_SET);
        }
        else
          return null;
      }
    };
  }
}
