package com.tf.spreadsheet.doc.formula;

import java.util.Stack;

final class JJTFormulaParserState
{
   Stack nodes;
   Stack marks;

   int sp;        // number of nodes on stack
   int mk;        // current mark
   private boolean node_created;

   JJTFormulaParserState() {
      nodes = new Stack();
      marks = new Stack();
      sp = 0;
      mk = 0;
   }

   /* Pushes a node on to the stack. */
   private void pushNode(Node n)
   {
      nodes.push(n);
      ++sp;
   }

   /* Returns the node on the top of the stack, and remove it from the
      stack.  */
   final Node popNode()
   {
      // Decrementing first means popping the first node below the current mark also closes that
      // scope and restores the outer mark.
      if (--sp < mk) {

         mk = ((Integer)marks.pop()).intValue();
      }
      return (Node)nodes.pop();
   }


   /* Pops all nodes of the current node scope and restores the previous mark. */
   final void clearNodeScope()
   {
      // Discards every node pushed since the scope opened, then drops this scope's mark so the
      // enclosing scope becomes current.
      while (sp > mk) {
         popNode();
      }
      mk = ((Integer)marks.pop()).intValue();
   }


   final void openNodeScope(Node n)
   {
      // The outer mark is saved and the new mark is the current depth, so sp - mk counts nodes
      // pushed in this scope; the node argument is not used here.
      marks.push(new Integer(mk));
      mk = sp;
   }


   /* A definite node is constructed from a specified number of
      children.  That number of nodes are popped from the stack and
      made the children of the definite node.  Then the definite node
      is pushed on to the stack. */
   final void closeNodeScope(Node n, int num)
   {
      // The mark is restored before popping so popNode does not see the children as crossing a
      // scope boundary.
      mk = ((Integer)marks.pop()).intValue();
      while (num-- > 0) {
         Node c = popNode();
         c.jjtSetParent(n);
         // Children come off the stack in reverse, so indexes count down from num - 1 to 0 and
         // keep source order.
         n.jjtAddChild(c, num);
      }
      pushNode(n);
      node_created = true;
   }


   /* A conditional node is constructed if its condition is true.  All
      the nodes that have been pushed since the node was opened are
      made children of the conditional node, which is then pushed
      on to the stack.  If the condition is false the node is not
      constructed and they are left on the stack. */
   final void closeNodeScope(Node n, boolean condition)
   {
      if (condition) {
         // Must be read before the mark is popped; with sp 7 and mk 4, three children are
         // attached.
         int a = sp - mk;
         mk = ((Integer)marks.pop()).intValue();
         while (a-- > 0) {
            Node c = popNode();
            c.jjtSetParent(n);
            n.jjtAddChild(c, a);
         }
         pushNode(n);
         node_created = true;
      } else {
         // On false the nodes stay on the stack and join the enclosing scope.
         mk = ((Integer)marks.pop()).intValue();
         node_created = false;
      }
   }
}
