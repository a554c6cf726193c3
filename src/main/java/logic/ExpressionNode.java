package logic;

public class ExpressionNode
{
    /* Define symbols for logical operations for this package */
    public static final int OR = 1;
    public static final int AND = 2;
    public static final int IMPLIES = 3;
    public static final int EQUIVALENT = 4;
    public static final int NOT = 5;

    /* Make sure we have unique Ids. Each leaf also gets its own bit
       in the truth assignment mask. */
    private static int nextid = 0;
    /**
     * Each new leaf takes this bit and then doubles it, so after n leaves it is 2^n; getleaves
     * relies on this.
     */
    private static int nextleafbit = 1;

    private int type;
    private int precedence;
    private String name;
    private int idno;
    private int leafbit;
    /**
     * Cleared when the node is made a child; printvalue prints T/F for the root and t/f for every
     * other node.
     */
    private boolean isroot = true;

    /* Be sure to initialize these so we can make constants and
       variables.
    */

    private ExpressionNode child1;
    private ExpressionNode child2;
    private boolean truthval = true;

    /* A default constructor that makes a leaf node */

    public ExpressionNode()
    {
        idno = nextid++;
        name = new String("P_" + idno);
        /* This ensures this is a leaf node, although it should
           already have children == null.
        */
        child1 = child2 = null;
        // Higher than any operator precedence, so a leaf is never wrapped in parentheses.
        precedence = 5;
        leafbit = nextleafbit;
        nextleafbit *= 2;
    }

    public ExpressionNode(String variable)
    {
        /* We still keep the idno in case we need it */

        idno = nextid++;
        name = new String(variable);
        /* Ensure this is a leaf node */
        child1 = child2 = null;
        precedence = 5;
        leafbit = nextleafbit;
        nextleafbit *= 2;
    }

    /* This constructor is used to make all operation nodes */

    public ExpressionNode(ExpressionNode one, ExpressionNode two, int oper)
    {
        idno = nextid++;
        child1 = one;
        child2 = two;
        type = oper;

        if (one != null)
            one.isroot = false;
        if (two != null)
            two.isroot = false;

            /* Build a name that is easy to print based on operator type */

        switch (oper)
        {
            // Precedence runs from EQUIVALENT 0 (loosest) to NOT 4; print parenthesises a child
            // whose precedence is below its parent's.
            case OR:
                name = new String("  OR ");
                precedence = 2;
                break;
            case AND:
                name = new String(" AND ");
                precedence = 3;
                break;
            case IMPLIES:
                name = new String(" --> ");
                precedence = 1;
                break;
            case EQUIVALENT:
                name = new String(" <-> ");
                precedence = 0;
                break;
            case NOT:
                name = new String("  ~  ");
                precedence = 4;
                break;
            default:
                name = new String(" ??? ");
                precedence = 0;
                break;
        }
    }

    public static void resetleaves()
    {
        // Only the bit counter restarts; nextid keeps counting, and leaves already built keep
        // their old bits.
        nextleafbit = 1;
    }

    /* This function counts the number of leaves in all trees */

    public static int getleaves()
    {
        // Counts the doublings back to 1, e.g. nextleafbit 8 gives 3 leaves.
        int bits = nextleafbit, numleaves = 0;
        while (bits > 1)
        { numleaves++;
            bits >>= 1;
        }
        return numleaves;
    }

    /* This little function just calculates the truth value of this
       sub-expression.
    */

    public boolean truth()
    {
        if ((child1 == null) && (child2 == null))
            return truthval;

        switch(type)
        {
            case OR :
                // Each operator node caches its result in truthval; printvalue calls truth() on
                // every node itself, so a child skipped here is still evaluated there.
                truthval = child1.truth() || child2.truth();
                break;
            case AND :
                truthval = child1.truth() && child2.truth();
                break;
            case IMPLIES :
                truthval = !child1.truth() || child2.truth();
                break;
            case EQUIVALENT :
                truthval = (child1.truth() == child2.truth());
                break;
            case NOT :
                // The parser builds NOT with child1 null and the operand in child2.
                if (child1 != null)
                    truthval = !child1.truth();
                else
                    truthval = !child2.truth();
                break;
            default:
                truthval = true;
                break;
        }
        return truthval;
    }

    /* This sets the truth value of the leaf nodes */

    public void settruth(int bits)
    {
        // A leaf is true when its own bit is set in bits, e.g. leafbit 4 with bits 5 gives true.
        if ((child1 == null) && (child2 == null))
        { if ((leafbit & bits) != 0)
            truthval = true;
            else
                truthval = false;
            return;
        }

        if (child1 != null)
            child1.settruth(bits);
        if (child2 != null)
            child2.settruth(bits);
    }

    /**
     * The parser chains --> to the left, so a --> right child only comes from parentheses; it gets
     * its own pair even though the precedences are equal.
     */
    public void print()
    {
        /* Print first child if there is one */

        if (child1 != null)
        { if (child1.precedence < precedence)
            System.out.print("(");
            child1.print();
            if (child1.precedence < precedence)
                System.out.print(")");
        }

        /* Always print our name */

        System.out.print(name);

        /* Print second child if there is one */
        /* Treat right associativity for IMPLIES oper. */

        if (child2 != null)
        { if ((type == IMPLIES) && (child2.type == IMPLIES))
            System.out.print("(");
            if (child2.precedence < precedence)
                System.out.print("(");
            child2.print();
            if ((type == IMPLIES) && (child2.type == IMPLIES))
                System.out.print(")");
            if (child2.precedence < precedence)
                System.out.print(")");
        }
    }

    /**
     * Mirrors print, writing a space wherever print writes a parenthesis, so each value sits under
     * its operator or variable.
     */
    public void printvalue()
    {

        if (child1 != null)
        { if (child1.precedence < precedence)
            System.out.print(" ");
            child1.printvalue();
            if (child1.precedence < precedence)
                System.out.print(" ");
        }

       /* Always print our truth value, but format it based on whether or not
          we are the root of the tree */

        int posn,len;

        // Centers the value under the name: a 5-char operator name gives 2 spaces, the letter,
        // then 2 spaces; a 1-char variable gives none.
        for (posn = 0;posn<(name.length()/2); posn++)
            System.out.print(" ");
        len = name.length()-posn-1;
        if (truth())
        {  if (isroot)
                System.out.print("T");
            else
                System.out.print("t");
        }
        else
        { if (isroot)
                System.out.print("F");
            else
                System.out.print("f");
        }
        for (posn = 0; posn<len; posn++)
            System.out.print(" ");

        /* Print second child if there is one */
        /* Treat right associativity for IMPLIES oper. */

        if (child2 != null)
        { if ((type == IMPLIES) && (child2.type == IMPLIES))
            System.out.print(" ");
            if (child2.precedence < precedence)
                System.out.print(" ");
            child2.printvalue();
            if ((type == IMPLIES) && (child2.type == IMPLIES))
                System.out.print(" ");
            if (child2.precedence < precedence)
                System.out.print(" ");
        }
    }
}
