/*
 * Loads an OWL ontology, turns an XML instruction document into pending changes, and applies them
 * to that ontology according to a transformation strategy. A constructor loads the ontology from
 * an http or file IRI or from raw document text, or takes one that is already loaded, and records
 * the namespace of its default prefix as the base for every short entity name. setInstructions
 * then fills the shared collections: renames, entity removals, annotation lines, and two OPPL
 * scripts, one of ADD and one of REMOVE actions. transformOntology consumes them in a fixed order:
 * prefixes, the radical passes over removed classes, the REMOVE script, entity removal, renames,
 * the ADD script, and annotation assertions. willTransformOntology reports whether anything is
 * pending, and saveOntology, printOntology and finish work on the result.
 */
package cz.ixlavo.keg.patomat.transformation;

import com.clarkparsia.pellet.owlapiv3.PelletReasonerFactory;

import cz.ixlavo.keg.patomat.oppl.MyParserFactory;
import cz.ixlavo.keg.patomat.oppl.MyParserFactory1;
import cz.ixlavo.keg.patomat.transformation.pattern.EntityTypeException;
import cz.ixlavo.keg.patomat.util.URLGrabber;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.coode.oppl.OPPLParser;
import org.coode.oppl.OPPLScript;
import org.coode.parsers.common.JUnitTestErrorListener;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.AddAxiom;
import org.semanticweb.owlapi.model.AddOntologyAnnotation;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotation;
import org.semanticweb.owlapi.model.OWLAnnotationAssertionAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLAnnotationSubject;
import org.semanticweb.owlapi.model.OWLAnnotationValue;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLAxiomChange;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDeclarationAxiom;
import org.semanticweb.owlapi.model.OWLDisjointUnionAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyChange;
import org.semanticweb.owlapi.model.OWLOntologyFormat;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.RemoveAxiom;
import org.semanticweb.owlapi.profiles.OWL2ELProfile;
import org.semanticweb.owlapi.profiles.OWLProfileReport;
import org.semanticweb.owlapi.profiles.OWLProfileViolation;
import org.semanticweb.owlapi.reasoner.OWLReasoner;
import org.semanticweb.owlapi.reasoner.OWLReasonerFactory;
import org.semanticweb.owlapi.util.OWLEntityRemover;
import org.semanticweb.owlapi.util.OWLEntityRenamer;
import org.semanticweb.owlapi.vocab.PrefixOWLOntologyFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class implements the interface OntolgyTransformation.
 * 
 */
public class OntologyTransformationImpl implements OntologyTransformation<OWLOntology>
{
    /**
     * The ontology every method reads and changes; setOntology replaces it and finish sets it to
     * null.
     */
    protected OWLOntology ontology;
    protected OWLOntologyManager manager;
    protected OWLDataFactory factory;
    /**
     * base is the namespace of the ":" prefix, prepended to every short name from the
     * instructions. url keeps the constructor argument, either a location or the document text,
     * and saveOntology and printOntology derive file names from it. tpLocation receives the "tp"
     * attribute of the instructions element.
     */
    protected String base, url = "", tpLocation = "";

    /**
     * Holds OPPL script text built by setInstructions: a fixed SELECT header, "BEGIN", one ADD
     * action per add element separated by commas, then "END;".
     */
    protected StringBuilder OPPLinstructionsAdding; //instructions
    /**
     * Built like the ADD script but with REMOVE actions; transformOntology runs it before the ADD
     * script.
     */
    protected StringBuilder OPPLinstructionsRemoving;

    /**
     * Holds the rewritten text of each remove action, in document order, which becomes an ontology
     * annotation when transformOntology is asked to annotate.
     */
    protected ArrayList<String> annotationsDueToRemovingAxioms;
    protected ArrayList<String> annotationsDueToAddingAxioms;

    /**
     * Maps each entity to rename onto its new short name, which is later prefixed with base.
     */
    protected HashMap<Entity, String> renamingEntitiesInstructions;  // rename Entities
    /**
     * Entities to remove; only the Radical strategies act on this set.
     */
    protected HashSet<Entity> removingEntities;
    /**
     * Holds annotation lines with every "!" stripped, stored in a set so identical lines are
     * applied once.
     */
    protected HashSet<String> addingAnnotationsAxioms;

    protected HashMap<String, String> newNamespaces;
    protected String dictionaryPath;
    protected String modelsPath;
    
    /**
     * Guards most diagnostic prints; some prints in transformOntology and adjustOWLProfile ignore
     * it and always write to standard output.
     */
    private boolean debuggingOutput = false;
    
    /**
     * Returns false only when no entity is to be removed or renamed, no annotation line is
     * pending, and both scripts equal the empty header-plus-END script. trim drops the final
     * newline, so "...?y BEGIN\nEND;\n" compares equal. Before setInstructions both builders are
     * empty, trim gives "", and the method returns true.
     */
    @Override
    public boolean willTransformOntology()
    {
    	if (removingEntities.isEmpty() && OPPLinstructionsRemoving.toString().trim().equals("?x:CLASS, ?y:CLASS SELECT ?x subClassOf ?y BEGIN\nEND;")
    			&& renamingEntitiesInstructions.isEmpty() &&  OPPLinstructionsAdding.toString().trim().equals("?x:CLASS, ?y:CLASS SELECT ?x subClassOf ?y BEGIN\nEND;")
    			&& addingAnnotationsAxioms.isEmpty() )
    		return false;
    	else
    		return true;
    }
    
    
    /**
     * short constructor
     * 
     * @param url   url of loaded ontology
     */
    public OntologyTransformationImpl(String url)
    {
        // initialize associated data(paths to dictionaries...)
        try (BufferedReader vstup = new BufferedReader(new FileReader("config.properties")))
        {
            String row = vstup.readLine();
            // The first line holds the dictionary path and the second the models path. "+2" skips
            // "=" and one following character, and "length()-1" drops the last one: in dict="/wn",
            // '=' is at 4, so substring(6, 9) gives "/wn". A line too short for this throws
            // StringIndexOutOfBoundsException, which these catches do not handle; the reader is
            // closed on every path. A missing file leaves both paths null.
            if (row != null) dictionaryPath = row.substring(row.indexOf("=")+2, row.length()-1);
            row = vstup.readLine();
            if (row != null) modelsPath = row.substring(row.indexOf("=")+2, row.length()-1);
        }
        catch(FileNotFoundException e)
        {
            if(debuggingOutput) System.out.println("File does not exist");
        }
        catch(IOException e)
        {
            if(debuggingOutput) System.out.println("Error on input of a file");
        }

        // The pending collections start empty; setInstructions fills them and transformOntology
        // reads them.
        renamingEntitiesInstructions = new HashMap<Entity, String>();
        removingEntities = new HashSet<Entity>();
        addingAnnotationsAxioms = new HashSet<String>();
        OPPLinstructionsRemoving = new StringBuilder();
        annotationsDueToRemovingAxioms = new ArrayList<String>();
        annotationsDueToAddingAxioms = new ArrayList<String>();
        OPPLinstructionsAdding = new StringBuilder();
        // Each instance loaded from a URL or from text gets its own manager, so loading here does
        // not touch ontologies held by other managers.
        manager = OWLManager.createOWLOntologyManager();
        factory = manager.getOWLDataFactory();
        this.url = url;
        newNamespaces = new HashMap<String, String>();
        try
        {
        	// load ontology 
            if(!this.url.matches("^http.*") && !this.url.matches("^file.*"))
            {    
            	// url represents OWL file content
                InputStream in = new ByteArrayInputStream(this.url.getBytes());
                // Any argument not starting with "http" or "file", including a bare local path,
                // arrives here and is parsed as document text, encoded with the platform default
                // charset.
                ontology = manager.loadOntologyFromOntologyDocument(in);
                in.close();
            } else
            {
            	// url represents location of OWL file
                setOntology(manager.loadOntologyFromOntologyDocument(IRI.create(this.url)));
            }
            // The base depends on the format the manager recorded while loading, so it is read
            // only after the ontology is set.
            base = getBaseURI(":");  // get base URI of the default prefix
        }
        catch (Exception e)
        {
            // A load failure is reported to the caller instead of leaving the ontology unset.
            throw new RuntimeException(e);
        }
    }

    /**
     * short constructor for ontologyTransformation with an already loaded ontology
     *
     * @param ont           ontology
     */
    public OntologyTransformationImpl(OWLOntology ont)
    {
        // initialize associated data(paths to dictionaries, ...)
        try (BufferedReader vstup = new BufferedReader(new FileReader("config.properties")))
        {
            // Reads the same two-line config.properties layout as the URL constructor.
            String row = vstup.readLine();
            if (row != null) dictionaryPath = row.substring(row.indexOf("=")+2, row.length()-1);
            row = vstup.readLine();
            if (row != null) modelsPath = row.substring(row.indexOf("=")+2, row.length()-1);
        }
        catch(FileNotFoundException e)
        {
            if(debuggingOutput) System.out.println("File does not exist");
        }
        catch(IOException e)
        {
            if(debuggingOutput) System.out.println("Error on input of a file");
        }

        renamingEntitiesInstructions = new HashMap<Entity, String>();
        removingEntities = new HashSet<Entity>();
        addingAnnotationsAxioms = new HashSet<String>();
        OPPLinstructionsRemoving = new StringBuilder();
        annotationsDueToRemovingAxioms = new ArrayList<String>();
        annotationsDueToAddingAxioms = new ArrayList<String>();
        OPPLinstructionsAdding = new StringBuilder();
        // Reuses the manager that owns ont, so every change applied through this object is visible
        // to the caller's manager.
        manager = ont.getOWLOntologyManager();
        factory = manager.getOWLDataFactory();

        newNamespaces = new HashMap<String, String>();
        ontology=ont; // set ontology
        // The format is looked up in the manager that loaded ont.
        base = getBaseURI(":");  // get base URI of the default prefix
    }


    /**
     * long constructor for OntologyTransformation
     * 
     * @param url   ontology
     * @param wordnetPath   Path to wordnet
     * @param modelPath   Path to models
     */
    public OntologyTransformationImpl(String url, String wordnetPath, String modelPath)
    {
        // Takes both paths from the arguments and does not read config.properties.
        dictionaryPath=wordnetPath;
        modelsPath=modelPath;
        renamingEntitiesInstructions = new HashMap<Entity, String>();
        removingEntities = new HashSet<Entity>();
        addingAnnotationsAxioms = new HashSet<String>();
        OPPLinstructionsRemoving = new StringBuilder();
        annotationsDueToRemovingAxioms = new ArrayList<String>();
        annotationsDueToAddingAxioms = new ArrayList<String>();
        OPPLinstructionsAdding = new StringBuilder();
        manager = OWLManager.createOWLOntologyManager();
        factory = manager.getOWLDataFactory();
        this.url = url;
        newNamespaces = new HashMap<String, String>();
        try
        {
        	// load ontology 
            if(!this.url.matches("^http.*") && !this.url.matches("^file.*"))
            {    
            	// url represents OWL file content
                InputStream in = new ByteArrayInputStream(this.url.getBytes());
                // As in the short URL constructor, content that is not an http or file location is
                // parsed from its default-charset bytes.
                ontology = manager.loadOntologyFromOntologyDocument(in);
                in.close();
            } else
            {
            	// url represents location of OWL file
                setOntology(manager.loadOntologyFromOntologyDocument(IRI.create(this.url)));
            }
            base = getBaseURI(":");  // get base URI of the default prefix
        }
        catch (Exception e)
        {
            // Loading and format errors are rethrown unchecked, so no half-built instance is
            // returned.
            throw new RuntimeException(e);
        }
    }

    /**
     * Get basic URI from the ontology, it can be useful when URI haven't namespace.
     * Problem of this solution is when ontology haven't defined own namespace.
     * 
     * @param namespace     namespace from ontology
     * @return              basic URI of ontology
     */
    private String getBaseURI(String namespace)
    {
        Map<String, String> nsMap = null;
        // The format is the one the manager recorded when it loaded or received the ontology.
        OWLOntologyFormat format = manager.getOntologyFormat(ontology);
        if (format instanceof PrefixOWLOntologyFormat)
        {
            PrefixOWLOntologyFormat nsFormat = (PrefixOWLOntologyFormat) format;
            nsMap = nsFormat.getPrefixName2PrefixMap();
            // Gives the namespace mapped to the prefix; the map has no entry for an undefined
            // prefix, and then the result is null.
            return nsMap.get(namespace);
        }
        // Formats without prefixes give an empty base, so IRIs built later consist of the short
        // names alone.
        return "";
    }

    /**
     * Set a new prefix
     * 
     * @param prefix        namespace of prefix
     * @param namespace     value of prefix
     */
    private void setNewPrefix(String prefix, String namespace)
    {
        // Only prefix-aware formats store the prefix, where it affects how a later save writes
        // names; for other formats the call has no effect.
        OWLOntologyFormat format = manager.getOntologyFormat(ontology);
        if (format instanceof PrefixOWLOntologyFormat)
        {
            ((PrefixOWLOntologyFormat) format).setPrefix(prefix, namespace);
        }
    }

    /**
     * Parses the instruction XML and adds its content to the pending collections; a second call
     * appends a second script to each builder instead of replacing the first.
     */
    @Override
    public void setInstructions(String instructions)
    {
        try
        {
            // Open instructions XML and create DOM for reading
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            // With external general and parameter entities turned off, entity references in the
            // instructions are not expanded from outside files.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The instructions string is parsed from its default-charset bytes.
            Document doc = db.parse(new ByteArrayInputStream(instructions.getBytes()));

            // for newName (rename)
            XPath xpath = XPathFactory.newInstance().newXPath();
            // Each rename element carries original_name and type attributes and holds the new name
            // as its text.
            String expression = "/instructions/entities/rename";
            NodeList nodesOP = (NodeList)xpath.evaluate(expression, doc,
                    XPathConstants.NODESET);
            for (int i = 0; i < nodesOP.getLength(); i++)
            {
                Element etmp = (Element) nodesOP.item(i);
                // A rename to the same name is dropped, so it never reaches the renamer.
                if (!etmp.getAttribute("original_name").equals(etmp.getTextContent()))
                {
                    renamingEntitiesInstructions.put(new Entity(etmp.getAttribute("original_name"), etmp.getAttribute("type")), etmp.getTextContent());
                }
            }

            // for tpLocation (instructions tag parameter)
            expression = "/instructions";
            // An XML document has a single root, so this loop runs at most once; DOM returns an
            // empty string when the tp attribute is absent.
            nodesOP = (NodeList)xpath.evaluate(expression, doc, XPathConstants.NODESET);
            for (int i = 0; i < nodesOP.getLength(); i++)
            {
                Element etmp = (Element) nodesOP.item(i);
                tpLocation = etmp.getAttribute("tp");
            }

            // for remove entities
            expression = "/instructions/entities/remove";
            nodesOP = (NodeList)xpath.evaluate(expression, doc, XPathConstants.NODESET);
            for (int i = 0; i < nodesOP.getLength(); i++)
            {
                Element etmp = (Element) nodesOP.item(i);
                // A remove element holds the entity name as text and its kind in the type
                // attribute.
                removingEntities.add(new Entity(etmp.getTextContent(),etmp.getAttribute("type")));
            }

            // for adding annotation axioms
            expression = "/instructions/annotations/add";
            nodesOP = (NodeList)xpath.evaluate(expression, doc, XPathConstants.NODESET);
            for (int i = 0; i < nodesOP.getLength(); i++)
            {
                Element etmp = (Element) nodesOP.item(i);
                // Annotation lines are stored with every "!" removed, so "!Class Wine" is stored
                // as "Class Wine".
                addingAnnotationsAxioms.add(etmp.getTextContent().replaceAll("!", ""));
            }

            // for generating OPPL instructions for adding or removing axioms
            OPPLinstructionsRemoving.append("?x:CLASS, ?y:CLASS SELECT ?x subClassOf ?y ");
            // Both scripts share this header; transformOntology and willTransformOntology
            // recognise an empty script by comparing against exactly this header followed by
            // "BEGIN\nEND;".
            OPPLinstructionsAdding.append("?x:CLASS, ?y:CLASS SELECT ?x subClassOf ?y ");
            OPPLinstructionsRemoving.append("BEGIN\n");
            OPPLinstructionsAdding.append("BEGIN\n");
            // Each add element is one axiom in a whitespace-separated syntax; its tokens are
            // rewritten into OPPL short names before it becomes an ADD action.
            nodesOP = (NodeList) xpath.evaluate("/instructions/oppl_script/add", doc,  XPathConstants.NODESET);
            for (int i = 0; i < nodesOP.getLength(); i++)
            {
                String sin = nodesOP.item(i).getTextContent();
                String sout = "";
                if (sin.matches(".* equivalentTo .*"))
                {
                    String pat = "";
                    if (!sin.startsWith("!"))
                    {
                        // Takes the first token as the pattern; the following test selects lines
                        // whose last token ends with "#" plus that pattern and a trailing space.
                        pat = sin.substring(0, sin.indexOf(" "));  //pattern
                        if(debuggingOutput) System.out.println("   "+pat);
                        if (sin.matches("^.*#" + pat + " $"))
                        {
                            if(debuggingOutput) System.out.println("a pak zde");
                            if(debuggingOutput) System.out.print("using OWL API to create this equivalentTo axiom:");
                            StringTokenizer st = new StringTokenizer(sin);
                            String class1 = st.nextToken();
                            st.nextToken();   // skip the equivalent
                            String class2 = st.nextToken();
                            if(debuggingOutput) System.out.println(base + class1  + " " + class2);
                            manager.addAxiom(ontology, factory.getOWLEquivalentClassesAxiom(factory.getOWLClass(IRI.create(base + class1)),factory.getOWLClass(IRI.create(class2))));
                        }
                    }
                }
                StringTokenizer st = new StringTokenizer(sin);
                while (st.hasMoreTokens())
                {
                    String ss = st.nextToken();
                    if(debuggingOutput) System.out.println("Problem?" + ss);
                    if (ss.matches("^!http://.*"))  // naming the prefixes
                    {
                        // The prefix is the last path segment, without its extension if it has one.
                        int end = ss.lastIndexOf(".") > ss.lastIndexOf("/") ? ss.lastIndexOf(".") : ss.indexOf("#");
                        newNamespaces.put(ss.substring(ss.lastIndexOf("/") + 1, end), ss.substring(1, ss.indexOf("#") + 1));
                        sout = sout + "!" + ss.substring(ss.lastIndexOf("/") + 1, end) + ":" + ss.substring(ss.indexOf("#") + 1) + " ";
                    } else
                    {
                        if (ss.startsWith("(") && ss.indexOf("#") != -1)
                        {
                            sout = sout + "(" + ss.substring(ss.indexOf("#") + 1) + " ";
                        } else
                        {
                            // A token without "#" is kept whole, because indexOf returns -1 and
                            // the cut starts at 0.
                            sout = sout + ss.substring(ss.indexOf("#") + 1) + " ";
                        }
                    }
                }
                // The OPPL text needs disjointWith here, so the keyword is replaced; the
                // replacement applies to every occurrence in the line, names included.
                sout=sout.replace("propertyDisjointWith","disjointWith");
                // OPPL separates actions with commas, so every action except the last gets one;
                // each rewritten line is also kept for annotations.
                if (i != nodesOP.getLength() - 1)
                {
                    OPPLinstructionsAdding.append("ADD " + sout + ",\n");
                    annotationsDueToAddingAxioms.add(sout);
                } else
                {
                    OPPLinstructionsAdding.append("ADD " + sout + "\n");
                    annotationsDueToAddingAxioms.add(sout);
                }
            }
            nodesOP = (NodeList) xpath.evaluate("/instructions/oppl_script/remove", doc,  XPathConstants.NODESET);
            for (int i = 0; i < nodesOP.getLength(); i++)
            {
                String sin = nodesOP.item(i).getTextContent();
                String sout = "";
                StringTokenizer st = new StringTokenizer(sin);
                while (st.hasMoreTokens())
                {
                    String ss = st.nextToken();
                    if(debuggingOutput) System.out.println("Problem?" + ss);
                    if (ss.startsWith("(") && ss.indexOf("#") != -1)
                    {
                        sout = sout + "(" + ss.substring(ss.indexOf("#") + 1) + " ";
                    } else
                    {
                        sout = sout + ss.substring(ss.indexOf("#") + 1) + " ";
                    }
                }
                sout=sout.replace("propertyDisjointWith","disjointWith");
                if (i != nodesOP.getLength() - 1)
                {
                    OPPLinstructionsRemoving.append("REMOVE " + sout + ",\n");
                    annotationsDueToRemovingAxioms.add(sout);
                } else
                {
                    OPPLinstructionsRemoving.append("REMOVE " + sout + "\n");
                    annotationsDueToRemovingAxioms.add(sout);
                }
            }
            // Both scripts are closed even when no action was added, which yields exactly the
            // empty script the checks compare against.
            OPPLinstructionsRemoving.append("END;\n");
            OPPLinstructionsAdding.append("END;\n");

        }
        catch(Exception e)
        {
            // XML, XPath and string-index errors all leave this method unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setOntology(OWLOntology o)
    {
        // Only the reference changes; manager, factory and base keep the values set by the
        // constructor.
        ontology = o;
    }

    /**
     * Applies the pending changes to the ontology in place, in a fixed order; the caller reads the
     * result through getOntology.
     */
    @Override
    public OWLOntology transformOntology(TransformationStrategy ts, boolean addAnnotationsForRemovedAddedAxioms)
    {

        // A null strategy is treated as Progressive.
        if (ts == null)
            ts = TransformationStrategy.Progressive;

        // Removed and added axiom annotations use this fixed namespace rather than base.
        String annotationNS = "http://annotations.example/PatternAnnotation.owl#";

        if(debuggingOutput) System.out.println(OPPLinstructionsRemoving.toString().trim());
        if(debuggingOutput) System.out.println(OPPLinstructionsAdding.toString().trim());

        // set prefixes
        for (String s : newNamespaces.keySet())
        {
            if(debuggingOutput) System.out.println(s + "," + newNamespaces.get(s));
            // Prefixes go into the format before any change, so a later save can write the names
            // used by the ADD script.
            setNewPrefix(s, newNamespaces.get(s));
        }

        // for removing Entities in strategy Radical (Radical, RadicalKeep, RadicalRemove)
        if (ts.equals(TransformationStrategy.Radical) || ts.equals(TransformationStrategy.RadicalKeep) || ts.equals(TransformationStrategy.RadicalRemove))
        {
            // The first radical pass collects two change lists and applies them only after the
            // loop, so the referencing axioms are not changed while they are being iterated.
            List<AddAxiom> newAxioms = new ArrayList<AddAxiom>();
            List<AddAxiom> newAnnotatedAxioms = new ArrayList<AddAxiom>();

            for (Entity e : removingEntities)
            {
                try
                {
	                switch (e.getType())
	                {
		                case Class:
		                	OWLClass clss = factory.getOWLClass(IRI.create(base+e.getName()));
		                	OWLClass superClss = factory.getOWLThing();

		                	// Takes the first named superclass the iteration meets. If the class
		                	// has only anonymous superclasses, superClss stays owl:Thing for the
		                	// range and domain axioms built below.
		                	for (OWLClassExpression c : clss.getSuperClasses(ontology)) {
							    if (c instanceof OWLClass) {
							        superClss = (OWLClass) c;
							        break;
							    }
							}

				            // One set serves all axioms of the class. Each iteration adds the same
				            // two annotations, so the set keeps two members and every copied axiom
				            // carries the same pair.
				            Set<OWLAnnotation> annotations = new TreeSet<OWLAnnotation>();
		                    for (OWLAxiom ax : clss.getReferencingAxioms(ontology))
		                    {
		                        // anotace
		                        if ((ts.equals(TransformationStrategy.RadicalKeep) || ts.equals(TransformationStrategy.RadicalRemove)) && !(ax instanceof OWLDeclarationAxiom))
		                        {
	                                // make annotations
	                                OWLAnnotationProperty property = factory.getOWLAnnotationProperty(IRI.create(base + "annotation:remove_warning_by"));
	                                // remove_warning_by holds the instructions' tp attribute as a
	                                // literal, and remove_warning_for holds the IRI of the class
	                                // being removed.
	                                OWLLiteral annLiteral = factory.getOWLLiteral(tpLocation);
	                                annotations.add(factory.getOWLAnnotation(property, annLiteral));

	                                property = factory.getOWLAnnotationProperty(IRI.create(base + "annotation:remove_warning_for"));
	                                OWLAnnotationValue annValue = IRI.create(clss.toStringID());
	                                annotations.add(factory.getOWLAnnotation(property, annValue));
		                        	// The copy with annotations is added next to the unannotated
		                        	// original, which stays in the ontology.
		                        	newAnnotatedAxioms.add(new AddAxiom(ontology, ax.getAnnotatedAxiom(annotations)));
		                        }

		                        // remove entities (change the range or domain axioms)
		                        if (ts.equals(TransformationStrategy.Radical))
		                        {
			                        // Under Radical each range or domain axiom that references the
			                        // class gets a counterpart using the superclass found above;
			                        // the original goes later, when the class itself is removed.
			                        if (ax instanceof OWLObjectPropertyRangeAxiom)  {
			                            OWLAxiom axRangeNew = factory.getOWLObjectPropertyRangeAxiom(((OWLObjectPropertyRangeAxiom)ax).getProperty(), superClss);
			                            newAxioms.add(new AddAxiom(ontology, axRangeNew));
			                        } else if (ax instanceof OWLObjectPropertyDomainAxiom) {
			                            OWLAxiom axDomainNew = factory.getOWLObjectPropertyDomainAxiom(((OWLObjectPropertyDomainAxiom)ax).getProperty(), superClss);
			                            newAxioms.add(new AddAxiom(ontology, axDomainNew));
			                        }
		                        }

		                    }
		                    // continue here moves on to the next entity; only classes get this
		                    // first pass.
		                    continue;
		                case ObjectProperty:
		                	continue;
		                case DatatypeProperty:
		                	continue;
		                case Individual:
		                	continue;
		                default:
		                	// An unrecognised type is thrown, caught and printed below, and the
		                	// loop goes on with the next entity.
		                	throw new EntityTypeException("Unrecognized entity type.");
	                }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            // apply changes in annotations axioms
            manager.applyChanges(newAnnotatedAxioms);
            // add new axioms in ontology
            manager.applyChanges(newAxioms);
        }

        // for removing axioms in supposed progressive instruction
        if (!ts.equals(TransformationStrategy.Conservative) && !OPPLinstructionsRemoving.toString().trim().equals("?x:CLASS, ?y:CLASS SELECT ?x subClassOf ?y BEGIN\nEND;"))
        {
            // The REMOVE script runs for every strategy except Conservative, and only when it
            // holds at least one action.
            if (addAnnotationsForRemovedAddedAxioms)
            {
                if(debuggingOutput) System.out.println("Removed axioms:");
                if (annotationsDueToRemovingAxioms.size()>0)
                {
                    // The annotation property is declared once, then each removed axiom's text is
                    // added as a separate ontology annotation.
                    OWLAnnotationProperty property = factory.getOWLAnnotationProperty(IRI.create(annotationNS + "annotation:removed_axiom"));
                    manager.applyChange(new AddAxiom(ontology, factory.getOWLDeclarationAxiom(property)));
                }
                for (String s : annotationsDueToRemovingAxioms)
                {
                    if(debuggingOutput) System.out.println(s);
                    OWLAnnotationProperty property = factory.getOWLAnnotationProperty(IRI.create(annotationNS + "annotation:removed_axiom"));
                    OWLLiteral annLiteral=factory.getOWLLiteral(s);
                    manager.applyChange(new AddOntologyAnnotation(ontology, factory.getOWLAnnotation(property, annLiteral)));
                }
            }

            OWLReasonerFactory rf = new PelletReasonerFactory();
            OWLReasoner reasoner = null;

            // use OPPL
			System.out.println("oppl instructions removing:");
			System.out.println(OPPLinstructionsRemoving.toString());
			// Replaces each "baseNamespace@" in the script with the base namespace before parsing,
			// so "baseNamespace@Wine" becomes base+"Wine".
			OPPLinstructionsRemoving = new StringBuilder(OPPLinstructionsRemoving.toString().replaceAll("baseNamespace@", base));
			System.out.println(OPPLinstructionsRemoving.toString());


			List<OWLOntologyChange> removals = new ArrayList<OWLOntologyChange>();
            try {
	            JUnitTestErrorListener errorListener = new JUnitTestErrorListener();
	
				OPPLParser p = new MyParserFactory1(manager, ontology, reasoner)
						.build(errorListener);

	            OPPLScript script = p.parse(OPPLinstructionsRemoving.toString());
	            // The script's actions are gathered and applied as one batch; a parse or apply
	            // failure is printed and leaves the ontology without these removals.
	            for (OWLAxiomChange axiom : script.getActions()) {
	            	System.out.println(axiom);
	                removals.add(axiom);
	            }
	            manager.applyChanges(removals);
            } catch (Exception e)
            {
            	e.printStackTrace();
            }

        }

        // for removing entities in strategy Radical or RadicalRemove
        if (ts.equals(TransformationStrategy.Radical) || ts.equals(TransformationStrategy.RadicalRemove))
        {
            // Under Radical and RadicalRemove the entities are removed from this ontology only;
            // RadicalKeep skips this block and keeps them next to their annotated axioms.
            OWLEntityRemover remover=new OWLEntityRemover(manager,Collections.singleton(ontology));

            for (Entity e : removingEntities)
            {
                try
                {
	                switch (e.getType())
	                {
	                case Class:
	                	// visit only records the removal changes for the entity; nothing changes
	                	// until the batch below.
	                	remover.visit(factory.getOWLClass(IRI.create(base + e.getName())));
	                	continue;
	                case ObjectProperty:
	                	remover.visit(factory.getOWLObjectProperty(IRI.create(base + e.getName())));
	                	continue;
	                case DatatypeProperty:
	                	remover.visit(factory.getOWLDataProperty(IRI.create(base + e.getName())));
	                	continue;
	                case Individual:
	                	remover.visit(factory.getOWLNamedIndividual(IRI.create(base + e.getName())));
	                	continue;
	                default:
	                	throw new EntityTypeException("Unrecognized entity type.");
	                }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            // Applies the changes from every visited entity in one step.
            manager.applyChanges(remover.getChanges());
        }

        // renamign Entities
        OWLEntityRenamer renamer = new OWLEntityRenamer(manager, Collections.singleton(ontology));

        // Renames run after all removals, and each one is applied at once, so a later rename sees
        // the ontology with the earlier ones done.
        for (Entity e : renamingEntitiesInstructions.keySet())
        {
       	    OWLEntity entity = null;
            try
            {
                switch (e.getType())
                {
	            case Class:
	            	entity = factory.getOWLClass(IRI.create(base + e.getName()));
	            	break;
	            case ObjectProperty:
	            	entity = factory.getOWLObjectProperty(IRI.create(base + e.getName()));
	            	break;
	            case DatatypeProperty:
	            	entity = factory.getOWLDataProperty(IRI.create(base + e.getName()));
	            	break;
	            case Individual:
	            	entity = factory.getOWLNamedIndividual(IRI.create(base + e.getName()));
	            	break;
	            case Literal:
	            	// Literal entries are skipped here, because literals have no IRI to rename.
	            	continue;
	            default:
	            	throw new EntityTypeException("Unrecognized entity type.");
	            }
                // The new IRI is base plus the new short name, replacing the old IRI in every
                // axiom of this ontology that uses it.
                manager.applyChanges(renamer.changeIRI(entity, IRI.create(base + renamingEntitiesInstructions.get(e))));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // for adding axioms
        if (!OPPLinstructionsAdding.toString().trim().equals("?x:CLASS, ?y:CLASS SELECT ?x subClassOf ?y BEGIN\nEND;"))
        {
            // The ADD script runs for every strategy, Conservative included, after the renames, so
            // the names in its actions meet the renamed ontology.
            if (addAnnotationsForRemovedAddedAxioms)
            {
                if(debuggingOutput) System.out.println("Added axioms:");
                if (annotationsDueToAddingAxioms.size()>0)
                {
                    // The added_axiom property is declared once before one annotation per added
                    // axiom.
                    OWLAnnotationProperty property = factory.getOWLAnnotationProperty(IRI.create(annotationNS + "annotation:added_axiom"));
                    manager.applyChange(new AddAxiom(ontology, factory.getOWLDeclarationAxiom(property)));
                }
                for (String s : annotationsDueToAddingAxioms)
                {
                    if(debuggingOutput) System.out.println(s);
                    OWLAnnotationProperty property = factory.getOWLAnnotationProperty(IRI.create(annotationNS + "annotation:added_axiom"));
                    OWLLiteral annLiteral=factory.getOWLLiteral(s);
                    manager.applyChange(new AddOntologyAnnotation(ontology, factory.getOWLAnnotation(property, annLiteral)));
                }
            }

            OWLReasonerFactory rf = new PelletReasonerFactory();
            OWLReasoner reasoner = null;

            // use OPPL to add axioms
            try
            {
            	System.out.println("oppl instructions adding:");
        		System.out.println(OPPLinstructionsAdding.toString());
            	JUnitTestErrorListener errorListener = new JUnitTestErrorListener();

                OPPLParser p = new MyParserFactory(manager, ontology, reasoner).build(errorListener);

                // Unlike the REMOVE script, this text gets no "baseNamespace@" replacement before
                // parsing.
                OPPLScript script = p.parse(OPPLinstructionsAdding.toString());
                for (OWLAxiomChange axiom : script.getActions())
                {
                    // Each action is applied as its own change, in the order the script returns
                    // them.
                    manager.applyChange(axiom);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        // for adding axioms for annotations

        String entityType = "";
        OWLAnnotationSubject subject = null;
        OWLAnnotationProperty predicate = null;
        OWLAnnotationValue annotationValue = null;
        OWLAnnotationAssertionAxiom annotationAxiom = null;
        AddAxiom axiomToAdd = null;

        for (String s : addingAnnotationsAxioms)
        {
            try {

            	if(debuggingOutput) System.out.println(s);
                StringTokenizer st=new StringTokenizer(s," ");

                entityType = st.nextToken();
                if (entityType.equals("ObjectProperty"))
                {
                    subject = IRI.create(base + st.nextToken());
                }
                else if (entityType.equals("DatatypeProperty"))
                {
                    subject = IRI.create(base + st.nextToken());
                }
                else if (entityType.equals("Class"))
                {
                    subject = IRI.create(base + st.nextToken());
                }
                else if (entityType.equals("Individual"))
                {
                    subject = IRI.create(base + st.nextToken());
                }
                else if (entityType.equals("AnonymousIndividual"))
                {
                    // The token after AnonymousIndividual is used as the node ID of an anonymous
                    // individual.
                    subject = factory.getOWLAnonymousIndividual(st.nextToken());
                }
                else
                {
                	// A line of unknown type is skipped; the other lines are still applied.
                	continue;
                }

                // check if the given predicate is using a standard annotation iri like rdfs:label and massage as needed
                String p = st.nextToken();
                // A predicate that is a full http IRI is used unchanged; any other name is
                // resolved against base.
                if (p.matches("^http://.*"))
                    predicate = factory.getOWLAnnotationProperty(IRI.create(p));
                else
                    predicate = factory.getOWLAnnotationProperty(IRI.create(base + p));

                // The value type reuses the variable that held the subject type.
                entityType = st.nextToken();
                if (entityType.equals("ObjectProperty"))
                {
                    annotationValue = IRI.create(base + st.nextToken());
                }
                else if (entityType.equals("DatatypeProperty"))
                {
                    annotationValue = IRI.create(base + st.nextToken());
                }
                else if (entityType.equals("Class"))
                {
                    annotationValue = IRI.create(base + st.nextToken());
                }
                else if (entityType.equals("Individual"))
                {
                    annotationValue = IRI.create(base + st.nextToken());
                }
                else if (entityType.equals("AnonymousIndividual"))
                {
                    annotationValue = factory.getOWLAnonymousIndividual(st.nextToken());
                }
                else if (entityType.equals("Literal"))
                {
                    annotationValue = factory.getOWLLiteral(st.nextToken());
                }
                else
                {
                	// A line with an unknown value type is skipped without an axiom.
                	continue;
                }

                // A line with too few tokens throws from the tokenizer, is printed below, and only
                // that line is lost.
                annotationAxiom = factory.getOWLAnnotationAssertionAxiom(predicate, subject, annotationValue);
                axiomToAdd = new AddAxiom(ontology, annotationAxiom);

                // We now use the manager to apply the change
                manager.applyChange(axiomToAdd);
                if(debuggingOutput) System.out.println(axiomToAdd);

            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // The changes are already in the ontology, so nothing is returned here.
        return null;
    }


    /**
     * Normalises class axioms so later patterns meet simple forms. Example: A subClassOf (B and C)
     * becomes A subClassOf B and A subClassOf C, and the original axiom goes.
     */
    @Override
    public void preprocessOntology()
    {
        // pre-process OWLAxioms
        List<AddAxiom> addAxioms = new ArrayList<AddAxiom>();
        List<RemoveAxiom> removeAxioms = new ArrayList<RemoveAxiom>();
        
        // Changes are only collected while classes and their axioms are iterated, and applied at
        // the end.
        for (OWLClass cls : ontology.getClassesInSignature())
        {
            for (OWLClassExpression exp : cls.getEquivalentClasses(ontology))
            {
                if (exp instanceof OWLDisjointUnionAxiom)
                {
                	if(debuggingOutput) System.out.println("DisjointUnionOf " + exp);
                    Set<OWLClassExpression>allOperands=((OWLObjectUnionOf)exp).getOperands();
                    for (OWLClassExpression operand:allOperands)
                    {
                        if(debuggingOutput) System.out.println(" "+operand);

                    }
                }
            }
            for (OWLClassExpression exp : cls.getSuperClasses(ontology))
            {
                if (exp instanceof OWLObjectIntersectionOf)
                {
                    Set<OWLClassExpression>allOperands=((OWLObjectIntersectionOf)exp).getOperands();
                    for (OWLClassExpression operand:allOperands)
                    {
                        //Add each operand as a sub class of cls
                        addAxioms.add(new AddAxiom(ontology, factory.getOWLSubClassOfAxiom(cls, operand)));
                    }

                    // Removes the exact axiom cls subClassOf exp that the operand axioms replace.
                    removeAxioms.add(new RemoveAxiom(ontology, factory.getOWLSubClassOfAxiom(cls, exp)));
                }
                if (exp instanceof OWLDisjointUnionAxiom)
                {
                	if(debuggingOutput) System.out.println("DisjointUnionOf " + exp);
                    Set<OWLClassExpression>allOperands=((OWLObjectUnionOf)exp).getOperands();
                    for (OWLClassExpression operand:allOperands)
                    {
                        if(debuggingOutput) System.out.println(" "+operand);

                    }
                }
            }

            for (OWLClassExpression exp : cls.getDisjointClasses(ontology))
            {
                // Each class disjoint with cls gets its own two-member disjointness axiom; the
                // original axioms are kept.
                addAxioms.add(new AddAxiom(ontology, factory.getOWLDisjointClassesAxiom(cls, exp)));
            }

            for (OWLDisjointUnionAxiom disUn : ontology.getDisjointUnionAxioms(cls))
            {
                // A disjoint union is split into its disjoint-classes part and its
                // equivalent-classes part, and the union axiom itself is removed.
                addAxioms.add(new AddAxiom(ontology, disUn.getOWLDisjointClassesAxiom()));
                addAxioms.add(new AddAxiom(ontology, disUn.getOWLEquivalentClassesAxiom()));
                removeAxioms.add(new RemoveAxiom(ontology, disUn));
            }
        }

        // Additions go in before removals.
        manager.applyChanges(addAxioms);
        manager.applyChanges(removeAxioms);

    }

    /**
     * Removes every axiom reported as outside OWL 2 EL, printing each violation with a running
     * number.
     */
    @Override
    public void adjustOWLProfile()
    {
        // collect axioms violating the profile
        List<RemoveAxiom> removeAxioms = new ArrayList<RemoveAxiom>();

        // check profile of OWL ontology
        OWL2ELProfile profile = new OWL2ELProfile();
        OWLProfileReport report = profile.checkOntology(ontology);

        System.out.println("The following axioms are more expressive than OWL2 EL. They are removed from the ontology:");
        int i=0;
        for (OWLProfileViolation v : report.getViolations())
        {
            i++;
            System.out.println(i+".:"+v+"\n");
            // Violations that name no axiom are printed but nothing is removed for them.
            if (v.getAxiom()!=null)
                removeAxioms.add(new RemoveAxiom(ontology, v.getAxiom()));
        }
        // All profile removals are applied together after the report has been read.
        manager.applyChanges(removeAxioms);
    }


    /**
     * Saves the ontology; file URLs give two copies, and other inputs give one copy in the user's
     * home directory.
     */
    @Override
    public void saveOntology(String url)
    {
        try
        {
            if(url.matches("^file.*"))
            {
            	if(debuggingOutput) System.out.println(url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")));
                // Cuts at the last "." in the whole URL: "file:/d/wine.owl" gives
                // "file:/d/wine-transformed.owl".
                manager.saveOntology(ontology, IRI.create(url.substring(0,url.lastIndexOf("."))+"-transformed.owl"));
                // The home path has backslashes turned into slashes so the file IRI is valid on
                // Windows; "file:/d/wine.owl" also writes "wine.owl" in the home directory.
                manager.saveOntology(ontology, IRI.create("file:///" + System.getProperty("user.home").replaceAll("\\\\", "/") + "/" + url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")) + ".owl"));
            }
            else
            {
            	if(debuggingOutput) System.out.println(this.url);
                // This branch ignores the argument and names the file after the constructor url;
                // with an empty url or document text, no file name is derived and the failure is
                // reported.
                manager.saveOntology(ontology, IRI.create("file:///" + System.getProperty("user.home").replaceAll("\\\\", "/") + "/" + this.url.substring(this.url.lastIndexOf("/") + 1, this.url.lastIndexOf(".")) + ".owl"));
            }
        }
        catch (Exception e)
        {
            // Save errors leave as an unchecked exception carrying this message.
            throw new RuntimeException("The ontology was not saved", e);
        }

    }


    /**
     * Reads back the home-directory copy whose name is derived from the constructor url, the one
     * saveOntology writes; any failure returns "error".
     */
    @Override
    public String printOntology()
    {
        try
        {
            // Unlike saveOntology, the home path is used here without replacing backslashes.
            return URLGrabber.getDocumentAsString("file:///" + System.getProperty("user.home") + "/" + this.url.substring(this.url.lastIndexOf("/") + 1, this.url.lastIndexOf(".")) + ".owl");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "error";
        }
    }

    @Override
    public String getDictionaryPath()
    {
        // Stays null when a short constructor finds no config.properties.
        return dictionaryPath;
    }

    @Override
    public String getModelsPath()
    {
        // Stays null when a short constructor finds no config.properties or the file has fewer
        // than two lines.
        return modelsPath;
    }


    /**
     * Use for bind in other class.
     */
    @Override
    public OWLOntology getOntology()
    {
        // Returns the live ontology that the transformations changed, or null after finish.
        return ontology;
    }

    @Override
    public OWLOntologyManager getManager()
    {
        // Returns the manager that applied every change; finish leaves it usable.
        return manager;
    }


    /**
     * Finish work with ontology.
     * Removes the ontology from the manager and drops the reference to it.
     */
    @Override
    public void finish()
    {
        // After this, any method that reads the ontology field works on null.
        manager.removeOntology(ontology); //remove ontology from ontology manager
        ontology=null; //erase reference

    }

}
