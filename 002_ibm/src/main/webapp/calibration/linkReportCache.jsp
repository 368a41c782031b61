<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.ibm.tptool.its.data.LinkReport" %>
<%@ include file="escape.jspf" %>
<%! static String report(Object value) {
	if (!(value instanceof LinkReport)) return "";
	LinkReport lr = (LinkReport) value;
	String linkId = lr.getLinkId() != null ? lr.getLinkId() : lr.getId().getLinkId();
	Object time = lr.getReportTime() != null ? lr.getReportTime() : lr.getId().getReportTime();
	return "<tr><td>" + h(linkId) + "</td><td>" + time + "</td><td>"
			+ lr.getSpeed() + "</td><td>" + lr.getVolume() + "</td><td>" + h(lr.getLos()) + "</td></tr>";
} %>
<html>
<head><title>TPT link report cache</title></head>
<body>
<h2>Link report of a period, in the cache and in the database</h2>
<p>Latest cached report: <%= request.getAttribute("currentTimestamp") %></p>
<form method="post" action="<%= request.getContextPath() %>/CacheLinkReportServlet">
	<input type="hidden" name="actionPerformed" value="getLinkReport"/>
	Link <input name="selectedLinkId" value="<%= h(request.getParameter("selectedLinkId")) %>"/>
	Periods back from the latest (0, -1, ...) <input name="relativePeriod" size="4" value="0"/>
	<input type="submit" value="Show"/>
</form>
<% for (String key : new String[] { "msg", "dbMsg" }) if (request.getAttribute(key) != null) { %>
<p><%= h(String.valueOf(request.getAttribute(key))) %></p><% } %>
<table border="1">
<tr><th>Link</th><th>Report time</th><th>Speed</th><th>Volume</th><th>Level of service</th></tr>
<% if (request.getAttribute("targetLinkReport") != null) { %><tr><th colspan="5">Cache</th></tr><%= report(request.getAttribute("targetLinkReport")) %><% } %>
<% if (request.getAttribute("targetDBLinkReport") != null) { %><tr><th colspan="5">Database</th></tr><%= report(request.getAttribute("targetDBLinkReport")) %><% } %>
</table>
</body>
</html>
