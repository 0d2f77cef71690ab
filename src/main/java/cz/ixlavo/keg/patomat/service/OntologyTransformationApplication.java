/*
 * Serves the pattern detection, instruction generation and ontology transformation resources as
 * one Restlet HTTP application, each reachable under its own path of the router built in
 * createInboundRoot.
 */
package cz.ixlavo.keg.patomat.service;

import cz.ixlavo.keg.patomat.detection.service.OntologyPatternDetectionResource;
import cz.ixlavo.keg.patomat.transformation.pattern.service.InstructionGeneratorResource;
import cz.ixlavo.keg.patomat.transformation.pattern.service.OntologyTransformationResource;
import cz.ixlavo.keg.patomat.transformation.pattern.service.OntologyTransformationServiceResource;

import org.restlet.Application;
import org.restlet.Restlet;
import org.restlet.Server;
import org.restlet.data.Protocol;
import org.restlet.routing.Router;

public class OntologyTransformationApplication extends Application {

    public Restlet createInboundRoot() {
        // The router matches the request path and hands the request to a new instance of the
        // attached resource class.
        Router router = new Router(getContext());
        router.attach("/detection", OntologyPatternDetectionResource.class);
        router.attach("/instructions", InstructionGeneratorResource.class);
        router.attach("/transform", OntologyTransformationResource.class);

         router.attach("/service", OntologyTransformationServiceResource.class);

        return router;
    }

    /**
     * Serves the application on the port args[0], 8182 by default.
     */
    public static void main(String[] args) throws Exception {
        // A non-numeric first argument makes parseInt throw NumberFormatException before the
        // server starts; any further arguments are ignored.
        new Server(Protocol.HTTP, args.length > 0 ? Integer.parseInt(args[0]) : 8182, new OntologyTransformationApplication()).start();
    }

}
