/*
 * A thread that sends a POST to two REST endpoints in turn, the forecast service and then the
 * prediction message listener. Each URL joins the DmzServerHostname system property, a context
 * root from PredictionUpdateListenerParams and a fixed service path. Basic credentials from the
 * shared listenerAuthData are offered only when a user id is set. Errors are logged and not
 * rethrown, so the second post still runs when the first fails.
 */
package com.ibm.tptool.its.util;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.iss.trans.common.sysprop.TransSyspropCache;
import com.ibm.ws.security.util.AuthData;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Thread class for sending updates to the Forecast listner servlet i.e.
 * 
 * The thread sends updates to both forecast service and trans prediction rest
 * service
 * 
 */
public class PredictionUpdateSenderThread extends Thread {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
    private static TransCommonLogger logger = TPTLogger.singleton();

    /**
     * Call-back routine for thread.
     * 
     */
    public void run() {
        String methodName = "run";
        logger.traceEntry(this, methodName);

        logger.debug(this, methodName, "Sending update message to "
                + "forecast rest service");
        sendUpdatesToListenerService(
                PredictionUpdateListenerParams.forecastServiceContextRoot,
                "/prediction/update");

        logger.debug(this, methodName, "Sending update message to "
                + "message rest service");
        sendUpdatesToListenerService(
                PredictionUpdateListenerParams.listenerContextRoot,
                "/rest/trans_pred_trigger/outbound/prediction");
        logger.traceExit(this, methodName);
    }

    /**
     * Sends prediction service updates to the REST service
     * 
     * @param contextRoot
     *                The context root of the REST service to be invoked
     * @param servicePath
     *                The servicePath to be invoked on the REST service
     */
    public void sendUpdatesToListenerService(String contextRoot,
            String servicePath) {
        String methodName = "sendUpdatesToListenerService";
        logger.traceEntry(this, methodName);

        TransSyspropCache cache = TransSyspropCache.singleton();
        // The host comes from the DmzServerHostname entry of the system property cache, with
        // "localhost" passed as the fallback value.
        String strDMZHostName = (String) cache.getAsType("", "",
                "DmzServerHostname", "localhost");
        logger.debug(this, methodName, "strDMZHostName is: " + strDMZHostName);

        String listenerURLStr = "https://" + strDMZHostName + contextRoot
                + servicePath;

        logger.debug(this, methodName,
                "Prediction update listener End point URL - " + listenerURLStr);

        HttpClient client = new DefaultHttpClient();
        HttpResponse response = null;
        // Initialize HTTPClient and its parameters
        try {
            // No entity is set on the request, so the POST carries no body.
            HttpPost post = new HttpPost(listenerURLStr);

            AuthData authData = PredictionUpdateListenerParams.listenerAuthData;

            // Credentials are used only when the auth data exists and its uid is non-empty; the
            // password is passed as it is.
            if ((authData != null)
                    && (authData.uid != null && !"".equals(authData.uid))) {
                logger.debug(this, methodName, "Retrieved authentication alias");
                HttpContext httpContext = new BasicHttpContext();
                CredentialsProvider credsProvider = new BasicCredentialsProvider();
                // AuthScope.ANY offers these credentials for any host, port and realm that
                // challenges the request.
                credsProvider.setCredentials(AuthScope.ANY,
                        new UsernamePasswordCredentials(authData.uid,
                                authData.psw));
                // The provider is placed in the per-request context, so these credentials apply
                // only to this execute call.
                httpContext.setAttribute("http.auth.credentials-provider",
                        credsProvider);
                httpContext.setAttribute("http.protocol.handle-authentication",
                        true);

                response = client.execute(post, httpContext);
            } else {
                logger
                        .debug(
                                this,
                                methodName,
                                "authentication alias is not coonfigured or user id is set to emptry value,"
                                        + " hence, sending publish request without user credentials");
                response = client.execute(post);
            }

            // Only status 200 counts as success; any other code, 201 or 204 included, is logged as
            // a failure, and neither case throws.
            if (response.getStatusLine().getStatusCode() != 200) {
                logger.debug(this, methodName,
                        "Failed to post the updates to the listener");
            } else {
                logger
                        .debug(this, methodName,
                                "Prediction updates posted successfully prediction messages service");
            }

            client.getConnectionManager().shutdown();
        } catch (ClientProtocolException cpe) {
            ISSException issException = new ISSException(logger
                    .formatMessage("CIHIT60133E", cpe.getMessage()));
            logger.exception(this, methodName, issException);
        } catch (IOException ioe) {
            ISSException issException = new ISSException(logger
                    .formatMessage("CIHIT60133E", ioe.getMessage()));
            logger.exception(this, methodName, issException);
        } finally {
            // Shuts the connection manager down on every path, including when execute throws.
            client.getConnectionManager().shutdown();
        }

        logger.traceExit(this, methodName);
    }
}
