package oracle.jpub;

import java.text.MessageFormat;

import oracle.jpub.mesg.JPubMessages;

public class SqljMethodWriter implements MethodWriter {
  
  public String[] methodDeclarations(String sqlObjectName,
                                     Method[] methods, boolean instanceMethodsPossible, Map map) {

    String[] methodDecls;
    int      numMethods      = methods.length;
    String[][] signatures = new String[numMethods][];

    //first loop needed to generate array of signatures, which
    //is then used to count overloadings of method
    for (int m=0; m<numMethods; m++) {
      signatures[m] = getSignature(methods[m], instanceMethodsPossible, map);
    }
    //compute sequence numbers of overloaded methods
    int[] methodSequenceNumbers = getOverloadNumbers(signatures);

    methodDecls = new String[numMethods];//allocate array of decls to return
    for (int m=0; m<numMethods; m++) {
      //second loop generates actual method declarations
      methodDecls[m] = methodDeclaration(sqlObjectName, methods[m], signatures[m], 
                                           methodSequenceNumbers[m], map); 
    }
    
    return methodDecls;
  }

  //returns String array representing the declaration, where
  //  * index 0 is the java method name
  //  * indexes 1...n-1 are the java types of the parameters
  String[] getSignature(Method method, boolean instanceMethodsPossible, Map map) {
    String sqlMethodName = method.getName();
    String javaMethodName = map.getMemberName(sqlMethodName);
    Type[]   paramType = method.getParameterTypes();   //the parameter types
    String[] paramName = method.getParameterNames();   //the parameter names
    // SELF is dropped only when instance methods are possible and the first parameter is SELF.
    int  firstParam = (instanceMethodsPossible && paramName.length > 0
                       && paramName[0].equals("SELF")) ? 1 : 0;
    int  numParams = paramType.length;
    // One slot for the name plus one per visible parameter; three parameters with SELF give 1 + 2
    // = 3 entries.
    String[] signature = new String[numParams-firstParam+1];

    signature[0] = javaMethodName;

    for (int i=firstParam; i<numParams; i++) {
      String paramTypeString = map.getJavaTypeName((SqlType) paramType[i]);

      signature[i - firstParam+1] = paramTypeString;
    }
    
    return signature;
  }



  String methodDeclaration(String sqlObjectName,
                           Method method, String[] signature, int duplicateNum, Map map)
  {
    String returnTypeString;
    boolean unsupportedType;

    SqlType returnType = (SqlType) method.getReturnType();

    if (returnType == null)
    {
      unsupportedType = false;
      returnTypeString = "void";
    }
    else
    {
      // typecode 1997 marks a type that cannot be generated
      unsupportedType = (returnType.getTypecode() == OracleTypes.UNSUPPORTED);
      returnTypeString = map.getJavaTypeName(returnType);
    }

    String  sqlMethodName  = method.getName();
    String  javaMethodName = signature[0];
    Type[]     paramType     = method.getParameterTypes();  // the parameter types
    String[]   paramName     = method.getParameterNames();   // the parameter names
    String[]   jParamName    = new String[paramName.length]; // names changed as needed
    int[]      paramMode     = method.getParameterModes();  // the parameter modes
    int  numParams     = paramType.length;    // number of parameters
    // This recovers the SELF offset from the signature length; three parameters with a three-entry
    // signature give 3 - 2 = 1.
    int  firstParam = numParams- (signature.length-1);  // first parameter to use

    // For methods without SELF, qualify with the SQL object type:
    if (firstParam==0 && sqlObjectName!=null && sqlObjectName.length()>0)  sqlMethodName = sqlObjectName + "." + sqlMethodName;

    // The slots are the prototype, n parameter declarations, the SQL preface, n SQL arguments and
    // the closing text, so 3 + 2n.
    String[] concatMe = new String[3 + 2*(numParams-firstParam)];
    // Methods with the same Java parameter types get suffixes such as _1 and _2, so the generated
    // overloads do not collide.
    if (duplicateNum>0) javaMethodName += "_"+String.valueOf(duplicateNum);

    // Write Java method declaration and SQL preface:
    Object[] args1 = { returnTypeString, javaMethodName };
    // The templates write literal braces as '{' because MessageFormat treats single quotes as
    // escapes.
    concatMe[0] = MessageFormat.format(beginPrototype, args1);

    int x = 1;
    // Write parameter declarations:
    for (int i=firstParam; i<numParams; i++) {
      jParamName[i] = SqlName.sqlIdToJavaId(paramName[i], false);
      String paramTypeString = signature[i - firstParam+1];  // Java type name
      // A single parameter of typecode 1997 marks the whole method as unsupported.
      if (paramType[i].getTypecode() == OracleTypes.UNSUPPORTED) unsupportedType = true;

      // Modes 2 and 3 (OUT and INOUT) are declared as arrays and passed as element [0], so the
      // callee's value reaches the caller.
      Object[] args2 = { paramTypeString, jParamName[i], modeString1[paramMode[i]] };
      concatMe[x++] = MessageFormat.format(
	 (i == firstParam ? parameter0 : parameterN), args2);
    }

    // Write SQL block preface:
    if (returnType == null) {
      if (firstParam==0) {	//void procedure
	Object[] args3 = { sqlMethodName };
        concatMe[x++] = MessageFormat.format(beginProcedureCall, args3);
      } else {			//instance calling form for procedures
	String  generateName = ((SqlType) paramType[0]).getSqlName().getDeclClass();
        Object[] args4 = { generateName, sqlMethodName };
        concatMe[x++] = MessageFormat.format(beginProcedureBlock, args4);
      }
    } else {			
      if (firstParam==0) {	//static call of function
        Object[] args4 = { returnTypeString, sqlMethodName };
        concatMe[x++] = MessageFormat.format(beginFunctionCall, args4);
      } else {			//instance call of function
	String  generateName = ((SqlType) paramType[0]).getSqlName().getDeclClass();
        Object[] args4 = { generateName, returnTypeString, sqlMethodName };
        concatMe[x++] = MessageFormat.format(beginFunctionBlock, args4);
      }
    }
    
    // Write SQL parameter list:
    for (int i=firstParam; i<numParams; i++) {
      map.getJavaTypeName((SqlType) paramType[i]);
     
      // When duplicateNum > 0, arguments are bound by SQL parameter name rather than by position.
      if (duplicateNum==0) {
	  // positional notation
          Object[] args5 = { modeString2[paramMode[i]], jParamName[i], modeString3[paramMode[i]] };
          concatMe[x++] = MessageFormat.format(
            (i == firstParam ? passParameter0 : passParameterN), args5);
      } else {
	// named notation
          Object[] args6 = { paramName[i], modeString2[paramMode[i]], jParamName[i], modeString3[paramMode[i]] };
          concatMe[x++] = MessageFormat.format(
            (i == firstParam ? passNamedParameter0 : passNamedParameterN), args6);
      }
    }

    // Write SQL block
    if (returnType == null) {
      // If SELF has mode 2 or 3, the updated object in __jPt_temp is copied back into this.
      concatMe[x++] = firstParam==0
			? endProcedureCall
		        : (paramMode[0] < Method.OUT
				? endProcedureBlock
				: copyEndProcedureBlock);
    } else {
      concatMe[x++] = firstParam==0
			? endFunctionCall
			: (paramMode[0] < Method.OUT
				? endFunctionBlock
				: copyEndFunctionBlock);
    }

    String result = JavaType.concat(concatMe);

    //report the skipped method on standard error and comment it out
    if (unsupportedType) {
      System.err.println(JPubMessages.methodNotGenerated(javaMethodName));
      result = "/* Unable to generate method \"" + javaMethodName + "\"\n" +
	       "   because it uses a type that is not supported\n" + result + "*/\n\n";
    }

    return result;
  }

  final String beginPrototype = 
    "\n  public {0} {1} (";

  final String parameter0 = 
    "\n    {0} {1}{2}";

  final String parameterN = 
    ",\n    {0} {1}{2}";

  final String beginProcedureCall =
   ")\n  throws SQLException\n  '{'\n    #sql [_ctx] '{' CALL {0}(";

  final String beginProcedureBlock =
   ")\n  throws SQLException\n  '{'\n"
   +"    {0} __jPt_temp = this;\n"
   +"    #sql [_ctx] '{'\n"
   +"      BEGIN\n"
   +"      :INOUT __jPt_temp.{1}(";

  final String beginFunctionCall =
   ")\n  throws SQLException\n"
   +"  '{'\n"
   +"    {0} __jPt_result;\n"
   +"    #sql [_ctx] __jPt_result = '{' VALUES({1}(";

  final String beginFunctionBlock =
   ")\n  throws SQLException\n"
   +"  '{'\n"
   +"    {0} __jPt_temp = this;\n"
   +"    {1} __jPt_result;\n"
   +"    #sql [_ctx] '{'\n"
   +"      BEGIN\n"
   +"      :OUT __jPt_result := :__jPt_temp.{2}(";

  final String passParameter0 = 
    "\n      :{0}{1}{2}";

  final String passParameterN = 
    ",\n      :{0}{1}{2}";

  final String passNamedParameter0 =
    "\n      {0} => :{1}{2}{3}";

  final String passNamedParameterN =
    ",\n      {0} => :{1}{2}{3}";


  final String[] modeString1 = 
    {"", "", "[]", "[]"};

  final String[] modeString2 = 
    {"", "", "OUT (", "INOUT ("};

  final String[] modeString3 = 
    {"", "", "[0])", "[0])"};

  final String endProcedureCall = 
    ") };\n  }\n";

  final String endFunctionCall =
    ")) };\n"
    +"    return __jPt_result;\n  }\n";

  final String endProcedureBlock = 
    ");\n"
   +"      END;\n"
   +"    };\n"
   +"  }\n";

  final String copyEndProcedureBlock = 
    ");\n"
   +"      END;\n"
   +"    };\n"
   +"    shallowCopy(__jPt_temp);\n"
   +"  }\n";

  final String endFunctionBlock =
    ");\n"
   +"      END;\n"
   +"    };\n"
   +"    return __jPt_result;\n"
   +"  }\n";

  final String copyEndFunctionBlock =
    ");\n"
   +"      END;\n"
   +"    };\n"
   +"    shallowCopy(__jPt_temp);\n"
   +"    return __jPt_result;\n"
   +"  }\n";


  //Computes Java method overload sequence numbers. The return value is an array
  //   with the same number of elements as 'methodSignatures'. The i'th index in the return
  //   array is the sequence number of the method having signature 'methodSignatures[i]'.
  // The sequence numbering starts with 1, in same order in which the methods appear.
  // Value 0 means that no other method with this name has the same parameter types.

  static int[] getOverloadNumbers(String[][] signatures) {

    // The entries stay 0 for names with no duplicate parameter lists. An empty input yields an
    // empty array.
    int[] result = new int[signatures.length];
    int maxIndex = signatures.length-1; //helper var, to eliminate last index

    //Overloadings of a method name are expected to be adjacent,
    //  so we need here to determine which methods overload other methods
    int i = 0;
    // The last index is never a range start; a trailing single method keeps 0.
    while (i<maxIndex) {
	  String methodName = signatures[i][0];
	  int indexRangeStart = i;
	  while ( (i<maxIndex) && methodName.equals(signatures[i+1][0]) ) ++i;
	  int indexRangeEnd = i; //last index containing the found method name
	  // The counter runs over the whole name range: f(int), f(int), f(String), f(String) give 1,
	  // 2, 3, 4, while f(int), f(int), f(String) give 1, 2, 0.
	  int overloadingNum = 1;

	  //now count which methods in this name range overload others
	  for (int r1=indexRangeStart; r1<indexRangeEnd; ++r1) {
		  //already examined overloads?
		  if (result[r1]!=0) continue;

	      String[] signature1 = signatures[r1];
		  int      signatureSize = signature1.length;

	      for (int r2=r1+1; r2<=indexRangeEnd; ++r2) {
		  // Once a method is numbered it is skipped, so each duplicate group is numbered only
		  // once.
		  if (result[r2]!=0) continue; //this signature was already examined
		  if (signatureSize!=signatures[r2].length) continue; //signature length must be equal

      	      //compare the parameter types for equality
	      boolean isEqual = true;
	      // The index starts at 1 because index 0 is the name, already equal within the range.
	      for (int p=1; p<signatureSize; ++p) {
	  		  if (!signature1[p].equals(signatures[r2][p])) {
				  isEqual = false;
				  break;
			  }
              }

		  if (isEqual) {
			  if (result[r1] == 0) result[r1] = overloadingNum++;
			  result[r2] = overloadingNum++;
                  }

	  }
	  }
	  ++i;
  }
    return result;
}

}
