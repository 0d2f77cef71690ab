/*
 * Starts the whole application once on a free port and drives its routes /detection,
 * /instructions, /transform and /service with form-encoded POSTs, checking status codes and bodies
 * against the example conference ontology and the subclass_to_property pattern. user.home is
 * pointed into a temporary folder before start, so what the application writes there stays inside
 * the test's folder. Tests that transform work on copies of the example in that folder, and the
 * output file is looked for beside the copy.
 */
package cz.ixlavo.keg.patomat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The routes of the application as main serves it.
 */
public class OntologyTransformationApplicationTest {

	/**
	 * Class-wide, so it lasts for all tests; start and copyOfExample create their folders in it.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Only read; tests that transform use copies made by copyOfExample.
	 */
	static final File EXAMPLE = new File("example/conference.owl");
	static final String TP_URL = new File("example/subclass_to_property.xml").toURI().toString();
	/**
	 * Binds ?A to AcceptedPaper and ?B to Paper with an empty ontology attribute; the
	 * instructions, transform and missing-field tests send it or leave it out.
	 */
	static final String INSTANCE = "<pattern_instance ontology=\"\"><binding placeholder=\"?A\">AcceptedPaper</binding>"
			+ "<binding placeholder=\"?B\">Paper</binding></pattern_instance>";
	private static String server, tp;

	@BeforeClass
	public static void start() throws Exception {
		// Set before main starts the application, so it reads the temporary home.
		System.setProperty("user.home", folder.newFolder("home").getPath());
		// Port 0 lets the system pick a free port, which is closed again so the application can
		// bind it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		// main gets the port as its only argument and must return with the server listening, since
		// the tests send requests right away.
		OntologyTransformationApplication.main(new String[] {String.valueOf(port)});
		server = "http://localhost:" + port;
		// The pattern's XML sent inline; TP_URL points at the same file.
		tp = new String(Files.readAllBytes(new File("example/subclass_to_property.xml").toPath()), "UTF-8");
	}

	/**
	 * POSTs the fields (name, value, name, value, …); answers the status code and the body.
	 */
	private static String[] post(String path, String... fields) throws Exception {
		// Joins name=value pairs with &, encoding only the values, so names must be plain; e.g.
		// ("a", "x y") gives a=x+y, and an odd count of fields throws
		// ArrayIndexOutOfBoundsException.
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
		// With output on, writing the body makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		// For status 400 and above getInputStream throws, so the error stream is read instead.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		// The \A delimiter makes next() return the whole stream as one token; an empty body would
		// throw NoSuchElementException.
		return new String[] {String.valueOf(c.getResponseCode()), new Scanner(in, "UTF-8").useDelimiter("\\A").next()};
	}

	/**
	 * Each call needs a dir name not used before, as newFolder fails on an existing folder;
	 * returns a file URI to the copy.
	 */
	private static String copyOfExample(String dir) throws Exception {
		File copy = new File(folder.newFolder(dir), "conference.owl");
		Files.copy(EXAMPLE.toPath(), copy.toPath());
		return copy.toURI().toString();
	}

	@Test
	public void missingFieldAnswers400() throws Exception {
		// pattern_instance is left out; the 400 answer names it.
		String[] answer = post("/instructions", "ontology", EXAMPLE.toURI().toString(), "pattern", tp);
		assertEquals("400", answer[0]);
		assertTrue(answer[1].contains("pattern_instance"));
	}

	@Test
	public void detectionFromAURLAndFromText() throws Exception {
		String text = new String(Files.readAllBytes(EXAMPLE.toPath()), "UTF-8");
		// The same request, with the ontology once as a file URI and once as inline document text.
		for (String ontology : new String[] {EXAMPLE.toURI().toString(), text}) {
			String[] answer = post("/detection", "ontology", ontology, "pattern", tp);
			assertEquals("200", answer[0]);
			assertTrue(answer[1].contains("<binding placeholder=\"?A\">AcceptedPaper</binding>"));
			// RejectedPaper is a subclass of an intersection with Paper in the file.
			assertTrue(answer[1].contains("<binding placeholder=\"?A\">RejectedPaper</binding>"));
			assertFalse(answer[1].contains("Author"));
			// The ontology attribute echoes a URL but is empty for inline text; == is enough since
			// ontology is one of the two array elements.
			assertTrue(answer[1].contains("ontology=\"" + (ontology == text ? "" : ontology) + "\""));
		}
	}

	@Test
	public void instructionsFromAnInlineTPAndFromItsURL() throws Exception {
		String inline = post("/instructions", "ontology", EXAMPLE.toURI().toString(), "pattern", tp, "pattern_instance", INSTANCE)[1];
		String byURL = post("/instructions", "ontology", EXAMPLE.toURI().toString(), "pattern", TP_URL, "pattern_instance", INSTANCE)[1];
		// The answers differ only in the tp name: the inline pattern carries subclass_to_property
		// from its XML, while a pattern read by URL is named by that URL.
		assertEquals(inline, byURL.replace(TP_URL, "subclass_to_property"));
		for (String instruction : new String[] {"<remove type=\"Class\">AcceptedPaper</remove>", "<remove>AcceptedPaper subClassOf Paper </remove>",
				"<add>!isAccepted domain Paper </add>", "<add>!isAccepted range boolean </add>",
				"<add>DatatypeProperty !isAccepted http://www.w3.org/2000/01/rdf-schema#seeAlso Class Paper </add>"}) {
			assertTrue(instruction, inline.contains(instruction));
		}
	}

	@Test
	public void transformSavesBesideTheOntology() throws Exception {
		// The dot in the folder name checks that the output name comes from the file name,
		// conference.owl giving conference-transformed.owl in the same folder.
		String ontology = copyOfExample("dir.with.dot");
		String instructions = post("/instructions", "ontology", ontology, "pattern", tp, "pattern_instance", INSTANCE)[1];
		// Radical strategy with annotation on; the answer is the transformed ontology in Turtle.
		String[] answer = post("/transform", "ontology", ontology, "instructions", instructions, "strategy", "Radical", "annotate", "true");
		assertEquals("200", answer[0]);
		assertTrue(new File(folder.getRoot(), "dir.with.dot/conference-transformed.owl").exists());
		assertTrue(answer[1].contains(":isAccepted rdf:type owl:DatatypeProperty"));
		assertTrue(answer[1].contains("annotation:removed_axiom"));
		assertFalse(answer[1].contains(":AcceptedPaper"));
		// Document text names no file to save to: the answer says so.
		String text = new String(Files.readAllBytes(EXAMPLE.toPath()), "UTF-8");
		assertEquals("500", post("/transform", "ontology", text, "instructions", instructions)[0]);
	}

	@Test
	public void serviceDetectsAndTransformsEveryInstance() throws Exception {
		// /service detects, builds instructions and transforms in one call, so both AcceptedPaper
		// and RejectedPaper become isAccepted and isRejected and no subclass axiom to Paper
		// remains.
		String[] answer = post("/service", "ontology", copyOfExample("service"), "pattern", tp);
		assertEquals("200", answer[0]);
		assertTrue(answer[1].contains(":isAccepted rdf:type owl:DatatypeProperty"));
		assertTrue(answer[1].contains(":isRejected rdf:type owl:DatatypeProperty"));
		assertFalse(answer[1].contains("rdfs:subClassOf :Paper"));
	}
}
