/*
 * Stand-in for the prediction update listener services of the Trans platform (the REST services behind
 * PredictionUpdateListenerContextRoot, ForecastRestServiceContextRoot and
 * PredictionMeanUpdateListenerContextRoot: outside servers, not rebuilt). It records each notice posted
 * to it, and a GET lists the notices received, one a line.
 */
package com.ibm.iss.trans.listener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListenerServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

	private final List<String> notices = new CopyOnWriteArrayList<String>();

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String query = request.getQueryString();
		notices.add(request.getRequestURI() + (query == null ? "" : "?" + query));
		response.setStatus(HttpServletResponse.SC_OK);
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		response.setContentType("text/plain");
		for (String notice : notices)
		{
			response.getWriter().println(notice);
		}
	}
}
