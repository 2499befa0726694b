package sqlj.javac;

/** Token kinds of the Java parser: Token.getType switches on their numbers directly. */
public interface JavaParserImplConstants {
}
