package cz.ixlavo.keg.patomat.transformation.pattern;

import cz.ixlavo.keg.patomat.transformation.pattern.PatternTransformation.Type;
import cz.ixlavo.keg.patomat.util.URLGrabber;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class implements a transformation pattern read from its XML form: OP1, OP2 and the PT
 * between them.
 */
public class TransformationPatternImpl implements TransformationPattern
{
	private OntologyPattern op1;
	private OntologyPattern op2;
	private PatternTransformation pt;
	private String location;
	
	public TransformationPatternImpl()
	{
		op1 = new OntologyPatternImpl();
		op2 = new OntologyPatternImpl();
		pt = new PatternTransformationImpl();
	}
	
	public OntologyPattern getOP1()
	{
		return op1;
	}
	
	public OntologyPattern getOP2()
	{
		return op2;
	}
	
	public PatternTransformation getPT()
	{
		return pt;
	}
	
	/**
	 * The URL of the TP when it was read from one, else the name attribute of its tp element;
	 * null before setTP.
	 */
	public String getLocation()
	{
		return location;
	}
	
	/**
	 * Reads the TP, replacing OP1, OP2 and PT. A source starting with http or file is fetched
	 * through URLGrabber; any other string is the XML itself.
	 */
	public void setTP(String source)
	{
		try
		{
			boolean url = source.matches("^http.*") || source.matches("^file.*");
			String xml = url ? URLGrabber.getDocumentAsString(source) : source;
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// Rejects any DOCTYPE, and entity references are not resolved from outside the document.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Parsed from characters, so the text is not re-encoded and an encoding declaration
			// does not matter.
			Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			XPath xpath = XPathFactory.newInstance().newXPath();
			location = url ? source : xpath.evaluate("/tp/@name", doc);
			op1 = readOP(xpath, doc, "/tp/op1");
			op2 = readOP(xpath, doc, "/tp/op2");
			pt = new PatternTransformationImpl();
			// Every kind gets a map, empty where the TP has no such link; "any" holds all three,
			// and a later kind wins where two share an OP1 placeholder.
			HashMap<String,String> any = new HashMap<String,String>();
			for (Type type : new Type[] {Type.eq, Type.eqHet, Type.eqAnn})
			{
				HashMap<String,String> links = new HashMap<String,String>();
				NodeList nodes = (NodeList) xpath.evaluate("/tp/pt/" + type.name(), doc, XPathConstants.NODESET);
				for (int i = 0; i < nodes.getLength(); i++)
				{
					Element e = (Element) nodes.item(i);
					links.put(e.getAttribute("op1"), e.getAttribute("op2"));
				}
				pt.setLinks(links, type);
				any.putAll(links);
			}
			pt.setLinks(any, Type.any);
			HashMap<String,String> enp = new HashMap<String,String>();
			NodeList nodes = (NodeList) xpath.evaluate("/tp/pt/ntp", doc, XPathConstants.NODESET);
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Element e = (Element) nodes.item(i);
				enp.put(e.getAttribute("entity"), e.getTextContent().trim());
			}
			pt.setENP(enp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the op1 or op2 element at path: axioms, declared placeholders, specified entities and
	 * ndp elements. A missing element gives an empty pattern.
	 */
	private static OntologyPattern readOP(XPath xpath, Document doc, String path) throws XPathExpressionException
	{
		OntologyPatternImpl pattern = new OntologyPatternImpl();
		NodeList nodes = (NodeList) xpath.evaluate(path + "/axioms/axiom", doc, XPathConstants.NODESET);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element e = (Element) nodes.item(i);
			// The trailing space is what InstructionGeneratorImpl's "?x " replacement and the
			// equivalentTo rule of OntologyTransformationImpl.setInstructions rely on.
			String axiom = e.getTextContent().trim() + " ";
			pattern.addAxiom(axiom);
			if (e.getAttribute("optional").equals("yes"))pattern.addOptionalAxiom(axiom);
		}
		// Placeholders found in the axioms come in as Uknown; the declared ones then set their
		// types.
		pattern.setPlaceholders();
		nodes = (NodeList) xpath.evaluate(path + "/entity_declarations/placeholder", doc, XPathConstants.NODESET);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element e = (Element) nodes.item(i);
			pattern.addPlaceholder(e.getTextContent().trim(), OntologyPatternImpl.getType(e.getAttribute("type")));
		}
		nodes = (NodeList) xpath.evaluate(path + "/entity_declarations/entity", doc, XPathConstants.NODESET);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element e = (Element) nodes.item(i);
			pattern.addSpecifiedEntity(e.getTextContent().trim(), OntologyPatternImpl.getType(e.getAttribute("type")));
		}
		nodes = (NodeList) xpath.evaluate(path + "/ndp", doc, XPathConstants.NODESET);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element e = (Element) nodes.item(i);
			NameDetectionPatternImpl ndp = new NameDetectionPatternImpl();
			// The setters throw on null, so only the values present are set; an exist ndp may
			// have no measure, threshold or entity2.
			if (e.hasAttribute("type"))ndp.setNamePatternType(e.getAttribute("type"));
			if (e.hasAttribute("measure"))ndp.setMeasureType(e.getAttribute("measure"));
			if (e.hasAttribute("threshold"))ndp.setThreshold(Float.parseFloat(e.getAttribute("threshold")));
			ndp.setEntity1(xpath.evaluate("entity1", e).trim());
			Node entity2 = (Node) xpath.evaluate("entity2", e, XPathConstants.NODE);
			if (entity2 != null)ndp.setEntity2(entity2.getTextContent().trim());
			pattern.addNameDetectionPattern(ndp);
		}
		return pattern;
	}
}
