package oracle.sqlj.runtime.util;

import java.util.Hashtable;

import oracle.sqlj.mesg.OraCustomizerErrors;
import oracle.sqlj.runtime.OraConsts;
import oracle.sqlj.runtime.OraEntryInfo;
import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.codegen.IteratorMetaData;
import sqlj.framework.JSClass;
import sqlj.runtime.ResultSetIterator;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.TypeInfo;
import sqlj.runtime.profile.ref.EntryInfoImpl;
import sqlj.runtime.profile.ref.TypeInfoImpl;

/**
 * An iterator customizer.
 */
class OraIterTypeCustomizer extends OraTypeCustomizerImpl
{
  // base customizer

  private OraTypeCustomizer m_typeCustomizer;

  // iterator info cache

  private Hashtable m_iteratorInfoTable = new Hashtable();

  static final Class ITERATOR_CLASS = ResultSetIterator.class;

  // guard against recursive iterators

  private static final Object INCOMPLETE_ITERATOR_INFO =
    "INCOMPLETE_ITERATOR_INFO";

  /**
   * Create a new iterator customizer that defers to <code>typeCustomizer</code>
   * for handling column types.
   */
  public OraIterTypeCustomizer(OraTypeCustomizer typeCustomizer)
  {
    super("Iterator", OraCompatibility.MIN_ORACLE7);
    // Each iterator column is customized through this customizer. In the factory this is the
    // enclosing group, which also contains this iterator customizer, so a column can itself be an
    // iterator.
    m_typeCustomizer = typeCustomizer;
  }

  /** 
   * {@inheritDoc}
   *
   * Recognizes iterators and fills in their metadata.
   */
  public OraTypeInfo customizeType(ProfileTypeDescriptor ptd)
  {
    Class javaClass = ptd.getJavaType();
    // The iterator parameter of a CURRENT OF entry is declined here. Returning null lets the next
    // customizer in the group try it.
    if (!isIterator(javaClass)
      || ptd.isCurrentOfIter())
    {
      return null;
    }
    else
    {
      // Only recognized iterators are counted, so this customizer's compatibility applies only
      // once one is seen.
      addTypeCount();
      // The entry info may be null, either for the base ResultSetIterator class or after a
      // metadata or recursion error.
      return new OraTypeInfo(ptd.getTypeInfo(), 
                             /*kind=*/OraConsts.CURSOR,
                             /*entryInfo=*/iteratorToEntry(javaClass, ptd));
    }
  }

  /**
   * Is this Java class an iterator class?
   */
  private boolean isIterator(Class javaClass)
  {
    return ITERATOR_CLASS.isAssignableFrom(javaClass);
  }

  /**
   * Return the JDBC2 entry information for the specified Java iterator class.
   */
  public OraEntryInfo iteratorToEntry(Class iterator, ProfileTypeDescriptor ptd)
  {
    // the base result set iterator class doesn't have its metadata filled in ...
    if (ITERATOR_CLASS.equals(iterator))
      return null;
    
    // Results are cached per iterator class. While a class is being built, its slot holds
    // INCOMPLETE_ITERATOR_INFO, so a column that refers back to the same iterator is reported
    // instead of recursing without end.
    Object entry = m_iteratorInfoTable.get(iterator);
    if (entry == null)
    {
      // guard against recursive iterators
      m_iteratorInfoTable.put(iterator, INCOMPLETE_ITERATOR_INFO);

      // get the metadata
      int resultSetType = 128;
      IteratorMetaData iterMD;
      try
      {
        iterMD = new IteratorMetaData(ptd.toJSClass(iterator), JSClass.String_TYPE);
      }
      catch (IteratorMetaData.Exception e)
      {
        ptd.logError(e.getMessage());
        m_iteratorInfoTable.remove(iterator);
        return null;
      }

      // determine the JDBC 2 entry type
      if (iterMD.isByPosition())
        resultSetType = 64;
      else if (iterMD.isByName())
        resultSetType = 32;

      // now fill in the results, in order
      int numCols = iterMD.getColumnCount();
      // Column numbers run from 1 to numCols, while the array index is 0-based. Column i is stored
      // at results[i-1].
      OraTypeInfo[] results = new OraTypeInfo[iterMD.getColumnCount()];
      for (int i = 1; i <= numCols; ++i)
      {
        Class columnType = iterMD.getColumnType(i).toClass();
        String columnName = iterMD.getColumnName(i);
        // toBaseResults dereferences every entry, so createTypeInfo must not return null. The
        // factory's group ends with a customizer that always answers.
        results[i-1] = createTypeInfo(columnType, columnName, i, ptd);
      }
      
      // create a new entry information
      StringBuffer resultSetName = new StringBuffer();
      // For example, an iterator class named a.B gives "a.B".
      getProfileName(iterator, resultSetName);
      EntryInfo baseInfo = newIterEntryInfo(resultSetName.toString(), 
                                            resultSetType, 
                                            toBaseResults(results));
      OraEntryInfo info = new OraEntryInfo(
        baseInfo, null, results, new OraTypeInfo[0]);
      // This replaces the incomplete marker, so later lookups return the finished entry.
      m_iteratorInfoTable.put(iterator, info);
      return info;
    }
    else if (entry == INCOMPLETE_ITERATOR_INFO)
    {
      // re-entrant iterator info ... not supported
      ptd.logError(OraCustomizerErrors.recursive_iterator_error(iterator.toString()));
      return null;
    }
    else // previously constructed OraEntryInfo
      return (OraEntryInfo) entry;
  }

  /**
   * Return a newly created entry information object for an iterator.
   */
  private EntryInfo newIterEntryInfo(String resultSetName,
                                     int resultSetType,
                                     TypeInfo[] results)
  {
    // No parameters are given, and the update count is -1.
    return new EntryInfoImpl(
      /*d*/null,
      /*dl*/2,
      /*lr*/16,
      /*role*/2,
      resultSetType,
      /*resultSetInfo=*/null,
      /*paramInfo=*/new TypeInfo[0], 
      results, 
      /*updateCount=*/-1,
      resultSetName);
  }

  /**
   * Return the base results array from the specified array of OraTypeInfo
   * objects.
   */
  private TypeInfo[] toBaseResults(OraTypeInfo[] results)
  {
    // baseResults keeps the same order as results, so index i still means column i+1.
    TypeInfo[] baseResults = new TypeInfo[results.length];
    for (int i = 0; i < results.length; ++i)
      baseResults[i] = results[i].getTypeInfo();
    return baseResults;
  }

  /**
   * Returns a typeInfo object to hold an iterator type description.
   */
  private OraTypeInfo createTypeInfo(Class type, 
                                     String name, 
                                     int typeNum,
                                     ProfileTypeDescriptor ptd)
  {
    // base information
    StringBuffer typeNameBuf = new StringBuffer();
    // Array types get one "[" per dimension ahead of the element name. For example, String[][]
    // gives "[[java.lang.String", unlike Class.getName().
    getProfileName(type, typeNameBuf);
    String typeName = typeNameBuf.toString();
    int sqlType = ptd.toSQLType(type);

    TypeInfo typeInfo = new TypeInfoImpl(typeName, sqlType, name, 
                                         4, /*scale=*/-1);
    // extend
    ptd.pushTypeInfo(typeInfo, typeNum, ProfileTypeDescriptor.RESULT, type);
    // The column is pushed as the top type because customizers read only the top of ptd's stack.
    // popTypeInfo restores the caller's type. An exception thrown from customizeType skips the
    // pop.
    OraTypeInfo newType = m_typeCustomizer.customizeType(ptd);
    ptd.popTypeInfo();
    
    return newType;
  }

  /**
   * Returns the correct profile name for this class.
   */
  private void getProfileName(Class type, StringBuffer name)
  {
    if (type.isArray())
    {
      name.append("[");
      getProfileName(type.getComponentType(), name);
    }
    else
    {
      name.append(type.getName());
    }
  }
}
