/*
 * Parses a propositional formula string into an ExpressionNode tree by recursive descent, one
 * method per precedence level. The entry point configures a StreamTokenizer, then control runs
 * wff, implication, antecedent, term, factor and letter, with equivalence binding loosest and
 * negation or parentheses tightest. Every level calls match to consume one token and pushes it
 * back when it is not the wanted operator, so the next level reads it again. The symbol table is
 * shared across calls so each distinct variable name maps to one leaf node, and therefore one
 * truth-assignment bit.
 */
package logic;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Hashtable;

/* A very simple LL wff parser. */

public class WffParser
{
  /* These symbols are defined for readable code. */

  private static final int OR_SYM = '|';
  private static final int AND_SYM = '&';
  private static final int NOT_SYM = '~';
  private static final int IMPLIES_SYM = '%';
  private static final int EQUIV_SYM = '=';

  private StreamTokenizer lex;
  private int curtoken;
  private Hashtable symbolTable = new Hashtable();

  /* This is the public fronted for this class. */

  public ExpressionNode parse(String wff) throws IOException
  {
    // Padding the arrows with spaces keeps them separate words, since '-', '<' and '>' are word
    // characters; "p->q" becomes "p -> q" instead of one word.
    StringReader file = new StringReader(wff.replaceAll("<?->", " $0 "));

    lex = new StreamTokenizer(file);
    // After resetSyntax every undeclared character, such as '&' or '(', comes back as its own
    // single-character token; digits are word characters, so names like p1 are never numbers.
    lex.resetSyntax();
    lex.wordChars('a', 'z');
    lex.wordChars('A', 'Z');
    lex.wordChars('0', '9');
    lex.wordChars('-', '-');    // We do this for -> symbol
    lex.wordChars('>', '>');    // We do this for -> symbol
    lex.wordChars('<', '<');    // We do this for <-> symbol
    lex.whitespaceChars(0, ' ');

    ExpressionNode expr = wff();
    // wff pushed back the last token it read, so this rereads it; anything but end of input means
    // trailing text.
    if (lex.nextToken() != StreamTokenizer.TT_EOF)
      error("Syntax Error");
    return expr;
  }

  /* This little error routine is not perfect, but it works for most. */

  private void error(String msg)
  {
    System.err.println(msg);
    System.err.print("At token: ");
    // curtoken is the last token read by match, which may not be the token that caused the error.
    if (curtoken == StreamTokenizer.TT_WORD)
      System.err.println(lex.sval);
    else
    {
      System.err.write(curtoken);
      System.err.println("");
    }
    System.exit(1);
  }


  private ExpressionNode wff() throws IOException
  {
    ExpressionNode left, right;

    left = implication();
    if (match(EQUIV_SYM))
    {
      // Recursing on the right makes equivalence right-associative: a = b = c builds a = (b = c).
      right = wff();
      if (right == null)
          error("Syntax Error");
      return new ExpressionNode(left, right, ExpressionNode.EQUIVALENT);
    }

    lex.pushBack();
    return left;
  }

  private ExpressionNode implication() throws IOException
  {
    ExpressionNode left;

    left = antecedent();
    return implication_tail(left);
  }

  private ExpressionNode implication_tail(ExpressionNode left)
          throws IOException
  {
    ExpressionNode right;

    if (match(IMPLIES_SYM))
    {
      right = antecedent();
      if (right == null)
          error("Syntax Error");
      // Passing the new node back in as the left side makes implication left-associative: p -> q
      // -> r builds (p -> q) -> r.
      return implication_tail(new ExpressionNode(left, right,
              ExpressionNode.IMPLIES));
    }
    else
    {
      lex.pushBack();
      return(left);
    }
  }

  private ExpressionNode antecedent() throws IOException
  {
    ExpressionNode left, right;

    left = term();
    if (match(OR_SYM))
    {
      // Right recursion groups p | q | r as p | (q | r); term does the same for AND.
      right = antecedent();
      if (right == null)
          error("Syntax Error");
      return new ExpressionNode(left, right, ExpressionNode.OR);
    }

    lex.pushBack();
    return(left);
    }

  private ExpressionNode term() throws IOException
  {
    ExpressionNode left, right;

    left = factor();
    if (match(AND_SYM))
    {
      right = term();
      if (right == null)
          error("Syntax Error");
      return new ExpressionNode(left, right, ExpressionNode.AND);
    }

    lex.pushBack();
    return(left);
  }

  private ExpressionNode factor() throws IOException
  {
    ExpressionNode expr;

    if (match('('))
    {
      expr = wff();
      if (!match(')'))
          error("Unmatched (");
      return expr;
    }
    lex.pushBack();

    if (match(NOT_SYM))
    {
      expr = factor();
      if (expr == null)
          error("Syntax error");
      // Negation keeps its operand in the second child and leaves the first null.
      return new ExpressionNode(null, expr, ExpressionNode.NOT);
    }
    else
    {
      lex.pushBack();
      return(letter());
    }
  }

  private ExpressionNode letter() throws IOException
  {
    ExpressionNode expr;

    /* can't handle more than 31 letters, one bit each in an int */

    if (symbolTable.size() >= 31)
       error("Too many letters. Must be <= 31");
    if (lex.nextToken() == StreamTokenizer.TT_WORD)
    {
      // Reusing the stored node means repeated names share a leaf and its bit.
      expr = (ExpressionNode) symbolTable.get(lex.sval);
      if (expr == null)
        { /* Word not in symbol table */

          expr = new ExpressionNode(lex.sval);
          symbolTable.put(lex.sval, expr);
        }
      // A non-word token yields null, which the callers report as a syntax error.
      return(expr);
    }
    else
      return null;
  }

  /* Recognize most of the names for the logical operations that
     could be used. */

  private boolean match(int symbol) throws IOException
  {
    // The token is consumed even when match returns false, which is why every caller pushes back
    // on failure.
    curtoken = lex.nextToken();

    switch (curtoken)
    {
      case StreamTokenizer.TT_WORD :
        // Word operators match case-insensitively, while the arrow forms must match exactly.
        if (lex.sval.equalsIgnoreCase("AND") && (symbol == AND_SYM))
          return(true);
        if (lex.sval.equalsIgnoreCase("OR") && (symbol == OR_SYM))
          return(true);
        if (lex.sval.equalsIgnoreCase("IMPLIES") && (symbol == IMPLIES_SYM))
          return(true);
        if (lex.sval.equals("->") && (symbol == IMPLIES_SYM))
          return(true);
        if (lex.sval.equalsIgnoreCase("EQUIV") && (symbol == EQUIV_SYM))
          return(true);
        if (lex.sval.equals("<->") && (symbol == EQUIV_SYM))
          return(true);
        if (lex.sval.equalsIgnoreCase("NOT") && (symbol == NOT_SYM))
          return(true);
          return(false);
      case StreamTokenizer.TT_NUMBER :
        return(false);
      case StreamTokenizer.TT_EOF :
        return(false);
      default:
        if (curtoken == symbol)
            return(true);
        // Single characters '!', '^', '*' and '+' are accepted as aliases for NOT, AND, AND and
        // OR.
        if ((curtoken == '!') && (symbol == NOT_SYM))
          return(true);
        if ((curtoken == '^') && (symbol == AND_SYM))
          return(true);
        if ((curtoken == '*') && (symbol == AND_SYM))
          return(true);
        if ((curtoken == '+') && (symbol == OR_SYM))
          return(true);
        return(false);
    }
  }
}
