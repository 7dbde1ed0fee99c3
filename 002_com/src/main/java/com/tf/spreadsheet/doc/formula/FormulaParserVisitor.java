/*
 * Visitor over the parser's syntax tree, with one method per node kind. Each typed method takes
 * and returns an Object, so an implementation can pass its own context data through the walk.
 */
package com.tf.spreadsheet.doc.formula;

public interface FormulaParserVisitor
{
  /**
   * Takes no data argument, unlike the typed methods.
   */
  public Object visit(SimpleNode node);

  public Object visit(NodeNone node, Object data);
  public Object visit(NodeBinaryOper node, Object data);
  public Object visit(NodeUnaryOper node, Object data);
  public Object visit(NodeParen node, Object data);
  public Object visit(NodeFunction node, Object data);
  public Object visit(NodeMissArg node, Object data);

  public Object visit(NodeString node, Object data);
  public Object visit(NodeSheet node, Object data);
  public Object visit(NodeName node, Object data);
  public Object visit(NodeNumber node, Object data);
  public Object visit(NodeError node, Object data);
  public Object visit(NodeBool node, Object data);
  public Object visit(NodeArray node, Object data);
}
