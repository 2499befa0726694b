/*
 * Generates Java source files for database SQL types from the command line. It reads options,
 * connects as the given user, and queries the current schema name through a SQLJ iterator. It then
 * registers types, either every type in the schema or those parsed from an input file and/or the
 * -types/-sql text. For each registered user type it builds a Map for the chosen mapping and a
 * JavaType, then writes its class code to a file. Static state carries the pipeline: JavaName's
 * default package, SqlName's default schema and case, and the user-type registry that
 * SqlType.userTypes() returns.
 */
package oracle.jpub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringBufferInputStream;

import oracle.jpub.mesg.JPubMessages;

public class Main
{
    /**
     * Opens an output stream on the given path, creating any missing
     * parent directories first.
     * @return the stream, or null if the file could not be opened
     */
    public static FileOutputStream createFileOutputStream(
	String pathname)
    {
	// Any failure, including a parent directory that mkdirs could not create, surfaces as an
	// exception here and is printed; callers get null and skip writing that file.
	try
	{
	    File path = new File(pathname);
	    String parentname = path.getParent();
	    if (parentname != null)
	    {
		File parent = new File(parentname);
		parent.mkdirs();
	    }
	    return new FileOutputStream(path);
	}
	catch (Exception e)
	{
	    System.err.println(e);
	    System.err.println(JPubMessages.cantOpenForOutput(pathname));
	    return null;
	}
    }
    public static void main(String[] args)
    {
	// create URL string and driver string for use in creating a 
	// Oracle Connection
	String url = null;
	String driver = null;
	Options options = null;
	int mapping;
	try
	{
	    options = new Options(args);
	    // A fatal option result ends the run before any connection is attempted.
	    if (options.isFatal() == true)
		return;
	    driver = options.getDriver();
	    mapping = options.getMapping();
	    // Static default read by later name handling, so it is set before any type is read or
	    // written.
	    JavaName.setDefaultPackage(options.getPackage());
	    url = options.getUrl();
	}
	catch (Exception e)
	{
	    System.err.println(e);
	    e.printStackTrace();
	    return;
	}
	try
	{
	    String user = options.getUser();
	    // An empty user name means no connection is made, and only the noUser message is printed.
	    if (user.length() > 0)
	    {
		String password = options.getPassword();
		// establish Connection
		Konnection conn = null;
		try
		{
		    // A constructor failure is printed and leaves conn null, which leads to the
		    // cantConnect message below.
		    conn = new Konnection(url, user, password, driver);
		}
		catch (Exception e)
		{
		    System.err.println(e);
		}
		if (conn == null)
		    System.err.println(JPubMessages.cantConnect(user));
		else
		{
                    UserIter userIter = null;
		    try
		    {
		    {
                        // SQLJ runtime call: registers statement 0 of the profile found by
                        // Main_SJProfileKeys key 0 on the default context, runs the query and
                        // wraps the rows in a UserIter. releaseStatement in finally frees the
                        // execution context even if the query throws, and the synchronized block
                        // keeps register, execute and release together on that shared context.
                        sqlj.runtime.ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
                        if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                        sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
                        if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        synchronized (__sJT_execCtx) { 
                          __sJT_execCtx.registerStatement(__sJT_connCtx, oracle.jpub.Main_SJProfileKeys.getKey(0), 0);
                          try { 
                            sqlj.runtime.profile.RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
                            userIter  = new oracle.jpub.UserIter(__sJT_result) ; 
                          } finally { 
                            __sJT_execCtx.releaseStatement();
                          } }
		    }
		    // Only the first row is read, and its USER column becomes the schema; with no row the
		    // cantGetSchemaName message is printed instead.
		    if (userIter.next())
		    {
			String sqlSchema = userIter.USER();
			userIter.close();
			
			// parse file specified by -input flag (if any)
			SqlName.setDefaultSchema(sqlSchema);
			String inputFile = options.getInputfile();
			// parse any types options
			// read Java and/or SQL type definitions
			String types = options.getTypes()+"\n"+options.getSql();
			
			SqlName.setCase(options.getCase());
			// With no input file and no type text, every type of the schema is registered.
			if (inputFile == null && types.length() <= 1)
			    SqlType.addAllTypes(sqlSchema, options.getMethods());
			else
			{
			    try
			    {
				// Both sources may be parsed, the file first and then the text, each with its own
				// parser. The text parser gets inputFile, which may be null, as its name.
				if (inputFile != null)
				{
				    IntypeParser parser =
					new IntypeParser(
					    new FileInputStream(inputFile));
				    parser.initParser(inputFile);
				    parser.CompilationUnit();
				}
				if (types.length() > 1)
				{
				    IntypeParser parser =
					new IntypeParser(
					    new StringBufferInputStream(types));
				    parser.initParser(inputFile);
				    parser.CompilationUnit();
				}
			    }
			    catch (FileNotFoundException e)
			    {
				System.err.println(e);
				System.err.println(
				    JPubMessages.inputfileNotFound(inputFile));
			    }
			    catch (ParseException e)
			    {
				System.err.println(e);
			    }
			}
			
			// output Java files for types read during parse
			// setup Accessor factories
			ArrayAccessor arrayAccessorFactory = new ArrayAccessor();
			GetterAccessor getterAccessorFactory = new GetterAccessor();
			boolean omitSchemaNames = options.getOmitSchemaNames();
			VectorIterator v = SqlType.userTypes();
			while (v.hasNext())
			{
			    SqlType st = (SqlType) v.next();
			    SqlName sqlName = st.getSqlName();
                            String declClass = sqlName.getDeclClass();
			    if(st!=null)
			    {
			      	System.out.println(sqlName);
			    	Map map = null;
			    	// Any other mapping value leaves map null.
			    	if (mapping == Map.OBJECT_JDBC_MAP)
                                  map = new JavaClassMap(st);
			    	else if (mapping == Map.ORACLE_MAP)
                                  map = new OracleNativeMap(st);
			    	else if (mapping == Map.JDBC_MAP)
                                  map = new JavaNativeMap(st);
				JavaType unp = null;
				Accessor acc = null;
				// Arrays always get the "java" extension; the other kinds use the -code option.
				String extension = options.getCode();
                                // Without the methods option, null is passed and no method writer
                                // is used.
                                MethodWriter methodWriter = options.getMethods() ? new SqljMethodWriter() : null;
				if (st.isArray())
				{
				    acc = arrayAccessorFactory;
				    unp =
					new JavaArrayType(
                                            declClass, st, map, acc);
				    extension = "java";
				}
				else if (st.isPackage())
				{
                                    unp =
					new JavaPackageType(
                                            declClass, st, map, methodWriter);
				}
				else
				{
				    acc = getterAccessorFactory;
				    unp =
					new JavaObjectType(
                                            declClass, st, map, acc, methodWriter);
				    // Object types also get a companion class named useClass + "Ref" in the use
				    // package. This matches the "Ref" suffix that Map.getJavaTypeName gives to ref
				    // types.
				    String usePackage = sqlName.getUsePackage();
				    String useClass = sqlName.getUseClass(usePackage);
				    JavaType ref =
					new JavaRefType(useClass, 
							st, 
							map, 
							acc, 
							methodWriter);
				    FileOutputStream fos =
					createFileOutputStream(
					    options.getPath(usePackage, 
							useClass+"Ref") +
					    ".java");
				    if (fos != null)
				    {
					PrintWriter pw = new PrintWriter(fos);
					// A package line is written only for a non-empty package, so types in the
					// default package get none.
					if (usePackage != null &&
					    usePackage.length() != 0)
					    pw.print("package "+usePackage+";\n\n");
					pw.print(
					    ref.classCode(
						"stream", "map", omitSchemaNames));
					pw.close();
					fos.close();
				    }
				}
				// The main class goes to getPath(declPackage, declClass) plus the extension; for
				// example, declClass Emp with extension java gives a path ending in Emp.java.
				String declPackage = sqlName.getDeclPackage();
				FileOutputStream fos =
				    createFileOutputStream(
					options.getPath(declPackage,
							declClass) +
					"."+extension);
				if (fos != null)
				{
				    PrintWriter pw = new PrintWriter(fos);
				    if (declPackage != null &&
					declPackage.length() != 0)
					pw.print("package "+declPackage+";\n\n");
				    pw.print(
					unp.classCode(
					    "stream", "map", omitSchemaNames));
				    pw.close();
				    fos.close();
				}
			    }
			}
		    }
		    else
			System.err.println(JPubMessages.cantGetSchemaName());
		    }
		    finally
		    {
			// However the run ends, the iterator (if the query gave one) and the
			// connection are closed; closing the iterator again is harmless.
			if (userIter != null)
			    userIter.close();
			conn.close();
		    }
		}
	    }
	    else
		System.err.println(JPubMessages.noUser());
	}
	catch (Exception ex)
	{
	    // Any other exception from the run is printed with its stack trace.
	    System.err.println(ex);
	    ex.printStackTrace();
	}
    }
    
    private JavaType m_unparse;
}
