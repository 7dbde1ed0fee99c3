/*
 * Serializes a tree of animation and timing DocElement nodes to PresentationML through a
 * SimpleXmlSerializer, with write recursing into each child. Some node kinds are rewritten or
 * dropped. Custom color elements are emitted only when their target shape can be found, and
 * embedded sounds are delegated to SoundElementWriter. Build lists are kept only when they contain
 * a paragraph build, and chart, graphic-object and diagram builds are skipped. Attribute values
 * become strings through getStringValue, and the color target is found by climbing to the nearest
 * ShowAnimationNode and then searching down for the first CTTLShapeTargetElement.
 */
package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.CTBuildList;
import com.tf.show.doc.anim.CTEmbeddedWAVAudioFile;
import com.tf.show.doc.anim.CTTLBuildDiagram;
import com.tf.show.doc.anim.CTTLBuildParagraph;
import com.tf.show.doc.anim.CTTLGraphicalObjectBuild;
import com.tf.show.doc.anim.CTTLOleBuildChart;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CustomElement;
import com.tf.show.doc.anim.DocAttribute;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.DocTextNode;
import com.tf.show.doc.anim.STRelationshipId;
import com.tf.show.doc.anim.ShowAnimationNode;
import com.tf.show.doc.anim.SimpleTypeEnum;
import com.tf.show.filter.xml.ex.relation.PartRelationships;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

abstract class DocElementWriter {

    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * static methods.
     */
    private DocElementWriter() { }


    /**
     * @param writer
     * @param node
     * @param document
     * @param timingRelationship
     * @throws IllegalStateException 
     * @throws IllegalArgumentException 
     * @throws IOException 
     */
    static void write(SimpleXmlSerializer writer, DocElement node, IDrawingContainer document, PartRelationships timingRelationship) throws IllegalArgumentException, IllegalStateException, IOException {

        // Every branch that clears this flag ends the call before the generic start element is
        // written.
        boolean needWrite = true;

        if (node instanceof CustomElement) {
            needWrite = false;
            // A custom element is never written generically; only an MSOColor payload with a
            // resolvable target shape produces output, and any other payload is dropped without a
            // warning.
            Object object = ((CustomElement)node).getObject();
            if (object instanceof MSOColor) {
                IShape targetShape = findTargetShape(node, document);
                if (targetShape != null) {
                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", node.getName());

                    String nrmClrVal = PptXWriterUtil.createColorTag((MSOColor)object);
                    // Unlike the text node at the end of write, this string goes out through
                    // writeNonEscapeCharacter.
                    PptXWriterUtil.writeNonEscapeCharacter(writer, nrmClrVal);

                    writer.writeEndElement();
                } else { // 문서가 이상할 경우, 유도리있게 넘어가지 않고, 그냥 쓰레기로 처리한다 - ex) 타겟 객체를 찾지못함.
                	TFLog.warn(TFLog.Category.SHOW, "Can`t find target Shape : Wrong shape ID..");
                }
            }
        } else if (node instanceof CTEmbeddedWAVAudioFile) {
            // The sound writer gets the slide's owning document and the timing relationships, and
            // this method returns without visiting the node's attributes or children itself.
            SoundElementWriter.writeSoundElement(writer, timingRelationship, ((Slide)document).getDocument(), (CTEmbeddedWAVAudioFile)node);
            return;
        } else if (node instanceof CTBuildList) {
            // CTTLBuildParagraph가 있으면 timing을 작성해야 한다.
            needWrite = false;
            for (Iterator iterator = node.getChildNodes().iterator(); iterator.hasNext();) {
                DocElement child = (DocElement)iterator.next();
                // One paragraph build is enough to write the whole list; other children, such as
                // chart or diagram builds, are still dropped by the recursive call.
                if (child instanceof CTTLBuildParagraph) {
                    needWrite = true;
                    break;
                }
            }
        } else if (node instanceof com.tf.show.doc.anim.CTTLOleBuildChart || node instanceof com.tf.show.doc.anim.CTTLGraphicalObjectBuild
                || node instanceof com.tf.show.doc.anim.CTTLBuildDiagram) {
            // chart, graphic frame, diagram build 요소는 작성하지 않는다.
            needWrite = false;
        }
        if (!needWrite) {
            return;
        }

        String elementName = node.getName();
        // Only hncExtTransition goes into the extension namespace; every other element uses the
        // PresentationML main namespace.
        if (elementName.equals("hncExtTransition")) {
            writer.writeStartElement("http://schemas.vendor.example/office/presentation/8.0", elementName);
        } else {
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", elementName);
        }

        List attributes = node.getAttributes();

        for (Iterator i = attributes.iterator(); i.hasNext();) {
            DocAttribute attr = (DocAttribute)i.next();

            String name = attr.getName();

            // hslDur shares the extension namespace and Ignorable is qualified with the
            // markup-compatibility namespace, while all remaining attributes are written without a
            // namespace.
            if (name.equals("hslDur")) {
                writer.writeAttribute("http://schemas.vendor.example/office/presentation/8.0", name, getStringValue(attr.getValue()));
            } else if (name.equals("Ignorable")) {
                writer.writeAttribute("http://schemas.openxmlformats.org/markup-compatibility/2006", name, getStringValue(attr.getValue()));
            } else {
                writer.writeAttribute(name, getStringValue(attr.getValue()));
            }
        }

        List childNodes = node.getChildNodes();

        // Children take precedence: a text node is written only for elements with no children, so
        // an element holding both loses its text.
        if (!childNodes.isEmpty()) {
            for (Iterator i = childNodes.iterator(); i.hasNext();) {
                DocElement childNode = (DocElement)i.next();
                write(writer, childNode, document, timingRelationship);
            }
        } else {
            DocTextNode textNode = node.getTextNode();

            if (textNode != null) {
                String value = textNode.getValue();
                writer.writeCharacters(value);
            }
        }

        writer.writeEndElement();
    }


    /**
     * Converts an attribute value to its XML text. Null gives an empty string, Boolean.TRUE gives
     * 1 and FALSE gives 0, and enums and relationship ids use their own value. Anything else uses
     * toString, so an Integer 500 gives 500.
     */
    private static String getStringValue(Object attrValue) {

        String retValue = "";

        if (attrValue != null) {
            if (attrValue instanceof SimpleTypeEnum) {
                retValue = ((SimpleTypeEnum)attrValue).value();
            } else if (attrValue instanceof Boolean) {
                boolean boolValue = ((Boolean)attrValue).booleanValue();
                retValue = boolValue ? "1" : "0";
            } else if (attrValue instanceof STRelationshipId) {
                retValue = ((STRelationshipId)attrValue).getValue();
            } else {
                retValue = attrValue.toString();
            }
        }

        return retValue;
    }


    private static IShape findTargetShape(DocElement docElement, IDrawingContainer document) {
    	// 하나의 CTTLAnimateColorBuild (animClr) 안에 특정 shape id를 가지고 있어
    	// CTTLAnimateColorBuild(animClr) 내의 CTTLShapeTargetElement 까지 탐색 후 이를 통해 shape 찾음
    	// CTTLShapeTargetElement.spid:2 -> shape find: id:2 (id 는 spid 와 동일)
        CTTLShapeTargetElement shapeTarget = findShapeTargetElement(findAnimationAncestor(docElement));
        // Any missing step ends in null: no animation ancestor, no shape target, or a spid that is
        // absent or unparsable. The write method then logs a warning instead of emitting the
        // color.
        if (shapeTarget != null) {
            Object attrValue = shapeTarget.getAttributeValue("spid");
            if (attrValue != null) {
                Long shapeId = null;
                if (attrValue instanceof Long) {
                    shapeId = (Long)attrValue;
                } else {
                    try {
                        // A spid stored as text, such as 2, is parsed; text like abc throws
                        // NumberFormatException and leaves shapeId null.
                        shapeId = Long.valueOf(attrValue.toString());
                    } catch (NumberFormatException e) {
                        // ignored.
                    }
                }
                if (shapeId != null) {
                    return document.findShape(shapeId);
                }
            }
        }
        return null;
    }


    /**
     * Walks up through parent nodes, counting the start node itself, and returns the first
     * ShowAnimationNode, or null once the chain runs out; a null start also gives null.
     */
    private static ShowAnimationNode findAnimationAncestor(DocElement docElement) {

        DocElement tmp = docElement;

        while (!(tmp instanceof ShowAnimationNode)) {
            if (tmp == null) {
                return null;
            }
            tmp = tmp.getParentNode();
        }

        return (ShowAnimationNode)tmp;
    }


    /**
     * shape id를 가지고 있는 AnimateColor 하위 CTTLShapeTargetElement를 찾는다.
     * <pre>
     * - AnimColor{
     *   +-CTTLShapeTargetElement.spid{shape id}
     *   +-CTTLAttributeNameList.attributenames
     *   +-CTTLByRgbColorTransform.by
     *   +-CTTLByHslColorTransform().()
     *   +-etc..
     * }
     * </pre>
     * @param docElement
     */
    private static CTTLShapeTargetElement findShapeTargetElement(DocElement docElement) {
        // Depth-first, pre-order search: the node itself is checked before its children and the
        // first match is returned, so only the first shape target under the animation node is
        // used.
        if (docElement instanceof CTTLShapeTargetElement) {
            return (CTTLShapeTargetElement)docElement;
        }

        if (docElement != null) {
            List childNodes = docElement.getChildNodes();

            Iterator iter = childNodes.iterator();
            CTTLShapeTargetElement result;
            while (iter.hasNext()) {
                result = findShapeTargetElement((DocElement)iter.next());
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }
}
